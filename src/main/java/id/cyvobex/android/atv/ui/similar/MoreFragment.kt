/*
 * Shows content related to a given content key as a three-column grid, with the title taken from
 * the getInstance arguments. When the view is created, it builds an AuthSession and a
 * DetailViewModel scoped to the fragment, shows the progress bar and requests similar items. It
 * then observes contentSimilar to install a fresh MoreRelatedAdapter and focus the first card.
 * Selecting a card opens a movie or series detail screen. The host activity is told through
 * MoreFragmentListener when the fragment is destroyed or detached.
 */
package id.cyvobex.android.atv.ui.similar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detail.DetailViewModel
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.similar.adapter.MoreRelatedAdapter
import id.cyvobex.android.atv.utils.LocaleHelper
import id.cyvobex.android.atv.utils.ViewModelFactory
import id.cyvobex.android.atv.utils.lifecycleActivity

class MoreFragment : Fragment(), BaseViewCallback, MoreRelatedAdapter.MoreRelatedListener {

    /**
     * Replaced by a new adapter on every contentSimilar emission.
     */
    private var adapter: MoreRelatedAdapter? = null
    private var contentCore: String? = null
    private lateinit var authSession: AuthSession
    private lateinit var viewModel: DetailViewModel
    private var listener: MoreFragmentListener? = null
    private var contentTitle: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host implements MoreFragmentListener.
        listener = context as MoreFragmentListener
    }

    companion object {
        /**
         * The bundle keys must match those read in onCreateView.
         */
        fun getInstance(contentCore: String, title: String): MoreFragment {
            val arguments = Bundle()
            arguments.putString("contentCore", contentCore)
            arguments.putString("contentTitle", title)
            val fragment = MoreFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! throws if the fragment was created without getInstance arguments.
        contentCore = arguments?.getString("contentCore")!!
        contentTitle = arguments?.getString("contentTitle")!!



        return inflater.inflate(R.layout.fragment_more_related, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must run first, because getRelated and observeData both use the lateinit viewModel.
        init()
        getRelated()
        observeData()

        view.findViewById<TextView>(R.id.tvMoreTitle).text = contentTitle
    }

    private fun observeData() {
        viewModel.contentSimilar.observe(viewLifecycleOwner, {
            // A null list becomes an empty grid; the adapter gets the application context, not the
            // activity.
            adapter = MoreRelatedAdapter(lifecycleActivity!!.applicationContext, it ?: emptyList(), this)
            requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager = GridLayoutManager(lifecycleActivity?.applicationContext, 3)
            requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
            // Swaps the progress bar for the content layout once data arrives.
            progressVisibility(false)
            
            // Focus the first item once the list has been laid out
            Handler().postDelayed({
                // view is read again inside the delayed runnable because the view may be gone
                // after 500 ms; if position 0 has no view holder yet or the list is empty, nothing
                // gets focus.
                view?.findViewById<RecyclerView>(R.id.rvContent)?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }, 500)
        })
    }

    private fun init(){
        // Must be set before obtainViewModel, which passes it to the repository.
        authSession = AuthSession(lifecycleActivity!!)
        viewModel = obtainViewModel()
    }

    private fun progressVisibility(isVisible: Boolean) {
        // The progress bar and the content layout are always shown one at a time.
        when {
            isVisible -> {
                requireView().findViewById<ProgressBar>(R.id.progressLoading).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.lytContent).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<ProgressBar>(R.id.progressLoading).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.lytContent).visibility = View.VISIBLE
            }
        }
    }

    private fun getRelated() {
        progressVisibility(true)

        // A null contentCore is sent as an empty string; this fragment is the BaseViewCallback for
        // the request.
        viewModel.getSimilar(contentCore ?: "", this)
    }

    private fun obtainViewModel(): DetailViewModel {
        val strLanguage= LocaleHelper().getLanguage(requireActivity())
        val repository = NetworkRepository(authSession, strLanguage)
        val factory = ViewModelFactory(repository)
        // Scoped to this fragment, so each MoreFragment instance has its own DetailViewModel.
        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDetach calls this too, so the host receives onFragmentDetached once from each of these
        // callbacks.
        listener?.onFragmentDetached()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.onFragmentDetached()
    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {

    }

    override fun onRefreshTokenSuccess(code: Int) {

    }

    override fun refreshToken() {

    }

    override fun refreshTokenVisitor() {

    }

    override fun userLogout() {

    }

    override fun onItemSelected(content: Content) {
        // When the fragment has no context, selection does nothing.
        context?.let {
            // Matching is exact: "Series" opens DetailSeriesActivity with idContent, while
            // "series" or any other value opens DetailMovieActivity without an idContent extra.
            val nextIntent = when(content.type) {
                "Movies" -> Intent(it, DetailMovieActivity::class.java).putExtra("idContent", content.id)
                "Series" -> Intent(it, DetailSeriesActivity::class.java).putExtra("idContent", content.id)
                else ->  Intent(it, DetailMovieActivity::class.java)
            }
            startActivity(nextIntent)
        }
    }

    /**
     * Hosts must implement this to be notified when the fragment goes away.
     */
    interface MoreFragmentListener {
        fun onFragmentDetached()
    }

}
