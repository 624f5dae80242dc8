/*
 * Shows a player error screen with a title, a description and two buttons, filled from a
 * parcelable model passed in the fragment arguments. Callers create it through getInstance, which
 * stores the model under a fixed key. onCreateView reads the model back before inflating, and
 * onViewCreated then fills the views from it. Button clicks are forwarded to the host context,
 * which must implement the listener interface.
 */
package id.cyvobex.android.atv.ui.player.errorplayerview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import id.cyvobex.android.atv.R
import id.cyvobex.android.models.ErrorPlayerModel

class ErrorPlayerViewFragment : Fragment() {

    private var errorPlayerModel: ErrorPlayerModel? = null

    private var listener: ErrorPlayerViewListener? = null

    interface ErrorPlayerViewListener {
        fun onLeftBtnClicked()
        fun onRightBtnClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement ErrorPlayerViewListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = context as ErrorPlayerViewListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val args = this.arguments
        // Throws NullPointerException when the arguments lack the model under this key, so build
        // the fragment only through getInstance.
        errorPlayerModel = args?.getParcelable<ErrorPlayerModel>(KEY_ERROR_PLAYER_MODEL)!!
        return inflater.inflate(R.layout.fragment_error_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = errorPlayerModel?.title

        val tvDesc = requireView().findViewById<TextView>(R.id.tvDescription)
        tvDesc.text = errorPlayerModel?.description

        val tvLeftBtn = requireView().findViewById<TextView>(R.id.tvBtnLeft)
        tvLeftBtn.text = errorPlayerModel?.textLeftBtn

        val tvRightBtn = requireView().findViewById<TextView>(R.id.tvBtnRight)
        tvRightBtn.text = errorPlayerModel?.textRightButton

        // Each button only reports its side to the host, and the listener decides what the action
        // does.
        tvLeftBtn.setOnClickListener {
            listener?.onLeftBtnClicked()
        }

        tvRightBtn.setOnClickListener {
            listener?.onRightBtnClicked()
        }
    }


    companion object {
        const val KEY_ERROR_PLAYER_MODEL = "errorPlayerKey"

        fun getInstance(errorPlayerModel: ErrorPlayerModel): ErrorPlayerViewFragment {
            val args = Bundle()
            args.putParcelable(KEY_ERROR_PLAYER_MODEL,errorPlayerModel)
            val fragment = ErrorPlayerViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
