/*
 * Opens one guided step screen as the root of an activity, chosen by a string key that the caller
 * passes in the launch intent. The key is read from an extra whose name is this class's simple
 * name, and the caller supplies one of the companion constants as its value. The selected fragment
 * fills the whole content area.
 */
package id.cyvobex.android.atv.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import id.cyvobex.android.atv.base.BaseGuidedStepSupportFragment
import id.cyvobex.android.atv.ui.authentication.email.LoginFragment
import id.cyvobex.android.atv.ui.authentication.register.RegisterFragment
import id.cyvobex.android.atv.ui.authentication.signout.SignoutFragment
import id.cyvobex.android.atv.ui.packagepage.buy.BuyPackageFragment
import id.cyvobex.android.atv.ui.packagepage.info.InfoPackageFragment
import id.cyvobex.android.atv.ui.packagepage.product.ProductFragment
import id.cyvobex.android.atv.ui.paytv.ConnectFragment

/**
 * Hosts a guided step fragment chosen by the key passed in the intent.
 */
class DefaultGuideStepActivity : FragmentActivity() {

    companion object {
        const val KEY_IS_LOGOUT = "KEY_IS_LOGOUT"
        const val KEY_IS_LOGIN_EMAIL = "KEY_IS_LOGIN_EMAIL"
        const val KEY_IS_CONNECT = "KEY_IS_CONNECT"
        /**
         * Matching is done on these string values, so callers must pass the constant itself and
         * not a string spelled after its name.
         */
        const val KEY_IS_PRODUCT_PAYMENT = "KEY_ID_PRODUCT_PAYMENT"
        const val KEY_IS_REGISTER = "KEY_IS_REGISTER"
        const val KEY_IS_INFO_PACKAGE = "KEY_IS_INFO_PACKAGE"
        const val NAME_SUBSCRIBE_PACKAGE = "NAME_SUBSCRIBE_PACKAGE"
        const val KEY_IS_BUY_PACKAGE = "KEY_IS_BUY_PACKAGE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null, which, like any key not listed in the when below, selects
        // the sign-out screen.
        val key = intent.getStringExtra(DefaultGuideStepActivity::class.simpleName)
        val fragment: BaseGuidedStepSupportFragment = when(key) {
            KEY_IS_CONNECT -> {
                ConnectFragment()
            }
            KEY_IS_PRODUCT_PAYMENT -> {
                ProductFragment()
            }
            KEY_IS_REGISTER -> {
                RegisterFragment()
            }
            KEY_IS_LOGIN_EMAIL -> {
                LoginFragment()
            }
            KEY_IS_INFO_PACKAGE -> {
                InfoPackageFragment()
            }
            KEY_IS_BUY_PACKAGE -> {
                BuyPackageFragment()
            }
            else -> {
                // KEY_IS_LOGOUT has no branch of its own and reaches SignoutFragment through this
                // fallback, as does every unknown key.
                SignoutFragment()
            }
        }

        // The fragment is placed into android.R.id.content, so the activity needs no layout of its
        // own.
        GuidedStepSupportFragment.addAsRoot(
            this,
            fragment,
            android.R.id.content
        )
    }
}
