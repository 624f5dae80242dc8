/*
 * Wraps Google Sign-In through GoogleApiClient for a fragment activity. The constructor requests
 * an ID token and a server auth code for the web client id resource, plus the profile scope and
 * the email, and builds a client that is auto-managed by the activity. attemptLoginGoogle starts
 * the sign-in activity. The host must forward its onActivityResult to this class, which decodes
 * the result and hands it to the listener. destroyGoogleClient undoes the auto-management and
 * disconnects.
 */
package id.cyvobex.android.atv.ui.authentication.google

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

import id.cyvobex.android.atv.R

class GoogleLoginService(val activity: FragmentActivity) :
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * The request code tags the sign-in launch. onActivityResult ignores results that carry any
     * other code.
     */
    private val RC_SIGN_IN = 9001
    private var googleApiClient: GoogleApiClient

    init {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestServerAuthCode(activity.getString(R.string.default_web_client_id))
            .requestScopes(Scope(Scopes.PROFILE))
            .requestEmail()
            .build()
        // enableAutoManage ties connecting and disconnecting to the activity lifecycle and reports
        // connection failures to this object.
        googleApiClient = GoogleApiClient.Builder(activity)
            .enableAutoManage(activity, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
            .build()
    }

    fun attemptLoginGoogle() {
        // A call made while the client is still connecting does nothing, so a tap during
        // connection is dropped.
        if (!googleApiClient.isConnecting) {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
            activity.startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    fun destroyGoogleClient() {
        googleApiClient.stopAutoManage(activity)
        googleApiClient.disconnect()
    }

    fun onActivityResult(
        requestCode: Int, data: Intent, listener: (GoogleSignInResult) -> Unit
    ) {
        if (requestCode == RC_SIGN_IN) {
            // The decoded result can be a failed sign-in, so the listener has to check it for
            // success itself.
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            listener(googleSignInResult)
        }
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }
}
