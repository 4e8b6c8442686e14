/*
 * Exposes the shared ApiService instance through a static field and getter.
 */
package com.zenrenia.locat.core;

public final class ApiServiceKt {
    public static final ApiService apiService = ApiService.INSTANCE;

    public static final ApiService getApiService() {
        return apiService;
    }
}
