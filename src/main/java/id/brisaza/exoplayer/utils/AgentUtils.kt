package id.brisaza.exoplayer.utils

import android.content.Context
import com.google.android.exoplayer2.util.Util

object AgentUtils {
    /**
     * The User-Agent of the player's HTTP requests: the app label with its version, the Android
     * release and the ExoPlayer version, for example "App/1.6.0 (Linux;Android 11) ExoPlayerLib/2.14.2".
     */
    @JvmStatic
    fun getUserAgent(context: Context): String {
        val appContext = context.applicationContext ?: context
        val appName = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
        return Util.getUserAgent(appContext, appName)
    }
}
