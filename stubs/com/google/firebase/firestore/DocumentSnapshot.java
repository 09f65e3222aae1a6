/*
 * Stand-in for Firebase Firestore's DocumentSnapshot. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Objects;

/**
 * The fields of one document at the time it was read. A missing document has no data: exists()
 * is false and getData() is null. Every getter hands out a fresh copy.
 */
public class DocumentSnapshot {

    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Nullable
    public Map<String, Object> getData() {
        return FirebaseFirestore.copyOf(data);
    }

    @Nullable
    public Object get(@NonNull String field) {
        return data == null ? null : FirebaseFirestore.copyOf(data.get(field));
    }

    @Nullable
    public String getString(@NonNull String field) {
        return typed(field, String.class);
    }

    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        return typed(field, Boolean.class);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.longValue();
    }

    /** The field's value, or null when absent; a value of another type throws, as in Firestore. */
    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot snapshot = (DocumentSnapshot) other;
        return path.equals(snapshot.path) && Objects.equals(data, snapshot.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, data);
    }
}
