/*
 * Stand-in for Firebase Firestore's QueryDocumentSnapshot. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import java.util.Map;

/**
 * A document in the result of a query; it always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
