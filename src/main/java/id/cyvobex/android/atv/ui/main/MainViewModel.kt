/*
 * Holds the main screen's configuration: getConfiguration2 asks the repository for it and puts the
 * response's data into the LiveData that MainFragment observes. A null response leaves the
 * previous value in place.
 */
package id.cyvobex.android.atv.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.network.repository.NetworkRepository

class MainViewModel(val repository: NetworkRepository) : ViewModel() {

    var configuration = MutableLiveData<Configuration>()

    fun getConfiguration2() {
        repository.getConfiguration {
            if (it != null) {
                configuration.value = it.data
            }
        }
    }
}
