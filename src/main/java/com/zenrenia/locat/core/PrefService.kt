/*
 * Keeps app settings and sign-in details in one private SharedPreferences file, exposed as
 * properties of a single object. Some properties read storage on every get, while others cache the
 * first non-empty value in their backing field. Writes happen in one of three ways: committed on
 * the caller's thread, applied in the background, or handed to a launched coroutine that calls a
 * typed edit overload. Because launched writes finish later, a getter that reads storage can
 * briefly return the old value. Only country has a device-derived fallback when nothing is stored.
 */
package com.zenrenia.locat.core

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.zenrenia.locat.LocatApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Storage is opened in init from LocatApp.context, so the app instance must exist before any
 * member of this object is first touched.
 */
object PrefService {
    /**
     * Storage key names; changing one leaves values saved under the old name unreachable, so
     * getters return their defaults.
     */
    const val KEY_AUTH_FLAG = "keyAuthFlag"
    const val KEY_AUTH_ID = "keyAuthId"
    const val KEY_AUTH_MOBILE = "keyAuthMobile"
    const val KEY_AUTH_COUNTRY = "keyAuthCountry"
    const val KEY_AUTH_TIMESTAMP = "keyAuthTimestamp"

    const val KEY_LOCATION = "keyLocation"
    const val KEY_PRICE_PROFILE = "keyPriceProfile"
    const val KEY_PRICE_MESSAGE = "keyPriceMessage"
    const val KEY_LAST_ORDER_ID = "keyLastOrderId"
    const val KEY_UUID = "keyUUID"
    const val KEY_ACCESS_TOKEN = "keyAccessToken"
    const val KEY_COUNTRY = "keyCountry"
    const val KEY_SCREEN = "keyScreen"
    const val KEY_PROMOTION_DELAY = "keyPromotionDelay"

    /**
     * Assigned once in init and used by every accessor and edit overload.
     */
    private var pref: SharedPreferences

    init {
        val context = LocatApp.context
        // The file is named after the package name and opened in private mode.
        pref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    /**
     * The getter ignores the backing field and reads storage each time; the setter commits
     * synchronously, so the new value is readable as soon as set returns.
     */
    var authFlag = false
        get() = pref.getBoolean(KEY_AUTH_FLAG, false)
        set(value) {
            field = value
            pref.edit().run {
                putBoolean(KEY_AUTH_FLAG, field)
                commit()
            }
        }

    var authId = ""
        get() {
            // Empty counts as not cached, so while the stored value is missing or empty every get
            // rereads storage.
            if (field.isEmpty()) {
                field = pref.getString(KEY_AUTH_ID, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            pref.edit().run {
                putString(KEY_AUTH_ID, field)
                commit()
            }
        }

    var authMobile = ""
        get() {
            if (field.isEmpty()) {
                field = pref.getString(KEY_AUTH_MOBILE, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            pref.edit().run {
                putString(KEY_AUTH_MOBILE, field)
                commit()
            }
        }

    var authCountry = ""
        get() {
            if (field.isEmpty()) {
                field = pref.getString(KEY_AUTH_COUNTRY, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            pref.edit().run {
                putString(KEY_AUTH_COUNTRY, field)
                commit()
            }
        }

    /**
     * Returns -1 when no timestamp has been stored.
     */
    var authTimestamp = -1L
        get() = pref.getLong(KEY_AUTH_TIMESTAMP, -1)
        set(value) {
            field = value
            pref.edit().run {
                putLong(KEY_AUTH_TIMESTAMP, field)
                commit()
            }
        }

    var uuid = ""
        get() {
            if (field.isEmpty()) {
                field = pref.getString(KEY_UUID, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            // The field changes at once, so the getter sees the new value immediately; storage is
            // written later on a background coroutine.
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_UUID, value)
            }
        }

    /**
     * Stored with apply(): storage reads the new value at once and the disk write runs in the
     * background, so a cleared token is not read back from storage.
     */
    var accessToken = ""
        get() {
            if (field.isEmpty()) {
                field = pref.getString(KEY_ACCESS_TOKEN, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            pref.edit().run {
                putString(KEY_ACCESS_TOKEN, field)
                apply()
            }
        }

    var country = ""
        get() {
            if (field.isEmpty()) {
                // A stored value, even an empty one, wins over the device lookup; a derived
                // country is cached in the field but never written to storage.
                field = pref.getString(KEY_COUNTRY, null)
                    ?: LocatApp.context.let { context ->
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                        // Example: with an empty SIM ISO and a network ISO of "DE", the result is
                        // "de"; if all three sources are empty, the result is empty and the lookup
                        // repeats on the next get.
                        var text = tm.simCountryIso.lowercase(Locale.getDefault())
                        if (text.isEmpty()) {
                            // Fall back to the first non-empty of SIM, network and locale country
                            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            text = listOf(
                                manager.simCountryIso.lowercase(Locale.getDefault()),
                                manager.networkCountryIso.lowercase(Locale.getDefault()),
                                Locale.getDefault().country.lowercase(Locale.getDefault())
                            ).firstOrNull { item -> item.isNotEmpty() } ?: ""
                        }

                        text
                    }
            }
            return field
        }
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_COUNTRY, value)
            }
        }

    /**
     * The getter reads storage, not the field, so a read right after set can return the previous
     * id until the launched edit commits.
     */
    var lastOrderId: String = ""
        get() = (pref.getString(KEY_LAST_ORDER_ID, null) ?: "")
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_LAST_ORDER_ID, value)
            }
        }

    /**
     * Cached like uuid: the field serves reads at once while the write finishes in the background.
     */
    var location: String = ""
        get() {
            if (field.isEmpty()) {
                field = pref.getString(KEY_LOCATION, null) ?: ""
            }
            return field
        }
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_LOCATION, value)
            }
        }

