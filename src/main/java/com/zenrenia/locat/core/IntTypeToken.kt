/*
 * Captures Int as a runtime-readable Gson type through the subclass's TypeToken type argument.
 */
package com.zenrenia.locat.core

import com.google.gson.reflect.TypeToken

class IntTypeToken : TypeToken<Int>()
