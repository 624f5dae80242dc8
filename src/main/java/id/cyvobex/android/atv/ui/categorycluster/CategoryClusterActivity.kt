/*
 * Shows the child clusters of one category as a vertical list of content rows, with a header that
 * previews whichever item has focus. onCreate reads the category id from the intent, builds the
 * view model, starts the category fetch behind a full-screen progress bar, then attaches the
 * adapter and the two LiveData observers. Focusing an item requests its detail and fades in a
 * loading header, and the detail observer fills in the header text and banner after a short delay.
 * Clicking an item opens a movie, series or channel screen, chosen by the item's type string.
 */
package id.cyvobex.android.atv.ui.categorycluster

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.categorycluster.adapter.CategoryAdapter
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.home.adapter.SnappingLinearLayoutManager
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.getLanguage
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.models.CategoryModel
import id.cyvobex.android.models.DetailContentGeneric

import java.util.ArrayList
import java.util.Locale

class CategoryClusterActivity : AppCompatActivity(), CategoryAdapter.CategoryAdapterListener, BaseViewCallback {
    /**
     * Each view property calls findViewById on every access, so none of them may be read before
     * setContentView runs in onCreate.
     */
    private val progressLoading: ProgressBar get() = findViewById(R.id.progressLoading)
    private val lytParent: ConstraintLayout get() = findViewById(R.id.lytParent)
    private val ivBackground: ImageView get() = findViewById(R.id.ivBackground)
    private val rvContent: RecyclerView get() = findViewById(R.id.rvContent)
    private val tvBarier1: TextView get() = findViewById(R.id.tvBarier1)
    private val tvBarier2: TextView get() = findViewById(R.id.tvBarier2)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val tvBadge: TextView get() = findViewById(R.id.tvBadge)
    private val tvYear: TextView get() = findViewById(R.id.tvYear)
    private val tvAge: TextView get() = findViewById(R.id.tvAge)
    private val tvDescription: TextView get() = findViewById(R.id.tvDescription)
    private val tvDuration: TextView get() = findViewById(R.id.tvDuration)
    private val lytLoadingHeader: View get() = findViewById(R.id.lytLoadingHeader)
    /**
     * Stays null when the intent has no "categoryId" extra; getData then starts no request and the
     * progress bar stays up.
     */
    private var categoryId: String? = null
    private lateinit var viewModel: CategoryViewModel
    private lateinit var authSession: AuthSession
    /**
     * This ArrayList becomes the adapter's initial backing list; the MutableList cast in
     * initRecyclerView works because arrayListOf returns a mutable ArrayList.
     */
    private var genericContent: List<CategoryModel> = arrayListOf()
    private lateinit var categoryAdapter: CategoryAdapter
    private var isFirstMove = true
    private lateinit var userSession: UserSession
    /**
     * Core id from the most recently loaded detail, passed on when a channel is opened; it is ""
     * until a detail arrives or when the detail has no core id.
     */
    var contentCoreID = ""

