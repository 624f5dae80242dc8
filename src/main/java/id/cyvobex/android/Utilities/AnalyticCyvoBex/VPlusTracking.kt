/*
 * Posts one-entry JSON tracking payloads to an HTTP endpoint without blocking the caller. Each
 * method builds its JSON object on the calling thread. It then launches an IO-dispatcher coroutine
 * that sends a POST with fixed app, OS, platform and device headers, writes the body, and logs
 * success or failure from the response code. Nothing is returned, retried or shared between calls.
 */
package id.cyvobex.android.Utilities.AnalyticCyvoBex

import android.os.Build
import android.util.Log

import id.cyvobex.android.atv.network.api.constant.ConstantHeader

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

object VPlusTracking {

    /**
     * Wraps data as the value of the key tracking, so data abc posts the body {"tracking":"abc"},
     * with quotes inside data escaped by the JSON encoder.
     */
    fun send(data:String){

        val jsonParamTracking = JSONObject()
        jsonParamTracking.put("tracking", data)

        // The base is read from the cyvobex.api system property on every call, with a fixed
        // fallback, and send is joined by plain concatenation, so the base must end in a slash for
        // send to become its own path segment.
        val urlTracking = (System.getProperty("cyvobex.api") ?: "https://analytics.example/") + "send"
        GlobalScope.launch(Dispatchers.IO){
            var httpConn: HttpURLConnection? = null
            var os: OutputStreamWriter? = null
            try {
                val url = URL(urlTracking)
                httpConn = url.openConnection() as HttpURLConnection
                httpConn.requestMethod = "POST"

                httpConn.addRequestProperty("Authorization", "YOUR_ANALYTICS_TOKEN")

                httpConn.addRequestProperty("AppVersion", "1.6.0")
                httpConn.addRequestProperty("OSVersion", Build.VERSION.RELEASE.toString())
                httpConn.addRequestProperty("BuildCode", "22")
                httpConn.addRequestProperty("Platform", "androidtv")
                httpConn.addRequestProperty("DeviceID", ConstantHeader.wideVineId)
                httpConn.setRequestProperty("Content-Type", "application/json")
                httpConn.setRequestProperty("Accept", "application/json")
                httpConn.doInput = true
                httpConn.doOutput = true
                os = OutputStreamWriter(httpConn.outputStream)
                os.write(jsonParamTracking.toString())
                os.flush()

                // Reading the response code sends the request and waits for the reply; here codes
                // outside 200 to 204 produce no log line, while exceptions such as an unreachable
                // host reach the catch below.
                when (httpConn.responseCode) {
                    200, 201, 202, 203, 204 -> {
                        Log.d("trace_tracking","success")
                    }
                }
                os.close()

            } catch (e: Exception) {
                Log.d("trace_tracking","failed")
            } finally {
                // On the success path the writer is already closed; closing again covers the
                // exception path, and any error from it is ignored.
                try { os?.close() } catch (e: Exception) { }
                httpConn?.disconnect()
            }
        }
    }

    /**
     * Same request as send, except that the caller's label becomes the JSON key (label x with data
     * y posts {"x":"y"}), the device id goes under the header device-id, and non-2xx codes are
     * logged as failed.
     */
    @Throws(JSONException::class)
    fun sendCustom(data:String, label:String){

        val jsonParamTracking = JSONObject()
        jsonParamTracking.put(label, data)

        val urlTracking = (System.getProperty("cyvobex.api") ?: "https://analytics.example/") + "send"
        GlobalScope.launch(Dispatchers.IO){
            var httpConn: HttpURLConnection? = null
            var os: OutputStreamWriter? = null
            try {
                val url = URL(urlTracking)
                httpConn = url.openConnection() as HttpURLConnection
                httpConn.requestMethod = "POST"

                httpConn.addRequestProperty("Authorization", "YOUR_ANALYTICS_TOKEN")

                httpConn.addRequestProperty("AppVersion", "1.6.0")
                httpConn.addRequestProperty("OSVersion", Build.VERSION.RELEASE.toString())
                httpConn.addRequestProperty("BuildCode", "22")
                httpConn.addRequestProperty("Platform", "androidtv")
                httpConn.addRequestProperty("device-id", ConstantHeader.wideVineId)
                httpConn.setRequestProperty("Content-Type", "application/json")
                httpConn.setRequestProperty("Accept", "application/json")
                httpConn.doInput = true
                httpConn.doOutput = true
                os = OutputStreamWriter(httpConn.outputStream)
                os.write(jsonParamTracking.toString())
                os.flush()

                when (httpConn.responseCode) {
                    200, 201, 202, 203, 204 -> {
                        Log.d("trace_tracking","success")
                    }
                    else -> {
                        Log.d("trace_tracking","failed")
                    }
                }
                os.close()

            } catch (e: Exception) {
                Log.d("trace_tracking","failed")
            } finally {
                try { os?.close() } catch (e: Exception) { }
                httpConn?.disconnect()
            }
        }
    }
}
