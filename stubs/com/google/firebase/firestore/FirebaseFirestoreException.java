/*
 * Stand-in for Firebase Firestore's FirebaseFirestoreException. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

/**
 * The error of a failed Firestore operation, such as an update of a missing document.
 */
public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
