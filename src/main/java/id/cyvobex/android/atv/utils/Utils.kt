package id.cyvobex.android.atv.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat

class Utils {

    /**
     * Logs every focus move in the activity's window, with the view that lost and the view that
     * gained focus.
     */
    fun logFocusView(activity: Activity) {
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            Log.d("FocusView", "$oldFocus -> $newFocus")
        }
    }

    /**
     * The device IMEI when READ_PHONE_STATE is granted and the system still hands it to apps
     * (below Android 10, on a device with a modem). Otherwise, as on TV boxes, the Android ID
     * stands in as the device identifier.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getPhoneIMEI(ctx: Context): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            telephonyManager?.deviceId?.let { return it }
        }
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
