/*
 * Holds search-screen state in LiveData fields filled by repository callbacks. Each method makes
 * one repository request and writes the outcome only into its own fields. Popular searches are
 * wrapped in ResourceStatus, so success and error results share one field. getPopularSearch and
 * getDetail publish with postValue, while the other methods set value directly.
 */
package id.cyvobex.android.atv.ui.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import id.cyvobex.android.atv.models.Status
import id.cyvobex.android.atv.network.base.BaseViewCallback
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.models.response.ResponseSearchResult
import id.cyvobex.android.atv.network.models.response.ResponseSuggestionSearch
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.ResourceStatus
import id.cyvobex.network.models.nextgen.popularsearch.PopularSearch

class SearchViewModel(val repository: NetworkRepository): ViewModel() {
    val results = MutableLiveData<ResponseSearchResult>()
    val contentPrivilege = MutableLiveData<String>()
    val contentNotPrivilege = MutableLiveData<String>()
    val suggestionSearch = MutableLiveData<ResponseSuggestionSearch>()
    val popularSearch = MutableLiveData<ResourceStatus<List<PopularSearch>>>()
    var contentCoreIDValue = MutableLiveData<String>()
    var contentTitleValue = MutableLiveData<String>()
    var contentID = MutableLiveData<String>()
    var responseContentMtl = MutableLiveData<ResponseContent>()

    fun getSearchResult(key: String, page:Int, limit:Int) {
        // A null response leaves results unchanged. Otherwise its data, which may itself be null,
        // is published.
        repository.getSearchResult(key, page, limit) { input ->
            input?.also { results.value = it.data }
        }
    }

    fun getSearchSuggestion(token: String, query:String) {
        // Only statuses contained in Status.SUCCESS publish the response, and isSuccess is not
        // consulted.
        repository.getSearchSuggestion(token, query) { inputResponse, inputStatus, isSuccess ->
            if (Status.SUCCESS.contains(inputStatus)) suggestionSearch.value = inputResponse
        }
    }

    fun getPopularSearch(context: Context) {
        repository.getPopularSearch { output, input, isSuccess ->
            if (isSuccess!!) {
                if (output?.success!!) {
                    // Returning from inside also exits the whole callback, so the 400 error below
                    // is posted only when data is null.
                    output!!.data?.also { data ->
                        return@getPopularSearch popularSearch.postValue(
                            ResourceStatus.success(data)
                        )
                    }
                    return@getPopularSearch popularSearch.postValue(
                        ResourceStatus.error(
                            "",
                            400,
                            null
                        )
                    )
                }
                // A null message makes errorStatus null, and null is then posted.
                val errorStatus = output!!.message?.let {
                    ResourceStatus.error<List<PopularSearch>>(
                        it,
                        output.code,
                        null
                    )
                }
                return@getPopularSearch popularSearch.postValue(
                    errorStatus
                )
            }
            // A null input likewise posts null rather than an error status.
            val errorStatus = input?.let { ResourceStatus.error<List<PopularSearch>>(
                "",
                it,
                null
            ) }
            return@getPopularSearch popularSearch.postValue(
                errorStatus
            )
        }
    }

    fun checkContentPrivilege(id: String) {
        repository.checkContentPrivilege(id) { input ->
            input?.run {
                // On success the requested id itself is published, not any response data. A
                // failure publishes the client message instead, and a null response publishes
                // nothing.
                if (status.isSuccessful) {
                    contentPrivilege.value = id
                } else {
                    contentNotPrivilege.value = status.messageClient
                }
            }
        }
    }

    fun getDetail(id: String, baseViewCallback: BaseViewCallback) {
        repository.getDetail(id, baseViewCallback) { input, _, isSuccess ->
            if (isSuccess != true) return@getDetail
            // The four fields are posted one after another from one content object, and the
            // numeric id is converted to a String for contentID.
            input?.data?.also {
                contentCoreIDValue.postValue(it.contentCoreID)
                contentTitleValue.postValue(it.title)
                contentID.postValue(it.id.toString())
                responseContentMtl.postValue(it)
            }
        }
    }
}
