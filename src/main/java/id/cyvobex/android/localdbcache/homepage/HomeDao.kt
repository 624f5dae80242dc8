/*
 * Room queries on home_database_table: insert that replaces on key conflict, delete of every row,
 * and a LiveData of all rows by ascending id.
 */
package id.cyvobex.android.localdbcache.homepage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HomeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHomePageCache(homePageEntity: HomePageEntity)

    @Query("DELETE FROM home_database_table")
    fun deleteHomeCache()

    @Query("SELECT * FROM home_database_table ORDER BY id ASC")
    fun readHomePageCache(): LiveData<List<HomePageEntity>>
}
