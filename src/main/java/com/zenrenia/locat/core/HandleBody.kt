package com.zenrenia.locat.core

import com.zenrenia.locat.data.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun handleBody(body: ApiResponse, silent: Boolean): ApiResponse {
    // When silent is false, an incorrect token clears me and notifies listeners on Main.
    if (!silent && body.code == ApiCode.INCORRECT_TOKEN) {
        me = User()
        GlobalScope.launch(Dispatchers.Main) {
            for (l in listeners) l.value.onReceiveIncorrectToken()
        }
    }
    return body
}
