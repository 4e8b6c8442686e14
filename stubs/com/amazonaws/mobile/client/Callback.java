// Stand-in for the AWS Mobile SDK (com.amazonaws.mobile.client.Callback): the outcome of an asynchronous call.
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