    /**
     * Runs during construction, before onCreate, so code called from here cannot use views, the
     * intent or the view model.
     */
    init {
        initListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_cluster)
        getBundleData()
        // Must come before initialize, because obtainViewModel hands authSession to the
        // repository; swapping the two throws UninitializedPropertyAccessException.
        authSession = AuthSession(this)
        initialize()
        getData()
        // The adapter has to exist before observeCategories, whose callback calls categoryAdapter.
        initRecyclerView()
        observeCategories()
        observeDetail()
    }

    private fun initListeners() {

    }

    private fun getBundleData() {
        categoryId = intent.getStringExtra("categoryId")
    }

    private fun initialize() {
        viewModel = obtainViewModel()
        userSession = UserSession(this)
    }

    private fun showProgress() {
        progressLoading.visibility = View.VISIBLE
        lytParent.visibility = View.GONE
    }

    private fun hideProgress() {
        progressLoading.visibility = View.GONE
        lytParent.visibility = View.VISIBLE
    }

    private fun observeDetail() {
        viewModel.detailContent.observe(this) { content ->
            contentCoreID = content?.contentCoreList?.id?.toString() ?: ""
            content?.let { detail ->
                Handler().postDelayed({
                    val genericDetail = DetailContentGeneric(
                        detail.title ?: "",
                        detail.synopsis ?: "",
                        detail.durationMinute.toString(),
                        detail.badgeType?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        } ?: "",
                        detail.rating ?: "",
                        detail.year.toString()
                    )

                    updateDetail(genericDetail)

                    val baseUrl = ConfigurationPreference(this).configuration.baseImageUrl
                    // The delayed runnable can fire after the activity has been destroyed, and
                    // Glide rejects loads for a destroyed activity.
                    if (!this.isDestroyed) {
                        Glide.with(this)
                            .load(detail.img?.let { baseUrl + it.bannerLandscape })
                            .into(ivBackground)
                    }

                    // Hides the loading header that onItemFocused showed for this request.
                    showLayoutLoadingHeader(false)

                }, 300)
            }
        }
    }

    private fun initRecyclerView() {
        val layoutManager: SnappingLinearLayoutManager =
            SnappingLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvContent.layoutManager = layoutManager
        // The adapter is built on the shared genericContent list; rows arrive later through
        // setContent.
        categoryAdapter = CategoryAdapter(this, genericContent as MutableList<CategoryModel>, this)
        rvContent.adapter = categoryAdapter
    }

    private fun getData() {
        showProgress()
        // With no category id nothing is fetched, so hideProgress is never reached.
        categoryId?.let { viewModel.getCategories(it) }
    }

    private fun observeCategories() {
        viewModel.categooryCluster.observe(this, Observer {
            var fetchData = ArrayList<CategoryModel>()
            fetchData.clear()

            // Keeps only clusters whose content is non-null and non-empty; for example, of three
            // clusters with one empty, two rows are shown.
            it.forEach { cluster ->
                if (cluster.content.isNullOrEmpty().not()) {
                    fetchData.add(cluster)
                }
            }

            // If every cluster is empty, the adapter keeps its earlier content, but the progress
            // bar is still hidden and first-item focus is still requested.
            if (fetchData.isNotEmpty()) {
                categoryAdapter.setContent(fetchData.toMutableList())
            }
            hideProgress()
            categoryAdapter.requestFocusFirstItem()
        })
    }

    private fun showBarier() {
        tvBarier1.visibility = View.VISIBLE
        tvBarier2.visibility = View.VISIBLE
    }

    private fun updateDetail(detail: DetailContentGeneric) {
        tv_title.text = detail.title
        tvBadge.text = detail.badge
        tvYear.text = detail.year
        tvAge.text = detail.maturity
        tvDescription.text = detail.description
        tvDuration.text = detail.duration
        showBarier()
    }

    override fun onItemSelected(content: Content) {
        onItemClicked(content)
    }

    override fun onFirstItemSelected() {
    }

    override fun onItemFocused(content: Content) {
        if (isFirstMove) {
            isFirstMove = false
        }

        showLayoutLoadingHeader(true)
        // Every focus change sends a detail request; the activity is passed as the
        // BaseViewCallback that the repository reports token events to.
        viewModel.getDetail(content.id, this)
    }

    private fun showLayoutLoadingHeader(isShown:Boolean) {
        val transition: Transition = Fade()
        transition.duration = 250
        transition.addTarget(lytLoadingHeader)

        // The transition must begin before the visibility change so that the change is animated;
        // only lytLoadingHeader fades, over 250 ms.
        TransitionManager.beginDelayedTransition(lytParent, transition)
        lytLoadingHeader.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    fun onItemClicked(item: Content) {
        // Type matching is exact and case-sensitive; any other type, such as "movies", starts
        // nothing.
        if (item.type == "Movies" || item.type ==  "Clips") {
            startActivity(
                Intent(this, DetailMovieActivity::class.java).putExtra(
                    "idContent",
                    item.id
                )
            )
        } else if (item.type == "Series") {
            startActivity(
                Intent(this, DetailSeriesActivity::class.java)
                    .putExtra("idContent", item .id)
                    .putExtra(
                        "idContentCore", item.contentCoreIdRe.toString()
                    )
            )
        }else if (item.type=="Channel") {
            // Uses the core id of the last detail loaded for the focused item, which can be "" if
            // that detail has not arrived yet.
            startActivity(
                Intent(this, ChannelPlayerActivity::class.java)
                    .putExtra("idChannel",item.id)
                    .putExtra("idContentCore", contentCoreID)
                    .putExtra("exContentTitle",item.title)
            )
        }
    }

    override fun onOpenNavigation() {

    }

    override fun onOpenHeaderBanner() {

    }

    override fun onRefreshTokenSuccess(code: Int) {

    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {

    }

    override fun refreshToken() {
        // Calling observe again adds a second observer with the same lifecycle, so after each
        // refresh, later list emissions run the callback once per registration.
        getData()
        observeCategories()
    }

    override fun refreshTokenVisitor() {

    }

    override fun userLogout() {

    }

    /**
     * The factory receives a repository built from authSession and the current language, plus this
     * activity.
     */
    private fun obtainViewModel(): CategoryViewModel {
        return ViewModelProvider(
            this,
            ViewModelFactory(
                NetworkRepository(
                    authSession, getLanguage()
                ),
                this
            )
        ).get(CategoryViewModel::class.java)
    }
}
