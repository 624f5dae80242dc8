/*
 * Base rows fragment that keeps its host activity from onAttach and builds an AuthSession, a
 * LoadingFragment and a GlideBackgroundManager from it in onCreate. It shows or hides that loading
 * fragment in the R.id.loading_frame container. onPause calls removeLoading, so a shown loading
 * fragment is taken down whenever this fragment pauses.
 */
package id.cyvobex.android.atv.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.RowsSupportFragment
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.loading.LoadingFragment

abstract class BaseRowsSupportFragment : RowsSupportFragment() {

    protected lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var loading: LoadingFragment
    protected lateinit var backgroundManager: GlideBackgroundManager
    protected lateinit var authSession: AuthSession


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if(context is FragmentActivity)
            mActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSession = AuthSession(mActivity)
        loading = LoadingFragment()
        backgroundManager = GlideBackgroundManager(mActivity)
    }

    override fun onPause() {
        super.onPause()
        removeLoading()
    }

    fun showLoading(){
        // The isAdded check stops the same instance from being added a second time while it is
        // still attached.
        if (!loading.isAdded) {
            this.fragmentManager?.beginTransaction()?.add(R.id.loading_frame, loading)?.commit()
        }
    }

    fun removeLoading(){
        // The remove is committed whether or not the loading fragment was ever added. Both calls
        // do nothing when fragmentManager is null.
        this.fragmentManager?.beginTransaction()?.remove(loading)?.commit()
        if (loading.isAdded){
        }
    }
}
