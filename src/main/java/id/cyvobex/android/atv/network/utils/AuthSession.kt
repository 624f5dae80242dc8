/*
 * Persists the auth token, login and subscription flags and several refresh markers in one private
 * SharedPreferences file. The constructor stores the preferences and a single editor in companion
 * fields, so every instance reads and writes through whichever was created last. Most setters put
 * one value and commit it synchronously, while the last-update pair use apply instead. Getters
 * read values back with false or empty defaults.
 */
package id.cyvobex.android.atv.network.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AuthSession(context: Context) {

    /**
     * This must run before any accessor is used, because the companion fields are lateinit and
     * throw until some instance has been constructed.
     */
    init {
        preference = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = preference.edit()
    }

    fun saveToken(token: String) {
        editor.putString(KEY_TOKEN, token)
        // commit blocks until the write finishes, and its success result is discarded here.
        editor.commit()
    }

    fun saveUserPremium(premium: Boolean) {
        editor.putBoolean(KEY_USER_PREMIUM, premium)
        editor.commit()
    }

    val userPremium: Boolean get() {
        return preference.getBoolean(KEY_USER_PREMIUM, false)
    }

    fun saveUserPremiumWithSport(premium: Boolean) {
        editor.putBoolean(KEY_USER_PREMIUM_WITH_SPORT, premium)
        editor.commit()
    }

    fun getUserPremiumWithSport(): Boolean {
        return preference.getBoolean(KEY_USER_PREMIUM_WITH_SPORT, false)
    }

    fun saveLoginInfo(username: String) {
        // Only the logged-in flag is stored; the username argument is never written.
        editor.putBoolean(KEY_IS_LOGGED_IN, true)
        editor.commit()
    }

    fun saveNeedRefreshState(isRefreshNeeded: Boolean) {
        editor.putBoolean(KEY_NEED_REFRESH, isRefreshNeeded)
        editor.commit()
    }

    fun saveHomeNeedRefresh(isRefreshNeeded: Boolean) {
        editor.putBoolean(KEY_NEED_REFRESH_HOME, isRefreshNeeded)
        editor.commit()
    }

    fun isHomeNeedRefresh(): Boolean {
        return preference.getBoolean(KEY_NEED_REFRESH_HOME, false)
    }

    fun saveTVNeedRefresh(isRefreshNeeded: Boolean) {
        editor.putBoolean(KEY_NEED_REFRESH_TV, isRefreshNeeded)
        editor.commit()
    }

    fun isTvNeedRefresh(): Boolean {
        return preference.getBoolean(KEY_NEED_REFRESH_TV, false)
    }

    fun isLoggedIn(): Boolean {
        return preference.getBoolean(KEY_IS_LOGGED_IN, false)
    }

    val token: String get() {
        // Because the default is "", getString cannot return null here, so the !! cannot throw and
        // an absent token reads as empty.
        return preference.getString(KEY_TOKEN, "")!!
    }

    fun isPayTvConnected(): Boolean {
        return preference.getBoolean(KEY_PAY_TV, false)
    }

    fun getUserBundle(): List<Int> {
        val gson = Gson()
        // This needs a stored JSON array such as "[1,2]", which Gson parses into the list. With no
        // stored value, getString returns null and the !! throws.
        val json = preference.getString(KEY_USER_BUNDLE, null)!!
        val type = object : TypeToken<List<Int>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Only the login and paid flags are removed; the token and all other keys stay until
     * clearToken.
     */
    fun signOut() {
        editor.remove(KEY_IS_LOGGED_IN)
        editor.remove(KEY_IS_PAID_USER)
        editor.commit()
    }

    fun clearToken() {
        // clear drops every key in this preferences file once committed, not just the token.
        editor.clear()
        editor.commit()
    }

    fun setLastUpdateTime(context: Context?, lastUpdateTime: String?) {
        editor.putString(LAST_UPDATE, lastUpdateTime)
        // apply queues the disk write in the background instead of blocking as the commit-based
        // setters do.
        editor.apply()
    }

    fun getLastUpdateTime(context: Context?): String? {
        return preference.getString(LAST_UPDATE, "")
    }

    fun setLastUpdateBoolean(context: Context?, isNeedRefresh: Boolean?) {
        // A null argument leaves the stored flag unchanged.
        if (isNeedRefresh != null) {
            editor.putBoolean(LAST_UPDATE_BOOLEAN, isNeedRefresh)
        }
        editor.apply()
    }

    fun getLastUpdateTimeBoolean(context: Context?): Boolean? {
        return preference.getBoolean(LAST_UPDATE_BOOLEAN, false)
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_EXPIRED = "expired"
        private const val KEY_IS_LOGGED_IN = "is_login"
        private const val KEY_PAY_TV = "is_pay_tv"
        private const val KEY_USER_PREMIUM = "KEY_USER_PREMIUM"
        private const val KEY_USER_PREMIUM_WITH_SPORT = "KEY_USER_PREMIUM_WITH_SPORT"
        private const val KEY_NEED_REFRESH = "key_need_refresh"
        private const val KEY_NEED_REFRESH_HOME = "key_need_refresh_home"
        private const val KEY_NEED_REFRESH_TV = "key_need_refresh_tv"
        private const val KEY_TOKEN_VISITOR = "token_visitor"
        private const val KEY_IS_PAID_USER = "KEY_IS_PAID_USER"
        private const val KEY_USER_BUNDLE = "KEY_USER_BUNDLE"

        private const val PREF_NAME = "auth_session"
        private const val LAST_UPDATE = "Locale.Helper.LastUpdate"
        private const val LAST_UPDATE_BOOLEAN = "Locale.Helper.LastUpdateBoolean"

        // Shared Preferences
        private lateinit var preference: SharedPreferences

        // Editor for Shared preferences
        private lateinit var editor: SharedPreferences.Editor

        // Shared pref mode
        private const val PRIVATE_MODE = 0
    }

}
