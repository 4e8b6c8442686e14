/*
 * Exposes the signed-in user, the latest request result code and a chosen face image Uri to the UI
 * as LiveData. Each request method first posts REQUEST. It then calls ApiService on an IO
 * coroutine, posts the returned code and reposts ApiService.me. Observers therefore learn the
 * outcome from apiCode and read the refreshed user from user.
 */
package com.zenrenia.locat.data

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel: ViewModel() {

    /**
     * Starts from whatever ApiService.me holds when the view model is created.
     */
    private val user: MutableLiveData<User> = MutableLiveData(ApiService.me)
    private val apiCode: MutableLiveData<ApiCode> = MutableLiveData(ApiCode.INITIAL)
    private val userFaceUri: MutableLiveData<Uri?> = MutableLiveData(null)


    fun createUser() {
        // postValue hands the value to the main thread later, so if the result is posted before
        // delivery, observers may see only the result and never REQUEST.
        apiCode.postValue(ApiCode.REQUEST)
        viewModelScope.launch(Dispatchers.IO) {
            // The code is posted before the user, so an observer of apiCode may run before user
            // holds the updated value.
            apiCode.postValue(ApiService.register())
            user.postValue(ApiService.me)
        }
    }

    fun loadUser() {
        apiCode.postValue(ApiCode.REQUEST)
        viewModelScope.launch(Dispatchers.IO) {
            apiCode.postValue(ApiService.getSession())
            user.postValue(ApiService.me)
        }
    }

    /**
     * Only stores the Uri for observers; nothing here uploads it or changes User.face.
     */
    fun setUserFaceUri(uri: Uri) {
        userFaceUri.postValue(uri)
    }

    fun updateUser() {
        apiCode.postValue(ApiCode.REQUEST)
        viewModelScope.launch(Dispatchers.IO) {
            apiCode.postValue(ApiService.updateUser())
            user.postValue(ApiService.me)
        }
    }

    fun updateUserOptions() {
        apiCode.postValue(ApiCode.REQUEST)
        viewModelScope.launch(Dispatchers.IO) {
            apiCode.postValue(ApiService.updateUserOptions())
            user.postValue(ApiService.me)
        }
    }

    fun apiCodeLiveData(): LiveData<ApiCode> = apiCode
    /**
     * Reads the current value, which does not yet include pending posts. It is false when the
     * value is null or when either uuid or accessToken is empty.
     */
    fun isValidUser(): Boolean = user.value?.uuid?.isNotEmpty() == true && user.value?.accessToken?.isNotEmpty() == true
    fun userFaceUriLiveData(): LiveData<Uri?> = userFaceUri
    fun userLiveData(): LiveData<User> = user
}
