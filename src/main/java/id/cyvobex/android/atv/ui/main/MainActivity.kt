/*
 * MainActivity hosts the TV app's main screen: a side navigation menu fragment in nav_fragment and
 * one content fragment at a time in flMain. onCreate applies the stored language, builds the auth
 * session and view model, handles an incoming app link, requests configuration and caches it on
 * arrival, then shows the menu and home fragment and checks the update and deep-link extras. The
 * menu reports selections through switchFragment and collapses through onStateChanged, while
 * content fragments open or close the menu through navMenuToggle. onAttachFragment wires these
 * callbacks as each fragment attaches, and init must run before openAppLink and
 * observeConfiguration because both read the fields it sets.
 */
package id.cyvobex.android.atv.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.analytics.HitBuilders
import id.cyvobex.android.Utilities.ObjectShowUtil
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.CyvoBexApplication
import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.navigation.NavigationMenu
import id.cyvobex.android.atv.navigation.interfaces.FragmentChangeListener
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.navigation.interfaces.NavigationStateListener
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.channel.ChannelFragmentV2
import id.cyvobex.android.atv.ui.customdialog.DialogUpdateApp
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.home.HomeFragmentV2
import id.cyvobex.android.atv.ui.movie.MovieFragmentV2
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.profile.ProfileFragmentV2
import id.cyvobex.android.atv.ui.search.SearchFragment
import id.cyvobex.android.atv.ui.series.SeriesFragmentV2
import id.cyvobex.android.atv.ui.setting.SettingFragmentV2
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import id.cyvobex.android.atv.ui.watchlist.MyListFragmentV2
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.Utils
import id.cyvobex.android.atv.utils.ViewModelFactory

