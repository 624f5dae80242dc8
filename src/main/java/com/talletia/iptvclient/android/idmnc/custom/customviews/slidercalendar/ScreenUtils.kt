package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import android.content.Context
import kotlin.math.roundToInt

object ScreenUtils {
    /** Density-independent pixels to pixels of this screen, for example 30dp at density 2 gives 60. */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
