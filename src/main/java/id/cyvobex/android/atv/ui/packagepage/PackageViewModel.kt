/*
 * Turns package purchase actions into repository calls and exposes each result through its own
 * MutableLiveData for the screen to observe. Each method builds a request model, passes a callback
 * to the repository, and writes to LiveData inside that callback. Assigning value is only allowed
 * on the main thread, so these callbacks must run there.
 */
package id.cyvobex.android.atv.ui.packagepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.atv.models.Product
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.request.EPaymentRequest
import id.cyvobex.android.atv.models.request.PaymentRequest
import id.cyvobex.android.atv.models.request.TelcoRequest
import id.cyvobex.android.atv.models.response.SpinData
import id.cyvobex.android.atv.network.repository.NetworkRepository

class PackageViewModel(val repository: NetworkRepository): ViewModel() {
    val telcoProduct: MutableLiveData<List<Product>> = MutableLiveData()
    val ePaymentProduct: MutableLiveData<List<Product>> = MutableLiveData()
    val urlEPayment: MutableLiveData<String> = MutableLiveData()
    val telcoStatus: MutableLiveData<Status> = MutableLiveData()
    val isBuyOvoSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val spinData:MutableLiveData<SpinData> = MutableLiveData()


    /**
     * Writes ePaymentProduct for any payMethod. A null response posts null, so the screen can
     * drop its loading overlay.
     */
    fun getProduct(msisdn: String, payMethod: String){
        repository.getProductPayment(msisdn, payMethod) {response ->
            ePaymentProduct.value = response?.product
        }
    }

    /**
     * A null response emits nothing, so urlEPayment keeps its previous value.
     */
    fun buyEPayment(productId: Int){
        val request = EPaymentRequest(productId)
        repository.buyEPayment(request) {response ->
            response?.let {
                urlEPayment.value = it.data.url
            }
        }
    }

    /**
     * Only a successful status is emitted; a failed status or null response leaves telcoStatus
     * untouched.
     */
    fun buyTelco(productId: Int, msisdn: String){
        val request = TelcoRequest(productId, msisdn)
        repository.buyTelco(request) {response ->
            response?.let {
                if(it.status.isSuccessful)
                    telcoStatus.value = it.status
            }
        }
    }

    /**
     * Always emits a result: true only for a successful status, and false both for a failed status
     * and for a null response.
     */
    fun buyOvo(productId: Int, phoneNumber: String){
        val request = PaymentRequest(phoneNumber, productId)
        repository.buyOvo(request) {response ->
            response?.let {
                if(it.status.isSuccessful)
                    isBuyOvoSuccess.value = true
                else
                    isBuyOvoSuccess.value = false
            } ?: kotlin.run {
                isBuyOvoSuccess.value = false
            }
        }
    }

    /**
     * A null response emits nothing; otherwise the response's responseData is posted.
     */
    fun buySpin(productId: Int, phoneNumber: String){
        val request = PaymentRequest(phoneNumber, productId)
        repository.buySpin(request){response ->
            response?.let {
                spinData.value = it.responseData
            }
        }
    }
}
