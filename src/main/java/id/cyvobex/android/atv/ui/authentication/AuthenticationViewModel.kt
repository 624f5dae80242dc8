/*
 * Connects the authentication screens to NetworkRepository for login status, registration,
 * password reset, Google sign-in, logout, QR payment codes, TVOD status and user type. Results
 * reach the UI either through the MutableLiveData fields or through the listener passed to each
 * call. Google sign-in needs a fixed order: attemptLoginGoogle stores the device id and creates
 * the service, the host then forwards its activity result to onActivityResult, and that reaches
 * loginGoogle, which reads the stored device id.
 */
package id.cyvobex.android.atv.ui.authentication

import android.annotation.SuppressLint
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson

import id.cyvobex.android.atv.models.request.LoginRequest
import id.cyvobex.android.atv.models.request.RegisterRequest
import id.cyvobex.android.atv.network.models.QRModel
import id.cyvobex.android.atv.network.models.nextgen.ResponseUserType
import id.cyvobex.android.atv.network.models.response.AuthLoginResponse
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.ui.authentication.google.GoogleLoginService

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Suppresses the CheckResult lint warning for every member of the class.
 */
@SuppressLint("CheckResult")
class AuthenticationViewModel(val repository: NetworkRepository, val activity: FragmentActivity): ViewModel() {

    /**
     * Filled only by checkLoginStatus through value, which LiveData allows only on the main
     * thread.
     */
    var loginResponse = MutableLiveData<AuthLoginResponse>()
    /**
     * Starts empty and is not assigned anywhere in this class, yet it is passed as the label to
     * both Google login callbacks.
     */
    var loginLabel = ""

    var forgotPassSuccess = MutableLiveData<String>()
    /**
     * Receives the QR url from both QR methods, so observers cannot tell which payment flow
     * produced it.
     */
    var qrPayment = MutableLiveData<String>()
    /**
     * Set only by generateQRCodePremiumBlocker.
     */
    var qrPaymentwithModel = MutableLiveData<QRModel>()
    var googleServices: GoogleLoginService? = null
    /**
     * Assigned only in attemptLoginGoogle. loginGoogle reads it, and reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var imei: String

    val userType  = MutableLiveData<ResponseUserType>()
    val userTypeFailed  = MutableLiveData<Int>()

    fun checkLoginStatus() {
        repository.checkStatusLogin { res, status, isSuccess ->
            if (isSuccess) {
                res?.let {
                    it.data?.let { data ->
                        data.statusCode = it.code
                        loginResponse.value = data
                    }
                }
            }
        }
    }

    /**
     * Sends the email as username, with a fixed platform of "Android".
     */
    private fun getLoginReq(email: String, password: String, imei: String): LoginRequest {
        return LoginRequest().apply {
            username = email
            this.password = password
            deviceId = imei
            platform = "Android"
        }
    }

    fun generateQRCodePremiumBlocker(userId: String){
        repository.getQRCodePremiumBlocker(userId) {

            // A url is posted only when the response is non-null and qr_url is non-empty. In every
            // other case nothing is posted, so observers get no failure signal.
            if (it!= null && it.qr_url!!.isNotEmpty()){
                // postValue is used here, so this callback may run on any thread.
                qrPayment.postValue(it.qr_url)
                qrPaymentwithModel.postValue(it)
            }

        }
    }


    fun generateQRCodeTVODPayment(contentID: Int, contentCoreID: Int) {

        repository.getQRCodeTVODPayment(contentID , contentCoreID) {

            // Unlike the premium blocker flow, only the url is posted here, not the QRModel.
            if (it != null && it.qr_url!!.isNotEmpty()){
                qrPayment.postValue(it.qr_url)
            }
        }

    }


    fun attemptLoginGoogle(imei: String) {
        this.imei = imei
        // A new service replaces any previous one, and later calls to onActivityResult and
        // destroyGoogleClient act on this instance.
        googleServices = GoogleLoginService(activity)
        googleServices!!.attemptLoginGoogle()
    }

