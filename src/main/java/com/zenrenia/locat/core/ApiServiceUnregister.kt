package com.zenrenia.locat.core

import com.zenrenia.locat.data.User

suspend fun unregister() {
    try {
        api.unregister()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The local user is reset even if the server call fails.
    me = User()
}
