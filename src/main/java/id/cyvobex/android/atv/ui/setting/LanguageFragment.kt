/*
 * A settings screen with two focusable language rows. A check mark shows the language that
 * getLanguage currently reports. Pressing the D-pad centre on a row stores a flag through
 * AuthSession, applies that row's locale through LocaleHelper, then finishes the activity and
 * starts MainActivity so the UI is rebuilt. Focus changes on either row switch its background
 * highlight through setFocusedView.
 */
package id.cyvobex.android.atv.ui.setting

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.LocaleHelper

class LanguageFragment : BaseFragmentV2(), BaseViewCallback {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
    }

    private fun initialize() {
        Log.d("LANG_BUGS", getLanguage(mActivity))

        // At most one check is visible. INVISIBLE keeps the icon's space, so the rows do not
        // shift. A code other than "en" or "in" hides both checks.
        if (getLanguage(mActivity) == "en") {
            requireView().findViewById<ImageView>(R.id.ivCheckEn).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivCheckEn).visibility = View.INVISIBLE
        }

        if (getLanguage(mActivity) == "in") {
            requireView().findViewById<ImageView>(R.id.ivCheckId).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivCheckId).visibility = View.INVISIBLE
        }

        requireView().findViewById<LinearLayout>(R.id.lytLanguageId).setOnFocusChangeListener { view, b ->
            setFocusedView(b, view)
        }

        // Acts only on the ACTION_DOWN of KEYCODE_DPAD_CENTER, so the matching key-up and all
        // other keys are ignored. It always returns false, so the event is not consumed and other
        // handling of the key still runs.
        requireView().findViewById<LinearLayout>(R.id.lytLanguageId).setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when(i) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        AuthSession(requireContext()).setLastUpdateBoolean(context, true)
                        // The locale is set before the activity is restarted, so the MainActivity
                        // started below is created after the change.
                        LocaleHelper().setLocale(mActivity, "in")
                        mActivity.finish()
                        startActivity(Intent(mActivity, MainActivity::class.java))
                    }
                }
            }
            return@setOnKeyListener false
        }

        requireView().findViewById<LinearLayout>(R.id.lytLanguageEn).setOnFocusChangeListener { view, b ->
            setFocusedView(b, view)
        }

        // Mirrors the handler above but applies "en".
        requireView().findViewById<LinearLayout>(R.id.lytLanguageEn).setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when(i) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        AuthSession(requireContext()).setLastUpdateBoolean(context, true)
                        LocaleHelper().setLocale(mActivity, "en")
                        mActivity.finish()
                        startActivity(Intent(mActivity, MainActivity::class.java))
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Shows the btn_round_active drawable while focused and clears it when focus is lost. If the
     * fragment has no context, the background is cleared even on gaining focus.
     */
    private fun setFocusedView(hasFocus: Boolean, layout: View) {
        if (hasFocus){
            layout.background = if (context != null) {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.btn_round_active)
            } else {
                null
            }
        } else {
            layout.background = null
        }
    }

    override fun refreshToken() {
    }

    override fun userLogout() {
    }
}
