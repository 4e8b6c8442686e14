// Stand-in for the AWS Mobile SDK (com.amazonaws.mobile.client.AWSMobileClient): with no AWS account behind it,
// initialize() only reports a guest user, from a background thread like the real client.
package com.amazonaws.mobile.client;

import android.content.Context;

public final class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        Thread t = new Thread(() -> {
            if (context == null) callback.onError(new IllegalArgumentException("context is null"));
            else callback.onResult(new UserStateDetails());
        }, "aws-mobile-client-init");
        t.setDaemon(true);
        t.start();
    }
}
