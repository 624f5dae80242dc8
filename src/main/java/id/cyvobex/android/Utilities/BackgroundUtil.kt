/*
 * Fills an ImageView with the configured Android TV background image from stored configuration,
 * and uses the bundled empty-banner drawable only when no configuration is stored at all.
 */
package id.cyvobex.android.Utilities

import android.content.Context
import android.widget.ImageView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.models.nextgen.LogoCyvoBex
import id.cyvobex.android.atv.utils.ConfigurationPreference

object BackgroundUtil {
    fun setImageWhenBannerLandscapeNull(context: Context, iv: ImageView) {
        if (ConfigurationPreference(context).configuration != null) {
            val logoCyvoBex: LogoCyvoBex? = ConfigurationPreference(context).configuration.logoCyvoBex
            // When configuration exists but the logo object or its background URL is null, the
            // view is left unchanged.
            if (logoCyvoBex != null) {
                logoCyvoBex.logo_androidtv_backgroundcontent?.let {
                    GlideUtil.setImageFromUrl(context, it, iv)
                }
            }
        } else {
            iv.setImageResource(R.drawable.ic_empty_banner)
        }
    }
}
