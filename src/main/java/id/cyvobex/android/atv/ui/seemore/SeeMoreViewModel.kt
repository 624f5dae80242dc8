/*
 * Holds the see-more screen's state as LiveData fields and loads home-page content through
 * NetworkRepository. getContent first rewrites the address with setUrl so that 100 items are
 * requested and stores it in url. It then sends that stored value to the repository and publishes
 * the callback's contents list. onCleared clears the CompositeDisposable when the ViewModel is
 * destroyed.
 */
package id.cyvobex.android.atv.ui.seemore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.models.Channel
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.models.response.ResponseHomePageContents
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.network.repository.NetworkRepository

import io.reactivex.disposables.CompositeDisposable

class SeeMoreViewModel(val repository: NetworkRepository) : ViewModel() {
    val contents = MutableLiveData<ArrayList<Content>>()
    /**
     * Only setUrl assigns this, so reading it before getContent runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url                : String
    val channels = MutableLiveData<ArrayList<Channel>>()
    val seeMoreRow = MutableLiveData<List<GenericContent>>()
    private var disposable: CompositeDisposable = CompositeDisposable()
    fun getContent(url: String) {
        setUrl(url)
        repository.getHomePageContent(this.url) { response: ResponseHomePageContents? ->
            response?.let {
                contents.value = response.contents
            }
        }
    }
    fun getSubCategories(categoryId: Int, type: String) {

    }

    fun getChannelContent(id:String) {
    }
    // Sets or replaces the "length" query parameter so that 100 items are requested
    private fun setUrl(url: String) {
        // For example, "a?b=1" becomes "a?b=1&length=100", "a?length=20" becomes "a?length=100",
        // and "a" becomes "a?length=100".
        this.url = if (url.contains("?")) {
            if (url.contains("length")) {
                "length=\\d+".toRegex().replace(url,"length=100")
            } else {
                "$url&length=100"
            }
        } else {
            "$url?length=100"
        }
    }
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
