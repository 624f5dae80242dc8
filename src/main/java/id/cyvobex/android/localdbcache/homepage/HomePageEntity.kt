package id.cyvobex.android.localdbcache.homepage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "home_database_table")
data class HomePageEntity(
    val homepage: WrapperDBHomePage?
){
    /**
     * Declared outside the constructor, so equals and hashCode ignore the id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = 0
}