    /**
     * Like lastOrderId, this setting and the next three read storage on each get and write through
     * a launched coroutine.
     */
    var screen: Int = 1
        get() = pref.getInt(KEY_SCREEN, 1)
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_SCREEN, value)
            }
        }

    var promotionDelay = 2L
        get() = pref.getLong(KEY_PROMOTION_DELAY, 2)
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_PROMOTION_DELAY, value)
            }
        }

    var priceProfile = 2
        get() = pref.getInt(KEY_PRICE_PROFILE, 2)
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_PRICE_PROFILE, value)
            }
        }

    var priceMessage = 4
        get() = pref.getInt(KEY_PRICE_MESSAGE, 4)
        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.Default) {
                edit(KEY_PRICE_MESSAGE, value)
            }
        }

    /**
     * There is one overload per stored type; withContext keeps the blocking commit() off the
     * calling thread.
     */
    suspend fun edit(key: String, value: String) = withContext(Dispatchers.Default) {
        pref.edit().run {
            putString(key, value)
            commit()
            apply()
        }
    }

    suspend fun edit(key: String, value: Int) = withContext(Dispatchers.Default) {
        pref.edit().run {
            putInt(key, value)
            commit()
            apply()
        }
    }

    suspend fun edit(key: String, value: Boolean) = withContext(Dispatchers.Default) {
        pref.edit().run {
            putBoolean(key, value)
            commit()
            apply()
        }
    }

    suspend fun edit(key: String, value: Float) = withContext(Dispatchers.Default) {
        pref.edit().run {
            putFloat(key, value)
            commit()
            apply()
        }
    }

    suspend fun edit(key: String, value: Long) = withContext(Dispatchers.Default) {
        pref.edit().run {
            putLong(key, value)
            commit()
            apply()
        }
    }

    /**
     * Resets only the access token; sign-in fields, uuid, country and the other settings keep
     * their stored values.
     */
    fun clearAll() {
        accessToken = ""
    }
}