    fun attemptRegister(email: String, password: String, imei: String, listener: OnAttemptRegister) {
        repository.register(getRegisterRequest(email, password, imei)) { register ->
            register?.let {
                when {
                    it.status.isSuccessful -> {
                        listener.onRegisterSuccess(it)
                    }
                    else -> {
                        listener.onRegisterFailed(it.status.messageClient, it.status.code)
                    }
                }
            } ?: run {
                // A null response is reported as code 404 with an empty message.
                listener.onRegisterFailed("", 404)
            }
        }
    }

    private fun getRegisterRequest(email: String, password: String, imei: String): RequestBody {
        val req = RegisterRequest(imei, "", "Android", email, password)
        // Gson serialises the request object, and the result is sent as a UTF-8 JSON body.
        return Gson().toJson(req).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun forgotPassword(email: String) {
        repository.forgotPassword(email) { resp ->
            resp?.let {
                if (it.status.isSuccessful) {
                    // Only success is published. A failed or null response leaves
                    // forgotPassSuccess unchanged.
                    forgotPassSuccess.value = it.status.messageClient
                }
            }
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent, listener: OnAttemptLoginCallback) {
        // Does nothing if attemptLoginGoogle was not called first. An unsuccessful result or a
        // missing account produces no callback.
        googleServices?.onActivityResult(requestCode, data){ res ->
            res?.let {
                if (res.isSuccess) {
                    res.signInAccount?.let {
                        if (it.email != null) {
                            loginGoogle(it, listener)
                        } else {
                            // Reported with the label "Google" instead of loginLabel.
                            listener.onLoginFailed(res.status.statusMessage ?: "", "Google", "")
                        }
                    }
                }
            }
        }
    }

    private fun loginGoogle(account: GoogleSignInAccount, listener: OnAttemptLoginCallback) {
        repository.loginGoogle(getGoogleRequest(account.idToken!!, this.imei)) { res ->
            res?.let {
                when {
                    it.status.isSuccessful -> {
                        // Uses the top-level accessToken when it is non-empty, otherwise
                        // dataLogin.accessToken. The user id falls back to "" when dataLogin.user
                        // is null.
                        listener.onLoginSuccess(
                            if (it.accessToken.isNotEmpty())
                            it.accessToken
                            else
                            it.dataLogin.accessToken,
                            if (it.dataLogin.user != null) it.dataLogin.user!!.id else "",
                            it.dataLogin.payTvConnected,
                            it.dataLogin.isPaidUser,
                            loginLabel,
                            it.dataLogin.action,
                            "",
                            it.dataLogin.catchupBundle,
                            it.dataLogin.contentBundle)
                    }
                    // 26: the account has to be verified first
                    it.status.code == 26 -> {
                        listener.onLoginMustVerify()
                    }
                    else -> {
                        listener.onLoginFailed(it.status.messageClient, loginLabel, "")
                    }
                }
            }
        }
    }

    private fun getGoogleRequest(idToken: String, imei: String): RequestBody {
        val json = JSONObject()
        try {
            json.put("id_token", idToken)
            // The platform value here is "androidtv", while the register and login requests use
            // "Android".
            json.put("platform", "androidtv")
            json.put("device_id", imei)
        } catch (e: JSONException) {
            // The exception is only printed, so the body may be sent without the fields that
            // failed.
            e.printStackTrace()
        }
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
    fun destroyGoogleClient() {
        googleServices?.destroyGoogleClient()
    }

    fun logout(listener: OnAttemptLogoutCallback) {
        repository.logout {
            // A null response triggers neither callback.
            it?.let {
                if (it.status.isSuccessful) {
                    listener.onLogoutSuccess()
                } else {
                    listener.onLogoutFailed()
                }
            }
        }
    }

    fun getTVODStatus(userID: Int , coreID: Int, listener: (Boolean, String) -> Unit){
        // Passes the purchase flag and expiry notice on unchanged.
        repository.getTVODStatus(userID , coreID){_isPurchased: Boolean, _noticeExpired: String ->
            listener.invoke(_isPurchased, _noticeExpired)
        }
    }

    fun getUserType_2() {
        // On success userType gets the response. On failure userTypeFailed gets the failure code.
        repository.getUserType  { response, failedCode, isSuccessful ->
            if (isSuccessful!!) {
                userType.value = response
            } else {
                userTypeFailed.value = failedCode
            }
        }
    }


}
