/*
 * Shows a loading spinner over the activity's content, then after one second replaces it with a
 * leanback error screen that has a dismiss button. onCreate adds the SpinnerFragment, onStart
 * posts the swap to a Handler on the creating thread's looper, and onStop cancels any pending swap
 * and removes the spinner. Dismiss removes this fragment and pops the back stack.
 */
package id.cyvobex.android.atv.ui.error

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.leanback.app.ErrorSupportFragment
import id.cyvobex.android.atv.R

class BrowseErrorFragment: ErrorSupportFragment() {
    private lateinit var mSpinnerFragment: SpinnerFragment

    private val TRANSLUCENT = true
    /**
     * Delay in milliseconds, converted to Long for postDelayed.
     */
    private val TIMER_DELAY = 1000

    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSpinnerFragment = SpinnerFragment()
        val fragmentManager = fragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        transaction.add(android.R.id.content, mSpinnerFragment).commit()
    }

    override fun onStart() {
        super.onStart()
        // Hide the spinner and show the error once the delay has passed
        mHandler.postDelayed({
            val fragmentManager = fragmentManager
            val transaction = fragmentManager!!.beginTransaction()
            transaction.remove(mSpinnerFragment).commit()
            setErrorContent()
        }, TIMER_DELAY.toLong())
    }

    override fun onStop() {
        super.onStop()
        // Passing null drops every pending post, so the delayed swap cannot run after the fragment
        // has stopped.
        mHandler.removeCallbacksAndMessages(null)
        val fragmentManager = fragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        // onStop can run after instance state is saved, where a plain commit() would throw
        // IllegalStateException.
        transaction.remove(mSpinnerFragment).commitAllowingStateLoss()
    }

    private fun setErrorContent() {
        setImageDrawable(resources.getDrawable(R.drawable.lb_ic_sad_cloud, null))
        setMessage("An error occured")
        setButtonText("Dismiss")
        buttonClickListener = View.OnClickListener {
            fragmentManager!!.beginTransaction().remove(this).commit()
            fragmentManager!!.popBackStack()
        }
    }
}
