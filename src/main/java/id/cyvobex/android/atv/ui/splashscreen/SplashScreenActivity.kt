/*
 * Shows an animated splash, then checks the app version through SplashScreenViewModel and moves on
 * to MainActivity. onCreate applies the stored locale, creates the session and view model, wires
 * the error view, registers the result observers and then plays the animation. When the animation
 * ends, checkVersion either asks the view model for the version or shows the no-network state. A
 * successful result opens MainActivity with the server message and any deep-link extras. A failure
 * shows the error view, whose left button retries and whose right button closes the task.
 */
package id.cyvobex.android.atv.ui.splashscreen

import android.animation.Animator
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.NegativeScenarioListener

import com.airbnb.lottie.LottieAnimationView
import id.cyvobex.android.custom.NegativeScenarioView

class SplashScreenActivity : AppCompatActivity(){
    /**
     * The getter looks the view up on every access rather than caching it, so it is only valid
     * after setContentView in onCreate.
     */
    private val imgSplashScreen: LottieAnimationView get() = findViewById(R.id.imgSplashScreen)
    private val scenarioView: NegativeScenarioView get() = findViewById(R.id.scenarioView)

    /**
     * Set in initialize(). It must be set before saveToken() or checkVersion() run, or the
     * lateinit access throws.
     */
    private lateinit var viewModel: SplashScreenViewModel
    private lateinit var authSession: AuthSession

    private fun setLocale() {
        val resources = resources

        val configuration = resources.configuration
        val language = LocaleHelper().getLanguage(this)
        // Applies the stored language only when it differs from the configuration's language, so
        // an already matching locale is left as is.
        if (configuration.locale.language != language) {
            LocaleHelper().setLocale(this, language)
            resources.updateConfiguration(configuration, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        setLocale()

        initialize()
        initScenarioView()
        // Despite its name, this only registers the observers for the version result and the
        // version error, so it has to follow initialize(), which creates viewModel.
        saveToken()
        // The need-refresh flag is set to true each time this activity is created.
        authSession.saveNeedRefreshState(true)

        imgSplashScreen.setAnimation(R.raw.splashscreen_visionplustv)
        imgSplashScreen.playAnimation()
        // The version check starts from onAnimationEnd, so no request is made while the animation
        // is still playing.
        imgSplashScreen.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                checkVersion()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }

    private fun initScenarioView(){
        scenarioView.setState(ContentScenarioState.GONE)

        scenarioView.setListener(object : NegativeScenarioListener{
            override fun onLeftButtonClicked() {
                // Retries the check. If the network is back, this hides the error view again.
                checkVersion()
            }

            override fun onRightButtonClicked() {
                // Closes this activity together with every activity below it in the same task.
                finishAffinity()
            }

            override fun openMenuNavigation() {

            }
        })
    }

    private fun initialize(){
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
    }

    private fun checkVersion() {
        // When offline, this shows the no-network state without calling the view model, and the
        // left button can retry later.
        if (isNetworkAvailable()) {
            viewModel.checkVersion()
            // Hides any earlier error while the request runs. The outcome arrives through the
            // observers registered in saveToken.
            scenarioView.setState(ContentScenarioState.GONE)
        }
        else {
            scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
        }
    }

    private fun saveToken(){
        viewModel.responseCheckVersion.observe(this, {
            startMainActivity(it.messageServer)
        })
        viewModel.errorVersioning.observe(this, {
            // Every error code, including SERVER_BUSY, is shown as the same no-network state.
            scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
        })
    }

    /**
     * The "" default applies only when no argument is given. A null messageServer is passed on as
     * null.
     */
    private fun startMainActivity(statusUpdate:String? = "") {
        val dataBundle = this.intent.extras

        val intent = Intent(this, MainActivity::class.java)
        //ini yang di pakai saat splash screen
        intent.putExtra("flag_update", statusUpdate)
        if (dataBundle != null) {
            // A missing deep-link value is sent as "". If the launching intent has no extras,
            // neither key is added.
            intent.putExtra("deeplink-type", dataBundle.getString("deeplink-type") ?: "")
            intent.putExtra("deeplink-contentcore", dataBundle.getString("deeplink-contentcore") ?: "")
        }
        startActivity(intent)
        // Finishing removes the splash, so pressing back in MainActivity does not return here.
        finish()
    }

    private fun obtainViewModel(): SplashScreenViewModel {
        // Use a Factory to inject dependencies into the ViewModel
        val factory = ViewModelFactory(NetworkRepository(authSession, getLanguage()))
        return ViewModelProvider(this, factory)[SplashScreenViewModel::class.java]
    }
}
