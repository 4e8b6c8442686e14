// Stand-in for Firebase (com.google.firebase.FirebaseException): the error a Firebase call fails with.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
