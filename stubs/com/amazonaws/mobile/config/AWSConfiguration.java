// Stand-in for the AWS Mobile SDK (com.amazonaws.mobile.config.AWSConfiguration): the app's AWS configuration (unused here).
package com.amazonaws.mobile.config;

import android.content.Context;

public final class AWSConfiguration {
    public AWSConfiguration(Context context) {
    }
}
