/*
 * Keeps profile-screen state in LiveData fields. Each request method makes one repository call,
 * and that call's callback writes the result into the fields tied to it, where observers read it.
 * None of these methods depends on another having run first. Google sign-in state comes in through
 * the connection callback instead: it tries a silent sign-in and, in this code, only ever sets
 * isGoogleConnected to true.
 */
package id.cyvobex.android.atv.ui.profile

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.OptionalPendingResult
import id.cyvobex.android.atv.models.SubscribePackage
import id.cyvobex.android.atv.models.UserProfile
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.models.response.AuthLoginResponse
import id.cyvobex.android.atv.network.repository.NetworkRepository

class ProfileViewModel (val repository: NetworkRepository, activity: FragmentActivity):
    ViewModel(), GoogleApiClient.ConnectionCallbacks {
    private lateinit var mGoogleApiClient: GoogleApiClient
    val userProfile = MutableLiveData<UserProfile>()
    val isGoogleConnected = MutableLiveData<Boolean>()
    val subscribePackages = MutableLiveData<List<SubscribePackage>>()
    var logoutStatus = MutableLiveData<Int>()
    var loginResponse = MutableLiveData<AuthLoginResponse>()
    val tokenVisitor = MutableLiveData<Boolean>()
    val userType = MutableLiveData<ResponseUserType>()
    val userTypeFailed = MutableLiveData<Int>()

    @JvmName("getUserType_2")
    fun getUserType() {
        // On success the response goes to userType. Otherwise the second callback value goes to
        // userTypeFailed, so observers must watch both fields. The callback is expected to pass a
        // non-null isSuccess.
        repository.getUserType { input, input2, isSuccess ->
            if (isSuccess!!) userType.value = input
            else userTypeFailed.value = input2
        }
    }

    fun checkLoginStatus() {
        repository.checkStatusLogin { inputStatusLogin, _, isSuccess ->
            if (!isSuccess || inputStatusLogin == null) return@checkStatusLogin
            // The envelope's code is copied into the payload's statusCode before it is published,
            // so loginResponse carries both. A null data field leaves loginResponse unchanged.
            inputStatusLogin.data?.also { it.statusCode = inputStatusLogin.code }?.also {
                loginResponse.value = it
            }
        }
    }

    @JvmName("getTokenVisitor_2")
    fun getTokenVisitor() {
        return repository.getVisitorToken { isSuccess ->
            tokenVisitor.value = isSuccess
        }
    }

    fun logoutATV() {
        // The second callback value is published whether isSuccess is true or false.
        repository.logoutATV { output, input, isSuccess ->
            logoutStatus.value = input
        }
    }

    fun getSubscribePackage() {
        repository.fetchSubscribePackage { input ->
            input?.run {
                // An unsuccessful status publishes null so observers can clear the list. A null
                // response publishes nothing.
                if (status.isSuccessful) {
                    subscribePackages.value = subscribePackage
                } else {
                    subscribePackages.value = null
                }
            }
        }
    }

    fun getProfile(baseViewCallback: BaseViewCallback) {
        // Only a successful response with non-null data replaces userProfile. Otherwise the
        // previous profile stays.
        repository.getProfile(baseViewCallback) { input, _, isSuccess ->
            if (isSuccess != true) return@getProfile
            input?.data?.also {
                userProfile.value = it
            }
        }
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnected(bundle: Bundle?) {
        val opr: OptionalPendingResult<GoogleSignInResult> =
            Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient)
        // Both the immediate result and the deferred callback apply the same rule, and a failed
        // sign-in leaves isGoogleConnected untouched.
        if (opr.isDone) {
            val result = opr.get()
            if (result.isSuccess) isGoogleConnected.value = true
        } else {
            opr.setResultCallback {
                val result = it
                if (result.isSuccess) isGoogleConnected.value = true
            }
        }
    }

}
