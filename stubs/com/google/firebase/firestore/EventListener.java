/*
 * Stand-in for Firebase Firestore's EventListener. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

/**
 * Receives a snapshot listener's events: a value, or an error.
 */
public interface EventListener<T> {

    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
