/*
 * Persists one Configuration as Gson JSON under a single key in the "conf_pref" shared
 * preferences. The configuration getter parses it anew on every read and falls back to a built-in
 * default.
 */
package id.cyvobex.android.atv.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonParseException

import id.cyvobex.android.atv.models.nextgen.Configuration

class ConfigurationPreference(context: Context) {
    private var PRIVATE_MODE = 0
    private val PREF_NAME = "conf_pref"
    private val KEY_CONFIG = "base_img_url"

    private val mSharedPreferences: SharedPreferences
    private val mEditor: SharedPreferences.Editor

    fun saveConfiguration(configuration: Configuration) {
        val json = Gson().toJson(configuration)
        mEditor.putString(KEY_CONFIG, json)
        // apply writes to disk in the background, but the next getString on these preferences sees
        // the new value at once.
        mEditor.apply()
    }

    val configuration: Configuration
        get() {
            var configuration: Configuration
            // An absent value parses to null, which is turned into a JsonParseException. Malformed
            // JSON throws Gson's JsonSyntaxException, a subclass, so both cases reach the default.
            try {
                configuration = Gson()
                        .fromJson(mSharedPreferences.getString(KEY_CONFIG, ""),
                                Configuration::class.java) ?: throw JsonParseException("No stored configuration")
            } catch (e: JsonParseException) {
                configuration = Configuration("", "https://static.media.example/images/", "",
                        0, 0, 0, false, "", "")
            }
            return configuration
        }

    /**
     * Runs after the property initializers above it, so PREF_NAME is already set when it is read.
     */
    init {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        mEditor = mSharedPreferences.edit()
    }
}
