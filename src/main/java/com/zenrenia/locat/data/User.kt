/*
 * Holds one user's profile and derives display values from it. Its fields feed the parameter maps
 * built for different requests, and each map carries a different subset of fields. Age is computed
 * from the birth string on every read. Equality and hashing use only five fields, and every User
 * reports the same view type when shown as LocatData.
 */
package com.zenrenia.locat.data

import com.zenrenia.locat.core.ApiService
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class User(var accessToken: String = "",
                var id: String = "",
                var uuid: String = "",
                var mobile: String = "",
                var name: String = "",
                var birth: String = "",
                var gender: Int = 1,
                var face: String = "",
                var description: String = "",
                var optionAgeStart: Int = 18,
                var optionAgeEnd: Int = 28,
                var push: Boolean = true,
                var starCount: Int = 0,
                var promotedAt: Date = Date()) : LocatData() {

    /**
     * Parses birth as yyyy-MM-dd each time it is read. A parse failure, or an age of zero or less,
     * such as a birth date later this year or in the future, yields an empty string rather than a
     * number.
     */
    val age: String
        get() {
            val today = Calendar.getInstance()
            val birthday = Calendar.getInstance()
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            try {
                // A null parse result falls back to now, which gives an age of 0 and so an empty
                // string.
                birthday.time = formatter.parse(this.birth) ?: Date()
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }

            // Year difference less one if this year's birthday is still ahead, by month and then
            // day. For example, a 30-year gap with today on May 30 and the birthday on July 19
            // gives 29.
            var age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
            val month = today.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
            if (month < 0 || (month == 0 && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--
            return if (age > 0) age.toString() else ""
        }

    /**
     * When age is empty, the result still ends in a comma and a space, for example "Mina, ".
     */
    val nameAndAge: String
        get() = "$name, $age"

    /**
     * Keys match the property names, and gender stays an Int rather than a string.
     */
    fun toMessageParams(): HashMap<String, Any> {
        return hashMapOf("id" to id,
                         "name" to name,
                         "birth" to birth,
                         "gender" to gender,
                         "face" to face)
    }

    fun toOptionParams(): HashMap<String, Any> {
        return hashMapOf("optionAgeStart" to optionAgeStart,
                         "optionAgeEnd" to optionAgeEnd)
    }


    /**
     * Full profile for creation: carries uuid, mobile and push, but neither accessToken nor
     * description.
     */
    fun toParams(): HashMap<String, Any> {
        return hashMapOf("uuid" to uuid,
                         "mobile" to mobile,
                         "name" to name,
                         "birth" to birth,
                         "gender" to gender,
                         "face" to face,
                         "push" to push)
    }

    /**
     * Only description, face and push are sent; name and birth are left out of updates.
     */
    fun toUpdateParams(): HashMap<String, Any> {
        return hashMapOf("description" to description,
                         "face" to face,
                         "push" to push)
    }

    /**
     * Only mobile, name and birth are checked, so an empty uuid or face does not block
     * registration.
     */
    fun canRegister(): Boolean {
        return this.mobile.isNotEmpty()
                && this.name.isNotEmpty()
                && this.birth.isNotEmpty()
    }

    // Deep copy through a JSON round trip
    fun clone() : User {
        val gson = ApiService.gson
        val json = gson.toJson(this, User::class.java)
        return gson.fromJson(json, User::class.java)
    }

    /**
     * Replaces the data-class equality, so two users that differ only in name, birth, gender,
     * options or starCount compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is User
                && other.id == id
                && other.mobile == mobile
                && other.face == face
                && other.description == description
                && other.promotedAt == promotedAt
    }

    /**
     * Hashes the same five fields that equals compares, so equal users hash alike; change both
     * together.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + mobile.hashCode()
        result = 31 * result + face.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + promotedAt.hashCode()
        return result
    }

    override fun getViewType(): Int
        = VIEW_TYPE_USER

}
