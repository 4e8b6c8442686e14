package com.zenrenia.locat.core

import com.zenrenia.locat.data.User

suspend fun apiServiceLogout2() {
    try {
        ApiService.api.logout()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The local user is reset even when the logout request throws.
    ApiService.me = User()
}
