/*
 * A TV settings page with menu rows on the left and a child area, frameContent, that swaps to the
 * matching panel whenever the app info, language or help row gains D-pad focus. Each row's focus
 * listener restyles the row through setFocusedView. Pressing left on any row asks
 * NavigationMenuCallback to open the navigation menu, and pressing center on the exit row finishes
 * every activity in the task affinity. The panels are created in onCreateView before the layout is
 * inflated and released in onDestroy. setNavigationMenuCallback must be called before a left key
 * press reaches a row, because the callback is lateinit.
 */
package id.cyvobex.android.atv.ui.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.lifecycleActivity

class SettingFragmentV2: BaseFragmentV2(), BaseViewCallback{
    /**
     * These getters call findViewById on every access and cache nothing.
     */
    private val View.lytAppInfoTitle: LinearLayout get() = findViewById(R.id.lytAppInfoTitle)
    private val View.tvAppInfo: TextView get() = findViewById(R.id.tvAppInfo)
    private val View.lytAppLanguageTitle: LinearLayout get() = findViewById(R.id.lytAppLanguageTitle)
    private val View.tvAppLanguage: TextView get() = findViewById(R.id.tvAppLanguage)
    private val View.lytHelp: LinearLayout get() = findViewById(R.id.lytHelp)
    private val View.tvHelp: TextView get() = findViewById(R.id.tvHelp)
    private val View.lytExit: LinearLayout get() = findViewById(R.id.lytExit)
    private val View.tvExit: TextView get() = findViewById(R.id.tvExit)

    private var fragmentAppInfo: AppInfoFragment? = null
    private var fragmentAppLanguage: LanguageFragment? = null
    private var fragmentHelp : HelpFragment? = null
    private var userSession: UserSession? = null
    private lateinit var navigationMenuCallback: NavigationMenuCallback

    /**
     * Both BaseViewCallback hooks are deliberately no-ops on this page.
     */
    override fun refreshToken() {
        //Silent
    }

    override fun userLogout() {
        //Silent
    }

    /**
     * initialize runs on every onCreateView, so a recreated view gets new panel instances.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initialize()
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    /**
     * The language panel is shown first. The requestFocus at the end then fires that row's focus
     * listener, which replaces the panel with the same language panel again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(fragmentAppLanguage != null) changeFragment(fragmentAppLanguage!!)
        initAppInfo()
        initAppLanguage()
        initHelp()
        initExit()
        view?.findViewById<LinearLayout>(R.id.lytAppLanguageTitle)?.requestFocus()
    }

    /**
     * commitAllowingStateLoss avoids an exception when state is already saved, but the replacement
     * may then be lost on restore.
     */
    private fun changeFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.frameContent, fragment).commitAllowingStateLoss()
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback){
        navigationMenuCallback = callback
    }

    private fun initialize(){
        fragmentAppInfo = AppInfoFragment()
        fragmentHelp = HelpFragment()
        fragmentAppLanguage = LanguageFragment()
    }

    private fun initAppInfo(){
        // The key listener is installed inside the focus listener, so a row handles left only
        // after its first focus change, and each later change installs it again. Returning false
        // lets the key continue on to the normal focus movement.
        view?.lytAppInfoTitle?.onFocusChangeListener = View.OnFocusChangeListener{ _, isFocused ->
            setFocusedView(view?.lytAppInfoTitle!!, view?.tvAppInfo!!, isFocused)
            if (isFocused) changeFragment(fragmentAppInfo!!)
            view?.lytAppInfoTitle?.setOnKeyListener { _, keyCode, event ->
                if(event.action == KeyEvent.ACTION_DOWN){
                    when(keyCode){
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                    }
                }
                false
            }
        }
    }

    private fun initAppLanguage(){
        view?.lytAppLanguageTitle?.onFocusChangeListener = View.OnFocusChangeListener{ _, isFocused ->
            setFocusedView(view?.lytAppLanguageTitle!!, view?.tvAppLanguage!!, isFocused)
            if (isFocused) changeFragment(fragmentAppLanguage!!)
            view?.lytAppLanguageTitle?.setOnKeyListener { _, keyCode, event ->
                if(event.action == KeyEvent.ACTION_DOWN){
                    when(keyCode){
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                    }
                }
                false
            }
        }
    }

    private fun initHelp(){
        view?.lytHelp?.onFocusChangeListener = View.OnFocusChangeListener{ _, isFocused ->
            setFocusedView(view?.lytHelp!!, view?.tvHelp!!, isFocused)
            if (isFocused) changeFragment(fragmentHelp!!)
            view?.lytHelp?.setOnKeyListener { _, keyCode, event ->
                if(event.action == KeyEvent.ACTION_DOWN){
                    when(keyCode){
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                    }
                }
                false
            }
        }
    }

    private fun initExit(){
        view?.lytExit?.onFocusChangeListener = View.OnFocusChangeListener{ _, isFocused ->
            setFocusedView(view?.lytExit!!, view?.tvExit!!, isFocused)
        }
        // Unlike the other rows, the exit row's key listener is set directly, so it works from the
        // start.
        view?.lytExit?.setOnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                when(keyCode){
                    KeyEvent.KEYCODE_DPAD_LEFT -> navigationMenuCallback.navMenuToggle(true)
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        lifecycleActivity?.finishAffinity()
                    }
                }
            }
            false
        }
    }

    /**
     * When the fragment has no context, the row keeps its current style.
     */
    private fun setFocusedView(mainView: LinearLayout, textView: TextView, isFocused: Boolean){
        context?.let{ ctx ->
            if (isFocused){
                mainView.background = ContextCompat.getDrawable(ctx, R.drawable.focusable_setting)
                textView.setTextColor(ContextCompat.getColor(ctx, R.color.color_active))
            }else{
                mainView.background = null
                textView.setTextColor(ContextCompat.getColor(ctx, R.color.color_deactive))
            }
        }
    }

    /**
     * Clearing the references lets the panel fragments be released with this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragmentAppInfo = null
        fragmentAppLanguage = null
        fragmentHelp = null
    }
}
