/*
 * Exposes the shared AwsService instance through a static field and getter.
 */
package com.zenrenia.locat.core;

public final class AwsServiceKt {
    public static final AwsService awsService = AwsService.INSTANCE;

    public static final AwsService getAwsService() {
        return awsService;
    }
}
