package id.cyvobex.android.atv.utils

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Reads and stores the app language ("in" or "en") in the default preferences under
 * SELECTED_LANGUAGE, the key Context.getLanguage reads.
 */
class LocaleHelper {

    fun getLanguage(ctx: Context): String = ctx.getLanguage()

    /**
     * Stores lang and makes it the default locale and the locale of ctx's resources, so views
     * inflated from now on use its strings.
     */
    fun setLocale(ctx: Context, lang: String) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(SELECTED_LANGUAGE, lang).apply()
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val resources = ctx.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
