/*
 * Shows one leanback row of menu cards on a fixed background and sends each click to the matching
 * screen. The cards are built when the fragment attaches. A click first checks the stored session:
 * a logged-in user goes straight to the chosen activity, and otherwise the auth screen is started
 * for a result. When that screen returns request code 101 with result code 303, MainActivity is
 * restarted in a fresh task after a one-second delay.
 */
package id.cyvobex.android.atv.ui.more

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.base.BaseRowsSupportFragment
import id.cyvobex.android.atv.base.GlideBackgroundManager
import id.cyvobex.android.atv.network.models.CardRow
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.presenters.SettingIconPresenter
import id.cyvobex.android.atv.ui.DefaultGuideStepActivity
import id.cyvobex.android.atv.ui.authentication.AuthSettingActivity
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.profile.ProfileActivity
import id.cyvobex.android.atv.ui.setting.SettingActivity
import id.cyvobex.android.atv.ui.watchlist.watchlistrow.WatchlistRowsActivity
import id.cyvobex.android.atv.utils.lifecycleActivity

class MoreFragment : BaseRowsSupportFragment(), OnItemViewClickedListener {

    /**
     * Holds the single ListRow built by loadData. It is the fragment's adapter, so whatever is
     * added here is what the rows view shows.
     */
    private val rowsAdapter: ArrayObjectAdapter

    /**
     * The adapter and click listener are wired in the constructor, so they are in place before the
     * base fragment builds its view.
     */
    init {
        val rowPresenter = ListRowPresenter()
        rowPresenter.setNumRows(1)
        rowsAdapter = ArrayObjectAdapter(rowPresenter)
        adapter = rowsAdapter
        setOnItemViewClickedListener(this)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadData()
        setBackground()
    }

    /**
     * Each call replaces the inherited backgroundManager with a new GlideBackgroundManager showing
     * bg_more, so both onAttach and onResume reset the background. The !! calls assume an attached
     * activity and context.
     */
    private fun setBackground() {
        // Use the GlideBackgroundManager to load the background
        backgroundManager = GlideBackgroundManager(lifecycleActivity!!)
        backgroundManager.setBackground(ContextCompat.getDrawable(context!!, R.drawable.bg_more)!!)
    }

    private fun loadData() {
        val cardRows: ArrayList<CardRow> = ArrayList()
        val cardRow1 = CardRow()
        cardRow1.title = mActivity!!.getString(R.string.txt_setting)
        cardRow1.resource = "ic_setting"

        val cardRow2 = CardRow()
        cardRow2.title = mActivity!!.getString(R.string.txt_watchlist)
        cardRow2.resource = "ic_watchlist"

        val cardRow3 = CardRow()
        cardRow3.title = mActivity!!.getString(R.string.txt_profile)
        cardRow3.resource = "ic_profile"

        val cardRow4 = CardRow()
        cardRow4.title = mActivity!!.getString(R.string.txt_package)
        cardRow4.resource = "face_08"

        val cardRow5 = CardRow()
        cardRow5.title = mActivity!!.getString(R.string.txt_connect)
        cardRow5.resource = "ic_connect"

        // Cards show left to right in the order added here: connect, profile, watchlist, setting.
        cardRows.add(cardRow5)
        cardRows.add(cardRow3)
        cardRows.add(cardRow2)
        cardRows.add(cardRow1)


        val cardMoreRow = createCardRow(cardRows)
        rowsAdapter.add(cardMoreRow)
    }

    /**
     * Puts the cards into one ArrayObjectAdapter drawn by SettingIconPresenter and labels the row
     * with the txt_more string.
     */
    private fun createCardRow(cardRow: ArrayList<CardRow>): ListRow {
        val moreRowPresenter = SettingIconPresenter()
        val listRow = ArrayObjectAdapter(moreRowPresenter)
        for (row in cardRow) {
            listRow.add(row)
        }

        val header = HeaderItem(mActivity!!.getString(R.string.txt_more))

        return ListRow(header, listRow)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        // Routing compares the card title with the same string resources used in loadData. Any
        // title other than setting, watchlist or connect, such as profile, falls to the else
        // branch and opens ProfileActivity. Without a logged-in session, isLogin has already
        // started the auth screen, and the click does nothing more.
        if (item is CardRow) {
            if (isLogin()) {
                when (item.title) {
                    getString(R.string.txt_setting) -> {
                        val intent = Intent(lifecycleActivity, SettingActivity::class.java)
                        startActivity(intent)
                    }

                    getString(R.string.txt_watchlist) -> {
                        val intent = Intent(lifecycleActivity, WatchlistRowsActivity::class.java)
                        startActivity(intent)
                    }

                    getString(R.string.txt_connect) -> {
                        val intent = Intent(lifecycleActivity, DefaultGuideStepActivity::class.java)
                        intent.putExtra(DefaultGuideStepActivity::class.simpleName, "KEY_IS_CONNECT")
                        startActivity(intent)
                    }

                    else -> {
                        val intent = Intent(lifecycleActivity, ProfileActivity::class.java)
                        startActivity(intent)
                    }
                }


            }
        }
    }

    /**
     * Returns true only for a logged-in session. Otherwise it starts AuthSettingActivity with
     * request code 101, which onActivityResult handles, and returns false.
     */
    private fun isLogin(): Boolean {
        val activity = lifecycleActivity!!
        val session = AuthSession(activity)

        return if (session.isLoggedIn()) {
            true
        } else {
            startActivityForResult(Intent(lifecycleActivity!!, AuthSettingActivity::class.java), 101)
            false

        }
    }

    override fun onResume() {
        super.onResume()
        setBackground()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 with result code 303 triggers the restart; any other result leaves this
        // screen as it is.
        if(requestCode == 101 && resultCode == 303){
            openMainActivity()
        }
    }

    /**
     * After 1000 ms on the calling thread's looper, and only if the fragment is still added,
     * starts MainActivity with NEW_TASK and CLEAR_TASK so it replaces the whole task, then
     * finishes the host activity.
     */
    private fun openMainActivity(){
        val handler = Handler()
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            mActivity!!.finish()
        }, 1000)
    }


}
