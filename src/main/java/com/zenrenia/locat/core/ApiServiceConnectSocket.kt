package com.zenrenia.locat.core

import kotlinx.coroutines.delay

internal suspend fun reconnectSocket() {
    if (ApiService.socket.isConnected) ApiService.socket.disconnect()
    // Waits one second before connecting, even when the socket was already disconnected.
    delay(1000)
    ApiService.socket.connect()
}
