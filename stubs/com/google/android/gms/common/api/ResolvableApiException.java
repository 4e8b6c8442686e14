// Stand-in for Google Play services (com.google.android.gms.common.api.ResolvableApiException): a failure the user can fix in a dialog.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
