/*
 * Shows movie categories as leanback rows, one row per GenericContent emitted by the
 * activity-scoped MovieViewModel. The background is a blurred poster of the currently selected
 * card. onCreate depends on its order: the view model must exist before createRows observes
 * movieRow, and the background manager and screen metrics are prepared before any selection can
 * call updateBackground. A category with more than nine items gets a trailing see-more card.
 * Clicks open either the see-more list or the movie detail screen, and pressing left on a row's
 * first card asks the navigation menu callback to open.
 */
package id.cyvobex.android.atv.ui.movie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import androidx.leanback.app.BackgroundManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseFragmentCallback
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.navigation.interfaces.NavigationMenuCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.presenters.HomePagePresenter
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.seemore.seemorerows.SeeMoreRowsActivity
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ShadowRowPresenterSelector
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity
import jp.wasabeef.glide.transformations.BlurTransformation

class MovieFragment : BaseRowsSupportFragment(), OnItemViewClickedListener, BaseViewCallback {

    private lateinit var viewModel: MovieViewModel
    /**
     * Row presenters are chosen by ShadowRowPresenterSelector. This adapter becomes the fragment's
     * adapter in init.
     */
    private var rowsAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector())
    private var itemListener: BaseFragmentCallback? = null
    /**
     * Filled with the screen size in prepareBackgroundManager and used as the target size for each
     * background bitmap.
     */
    private var mMetrics = DisplayMetrics()

    private var mBackgroundManager: BackgroundManager? = null
    private var mDefaultBackground: Drawable? = null

    init {
        adapter = rowsAdapter
        initializeEventListener()
    }

    private fun initializeEventListener(){
        setOnItemViewClickedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        getData()
        createRows()
        initListeners()
        prepareBackgroundManager()
    }


    private fun prepareBackgroundManager() {

        mBackgroundManager = BackgroundManager.getInstance(lifecycleActivity as Activity?)

        mDefaultBackground = resources.getDrawable(R.drawable.default_background, null)

        // Screen size is used as the target size for the blurred background
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(mMetrics)
    }


    private fun initialize(){

        viewModel = obtainViewModel()
    }

    /**
     * Loads the poster as a center-cropped bitmap at screen size, blurred with radius 10 after
     * downsampling by 2. It falls back to mDefaultBackground when loading fails. Each selection
     * starts a new load, and the bitmap is pushed only if the background manager exists.
     */
    private fun updateBackground(uri: String) {
        val width=mMetrics.widthPixels
        val height=mMetrics.heightPixels
        val options = RequestOptions()
            .centerCrop()
            .error(mDefaultBackground)


        Glide.with(this)
            .asBitmap()
            .load(uri)
            .apply(options)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(10, 2)))
            .into(object : SimpleTarget<Bitmap>(width, height) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (mBackgroundManager != null) {
                        mBackgroundManager!!.setBitmap(resource)
                    }
                }
            })
    }

    private fun initListeners(){

        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            if (item is Content) {
                val uri: String? = item.bigPosterUrl
                if (uri != null) {
                    updateBackground(uri)
                }
            }

            // Assumes every row is a ListRow backed by an ArrayObjectAdapter, which holds for rows
            // made by createCardMovie. The index is the item's position in its row, for example 0
            // for the first card.
            val listRow = row as ListRow
            val arrayObjectAdapter = listRow.adapter as ArrayObjectAdapter

            val index = arrayObjectAdapter.indexOf(item)

            // Pressing left on the first item of a row opens the navigation menu
            itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (index == 0) {
                            navigationMenuCallback.navMenuToggle(true)
                        }
                    }
                }
                // Returning false leaves the key unconsumed, so normal focus movement still
                // follows the menu toggle.
                false
            }
        })
    }

    /**
     * Must be set through setNavigationMenuCallback before the user presses left on a first card,
     * because reading an unset lateinit property throws.
     */
    private lateinit var navigationMenuCallback: NavigationMenuCallback

    fun setNavigationMenuCallback(callback: NavigationMenuCallback){
        this.navigationMenuCallback = callback
    }

    private fun getData(){
        viewModel.movieRow.value
    }


    private fun createRows(){
        // Uses the fragment as lifecycle owner. Each emitted list appends its rows after those
        // already in rowsAdapter.
        viewModel.movieRow.observe(this, Observer {list ->

            list.forEach {genericContent->
                rowsAdapter.add(createCardMovie(genericContent))
            }
        })
    }

    private fun createCardMovie(movieContent: GenericContent): Row{

        val homePagePresenter = HomePagePresenter()
        val cardRowAdapter = ArrayObjectAdapter(homePagePresenter)

        movieContent.content.forEach {
            cardRowAdapter.add(it)
        }

        // Adds a see-more card when the category total exceeds 9. For example, a total of 12 gives
        // the loaded cards plus one see-more card, while a total of 9 gives none. The card carries
        // the category id and name for the click handler.
        if (movieContent.total > 9){
            val seeMoreContent = Content()
            seeMoreContent.isSeeMoreContent = true
            seeMoreContent.id = movieContent.id
            seeMoreContent.title = movieContent.name

            cardRowAdapter.add(seeMoreContent)
        }

        val header = HeaderItem(movieContent.name)

        return ListRow(header, cardRowAdapter)


    }
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        // See-more cards open SeeMoreRowsActivity with the category id, title and type "movies".
        // Any other Content is passed whole to DetailMovieActivity under the key "Content".
        if(item is Content){
            if(item.isSeeMoreContent){
                val intent = Intent(lifecycleActivity, SeeMoreRowsActivity::class.java)
                intent.putExtra("category_id", item.id)
                intent.putExtra("title", item.title)
                intent.putExtra("type", "movies")
                startActivity(intent)
            }else {
                val intent = Intent(lifecycleActivity, DetailMovieActivity::class.java)
                intent.putExtra(Content::class.simpleName, item)
                startActivity(intent)
            }
        }
    }

    override fun refreshToken() {
        getData()
    }

    override fun userLogout() {
    }

    /**
     * Builds the repository from the inherited authSession and the current language. The provider
     * is scoped to mActivity, so the same MovieViewModel instance is reused for as long as that
     * activity lives.
     */
    private fun obtainViewModel(): MovieViewModel{

        val networkRepository = NetworkRepository(authSession, LocaleHelper().getLanguage(mActivity!!))

        val factory = ViewModelFactory(networkRepository)

        return ViewModelProvider(mActivity!!, factory).get(MovieViewModel::class.java)
    }

    fun setItemListener(itemHomepageListener: BaseFragmentCallback) {
        this.itemListener = itemHomepageListener
    }



}
