/*
 * Loads one content detail and a category section through NetworkRepository. It publishes the
 * results, the deeplink metadata and the error codes as LiveData for the screen to observe. Each
 * method hands a callback to the repository and writes LiveData only inside that callback.
 */
package id.cyvobex.android.atv.ui.sixbysix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.atv.models.DeeplinkCluster
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.nextgen.player.ResponsePlayerNG
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.utils.PlayerContentStatus
import io.reactivex.disposables.CompositeDisposable

class SixbySixViewModel(private val repository: NetworkRepository) : ViewModel() {

    val contentRow = MutableLiveData<MutableList<Content>>()
    val player = MutableLiveData<ResponsePlayerNG>()
    val errorPlayer = MutableLiveData<PlayerContentStatus>()
    val errorGetContent = MutableLiveData<NetworkRepository.ErrorCode>()
    val detailContent = MutableLiveData<ResponseContent>()
    var deeplinkMeta = MutableLiveData<DeeplinkCluster?>()

    private var disposable = CompositeDisposable()



    fun getDetail(id: String, baseViewCallback: BaseViewCallback) {
        // A failed call, or a response without data, leaves detailContent unchanged, so its
        // observers receive nothing.
        repository.getDetail(id, baseViewCallback) { response, _, status ->
            if (status && response != null) {
                response.data?.let {
                    detailContent.value = it
                }
            }
        }
    }

    fun getCategories(url: String) {
        repository.getContentCategoriesSection(url) { response, errorCode, status ->
            if (status!!) {
                if (response != null) {
                    // deeplinkMeta is set before contentRow, so observers of the row can already
                    // read the matching cluster. contentRow becomes null when the response carries
                    // no data.
                    deeplinkMeta.value = response.meta?.deeplinkCluster
                    contentRow.value = response.data?.toMutableList()
                }
            } else {
                // Only an error code equal to NO_INTERNET's value maps to NO_INTERNET. Any other
                // code, or no code at all, is reported as SERVER_BUSY.
                if (errorCode != null && errorCode == NetworkRepository.ErrorCode.NO_INTERNET.value) {
                    errorGetContent.value = NetworkRepository.ErrorCode.NO_INTERNET
                } else {
                    errorGetContent.value = NetworkRepository.ErrorCode.SERVER_BUSY
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

}
