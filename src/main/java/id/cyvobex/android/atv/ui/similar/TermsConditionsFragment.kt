/*
 * Shows a terms-and-conditions message, passed in as HTML, as plain text, and opens a detail
 * screen when a related item is picked. Create it through getInstance, which stores the message in
 * the arguments. onCreateView reads the message back, and onViewCreated runs init, which sets up
 * the session, the view model and the text in that order. The host activity must implement
 * TermsConditionsFragmentListener, and it is told through onFragmentDetached when the fragment
 * goes away.
 */
package id.cyvobex.android.atv.ui.similar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import id.cyvobex.android.Utilities.StandardFormatter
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

class TermsConditionsFragment : Fragment(), BaseViewCallback, MoreRelatedAdapter.MoreRelatedListener {
    /**
     * The view is looked up on every access, and requireView throws if this runs before
     * onCreateView has returned a view or after the view is destroyed.
     */
    private val tv_message_termconditions: TextView get() = requireView().findViewById(R.id.tv_message_termconditions)
    private lateinit var viewModel: DetailViewModel
    private lateinit var authSession: AuthSession
    private lateinit var message: String
    private var listener: TermsConditionsFragmentListener? = null
    private var contentTitle: String = ""



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // TermsConditionsFragmentListener, so only such hosts can attach this fragment.
        listener = context as TermsConditionsFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The `!!` throws NullPointerException when the fragment was built without a "message"
        // argument, that is, not through getInstance.
        message = arguments?.getString("message")!!
        return inflater.inflate(R.layout.fragment_termconditions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // This must come before obtainViewModel, which passes authSession to NetworkRepository.
        authSession = AuthSession(requireActivity().applicationContext)
        viewModel = obtainViewModel()

        tv_message_termconditions.text = StandardFormatter.convertHtmltoString(message)

    }

    private fun obtainViewModel(): DetailViewModel {
        val repositoryNetwork = NetworkRepository(authSession,
                LocaleHelper().getLanguage(requireActivity()))
        val factory = ViewModelFactory(repositoryNetwork)
        // The view model is scoped to this fragment, and the factory is used only when no
        // DetailViewModel exists yet for this owner.
        return ViewModelProvider(this, factory).get(DetailViewModel::class.java)
    }

    interface TermsConditionsFragmentListener {
        fun onFragmentDetached()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onDestroy and onDetach call the listener, so the host can receive
        // onFragmentDetached twice for one removal.
        listener?.onFragmentDetached()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.onFragmentDetached()
    }

    companion object {
        /**
         * The message is stored under the "message" key that onCreateView reads back.
         */
        fun getInstance(message: String): TermsConditionsFragment {
            val bundle = Bundle()
            bundle.putString("message", message)
            val fragment = TermsConditionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * BaseViewCallback requires this token callback and the ones that follow, and they do nothing
     * in this fragment.
     */
    override fun refreshToken() {

    }

    override fun refreshTokenVisitor() {

    }

    override fun onRefreshTokenSuccess(code: Int) {

    }

    override fun onRefreshTokenFailed(message: String?, code: Int) {

    }

    override fun userLogout() {

    }


    override fun onItemSelected(content: Content) {
        // Nothing happens while the fragment has no context, for example when it is detached.
        context?.let {
            // Only the type "Series" opens DetailSeriesActivity, and "Movies" or any other type
            // opens DetailMovieActivity; both receive the content id as "idContent".
            val intent = when(content.type){
                "Movies" -> Intent(it, DetailMovieActivity::class.java).putExtra("idContent", content.id)
                "Series" -> Intent(it, DetailSeriesActivity::class.java).putExtra("idContent", content.id)
                else -> Intent(it, DetailMovieActivity::class.java).putExtra("idContent", content.id)
            }
            startActivity(intent)
        }
    }

}
