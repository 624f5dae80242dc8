/*
 * Abstract Retrofit callback that reads the status from each response body to check token state;
 * subclasses may pass a view callback and repository through the two-argument constructor.
 */
package id.cyvobex.android.atv.network.base

import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.response.ResponseStatus
import id.cyvobex.android.atv.network.repository.NetworkRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseCallback<WP : ResponseStatus?> : Callback<WP> {
    private var mBaseCallbackInterface: BaseViewCallback? = null
    private var repository: NetworkRepository? = null

    constructor(viewCallback: BaseViewCallback, repository: NetworkRepository) {
        this.mBaseCallbackInterface = viewCallback
        this.repository = repository
    }

    /**
     * The no-argument form leaves both the view callback and the repository null.
     */
    constructor()

    override fun onResponse(call: Call<WP>, response: Response<WP>) {
        try {
            // A null body or a missing status skips the token checks entirely.
            val status: Status? = response.body()?.status
            if (status != null) {
                // An invalid token returns before the expired-token check runs.
                if (status.isInvalidToken()) {
                    return
                }
                status.isExpiredToken()
            }
        } catch (e: NullPointerException) {
        }
    }

    override fun onFailure(call: Call<WP>, t: Throwable) {
        t.message
    }
}
