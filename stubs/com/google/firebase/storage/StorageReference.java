/*
 * Stand-in for Firebase Storage's StorageReference: files are read from a local folder. Not the
 * Firebase SDK.
 */
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

/**
 * A path in the bucket. Its download URL is the file: URI of the file at that path under the
 * folder that the system property {@code storage.dir} names. A missing file, or no such
 * property, fails the Task as the service does for a missing object. Task listeners run on the
 * main thread.
 */
public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder builder = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(segment);
            }
        }
        return new StorageReference(builder.toString());
    }

    @NonNull
    public Task<Uri> getDownloadUrl() {
        String folder = System.getProperty("storage.dir");
        if (folder != null && !folder.isEmpty()) {
            File file = new File(folder, path);
            if (file.isFile()) {
                return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
            }
        }
        return Tasks.forException(new Exception("Object does not exist at location: " + path));
    }
}
