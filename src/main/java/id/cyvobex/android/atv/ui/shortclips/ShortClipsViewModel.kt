/*
 * Holds the short-clips category rows as LiveData that the fragment observes, along with a
 * CompositeDisposable that is cleared when the ViewModel is cleared.
 */
package id.cyvobex.android.atv.ui.shortclips

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.atv.models.GenericContent
import id.cyvobex.android.atv.network.repository.NetworkRepository
import io.reactivex.disposables.CompositeDisposable

class ShortClipsViewModel(val repository: NetworkRepository) : ViewModel() {
    private val disposable = CompositeDisposable()
    /**
     * A null value means nothing is loaded yet; the fragment relies on that to decide whether to
     * request data.
     */
    val shortClipsRow = MutableLiveData<List<GenericContent>>()


    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun getCategories(type: String) {

    }
}
