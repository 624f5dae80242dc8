/*
 * Drives a collapsible side menu for a D-pad layout: eight image buttons, each with a text label
 * and a focus backdrop, that expand into a labelled list and collapse back to a column of icons.
 * openNav shows the labels, makes the buttons focusable and moves focus to lastSelectedMenu. On
 * any button, D-pad right or a center/enter press calls closeNav, which hides the labels and keeps
 * the active icon only on the selected entry. Whether the menu is open is read from the channel
 * label's visibility, and every focus listener checks it, so icons and labels restyle only while
 * the menu is open. Choosing an entry stores its name in lastSelectedMenu and passes it to
 * switchFragment.
 */
package id.cyvobex.android.atv.navigation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.databinding.FragmentNavMenuBinding
import id.cyvobex.android.atv.navigation.interfaces.FragmentChangeListener
import id.cyvobex.android.atv.navigation.interfaces.NavigationStateListener

class NavigationMenu : Fragment() {

    /**
     * Set only in onCreateView, so openNav, closeNav, setUnfocused and setSelectedMenu must not
     * run before the view exists, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : FragmentNavMenuBinding
    private var classTag = NavigationMenu::class.java.toString()
    /**
     * Lateinit: a center or enter press on any button before setFragmentChangeListener has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentChangeListener: FragmentChangeListener
    /**
     * Lateinit: openNav, or D-pad right on any button, throws UninitializedPropertyAccessException
     * if setNavigationStateListener has not run yet.
     */
    private lateinit var navigationStateListener: NavigationStateListener


    /**
     * Menu keys handed to switchFragment and onStateChanged and matched in openNav, closeNav and
     * setSelectedMenu; each button's center/enter handler stores exactly one of them in
     * lastSelectedMenu.
     */
    private val search = "Search"
    private val home = "Home"
    private val movie = "Movies"
    private val series = "Series"
    private val channel = "TV"
    private val myList = "MyList"
    private val profile = "Profile"
    private val setting = "Setting"

    /**
     * Only ever assigned one of the eight keys above, starting at home to match the home icon set
     * in onViewCreated; it picks the button that gets focus in openNav and the icon left active by
     * closeNav.
     */
    private var lastSelectedMenu = home

    private var searchAllowedToGainFocus = false
    private var homeAllowedToGainFocus = false
    private var movieAllowedToGainFocus = false
    private var seriesAllowedToGainFocus = false
    private var channelAllowedToGainFocus = true
    private var myListAllowedToGainFocus = false
    private var profileAllowedToGainFocus = false
    private var settingAllowedToGainFocus = false
    private var menuTextAnimationDelay = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentNavMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the home icon its selected look at start, matching the initial home value of
        // lastSelectedMenu, before any open or close has styled the icons.
        setMenuIconFocusView(
            R.drawable.ic_home_new_selected, binding.ibHome, true)

