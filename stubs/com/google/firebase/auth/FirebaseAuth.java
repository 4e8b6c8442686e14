// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): phone sign-in only. A user is
// signed in only with a credential holding the code PhoneAuthProvider "sent" for that verification.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The language of the SMS text; the stand-in "sends" its code with no text. */
    public void setLanguageCode(String code) {
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Succeeds only when the credential's code is the one sent for its verification id (each id signs in once). */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.redeem(credential.getVerificationId(), credential.getSmsCode());
        if (phone == null) {
            source.setException(new FirebaseException("The SMS verification code is invalid or has been used."));
        } else {
            FirebaseUser user = new FirebaseUser(this, phone);
            currentUser = user;
            source.setResult(() -> user);
        }
        return source.getTask();
    }
}
