/*
 * A settings screen that shows the app version, a readable device name and the type of the active
 * network. Once the view exists, initialize fills three TextViews. The network type comes from
 * ConnectivityManager transport capabilities, with "-" whenever it cannot be found. The device
 * name is built from Build.MANUFACTURER and Build.MODEL.
 */
package id.cyvobex.android.atv.ui.setting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.base.BaseViewCallback

import java.util.Locale

class AppInfoFragment : BaseFragmentV2(), BaseViewCallback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
    }

    private fun initialize() {
        // The version shown is this fixed string, not a value read from the package.
        requireView().findViewById<TextView>(R.id.tvAppVersion).text = "1.6.0"
        requireView().findViewById<TextView>(R.id.tvDeviceModel).text = getDeviceName()

        // The connection lookup needs a Context. When the fragment is detached, the label falls
        // back to "-".
        if (context != null) {
            val connection = getConnection(requireContext())
            requireView().findViewById<TextView>(R.id.tvCOnnection).text = connection
        } else {
            requireView().findViewById<TextView>(R.id.tvCOnnection).text = "-"
        }
    }

    /**
     * Returns "-" below API 23, when there is no active network, when it has no capabilities, or
     * when none of the four checked transports match.
     */
    private fun getConnection(context: Context): String {
        return when (val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork ?: return "-"
                    val actNw = connectivityManager.getNetworkCapabilities(network) ?: return "-"
                    // The checks run in order, so a network reporting both Wi-Fi and cellular
                    // transports is shown as "Wifi".
                    when {
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                            val wifiInfo = wifiManager?.connectionInfo as WifiInfo
                            val ssid: String = wifiInfo.ssid
                            return "Wifi"
                        }
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                        else -> "-"
                    }
                } else {
                    return "-"
                }
            }
        }
    }

    /**
     * Avoids repeating the maker when the model already starts with it, ignoring case. For
     * manufacturer "abc" and model "abc tv1" the result is "Abc tv1". For model "tv1" it is "Abc
     * tv1" built as "Abc" + " " + "tv1".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return when {
            model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT)) -> {
                capitalize(model)
            }
            else -> capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest untouched. Null or empty input
     * gives "".
     */
    private fun capitalize(str: String?): String {
        if (str == null || str.isEmpty()) {
            return ""
        }
        val first = str[0]
        return if (Character.isUpperCase(first)) {
            str
        } else {
            Character.toUpperCase(first).toString() + str.substring(1)
        }
    }

    override fun refreshToken() {
    }

    override fun userLogout() {
    }

}
