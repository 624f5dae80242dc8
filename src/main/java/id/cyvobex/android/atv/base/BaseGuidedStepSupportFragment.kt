/*
 * Base guided-step fragment that keeps its host FragmentActivity from onAttach and builds an
 * AuthSession from it. The session is built first in onCreate and again in onViewCreated, so
 * subclasses get a fresh session once the view exists. Both builds read mActivity, which is set
 * only when the host is a FragmentActivity.
 */
package id.cyvobex.android.atv.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import id.cyvobex.android.atv.network.utils.AuthSession

abstract class BaseGuidedStepSupportFragment : GuidedStepSupportFragment() {
    protected lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    protected lateinit var authSession: AuthSession

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is FragmentActivity) {
            mActivity = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authSession = AuthSession(mActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSession = AuthSession(mActivity)
    }

}
