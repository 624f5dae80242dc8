/*
 * Lets Room store a WrapperDBHomePage column as JSON text through Gson, using one TypeToken type
 * for both directions.
 */
package id.cyvobex.android.localdbcache.homepage

import androidx.room.TypeConverter
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

class Converters {
    private val gson = Gson()
    private val type: Type = object : TypeToken<WrapperDBHomePage>() {}.type

    @TypeConverter
    fun stringToWrapperHomepage(json: String): WrapperDBHomePage {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // On a JsonSyntaxException the row reads back as a wrapper with no home pages instead
            // of failing the read.
            WrapperDBHomePage(emptyList())
        }
    }

    @TypeConverter
    fun wrapperHomepageToString(homepageContent: WrapperDBHomePage): String {
        return gson.toJson(homepageContent, type)
    }
}
