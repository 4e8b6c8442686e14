/*
 * Maps the numeric result codes of API responses to named constants, and some of them to a
 * localized error message. Companion.from turns a raw code into a constant. getDescription reads
 * the message from the app's resources through LocatApp's stored context, so it works only after
 * the application has started.
 */
package com.zenrenia.locat.core;

import android.content.res.Resources;

import com.zenrenia.locat.LocatApp;
import com.zenrenia.locat.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ApiCode {
    INITIAL(10000),
    REQUEST(15000),
    NETWORK(16000),
    SUCCESS(20000),
    INTERNAL_ERROR(30000),
    NOT_FOUND_API(40400),
    NOT_FOUND_USER(40411),
    NOT_FOUND_ROOM(40412),
    FAIL_SERVER(50000),
    INCORRECT_TOKEN(50110),
    DUPLICATE_USER(60010),
    MOBILE_QUOTA(60011),
    INVALID_NAME(60012),
    BLOCKED_USER(60013),
    INVALID_IAP(70010);

    public static final Companion Companion = new Companion(null);

    public final int code;

    ApiCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * NETWORK has its own message. The three not-found codes, INVALID_IAP and FAIL_SERVER share
     * the default message. MOBILE_QUOTA, INVALID_NAME and BLOCKED_USER each have their own.
     */
    public final String getDescription() {
        Resources resources = LocatApp.Companion.getContext().getResources();
        String result;
        switch (this) {
            case NETWORK: {
                result = resources.getString(R.string.error_network);
                Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.string.error_network)");
                return result;
            }
            case NOT_FOUND_API:
            case NOT_FOUND_USER:
            case NOT_FOUND_ROOM:
            case INVALID_IAP:
            case FAIL_SERVER: {
                result = resources.getString(R.string.error_default);
                Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.string.error_default)");
                return result;
            }
            case MOBILE_QUOTA: {
                result = resources.getString(R.string.error_quota);
                Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.string.error_quota)");
                return result;
            }
            case INVALID_NAME: {
                result = resources.getString(R.string.error_name);
                Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.string.error_name)");
                return result;
            }
            case BLOCKED_USER: {
                result = resources.getString(R.string.error_blocked);
                Intrinsics.checkNotNullExpressionValue(result, "resources.getString(R.string.error_blocked)");
                return result;
            }
            // INITIAL, REQUEST, SUCCESS, INTERNAL_ERROR, INCORRECT_TOKEN and DUPLICATE_USER have
            // no message text and return an empty string.
            default: {
                return "";
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans all constants in declaration order. The codes are distinct, so at most one
         * matches; for example, from(40411) gives NOT_FOUND_USER.
         */
        public static ApiCode from(int code) {
            ApiCode result = null;
            for (ApiCode candidate : ApiCode.values()) {
                if (candidate.getCode() == code) {
                    result = candidate;
                    break;
                }
            }

            // Any unknown code, such as 12345, becomes REQUEST, so from never returns null.
            if (result == null) result = REQUEST;

            return result;
        }
    }
}
