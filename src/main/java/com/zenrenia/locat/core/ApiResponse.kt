/*
 * Holds one decoded API reply: an integer status mapped to ApiCode, and an untyped result that
 * typed accessors convert when asked. get and getObject send the result, or one map entry, through
 * ApiService.gson to build T. getNext reads the "next" entry, and getPrimitive casts directly.
 * Each accessor returns null on a mismatched result or any exception, after printing the stack
 * trace.
 */
package com.zenrenia.locat.core

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ApiResponse (code: ApiCode = ApiCode.REQUEST) {
    /**
     * Gson reads and writes this raw int, and code converts it back on every read.
     */
    @SerializedName("code") private var _code: Int

    val code: ApiCode
        get() = ApiCode.Companion.from(_code)

    init {
        _code = ApiCode.REQUEST.code
        _code = code.code
    }

    var result: Any? = null

    inline fun <reified T> get(key: String = "items"): T? {
        try {
            val type = object : TypeToken<T>() {}.type
            // Re-serialize the raw map entry so Gson can map it onto T
            return when (result) { is Map<*,*> -> ApiService.gson.fromJson<T>(ApiService.gson.toJson((result as Map<*,*>).get(key)), type) else -> null }
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns null if "next" is absent, and a value such as 2.0 comes back as 2.
     */
    inline fun <reified T> getNext(): T? {
        try {
            // JSON numbers arrive as Double, so they are narrowed to Int
            return when (result) { is Map<*,*> -> ((result as Map<*,*>).get("next") ?: return null).let { if (it is Double) it.toInt() as T else it as T } else -> null }
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    inline fun <reified T> getObject(): T? {
        try {
            val type = object : TypeToken<T>() {}.type
            // Converts the whole result, so it also works for results that are not maps.
            return ApiService.gson.fromJson<T>(ApiService.gson.toJson(result), type)
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    inline fun <reified T> getPrimitive(): T? {
        try {
            return when (result) {
                // Unlike getNext, this does no Double narrowing, so a failed cast ends in the
                // catch and returns null.
                null -> null
                else -> result as T
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
