/*
 * Stand-in for Firebase Firestore's DocumentReference, over the in-process store of
 * FirebaseFirestore. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * A reference to the document at one path. Writes change the store at once; the returned Tasks
 * are complete and call their listeners on the main thread.
 */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    /** Replaces the whole document (making it if it does not exist). */
    @NonNull
    public Task<Void> set(@NonNull Map<String, Object> data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }

    /** Changes the given fields; fails, as Firestore does, when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        if (!firestore.merge(path, data)) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        return Tasks.forResult(null);
    }

    /**
     * Calls the listener on the main thread with the document now, and again after each set or
     * update of it.
     */
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.addListener(path, null, listener);
    }

    /** As addSnapshotListener(listener), until the activity stops. */
    public ListenerRegistration addSnapshotListener(@NonNull Activity activity, @NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.addListener(path, activity, listener);
    }
}
