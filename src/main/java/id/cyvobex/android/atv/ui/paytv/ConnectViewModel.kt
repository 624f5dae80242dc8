/*
 * Wraps three NetworkRepository calls and turns each callback into a LiveData value for screens to
 * observe. A null response is dropped, so no LiveData changes for it. connectPayTv reports success
 * and failure on separate streams, program and errorMessages, so a caller must observe both.
 * Values are assigned with setValue, which LiveData only allows on the main thread, so the
 * repository listeners must run there.
 */
package id.cyvobex.android.atv.ui.paytv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.atv.models.PayTvStatus
import id.cyvobex.android.atv.models.Program
import id.cyvobex.android.atv.network.repository.NetworkRepository

class ConnectViewModel(val repository: NetworkRepository) : ViewModel() {
    val isAddVoucherSuccess = MutableLiveData<Boolean>()
    val program = MutableLiveData<List<Program>>()
    val payTvStatus = MutableLiveData<PayTvStatus>()
    val errorMessages = MutableLiveData<String>()

    fun addVoucher(promoCode: String) {
        repository.addVoucher(
            promoCode = promoCode,
            listener = { response ->
                if (response != null) {
                    // Every non-null response sets the flag to true or false, so observers see the
                    // result of each attempt.
                    if (response.status.isSuccessful) isAddVoucherSuccess.value = true
                    else isAddVoucherSuccess.value = false
                }
            }
        )
    }

    fun connectPayTv(customerId: String, date: String) {
        repository.connectPayTv(
            customerId = customerId,
            date = date,
            listener = { response ->
                if (response != null) {
                    // On failure, the server's client message goes to errorMessages and program
                    // stays unchanged.
                    if (response.status.isSuccessful) program.value = response.responseData.program
                    else errorMessages.value = response.status.messageClient
                }
            }
        )
    }

    fun checkPayTvConnectStatus() {
        repository.checkPayTvStatus(listener = { response ->
            if (response != null) {
                // Unlike the other two calls, there is no success check here, so any non-null
                // response publishes its status.
                payTvStatus.value = response.payTvStatus
            }
        })
    }
}
