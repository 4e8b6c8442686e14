package com.zenrenia.locat.core

import app.ui.sheet.ReportSheet
import com.zenrenia.locat.data.User
import kotlin.math.max

object ApiService {

    suspend fun updateUserOptions() : ApiCode = try {
        handleBody(api.updateUserProfile(me.toOptionParams())).code

    } catch (e : Exception) {
        ApiCode.NETWORK

    }

    suspend fun updateUserReport(user: User, type : ReportSheet.ReportType, text : String) : ApiCode = try {
        handleBody(api.updateUserReport(user.id, type.value, text)).code

    } catch (e : Exception) {
        ApiCode.NETWORK

    }

    suspend fun verifyIAP(orderId: String, sku: String, purchaseToken: String) : ApiCode {

        // Any thrown exception is reported as NETWORK, which also skips the star update below.
        val response = try {
            handleBody(api.verifyIAP(hashMapOf(
                "orderId" to orderId,
                "sku" to sku,
                "purchaseToken" to purchaseToken
            )))

        } catch (e : Exception) {
            ApiResponse(ApiCode.NETWORK)

        }

        when(response.code) {
            ApiCode.SUCCESS -> {
                val starCount = try {
                    // A result that is not a Double gives null, so the star count stays unchanged.
                    response.result as? Double

                } catch (e : Exception) {
                    e.printStackTrace()
                    null

                }

                if (starCount != null) {
                    // Truncates toward zero and floors at 0: 12.9 becomes 12, -3.0 becomes 0.
                    me.starCount = max(starCount.toInt(), 0)
                }
            }
        }

        return response.code

    }

}
