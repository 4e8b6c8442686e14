// Stand-in for Firebase Authentication (com.google.firebase.auth.PhoneAuthProvider): verifyPhoneNumber "sends" a
// 6-digit code (kept here, read by tests through lastCodeSentTo) and reports onCodeSent; the timeout later
// reports onCodeAutoRetrievalTimeOut. Callbacks run on the main looper while the activity is alive.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone, code}; removed once used to sign in. */
    private static final Map<String, String[]> SESSIONS = new HashMap<>();
    private static final Map<String, String> LAST_CODE = new HashMap<>();

    private PhoneAuthProvider() {
    }

    /** There is one auth instance, so the provider needs nothing from it. */
    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider();
    }

    /** Test hook: the last code sent to this E.164 number, or null. */
    public static synchronized String lastCodeSentTo(String phoneNumber) {
        return LAST_CODE.get(phoneNumber);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without either verificationProof, sessionInfo, temporary proof, or enrollment ID.");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || phoneNumber.isEmpty()) throw new IllegalArgumentException("Given phone number is empty");
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> {
                if (alive(activity)) callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect."));
            });
            return;
        }
        String id = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (PhoneAuthProvider.class) {
            SESSIONS.put(id, new String[]{phoneNumber, code});
            LAST_CODE.put(phoneNumber, code);
        }
        main.post(() -> {
            if (alive(activity)) callbacks.onCodeSent(id, new ForceResendingToken());
        });
        main.postDelayed(() -> {
            if (alive(activity)) callbacks.onCodeAutoRetrievalTimeOut(id);
        }, unit.toMillis(timeout));
    }

    /** Returns the phone number when the code matches the verification id, and uses the id up. */
    static synchronized String redeem(String verificationId, String code) {
        String[] session = SESSIONS.get(verificationId);
        if (session == null || !session[1].equals(code)) return null;
        SESSIONS.remove(verificationId);
        return session[0];
    }

    private static boolean alive(Activity activity) {
        return activity == null || !activity.isDestroyed();
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
