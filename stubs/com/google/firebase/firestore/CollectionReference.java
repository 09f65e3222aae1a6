/*
 * Stand-in for Firebase Firestore's CollectionReference, over the in-process store of
 * FirebaseFirestore. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

/**
 * A collection at one path: a query over all its documents, and the way to its documents.
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.normalize(collectionPath + "/" + documentPath));
    }

    /** A new document with a random 20-character id, as Firestore makes them. */
    @NonNull
    public DocumentReference document() {
        return document(firestore.autoId());
    }
}
