/*
 * Context extension helpers that read the saved language code from default shared preferences,
 * check the active network through ConnectivityManager, and check coarse-location permission,
 * requesting it through a Fragment or an Activity when it is missing. None of them keep state;
 * each call reads fresh system or preference values. JvmName fixes the class name that Java
 * callers see.
 */
@file:JvmName("ContextExtensionsKt")

package id.cyvobex.android.atv.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import java.util.ArrayList

/**
 * Preference key for the chosen language code, read by getLanguage.
 */
internal const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

fun Context.getLanguage(): String {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    // Falls back to the device locale's language code, e.g. "en", when nothing is stored; a null
    // result becomes the text "null" through Kotlin's nullable toString.
    return prefs?.getString(SELECTED_LANGUAGE, java.util.Locale.getDefault().language).toString()
}

/**
 * On API 23 and up only a connected network counts; older versions also accept one that is still
 * connecting.
 */
fun Context.isNetworkAvailable(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (null != cm.activeNetworkInfo && cm.activeNetworkInfo!!.isConnected) {
            true
        } else {
            false
        }
    } else {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the safe-call chain yield null, which the elvis turns into
        // false.
        connectivityManager.activeNetworkInfo?.isConnectedOrConnecting?.let {
            (it
                    || (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting))
        } ?: false

    }

}

/**
 * True only when an active network exists and its type is TYPE_MOBILE; Wi-Fi or no network gives
 * false.
 */
fun Context.isConnectMobileNetwork(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE
}

/**
 * Uses the context argument, not the receiver, and returns null when no network is active.
 */
fun Context.getNetworkInfo(context: Context): NetworkInfo? {
    val cm = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return cm.activeNetworkInfo
}

/**
 * Returns true if coarse location is already granted; otherwise it starts a request through the
 * fragment, whose permission callback later receives the result with the same code, and returns
 * false.
 */
fun Context.checkAndRequestPermission(fragment: Fragment, code: Int): Boolean {
    val permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
    val listPermissionNeeded = ArrayList<String>()
    if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
        listPermissionNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    if (listPermissionNeeded.isNotEmpty()) {
        fragment.requestPermissions(listPermissionNeeded.toTypedArray(), code)
        return false
    }
    return true
}

/**
 * Same check as the fragment overload, but the request goes through ActivityCompat, so the
 * activity's permission callback receives the result with this code.
 */
fun Context.checkAndRequestPermission(activity: Activity, code: Int): Boolean {
    val permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
    val listPermissionNeeded = ArrayList<String>()
    if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
        listPermissionNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    if (listPermissionNeeded.isNotEmpty()) {
        ActivityCompat.requestPermissions(activity, listPermissionNeeded.toTypedArray(), code)
        return false
    }
    return true
}
