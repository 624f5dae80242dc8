/*
 * Keeps the signed-in user's id, email, MSISDN and user type, plus a true-point flag, in a private
 * SharedPreferences file and reads them back as a User. A single Editor is made at construction
 * and every write method uses it. Each write ends with apply(), so readers in this process see the
 * change at once while the disk write happens in the background. logOut removes the user keys but
 * leaves the true-point flag as it is.
 */
package id.cyvobex.android.atv.utils

import android.content.Context
import android.content.SharedPreferences

import id.cyvobex.android.atv.models.User

class UserSession(context: Context) {

    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
    /**
     * Shared by saveUsers, saveTruePoint and logOut, each of which applies its own edits before
     * returning.
     */
    private var editor: SharedPreferences.Editor = sharedPreferences.edit()

    fun saveUsers(user: User) {
        // A null or empty id is stored as "0", the same value user and userId return when no id is
        // stored, so id "" and a logged-out session read back alike.
        editor.putString(KEY_ID, if (user.id?.isNotEmpty() == true) user.id else "0")
        editor.putString(KEY_EMAIL, user.email)
        // The password key is cleared here rather than written, so user returns an empty password
        // after any save.
        editor.remove(KEY_PASSWORD)
        editor.putString(KEY_MSISDN, user.msisdn)
        editor.putString(KEY_USER_TYPE, user.userType)

        editor.apply()
    }

    fun saveTruePoint(isTrue: Boolean) {
        editor.putBoolean(KEY_SAVED_TRUE_POINT, isTrue)
        editor.apply()
    }

    val truePoint: Boolean get() {
        // Defaults to false when the flag was never saved; logOut does not reset it.
        return sharedPreferences.getBoolean(KEY_SAVED_TRUE_POINT, false)
    }

    val user: User get() {
        val user = User()
        // Each field falls back to a default when its key is missing: "0" for the id and "" for
        // the rest.
        user.id = sharedPreferences.getString(KEY_ID, "0").toString()
        user.email = sharedPreferences.getString(KEY_EMAIL, "").toString()
        user.password = sharedPreferences.getString(KEY_PASSWORD, "").toString()
        user.msisdn = sharedPreferences.getString(KEY_MSISDN, "").toString()
        user.userType = sharedPreferences.getString(KEY_USER_TYPE, "").toString()

        return user
    }

    val userId: String? get() {
        return sharedPreferences.getString(KEY_ID, "0")
    }

    fun logOut() {
        editor.remove(KEY_ID)
        editor.remove(KEY_MSISDN)
        editor.remove(KEY_EMAIL)
        editor.remove(KEY_PASSWORD)
        editor.remove(KEY_USER_TYPE)
        editor.apply()
    }

    companion object {
        private const val PREF_NAME = "user_session"
        private const val PRIVATE_MODE = 0
        private const val KEY_SAVED_CHECK_CLICK = "key_saved_check_click"
        private const val KEY_SAVED_TRUE_POINT = "key_saved_true_point"
        private const val KEY_ID = "user_id"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_MSISDN = "msisdn"
        private const val KEY_USER_TYPE = "usertype"

    }
}
