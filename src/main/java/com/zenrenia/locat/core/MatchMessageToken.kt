/*
 * Gives Gson the type token for deserializing a MatchMessage.
 */
package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchMessage
import com.google.gson.reflect.TypeToken

internal class MatchMessageToken: TypeToken<MatchMessage>()
