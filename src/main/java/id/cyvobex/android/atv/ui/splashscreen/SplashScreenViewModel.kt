/*
 * Runs the app version check and reports the outcome through two LiveData objects.
 * responseCheckVersion gets the response model on success, and errorVersioning gets an error code
 * otherwise.
 */
package id.cyvobex.android.atv.ui.splashscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import id.cyvobex.android.atv.network.models.response.ResponseCheckVersion
import id.cyvobex.android.atv.network.repository.NetworkRepository

class SplashScreenViewModel(private val repository: NetworkRepository):ViewModel() {

    val responseCheckVersion: MutableLiveData<ResponseCheckVersion> = MutableLiveData()
    val errorVersioning: MutableLiveData<NetworkRepository.ErrorCode> = MutableLiveData()

    fun checkVersion(){
        // A success with a null model posts nothing, so neither observer fires. Any status other
        // than success or no-internet is reported as SERVER_BUSY.
        repository.checkVersionApp(22) { versionModel, statusCode, _ ->
            if(statusCode == NetworkRepository.ErrorCode.SUCCESSFUL.value){
                if(versionModel != null){
                    // setValue must be called on the main thread, so this callback is expected to
                    // run there.
                    responseCheckVersion.value = versionModel
                }
            }else if(statusCode == NetworkRepository.ErrorCode.NO_INTERNET.value){
                errorVersioning.value = NetworkRepository.ErrorCode.NO_INTERNET
            }else{
                errorVersioning.value = NetworkRepository.ErrorCode.SERVER_BUSY
            }
        }
    }
}
