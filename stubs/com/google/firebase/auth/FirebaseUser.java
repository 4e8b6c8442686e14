// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseUser): a user signed in by phone number.
// Its ID token is "phone:<E.164 number>", the form the test backend accepts.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String phoneNumber;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String phoneNumber) {
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        // The same number always gives the same uid, as one account per number would.
        this.uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        if (auth.getCurrentUser() != this) source.setException(new FirebaseException("The user is signed out."));
        else source.setResult(new GetTokenResult("phone:" + phoneNumber));
        return source.getTask();
    }
}
