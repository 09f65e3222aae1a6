/*
 * Stand-in for Firebase Storage's FirebaseStorage: files are read from a local folder. Not the
 * Firebase SDK.
 */
package com.google.firebase.storage;

import androidx.annotation.NonNull;

/**
 * The storage bucket, served from the folder that the system property {@code storage.dir} names
 * (see StorageReference).
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the bucket. */
    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
