package id.cyvobex.android.localdbcache.homepage

import androidx.lifecycle.LiveData

class HomeDatabaseRepository(private val homeDao: HomeDao) {

    /**
     * Created once from the DAO; observers receive every later change, rows ordered by id.
     */
    val readHomePageCache: LiveData<List<HomePageEntity>> = homeDao.readHomePageCache()

    /**
     * store the home page data to local database
     */
    suspend fun setHomePageCache(homePageEntity: HomePageEntity) {
        homeDao.insertHomePageCache(homePageEntity)
    }

    /**
     * Delete the home page data from local database
     */
    suspend fun deleteCache() {
        homeDao.deleteHomeCache()
    }
}
