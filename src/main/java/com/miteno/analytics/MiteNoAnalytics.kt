package com.miteno.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

/**
 * The app's entry point to the video measurement of [Core]. The first [videoLoad] opens the
 * storage in the given context and sets up the client (platform, bundle id, stored user id).
 */
object MiteNoAnalytics : Core() {

    private var appContext: Context? = null
    private var prefs: SharedPreferences? = null

    private fun setUp(context: Context) {
        val appContext = context.applicationContext ?: context
        if (appContext === this.appContext) return
        this.appContext = appContext
        prefs = appContext.getSharedPreferences("miteno_analytics", Context.MODE_PRIVATE)
        // No client key or product domain is known here, so the last stored ones stay in use.
        setClientStuff("android", null, null, appContext.packageName, null)
        setLastEnvironment()
    }

    override fun getAppString(sKey: String?): String? = prefs?.getString(sKey, null)

    override fun setAppString(sKey: String?, sData: String?): Boolean =
        prefs?.edit()?.putString(sKey, sData)?.commit() ?: false

    override fun getDeviceDetails(): String =
        "Android ${Build.VERSION.RELEASE}; API ${Build.VERSION.SDK_INT}; ${Build.MANUFACTURER} ${Build.MODEL}"

    fun videoLoad(context: Context, category: String?, id: String?, name: String?) {
        setUp(context)
        videoLoad_(category, id, name)
    }

    fun videoAttributes(info: String?) = videoAttributes_(info)

    fun videoTags(info: String?) = videoTags_(info)

    fun videoPlay() {
        videoPlay_()
    }

    fun videoPause() = videoPause_()

    fun videoComplete() = videoComplete_()

    fun videoUnload() = videoUnload_()

    fun videoBuffer() {
        videoBuffer_()
    }

    fun videoError(info: String?) = videoError_(info)

    fun videoPlaying(timePlayed: Double) {
        videoPlaying_(timePlayed)
    }

    fun videoPlaying(timePlayed: Long) {
        videoPlaying_(timePlayed.toDouble())
    }

    fun videoBitrate(video: Int, audio: Int) {
        videoBitrate_(video, audio)
    }

    fun videoSeek(seekTime: Long) {
        videoSeek_(seekTime.toDouble())
    }

    fun videoAdPlay(info: String?) = videoAdPlay_(info)

    fun videoAdPause(info: String?) = videoAdPause_(info)

    fun videoAdComplete(info: String?) = videoAdComplete_(info)

    fun videoAdClicked(info: String?) = videoAdClicked_(info)

    fun videoAdSkipped(info: String?) = videoAdSkipped_(info)

    fun videoAdError(info: String?, error: String?) = videoAdError_(info, error)

    /** Sends whatever is stored now, without waiting for a full batch. */
    fun forceFlush() = flushData(false)
}
