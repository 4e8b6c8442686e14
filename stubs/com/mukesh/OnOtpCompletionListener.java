// Stand-in for the OtpView widget (com.mukesh.OnOtpCompletionListener): told when every code box is filled.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
