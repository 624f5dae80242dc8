/*
 * Wraps a RecyclerView of dates and lets callers plug in its layout manager and SliderAdapter.
 * Whenever the view's size changes, the list gets equal left and right padding so items can scroll
 * toward the middle. Position scrolls are posted with a 500 ms delay and run through one shared
 * LinearSmoothScroller, so setLayoutManager must be called before that delayed block runs.
 */
package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.databinding.LayoutCalendarSliderBinding

class CalendarSlider : ConstraintLayout {
    private val binding = LayoutCalendarSliderBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var smoothScroller: RecyclerView.SmoothScroller

    constructor(context: Context) : super(context) {
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    private fun insertPadding(width: Int) {
        // Half the width minus the value ScreenUtils.dpToPx returns for 30; e.g. w = 1000 and a
        // returned 60 give 440 px on each side.
        val padding = (width/2 - ScreenUtils.dpToPx(context, 30));
        binding.apply {
            rvCalendar.setPadding(padding, 0, padding, 0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        insertPadding(w)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setLayoutManager(sliderLayoutManager: RecyclerView.LayoutManager) {
        layoutManager = sliderLayoutManager
        binding.rvCalendar.layoutManager = sliderLayoutManager
    }

    fun setAdapter(sliderAdapter: SliderAdapter) {
        binding.rvCalendar.adapter = sliderAdapter
    }

    fun scrollTo(view: View?) {
        // A null view is ignored; otherwise its adapter layout position is looked up and the
        // RecyclerView scrolls itself there.
        view?.let { binding.rvCalendar.smoothScrollToPosition(binding.rvCalendar.getChildLayoutPosition(view)) }
    }

    fun scrollTo(pos: Int) {
        val scrollPosition = pos
        // Waits 500 ms before the shared scroller's target is set and the scroll starts on the
        // stored layout manager.
        binding.rvCalendar.postDelayed({
            smoothScroller.targetPosition = scrollPosition
            layoutManager.startSmoothScroll(smoothScroller)
        }, 500)
    }
}
