/*
 * Shows a six-column grid of content for a section URL passed in the launching intent, loading it
 * through SixBySixViewModel and redrawing from that view model's LiveData. onCreate builds the
 * view model and adapter, then registers observers for the content list, item detail, errors and
 * deeplink metadata, and the adapter reports focus and selection back here. Focusing an item
 * requests its detail; 400 ms after the detail arrives, its landscape banner becomes the
 * background and the loading header fades out. Selecting an item opens a detail or player screen
 * chosen by its type string.
 */
package id.cyvobex.android.atv.ui.sixbysix

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import id.cyvobex.android.Utilities.BackgroundUtil
import id.cyvobex.android.atv.databinding.ActivitySixbysixBinding
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.isNetworkAvailable
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.NegativeScenarioListener

class SixbysixActivity : FragmentActivity(), BaseViewCallback,
    SixbySixAdapter.SixbySixAdapterListener {

    private lateinit var binding: ActivitySixbysixBinding
    private var isFirstLoad = true
    private lateinit var adapter: SixbySixAdapter
    private lateinit var authSession: AuthSession
    private lateinit var viewModel: SixbySixViewModel
    /**
     * Read once in initialize from the "url" extra and passed to every getCategories call,
     * including retries.
     */
    private lateinit var sectionsURL: String

    /**
     * Latest detail from the view model; the delayed task reads this field when it runs, so a
     * newer detail arriving within the 400 ms is the one both pending tasks draw.
     */
    private var responseContent: ResponseContent? = null
    /**
     * Runs the delayed background updates; onDestroy clears every pending callback so none touches
     * the views after the activity is gone.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySixbysixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run first: viewModel, adapter and sectionsURL are lateinit and are used by getData
        // and every observer below.
        initialize()
        if (isFirstLoad) {
            getData()
        }
        observeDetail()
        // getData has already started the request, but LiveData hands the latest value to an
        // observer once it becomes active, so a result that arrives before observeContent
        // registers is not lost.
        initRecyclerView()
        observeContent()
        initScenarioView()
        observeError()
        onGetDeeplinkCluster()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun observeError() {
        viewModel.errorGetContent.observe(this) { code ->
            when (code) {
                NetworkRepository.ErrorCode.NO_INTERNET ->
                    binding.scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)

                NetworkRepository.ErrorCode.SERVER_BUSY ->
                    binding.scenarioView.setState(ContentScenarioState.ERROR_SERVER_BUSY)

                else -> {}
            }
        }
    }

    private fun observeContent() {
        viewModel.contentRow.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                showProgress(false)
            }
            // A null list is replaced by an empty one so the adapter always receives a list.
            adapter.setContents((list ?: mutableListOf<Content>()) as MutableList<Content>, this)
        }
    }

    private fun initScenarioView() {
        binding.scenarioView.setState(ContentScenarioState.GONE)
        binding.scenarioView.setListener(object : NegativeScenarioListener {
            // Retries the whole load, including the network check.
            override fun onLeftButtonClicked() {
                getData()
            }

            override fun onRightButtonClicked() {
                // Closes this activity and those below it in the task that share its affinity.
                finishAffinity()
            }

            override fun openMenuNavigation() {
            }
        })
    }


    /**
     * The spinner and the main layout are always shown exclusively: true shows the spinner, false
     * shows the content.
     */
    private fun showProgress(state: Boolean) {
        if (state) {
            binding.progressLoading.visibility = View.VISIBLE
            binding.lytParent.visibility = View.GONE
        } else {
            binding.progressLoading.visibility = View.GONE
            binding.lytParent.visibility = View.VISIBLE
        }
    }

    private fun getData() {
        showProgress(true)
        // Without a network no request is made, so the spinner stays up behind the error state
        // until a retry succeeds.
        if (isNetworkAvailable(this)){
            viewModel.getCategories(sectionsURL)
            binding.scenarioView.setState(ContentScenarioState.GONE)
        } else {
            binding.scenarioView.setState(ContentScenarioState.ERROR_NO_NETWORK)
        }
    }

    private fun initialize() {
        authSession = AuthSession(this)
        viewModel = obtainViewModel()
        adapter = SixbySixAdapter(this)
        sectionsURL = intent.getStringExtra("url").toString()
    }

    private fun initRecyclerView() {
        // Span count 6 gives the six columns.
        val layoutManager = GridLayoutManager(this, 6)
        binding.rvContent.layoutManager = layoutManager
        binding.rvContent.adapter = adapter
    }

    /**
     * The repository carries the session and current language; ViewModelProvider returns the same
     * instance for this activity across configuration changes.
     */
    private fun obtainViewModel(): SixbySixViewModel {
        val language = getLanguage(this)
        val repository = NetworkRepository(authSession, language)
        val viewModelFactory = ViewModelFactory(repository)
        return ViewModelProvider(this, viewModelFactory).get(SixbySixViewModel::class.java)
    }

    private fun observeDetail() {
        viewModel.detailContent.observe(this) {
            responseContent = it
            handler.postDelayed({
                responseContent?.let {
                    val baseUrl = ConfigurationPreference(this).configuration.baseImageUrl
                    val img = it.img
                    // The banner URL is baseImageUrl plus the bannerLandscape path; a null or
                    // empty path uses the fallback image instead.
                    if (!img?.bannerLandscape.isNullOrEmpty()){
                        Glide.with(this).load(baseUrl + img?.bannerLandscape).into(binding.ivBackground)
                    } else {
                        BackgroundUtil.setImageWhenBannerLandscapeNull(this, binding.ivBackground)
                    }
                    showLayoutLoadingHeader(false)
                }
            }, 400)

        }
    }

    private fun showLayoutLoadingHeader(isShown: Boolean) {
        val fade = Fade()
        fade.duration = 400
        fade.addTarget(binding.lytLoadingHeader)
        // Animates the next visibility change of the header as a 400 ms fade within lytParent.
        TransitionManager.beginDelayedTransition(binding.lytParent as ViewGroup, fade)
        binding.lytLoadingHeader.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Movies and Clips both open DetailMovieActivity; Series also passes the core id; Channel
     * opens the player with its title; any other type does nothing.
     */
    override fun onItemSelected(content: Content) {
        when (content.type){
            "Movies" -> {
                startActivity(
                    Intent(this, DetailMovieActivity::class.java).putExtra(
                        "idContent",
                        content.id
                    )
                )
            }
            "Clips" -> {
                startActivity(
                    Intent(this, DetailMovieActivity::class.java).putExtra(
                        "idContent",
                        content.id
                    )
                )
            }
            "Series" -> {
                startActivity(
                    Intent(this, DetailSeriesActivity::class.java).putExtra(
                        "idContent",
                        content.id
                    ).putExtra("idContentCore", content.contentCoreIdRe.toString())
                )
            }
            "Channel" -> {
                startActivity(
                    Intent(this, ChannelPlayerActivity::class.java).putExtra(
                        "idChannel",
                        content.id
                    ).putExtra("idContentCore", content.contentCoreIdRe.toString())
                        .putExtra("exContentTitle", content.title)
                        .putExtra("isFromDeepLink", false)
                )
            }
        }
    }

    override fun onItemFocus(content: Content) {
        viewModel.getDetail(content.id, this)
        // Shown immediately and hidden again by the delayed task in observeDetail once the detail
        // arrives.
        showLayoutLoadingHeader(true)
    }

    private fun onGetDeeplinkCluster() {
        viewModel.deeplinkMeta.observe(this) {
            // A null value leaves the current title unchanged.
            if (it!=null) {
                binding.tvTitle.text = it.title
            }
        }
    }

    override fun onTotalCount(totalItem: Int) {
    }

    override fun refreshToken() {}

    override fun refreshTokenVisitor() {}

    override fun onRefreshTokenSuccess(code: Int) {
        // Reloads the section after a successful token refresh.
        getData()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {}

    override fun userLogout() {}

    companion object{
        /**
         * Intent extra key for the section URL read in initialize.
         */
        const val URL = "url"
    }
}