        // Each call attaches one focus listener and one key listener to one button, reading
        // binding, so these must follow onCreateView.
        searchListeners()
        homeListeners()
        movieListener()
        seriesListener()
        channelListeners()
        myListListener()
        profileListeners()
        settingListeners()
    }


    /**
     * GONE rather than INVISIBLE means a hidden backdrop takes no layout space. The drawable is
     * resolved on each show; with no context attached, let yields null and the background is
     * cleared.
     */
    private fun setBackgroundFocus(layout : View, isFocused: Boolean){
        if(isFocused){
            layout.visibility=View.VISIBLE
            layout.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_state_active_nav) }
        } else {
            layout.visibility= View.GONE
        }
    }

    /**
     * The seven other button setups follow the same focus pattern with their own drawables, label
     * and backdrop; only search and home also handle D-pad up.
     */
    private fun searchListeners(){
        binding.ibSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                // Styling changes only while the labels are visible; with the menu closed, focus
                // passing over the icons leaves them as closeNav set them.
                if (isNavigationOpen()) {
                    // Focus-in order: active icon, highlighted label color, label grows from 1.0
                    // to 1.1, backdrop shown; the else branch undoes each step, shrinking the
                    // label from 1.1 back to 1.0.
                    setFocusedView(binding.ibSearch, R.drawable.ic_nav_search_active)
                    setMenuNameFocusView(binding.tvSearch, true)
                    focusIn(binding.tvSearch, 0)
                    setBackgroundFocus(binding.focusViewSearch, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibSearch, R.drawable.ic_nav_search)
                    setMenuNameFocusView(binding.tvSearch, false)
                    focusOut(binding.tvSearch, 0)
                    setBackgroundFocus(binding.focusViewSearch, false)
                }

            }
        }

        binding.ibSearch.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right leaves the menu and reports lastSelectedMenu, not the focused
                        // button: with Home chosen, moving focus to Movies and pressing right
                        // still reports Home.
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Makes the button focusable again if setUnfocused cleared it.
                        if (!binding.ibSearch.isFocusable) {
                            binding.ibSearch.isFocusable = true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // The name is stored first so switchFragment receives the new choice and
                        // closeNav marks this icon active while resetting the other seven.
                        lastSelectedMenu = search
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the framework's default handling,
            // such as moving focus in the pressed direction, still runs after these actions.
            return@setOnKeyListener false
        }
    }

    /**
     * Same behaviour as the search setup, for the home button and the home key.
     */
    private fun homeListeners(){

        binding.ibHome.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                if (isNavigationOpen()) {
                    setFocusedView(binding.ibHome, R.drawable.ic_nav_home_active)
                    setMenuNameFocusView(binding.tvHome, true)
                    focusIn(binding.tvHome, 0)
                    setBackgroundFocus(binding.focusViewHome, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibHome, R.drawable.ic_nav_home)
                    setMenuNameFocusView(binding.tvHome, false)
                    focusOut(binding.tvHome, 0)
                    setBackgroundFocus(binding.focusViewHome, false)
                }

            }
        }

        binding.ibHome.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (!binding.ibHome.isFocusable) {
                            binding.ibHome.isFocusable = true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = home
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Like the search setup but with no D-pad up case, and the focus listener also refreshes the
     * parent's layout.
     */
    private fun movieListener(){
        binding.ibMovie.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                if (isNavigationOpen()) {
                    setFocusedView(binding.ibMovie, R.drawable.ic_nav_movie_active)
                    setMenuNameFocusView(binding.tvMovie, true)
                    focusIn(binding.tvMovie, 0)
                    setBackgroundFocus(binding.focusViewMovie, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibMovie, R.drawable.ic_nav_movie)
                    setMenuNameFocusView(binding.tvMovie, false)
                    focusOut(binding.tvMovie, 0)
                    setBackgroundFocus(binding.focusViewMovie, false)
                }

            }
            // Runs on every focus change, open or closed, asking the parent to re-measure and
            // posting a redraw to the UI thread's queue instead of invalidating at once.
            val parent = v.parent as ViewGroup
            parent.requestLayout()
            parent.postInvalidate()
        }

        binding.ibMovie.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = movie
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Same as movieListener, for the series button and the series key.
     */
    private fun seriesListener(){
        binding.ibSeries.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){

                if (isNavigationOpen()) {
                    setFocusedView(binding.ibSeries, R.drawable.ic_nav_series_active)
                    setMenuNameFocusView(binding.tvSeries, true)
                    focusIn(binding.tvSeries, 0)
                    setBackgroundFocus(binding.focusViewSeries, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibSeries, R.drawable.ic_nav_series)
                    setMenuNameFocusView(binding.tvSeries, false)
                    focusOut(binding.tvSeries, 0)
                    setBackgroundFocus(binding.focusViewSeries, false)
                }

            }
            val parent = v.parent as ViewGroup
            parent.requestLayout()
            parent.postInvalidate()
        }

        binding.ibSeries.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = series
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Search pattern without the up case; its label, tvChannel, is also the view isNavigationOpen
     * reads.
     */
    private fun channelListeners(){
        binding.ibChannel.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){

                if (isNavigationOpen()) {
                    setFocusedView(binding.ibChannel, R.drawable.ic_nav_tv_active)
                    setMenuNameFocusView(binding.tvChannel, true)
                    focusIn(binding.tvChannel, 0)
                    setBackgroundFocus(binding.focusViewChannel, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibChannel, R.drawable.ic_nav_tv)
                    setMenuNameFocusView(binding.tvChannel, false)
                    focusOut(binding.tvChannel, 0)
                    setBackgroundFocus(binding.focusViewChannel, false)
                }

            }
        }

        binding.ibChannel.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = channel
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Search pattern without the up case, for the my-list button, label and backdrop.
     */
    private fun myListListener(){
        binding.ibMyList.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){

                if (isNavigationOpen()) {
                    setFocusedView(binding.ibMyList, R.drawable.ic_nav_mylist_active)
                    setMenuNameFocusView(binding.tvMyList, true)
                    focusIn(binding.tvMyList, 0)
                    setBackgroundFocus(binding.focusViewibMyList, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibMyList, R.drawable.ic_nav_mylist)
                    setMenuNameFocusView(binding.tvMyList, false)
                    focusOut(binding.tvMyList, 0)
                    setBackgroundFocus(binding.focusViewibMyList, false)
                }

            }
        }

        binding.ibMyList.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = myList
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Search pattern without the up case, for the profile button, label and backdrop.
     */
    private fun profileListeners(){
        binding.ibProfile.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){

                if (isNavigationOpen()) {
                    setFocusedView(binding.ibProfile, R.drawable.ic_nav_profile_active)
                    setMenuNameFocusView(binding.tvProfile, true)
                    focusIn(binding.tvProfile, 0)
                    setBackgroundFocus(binding.focusViewibProfile, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibProfile, R.drawable.ic_nav_profile)
                    setMenuNameFocusView(binding.tvProfile, false)
                    focusOut(binding.tvProfile, 0)
                    setBackgroundFocus(binding.focusViewibProfile, false)
                }

            }
        }

        binding.ibProfile.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = profile
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Search pattern without the up case, for the setting button, label and backdrop.
     */
    private fun settingListeners(){
        binding.ibSetting.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){

                if (isNavigationOpen()) {
                    setFocusedView(binding.ibSetting, R.drawable.ic_nav_setting_active)
                    setMenuNameFocusView(binding.tvSetting, true)
                    focusIn(binding.tvSetting, 0)
                    setBackgroundFocus(binding.focusViewibSetting, true)
                }
            } else {

                if (isNavigationOpen()) {
                    setOutOfFocusedView(binding.ibSetting, R.drawable.ic_nav_setting)
                    setMenuNameFocusView(binding.tvSetting, false)
                    focusOut(binding.tvSetting, 0)
                    setBackgroundFocus(binding.focusViewibSetting, false)
                }

            }
        }

        binding.ibSetting.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        closeNav()
                        navigationStateListener.onStateChanged(false,lastSelectedMenu)
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        lastSelectedMenu = setting
                        fragmentChangeListener.switchFragment(lastSelectedMenu)
                        closeNav()
                    }
                }
            }

            return@setOnKeyListener false
        }
    }



    /**
     * The two wrappers below differ only in the direction they pass to setMenuIconFocusView.
     */
    private fun setOutOfFocusedView(view: ImageButton, resource: Int) {
        setMenuIconFocusView(resource, view, false)
    }

    private fun setFocusedView(view: ImageButton, resource: Int) {
        setMenuIconFocusView(resource, view, true)
    }

    /**
     * Shrinks both axes together from 1.1 to 1.0; no duration is set, so the animator's default
     * duration applies.
     */
    private fun focusOut(v: View, position: Int) {
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.1f, 1.0f)
        val scaleDown = AnimatorSet()
        scaleDown.play(scaleX).with(scaleY)
        scaleDown.start()
    }


    /**
     * Grows both axes of the view from 1.0 to 1.1; the callers pass the label, so the icon keeps
     * its size.
     */
    private fun focusIn(v: View, position: Int) {
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.1f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.1f)
        val scaleDown = AnimatorSet()
        scaleDown.play(scaleX).with(scaleY)
        scaleDown.start()
    }


    /**
     * Only the drawable changes, so the chosen resource alone decides whether the icon looks
     * active or inactive.
     */
    private fun setMenuIconFocusView(
        resource: Int,
        view: ImageButton,
        inFocus: Boolean
    ) {
        view.setImageResource(resource)
    }

    /**
     * Colors resolve through the label's own context, so this works without the fragment's
     * context.
     */
    private fun setMenuNameFocusView(view: TextView, inFocus: Boolean) {
        if (inFocus) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.focusedNavColor))
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.unfocusNavColor))
        }
    }

    /**
     * enableNavMenuViews runs first so the buttons are focusable before requestFocus, which fails
     * on a non-focusable view, and so the labels are visible and the target button's focus
     * listener takes its open branch.
     */
    fun openNav(){
        enableNavMenuViews(View.VISIBLE)
        // Width wraps content, so with the labels now VISIBLE the container widens to fit them;
        // closeNav sets the same params and shrinks it once the labels are GONE.
        val params: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        binding.openNavCL.layoutParams = params

        // The open state is reported before focus moves, together with the current selection.
        navigationStateListener.onStateChanged(true,lastSelectedMenu)

        // Label color and backdrop are also set here because requestFocus causes no focus change,
        // and so no listener call, when the button already has focus.
        when (lastSelectedMenu) {
            search -> {
                binding.ibSearch.requestFocus()
                searchAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvSearch, true)
                setBackgroundFocus(binding.focusViewSearch, true)
            }
            home -> {
                binding.ibHome.requestFocus()
                homeAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvHome, true)
                setBackgroundFocus(binding.focusViewHome, true)
            }
            movie -> {
                binding.ibMovie.requestFocus()
                movieAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvMovie, true)
                setBackgroundFocus(binding.focusViewMovie, true)
            }
            series -> {
                binding.ibSeries.requestFocus()
                seriesAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvSeries, true)
                setBackgroundFocus(binding.focusViewSeries, true)
            }
            channel -> {
                binding.ibChannel.requestFocus()
                channelAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvChannel, true)
                setBackgroundFocus(binding.focusViewChannel, true)
            }
            myList -> {
                binding.ibMyList.requestFocus()
                myListAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvMyList, true)
                setBackgroundFocus(binding.focusViewibMyList, true)
            }
            profile -> {
                binding.ibProfile.requestFocus()
                profileAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvProfile, true)
                setBackgroundFocus(binding.focusViewibProfile, true)
            }
            setting -> {
                binding.ibSetting.requestFocus()
                settingAllowedToGainFocus=true
                setMenuNameFocusView(binding.tvSetting, true)
                setBackgroundFocus(binding.focusViewibSetting, true)
            }
        }
    }

    /**
     * Hiding the labels first makes isNavigationOpen false, so focus later leaving a button no
     * longer restyles it; focusability is left alone here and cleared only by setUnfocused.
     */
    fun closeNav(){
        enableNavMenuViews(View.GONE)
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.openNavCL.layoutParams = params

        // The two calls cannot clash: highlight touches only the selected entry and unhighlight
        // skips it, leaving exactly one active icon and all eight backdrops GONE.
        highlightMenuSelection(lastSelectedMenu)
        unHighlightMenuSelections(lastSelectedMenu)
    }


    /**
     * With every button unfocusable, D-pad focus search skips the menu;
     * enableNavMenuViews(VISIBLE) in openNav restores all eight.
     */
    fun setUnfocused(){
        binding.ibSearch.isFocusable=false
        binding.ibHome.isFocusable=false
        binding.ibMovie.isFocusable=false
        binding.ibSeries.isFocusable=false
        binding.ibChannel.isFocusable=false
        binding.ibMyList.isFocusable=false
        binding.ibProfile.isFocusable=false
        binding.ibSetting.isFocusable=false
    }

    /**
     * Resets every entry but the named one to its inactive icon, unfocused label color and hidden
     * backdrop; for example, with "Series" seven blocks run and series is untouched. The match
     * ignores case, so "home" also spares home, and a name matching none resets all eight.
     */
    private fun unHighlightMenuSelections(selectedMenuName: String) {
        if (!selectedMenuName.equals(search, true)) {
            setOutOfFocusedView(binding.ibSearch, R.drawable.ic_nav_search)
            setMenuNameFocusView(binding.tvSearch, false)
            setBackgroundFocus(binding.focusViewSearch, false)
        }

        if (!selectedMenuName.equals(home, true)) {
            setOutOfFocusedView(binding.ibHome, R.drawable.ic_nav_home)
            setMenuNameFocusView(binding.tvHome, false)
            setBackgroundFocus(binding.focusViewHome, false)
        }

        if (!selectedMenuName.equals(movie, true)) {
            setOutOfFocusedView(binding.ibMovie, R.drawable.ic_nav_movie)
            setMenuNameFocusView(binding.tvMovie, false)
            setBackgroundFocus(binding.focusViewMovie, false)
        }

        if (!selectedMenuName.equals(series, true)) {
            setOutOfFocusedView(binding.ibSeries, R.drawable.ic_nav_series)
            setMenuNameFocusView(binding.tvSeries, false)
            setBackgroundFocus(binding.focusViewSeries, false)
        }

        if (!selectedMenuName.equals(channel, true)) {
            setOutOfFocusedView(binding.ibChannel, R.drawable.ic_nav_tv)
            setMenuNameFocusView(binding.tvChannel, false)
            setBackgroundFocus(binding.focusViewChannel, false)
        }

        if (!selectedMenuName.equals(myList, true)) {
            setOutOfFocusedView(binding.ibMyList, R.drawable.ic_nav_mylist)
            setMenuNameFocusView(binding.tvMyList, false)
            setBackgroundFocus(binding.focusViewibMyList, false)
        }

        if (!selectedMenuName.equals(profile, true)) {
            setOutOfFocusedView(binding.ibProfile, R.drawable.ic_nav_profile)
            setMenuNameFocusView(binding.tvProfile, false)
            setBackgroundFocus(binding.focusViewibProfile, false)
        }

        if (!selectedMenuName.equals(setting, true)) {
            setOutOfFocusedView(binding.ibSetting, R.drawable.ic_nav_setting)
            setMenuNameFocusView(binding.tvSetting, false)
            setBackgroundFocus(binding.focusViewibSetting, false)
        }
    }

    /**
     * The named entry gets its active icon but its backdrop is hidden, so in the collapsed menu
     * the selection shows through the icon alone. Matching is exact, unlike
     * unHighlightMenuSelections, and a name matching no branch changes nothing.
     */
    private fun highlightMenuSelection(selectedMenuName: String) {
        when (selectedMenuName) {
            search -> {
                setFocusedView(binding.ibSearch, R.drawable.ic_nav_search_active)
                setBackgroundFocus(binding.focusViewSearch, false)
            }
            home -> {
                setFocusedView(binding.ibHome, R.drawable.ic_nav_home_active)
                setBackgroundFocus(binding.focusViewHome, false)
            }
            movie -> {
                setFocusedView(binding.ibMovie, R.drawable.ic_nav_movie_active)
                setBackgroundFocus(binding.focusViewMovie, false)
            }
            series -> {
                setFocusedView(binding.ibSeries, R.drawable.ic_nav_series_active)
                setBackgroundFocus(binding.focusViewSeries, false)
            }
            channel -> {
                setFocusedView(binding.ibChannel, R.drawable.ic_nav_tv_active)
                setBackgroundFocus(binding.focusViewChannel, false)
            }
            myList -> {
                setFocusedView(binding.ibMyList, R.drawable.ic_nav_mylist_active)
                setBackgroundFocus(binding.focusViewibMyList, false)
            }
            profile -> {
                setFocusedView(binding.ibProfile, R.drawable.ic_nav_profile_active)
                setBackgroundFocus(binding.focusViewibProfile, false)
            }
            setting -> {
                setFocusedView(binding.ibSetting, R.drawable.ic_nav_setting_active)
                setBackgroundFocus(binding.focusViewibSetting, false)
            }
        }
    }


    /**
     * Only VISIBLE touches focusability; GONE from closeNav leaves it as it is. Because
     * isNavigationOpen reads the channel label, applying the value to the labels is what switches
     * the menu between open and closed.
     */
    private fun enableNavMenuViews(visibility: Int) {
        if(visibility==View.VISIBLE){
            binding.ibSearch.isFocusable=true
            binding.ibHome.isFocusable=true
            binding.ibMovie.isFocusable=true
            binding.ibSeries.isFocusable=true
            binding.ibChannel.isFocusable=true
            binding.ibMyList.isFocusable=true
            binding.ibProfile.isFocusable=true
            binding.ibSetting.isFocusable=true
        }

        // Reset on every open and close.
        menuTextAnimationDelay = 0

        binding.tvSearch.visibility=visibility
        binding.tvHome.visibility=visibility
        binding.tvMovie.visibility=visibility
        binding.tvSeries.visibility=visibility
        binding.tvChannel.visibility=visibility
        binding.tvMyList.visibility=visibility
        binding.tvProfile.visibility=visibility
        binding.tvSetting.visibility=visibility
    }

    private fun animateMenuNamesEntry(view: View, visibility: Int, viewCode: Int) {
        view.visibility = visibility
    }

    // The menu counts as open while its labels are shown
    fun isNavigationOpen() = binding.tvChannel.visibility==View.VISIBLE

    /**
     * Must run before any center or enter press on a menu button.
     */
    fun setFragmentChangeListener(callback: FragmentChangeListener) {
        this.fragmentChangeListener = callback
    }

    /**
     * Must run before openNav or any D-pad right press, as both call this listener directly.
     */
    fun setNavigationStateListener(callback: NavigationStateListener){
        this.navigationStateListener = callback
    }

    /**
     * Lets the host move the selection without a key press, but only home and search match; any
     * other name, e.g. "Movies", keeps the current lastSelectedMenu and just re-applies its
     * styling. Neither listener is called, and with "Search" the search icon turns active while
     * the other seven reset.
     */
    fun setSelectedMenu(navMenuName:String){
        when(navMenuName){
            home -> lastSelectedMenu = home
            search -> lastSelectedMenu = search
        }
        highlightMenuSelection(lastSelectedMenu)
        unHighlightMenuSelections(lastSelectedMenu)
    }
}
