/*
 * Room database of HomePageEntity rows, with Converters storing the wrapper field as JSON;
 * getDatabase lazily builds one shared instance.
 */
package id.cyvobex.android.localdbcache.homepage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [HomePageEntity::class],
    version = 1,
)
@TypeConverters(Converters::class)
abstract class HomeDatabase : RoomDatabase() {
    abstract fun myDao(): HomeDao

    companion object {
        @Volatile
        private var INSTANCE: HomeDatabase? = null

        fun getDatabase(context: Context): HomeDatabase {
            // The fast path reads the volatile field without locking; only a null result enters
            // the synchronized block.
            return INSTANCE ?: synchronized(this) {
                // check again under the lock so only one instance is built
                val instance = INSTANCE ?: buildDatabase(context)
                INSTANCE = instance
                instance
            }
        }

        private fun buildDatabase(context: Context): HomeDatabase {
            // The application context keeps the shared instance from holding onto a shorter-lived
            // context.
            return Room.databaseBuilder(
                context.applicationContext,
                HomeDatabase::class.java,
                "home_database"
            ).build()
        }
    }
}
