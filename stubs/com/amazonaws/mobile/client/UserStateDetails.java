// Stand-in for the AWS Mobile SDK (com.amazonaws.mobile.client.UserStateDetails): the signed-in state (always a guest here).
package com.amazonaws.mobile.client;

public final class UserStateDetails {
    UserStateDetails() {
    }
}
