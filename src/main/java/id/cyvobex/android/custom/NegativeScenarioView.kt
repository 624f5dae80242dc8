/*
 * Inflates an error panel with a title, a description and left and right buttons into a
 * ConstraintLayout for D-pad navigation. setState first runs init, which shows the panel, attaches
 * the focus and key handlers and focuses the left button. It then hides the panel or fills it with
 * the offline or server-busy text. setListener attaches click handlers that forward to the
 * NegativeScenarioListener. The left button also reports a left D-pad press through
 * openMenuNavigation.
 */
package id.cyvobex.android.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.databinding.FragmentErrorPlayerBinding
import id.cyvobex.android.atv.utils.gone
import id.cyvobex.android.atv.utils.visible

class NegativeScenarioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflating with attachToParent true adds the layout as a child of this view during
     * construction.
     */
    private val binding: FragmentErrorPlayerBinding =
        FragmentErrorPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: NegativeScenarioListener? = null

    fun getListener(): NegativeScenarioListener? {
        return listener
    }

    fun setListener(value: NegativeScenarioListener?) {
        listener = value
        // The click handlers read the listener field at click time, so a later setListener(null)
        // stops the callbacks.
        binding.lytBtnLeft.setOnClickListener {
            listener?.onLeftButtonClicked()
        }
        binding.lytBtnRight.setOnClickListener {
            listener?.onRightButtonClicked()
        }

    }

    /**
     * init runs only from setState, so until the first setState the panel looks as the layout
     * defines it.
     */
    private var state: ContentScenarioState = ContentScenarioState.GONE
    fun getState(): ContentScenarioState {
        return state
    }

    fun setState(value: ContentScenarioState) {
        state = value
        // init makes lytError visible and focuses the left button first; for GONE the branch below
        // hides the panel again.
        init()
        when (value) {
            ContentScenarioState.GONE -> {
                showLayoutScenario(false)
            }
            ContentScenarioState.ERROR_NO_NETWORK -> {
                showLayoutScenario(true)
                setErrorLayout(
                    title = "You Are Offline",
                    subTitle = "Please check your internet connection and try again."
                )
            }
            ContentScenarioState.ERROR_SERVER_BUSY -> {
                showLayoutScenario(true)
                setErrorLayout(
                    title = "Server Busy",
                    subTitle = "We will fix it soon."
                )

            }
            else -> {}
        }
    }

    private fun showLayoutScenario(isShow: Boolean) {
        if (isShow) {
            binding.lytError.visible()
        } else {
            binding.lytError.gone()
        }
    }

    private fun init() {
        binding.lytError.visible()
        binding.lytBtnLeft.setOnFocusChangeListener { layout, isFocus ->
            setFocusedView(layout, isFocus)
        }
        // Returning false lets the key event go on to default handling, such as clicks and focus
        // moves, after the listener is told.
        binding.lytBtnLeft.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    listener?.openMenuNavigation()
                }
            }
            return@setOnKeyListener false
        }

        binding.lytBtnRight.setOnFocusChangeListener { layout, isFocus ->
            setFocusedView(layout, isFocus)
        }
        // Consumes no keys.
        binding.lytBtnRight.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener false
        }
        binding.lytBtnLeft.requestFocus()
    }

    private fun setFocusedView(layout: View, hasFocus: Boolean) {
        // The background swaps between the active and inactive round drawables as focus changes.
        if (hasFocus) {
            layout.background =
                context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_active) }
        } else {
            layout.background =
                context?.let { ContextCompat.getDrawable(it, R.drawable.btn_round_inactive) }
        }
    }

    /**
     * A null title or subtitle hides the matching text view instead of clearing its text.
     */
    private fun setErrorLayout(title: String? = null, subTitle: String? = null) {
        setErrorTitle(title)
        setErrorSubtitle(subTitle)
    }

    private fun setErrorTitle(title: String? = null) {
        if (title != null) {
            binding.tvTitle.visible()
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.gone()
        }
    }

    private fun setErrorSubtitle(subTitle: String? = null) {
        if (subTitle != null) {
            binding.tvDescription.visible()
            binding.tvDescription.text = subTitle
        } else {
            binding.tvDescription.gone()
        }
    }

}
