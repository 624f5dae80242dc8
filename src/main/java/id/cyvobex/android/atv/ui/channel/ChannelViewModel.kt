/*
 * Loads channel categories, then the channels of each category, and publishes them as rows through
 * the channelRow LiveData that the fragment observes. Every path ends by setting a value. That
 * value is an empty list when there is no body, no category, no result or an error. Rx
 * subscriptions are kept in a CompositeDisposable that is cleared along with the ViewModel.
 */
package id.cyvobex.android.atv.ui.channel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.base.BaseViewCallback
import id.cyvobex.android.atv.models.Category
import id.cyvobex.android.atv.models.ChannelContent
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.response.ResponseContentChannel
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.repository.NetworkRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChannelViewModel(val repository: NetworkRepository) : ViewModel() {

    val channelRow = MutableLiveData<List<ChannelContent>>()
    private var disposable = CompositeDisposable()


    fun getSubCategories(type: String, listener: BaseViewCallback) {
        repository.getSubCategories(null, type) { response ->
            response?.body()?.let { category ->
                if (category.categories.isNullOrEmpty()) {
                    // Null or empty categories publish an empty list at once, without any channel
                    // requests.
                    channelRow.value = emptyList()
                } else {
                    val categoryObservable = Observable.fromIterable(category.categories)

                    val mappedObservable = categoryObservable.flatMap {
                        // Makes one getChannels request per category and zips it with its category
                        // into a ChannelContent; flatMap merges results as they finish, so row
                        // order follows completion order, not category order. The cast of data
                        // throws if it is not an ArrayList, which sends the load to the error
                        // branch.
                        Observable.zip(
                            // 1st parameter
                            Observable.just(it),
                            // 2nd parameter
                            repository.getChannels(it.id, 9),
                            // BiFunction
                        ) { t1: Category, t2: BaseResponse<List<ResponseContentChannel>, NoMeta> ->
                            ChannelContent(
                                t1.id,
                                t1.name,
                                t1.apiUrl,
                                0,
                                t2.data as ArrayList<ResponseContentChannel>
                            )
                        }
                    }.toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                    // toList emits one list only after every request finishes, so one failing
                    // request sends the whole load to the error branch. Results are delivered on
                    // the main thread, where setting value is allowed.
                    disposable.add(mappedObservable.subscribe({ res ->
                        if (res.isNotEmpty()) {
                            channelRow.value = res
                        } else {
                            channelRow.value = emptyList()
                        }
                    }) { error ->
                        Log.e("throwable", "${error.message}, localmes: ${error.localizedMessage}")
                        channelRow.value = emptyList()
                    })
                }
            } ?: run {
                // A missing response or body also ends in an empty list, so the fragment's
                // progress view is still hidden.
                channelRow.value = emptyList()
            }
        }
    }

    override fun onCleared() {
        // Disposes pending requests so that no result reaches channelRow after the ViewModel is
        // gone.
        disposable.clear()
        super.onCleared()
    }

}
