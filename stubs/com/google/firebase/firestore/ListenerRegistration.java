/*
 * Stand-in for Firebase Firestore's ListenerRegistration: what addSnapshotListener returns, so
 * that a caller can remove its listener. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {

    /** Removes the listener: no snapshot reaches it after this call. */
    void remove();
}