class MainActivity : FragmentActivity(),
    NavigationStateListener,
    FragmentChangeListener,
    NavigationMenuCallback,
    BaseFragmentCallback {

    /**
     * Created in init; its token gates openAppLink, its login check picks the MyList target in
     * switchFragment, and it is handed to NetworkRepository.
     */
    private lateinit var authSession: AuthSession
    private lateinit var viewModel: MainViewModel

    /**
     * Back presses counted by onBackPressed; every timer that press starts resets it to 0 when it
     * finishes.
     */
    private var exitCounter = 0

    /**
     * All fragments are built once in initFragment and reused, so returning to a section puts the
     * same instance back into flMain rather than a new one.
     */
    private lateinit var navMenuFragment: NavigationMenu
    private lateinit var homeFragment: HomeFragmentV2
    private lateinit var movieFragment: MovieFragmentV2
    private lateinit var channelFragment: ChannelFragmentV2
    private lateinit var seriesFragment: SeriesFragmentV2
    private lateinit var searchFragment: SearchFragment
    private lateinit var profileFragmentV2: ProfileFragmentV2
    private lateinit var myListFragmentV2: MyListFragmentV2
    private lateinit var settingFragment: SettingFragmentV2

    private var currentSelectedFragment = "Movies"

    /**
     * Only when the current configuration's language differs from the one LocaleHelper stores is
     * the locale applied and the configuration pushed back into the resources.
     */
    private fun setLocale() {
        val res: Resources = resources
        val conf: Configuration = res.configuration
        val lang = LocaleHelper().getLanguage(this)
        if (conf.locale.language != lang) {
            LocaleHelper().setLocale(this, lang)
            res.updateConfiguration(conf, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = application as CyvoBexApplication
        // The tracker may be null, in which case the safe calls skip the screen-view hit.
        val mTracker = application.defaultTracker
        mTracker?.setScreenName("CyvoBexTV")
        mTracker?.send(HitBuilders.ScreenViewBuilder().build())

        // Runs before setContentView so the layout inflates with strings in the chosen language.
        setLocale()
        setContentView(R.layout.activity_main)

        init()

        // openAppLink may start another activity and finish this one, but onCreate still runs to
        // the end after it returns.
        openAppLink()
        observeConfiguration()
        // Requests configuration only if none is held yet, so a view model kept across recreation
        // is not asked again.
        getConfig()

        initFragment()
        // The menu goes in first, then home fills the content area; findViewById(...).id is the
        // same value as the resource id.
        fragmentReplacer(findViewById<FrameLayout>(R.id.nav_fragment).id, navMenuFragment)
        fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, homeFragment)

        Utils().logFocusView(this)

        checkVersioning()
    }

    private fun checkVersioning(){

        // A missing extra becomes an empty string, which matches neither branch below, so no
        // dialog is shown.
        val flagUpdate = intent.getStringExtra("flag_update") ?: ""

        val bundle = intent.extras
        if (bundle != null) {
            // getString falls back to empty strings for absent keys, and redirectFirstOpenDeeplink
            // does nothing unless both values are non-empty.
            redirectFirstOpenDeeplink(bundle.getString("deeplink-type", ""), bundle.getString("deeplink-contentcore", ""))
        }

        when {
            // The obsolete and optional cases differ only in the third argument to
            // DialogUpdateApp.generate, 0 versus 1.
            flagUpdate == "obsolete" -> {
                DialogUpdateApp.generate(
                    this,
                    true,
                    0
                )
            }
            flagUpdate == "optional" -> {
                DialogUpdateApp.generate(
                    this,
                    true,
                    1
                )
            }
        }
    }



    private fun openAppLink() {
        val appLinkIntent = intent
        val appLinkData: Uri? = appLinkIntent?.data

        if (appLinkData != null) {
            // The first two path segments give type and id, so a path of /series/123 yields
            // "series" and "123"; missing segments become "n/a" and "-1".
            val type: String = appLinkData.pathSegments.getOrNull(0) ?: "n/a"
            val contentCoreId: String = appLinkData.pathSegments.getOrNull(1) ?: "-1"
            val token = authSession.token

            // Without a session the link is handed to the splash screen to resume after login
            if (token.isNullOrEmpty()) {
                val intent = Intent(
                    this,
                    SplashScreenActivity::class.java
                )
                intent.putExtra("deeplink-type", type)
                intent.putExtra("deeplink-contentcore", contentCoreId)
                startActivity(intent)
            } else {
                // With a token, an unrecognised type matches no branch and the link is ignored.
                when (type) {
                    "movies" -> {
                        val intent = Intent(
                            this,
                            DetailMovieActivity::class.java
                        )
                        intent.putExtra("idContent", contentCoreId)
                        intent.putExtra("isFromDeepLink", true)

                        startActivity(intent)
                        // Movie and series links finish this activity, while the channel branch
                        // leaves it beneath the player.
                        finish()
                    }
                    "series" -> {
                        val intent = Intent(
                            this,
                            DetailSeriesActivity::class.java
                        )
                        intent.putExtra("idContent", contentCoreId)
                        // The same id goes under both keys for the series screen.
                        intent.putExtra("idContentCore", contentCoreId)
                        intent.putExtra("isFromDeepLink", true)

                        startActivity(intent)
                        finish()
                    }
                    "channel" -> {
                        val intent = Intent(
                            this,
                            ChannelPlayerActivity::class.java
                        )
                            .putExtra("idChannel", contentCoreId)
                            .putExtra("idContentCore", contentCoreId)
                            .putExtra("isFromDeepLink", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Opens the same screens as openAppLink's logged-in branch but without the isFromDeepLink
     * flag; it reads the deeplink-type and deeplink-contentcore keys, the same ones openAppLink
     * passes to SplashScreenActivity.
     */
    fun redirectFirstOpenDeeplink(type : String?, contentCoreId : String?){
        if(!type.isNullOrEmpty() && !contentCoreId.isNullOrEmpty()) {

            when (type) {

                "movies" -> {
                    val intent = Intent(
                        this,
                        DetailMovieActivity::class.java
                    )
                    intent.putExtra("idContent", contentCoreId)

                    startActivity(intent)
                    finish()
                }
                "series" -> {
                    val intent = Intent(
                        this,
                        DetailSeriesActivity::class.java
                    )
                    intent.putExtra("idContent", contentCoreId)
                    intent.putExtra("idContentCore", contentCoreId)

                    startActivity(intent)
                    finish()
                }
                "channel" -> {
                    val intent = Intent(
                        this,
                        ChannelPlayerActivity::class.java
                    )
                        .putExtra("idChannel", contentCoreId)
                        .putExtra("idContentCore", contentCoreId)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Shared between onKeyDown and the reset it posts; set for one second after each accepted key.
     */
    var isDelayed = false

    // Accepts at most one key press per second
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!isDelayed) {
            isDelayed = true
            // A Handler built without a looper uses the current thread's, here the main thread;
            // presses arriving before the reset skip super.onKeyDown and report the key as
            // unhandled.
            Handler().postDelayed({
                isDelayed = false
            }, 1000)
            return super.onKeyDown(keyCode, event)
        }
        return false
    }

    private fun init() {
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
    }

    /**
     * Must run before the first fragmentReplacer call in onCreate, since the lateinit fields are
     * read there.
     */
    private fun initFragment() {
        navMenuFragment = NavigationMenu()
        homeFragment = HomeFragmentV2()
        movieFragment = MovieFragmentV2()
        channelFragment = ChannelFragmentV2()
        seriesFragment = SeriesFragmentV2()
        searchFragment = SearchFragment()
        profileFragmentV2 = ProfileFragmentV2()
        myListFragmentV2 = MyListFragmentV2()
        settingFragment = SettingFragmentV2()
    }


    // Closes the menu if open; otherwise exits on the second back press within 5 seconds
    override fun onBackPressed() {
        if (navMenuFragment.isNavigationOpen()) {
            navMenuToggle(false)
        } else {
            ObjectShowUtil.toastMessage(
                this@MainActivity, getString(R.string.txt_exit_app))
            // Each press starts its own 5-second timer: presses at 0 s and 3 s reach 2 and finish,
            // while presses at 0 s and 6 s give 1 again because the first timer reset the count at
            // 5 s.
            exitCounter++

            val timerApp = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    exitCounter = 0
                }
            }
            timerApp.start()
            if (exitCounter == 2) {
                finish()
            }
        }
    }

    private fun observeConfiguration() {
        // Observed with the activity's lifecycle, so each configuration value emitted while it is
        // active is saved to ConfigurationPreference.
        viewModel.configuration.observe(this, Observer {
            val configurationPreference = ConfigurationPreference(this)
            configurationPreference.saveConfiguration(it)
        })
    }

    private fun obtainViewModel(): MainViewModel {
        val lang = LocaleHelper().getLanguage(this)
        val repository = NetworkRepository(authSession, lang)
        // The provider returns the view model already held for this activity if one exists;
        // otherwise the factory builds it with this repository.
        return ViewModelProvider(this, ViewModelFactory(repository))[MainViewModel::class.java]
    }

    private fun getConfig() {
        if (viewModel.configuration.value == null) {
            viewModel.getConfiguration2()
        }
    }

    /**
     * replace removes whatever fragment the container holds; commit schedules the transaction
     * instead of running it at once.
     */
    private fun fragmentReplacer(containerViewId: Int, fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment)
            .commit()
    }

    /**
     * Only collapse is handled here: the overlay is hidden, the closed background set and focus
     * dropped from the menu container.
     */
    override fun onStateChanged(isExpanded: Boolean, selectedMenu: String) {
        if(!isExpanded) {
            hideOverlay()
            findViewById<FrameLayout>(R.id.nav_fragment)
                .setBackgroundResource(R.drawable.ic_nav_bg_closed)
            findViewById<FrameLayout>(R.id.nav_fragment)
                .clearFocus()
        }
    }

    /**
     * Tags must match exactly; an unknown tag only closes the overlay and background and leaves
     * the current content in place.
     */
    override fun switchFragment(tag: String) {
        findViewById<FrameLayout>(R.id.nav_fragment)
            .setBackgroundResource(R.drawable.ic_nav_bg_closed)
        hideOverlay()

        when (tag) {
            "Home" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, homeFragment)
                // Home, Movies, TV and Series get this activity as item listener again on each
                // switch; the other sections get none here.
                homeFragment.setItemListener(this)
            }
            "Movies" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, movieFragment)
                movieFragment.setItemListener(this)
            }
            "TV" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, channelFragment)
                channelFragment.setItemListener(this)
            }
            "Series" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, seriesFragment)
                seriesFragment.setItemListener(this)
            }
            "MyList" -> {
                // Without a login the MyList entry shows the profile fragment instead.
                if(authSession.isLoggedIn()){
                    fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, myListFragmentV2)
                } else {
                    fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, profileFragmentV2)
                }
            }
            "Search" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, searchFragment)
            }
            "Profile" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, profileFragmentV2)
            }
            "Setting" -> {
                fragmentReplacer(findViewById<FrameLayout>(R.id.flMain).id, settingFragment)
            }
            else -> {}
        }
    }

    private fun openOverlay() {
        findViewById<View>(R.id.overlayLayout)
            .visibility = View.VISIBLE
    }

    private fun hideOverlay() {
        findViewById<View>(R.id.overlayLayout)
            .visibility = View.GONE
    }

    /**
     * Opening shows the overlay, moves focus from content to menu and plays the slide animation;
     * closing reverses focus without animation.
     */
    override fun navMenuToggle(isShow: Boolean) {
        try {
            if (isShow) {
                openOverlay()
                findViewById<FrameLayout>(R.id.nav_fragment)
                    .setBackgroundResource(R.drawable.ic_nav_bg_open)
                findViewById<FrameLayout>(R.id.flMain)
                    .clearFocus()
                findViewById<FrameLayout>(R.id.nav_fragment)
                    .requestFocus()
                navEnterAnimation()
                navMenuFragment.openNav()
            } else {
                hideOverlay()
                findViewById<FrameLayout>(R.id.nav_fragment)
                    .setBackgroundResource(R.drawable.ic_nav_bg_closed)
                findViewById<FrameLayout>(R.id.nav_fragment)
                    .clearFocus()
                findViewById<FrameLayout>(R.id.flMain)
                    .requestFocus()
                navMenuFragment.closeNav()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFocusNaviDisable() {
        navMenuFragment.setUnfocused()
    }

    /**
     * Runs on every attach, so a reused fragment is rewired each time it returns: content
     * fragments get this as NavigationMenuCallback, the menu gets the change and state listeners.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is HomeFragmentV2 -> {
                fragment.setNavigationMenuCallback(this)
            }
            is SearchFragment -> {
                fragment.setNavigationMenuCallback(this)
            }
            is MovieFragmentV2  -> {
                fragment.setNavigationMenuCallback(this)
            }
            is SeriesFragmentV2  -> {
                fragment.setNavigationMenuCallback(this)
            }
            is ChannelFragmentV2  -> {
                fragment.setNavigationMenuCallback(this)
            }
            is ProfileFragmentV2  -> {
                fragment.setNavigationMenuCallback(this)
            }
            is MyListFragmentV2 -> {
                fragment.setNavigationMenuCallback(this)
            }
            is NavigationMenu -> {
                fragment.setFragmentChangeListener(this)
                fragment.setNavigationStateListener(this)
            }
            is SettingFragmentV2 -> {
                fragment.setNavigationMenuCallback(this)
            }
        }
    }

    override fun onLoadDetail() {
    }

    private fun navEnterAnimation() {
        // Plays slide_in_left on the menu container, only when the menu opens.
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        findViewById<FrameLayout>(R.id.nav_fragment).startAnimation(animation)
    }
}
