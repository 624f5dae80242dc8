/*
 * Loads the category screen's data and exposes it through two LiveData fields. getCategories
 * fetches the child categories, then fetches a content cluster for each one on an IO thread and
 * pairs each category with its cluster into a CategoryModel. It publishes the collected list on
 * the main thread. getDetail forwards a successful detail response into detailContent. Rx
 * subscriptions are kept in a CompositeDisposable that is disposed in onCleared.
 */
package id.cyvobex.android.atv.ui.categorycluster

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.models.nextgen.NoMeta
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.BaseResponse
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.models.CategoryModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CategoryViewModel(private val repository: NetworkRepository) : ViewModel() {

    val detailContent = MutableLiveData<ResponseContent>()
    val categooryCluster = MutableLiveData<List<CategoryModel>>()
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds a copy of the last published category list.
     */
    private var listCategories = mutableListOf<CategoryModel>()

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    fun getDetail(id: String, listener: BaseViewCallback) {
        repository.getDetail(id, listener) { body, refreshAction, success ->
            val baseResponse = body as BaseResponse<ResponseContent, NoMeta>?
            val status = Status(refreshAction!!, "", "")

            if (success && baseResponse != null) {
                // Only non-null data is published; a successful response with null data leaves the
                // previous detail in place.
                baseResponse?.data?.let { detailContent.value = it }
            }
        }
    }

    fun getCategories(categoryId: String) {
        repository.getChildCategories(categoryId) { body, refreshAction, success ->
            if (success!! && body != null) {
                // zip yields one CategoryModel per category, and toList waits until every cluster
                // request completes. flatMap does not guarantee that the list keeps the order of
                // body. An error from any request goes to the error callback, which publishes
                // nothing.
                disposable.add(
                    Observable.fromIterable(body)
                        .flatMap { categories ->
                            Observable.zip(
                                Observable.just(categories),
                                repository.getContentCategoriesCluster(categories.id)
                            ) { category, content ->
                                    CategoryModel(category, content.getData())
                            }
                        }
                        .toList()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ listContent ->
                            this.listCategories.clear()
                            this.listCategories.addAll(listContent)
                            // The same list instance is copied into listCategories and sent to
                            // observers.
                            categooryCluster.value = listContent
                          },
                            { error ->

                            }
                        )
                )
            }
        }
    }
}
