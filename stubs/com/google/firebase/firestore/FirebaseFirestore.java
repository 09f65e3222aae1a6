/*
 * Stand-in for Firebase Firestore's FirebaseFirestore: an in-process document store with the
 * members the app calls. Not the Firebase SDK.
 */
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The document store of one Application: documents are kept by path ("MatchList/m1",
 * "MatchList/m1/LiveMatch/ScoreTeam1"), so collections and sub-collections are path prefixes.
 * getInstance() gives one store per Application instance, so a new Application (as Robolectric
 * makes for each test) starts from a new store. A new store is empty, or holds the documents of
 * the JSON file that the system property {@code firestore.data} names: one object mapping
 * document paths to field objects. Values are kept as Firestore returns them: whole numbers as
 * Long, other numbers as Double, maps as HashMap and arrays as ArrayList. Snapshot listeners and
 * Task listeners are called on the main thread.
 */
public class FirebaseFirestore {

    private static final String AUTO_ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static Application instanceApplication;
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<Registration>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private FirebaseFirestore() {
    }

    /**
     * The store of the current Application, made (and filled from {@code firestore.data}) on the
     * first call for that Application.
     */
    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        // ActivityThread is in the android-all jar the app compiles against; under Robolectric
        // it returns the Application of the running test.
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceApplication != application) {
            instance = new FirebaseFirestore();
            instanceApplication = application;
            String dataFile = System.getProperty("firestore.data");
            if (dataFile != null && !dataFile.isEmpty()) {
                instance.load(dataFile);
            }
        }
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, normalize(collectionPath));
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(this, normalize(documentPath));
    }

    /** Drops empty segments, as Firestore does: "MatchList/m1/" is "MatchList/m1". */
    static String normalize(String path) {
        StringBuilder builder = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(segment);
            }
        }
        return builder.toString();
    }

    String autoId() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(AUTO_ID_CHARS.charAt(random.nextInt(AUTO_ID_CHARS.length())));
        }
        return builder.toString();
    }

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(path, copyOf(documents.get(path)));
    }

    /** The documents directly in the collection at collectionPath, ordered by id. */
    synchronized List<QueryDocumentSnapshot> readCollection(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.add(new QueryDocumentSnapshot(path, copyOf(entry.getValue())));
            }
        }
        return result;
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, copyOf(data));
        notifyListeners(path);
    }

    /** Merges data into the document; false when there is no document to update. */
    synchronized boolean merge(String path, Map<String, Object> data) {
        Map<String, Object> document = documents.get(path);
        if (document == null) {
            return false;
        }
        document.putAll(copyOf(data));
        notifyListeners(path);
        return true;
    }

    synchronized ListenerRegistration addListener(String path, Activity activity, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        List<Registration> pathListeners = listeners.get(path);
        if (pathListeners == null) {
            pathListeners = new ArrayList<>();
            listeners.put(path, pathListeners);
        }
        pathListeners.add(registration);
        if (activity != null) {
            registration.removeWhenStopped(activity);
        }
        registration.deliver(read(path));
        return registration;
    }

    synchronized void removeListener(Registration registration) {
        registration.active = false;
        List<Registration> pathListeners = listeners.get(registration.path);
        if (pathListeners != null) {
            pathListeners.remove(registration);
        }
    }

    private void notifyListeners(String path) {
        List<Registration> pathListeners = listeners.get(path);
        if (pathListeners != null) {
            for (Registration registration : new ArrayList<>(pathListeners)) {
                registration.deliver(read(path));
            }
        }
    }

    private void load(String dataFile) {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) fromJson(entry.getValue());
                documents.put(normalize(entry.getKey()), fields);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot load firestore.data file " + dataFile, e);
        }
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>();
            for (JsonElement item : array) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return primitive.getAsDouble();
            }
            return primitive.getAsLong();
        }
        return primitive.getAsString();
    }

    /**
     * A deep copy in the types Firestore hands back: Long for whole numbers, Double for others,
     * HashMap for maps, ArrayList for lists and arrays; other values as they are.
     */
    @SuppressWarnings("unchecked")
    static <T> T copyOf(T value) {
        return (T) copyValue(value);
    }

    private static Object copyValue(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copyValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }

    /**
     * One snapshot listener of one document. Snapshots are posted to the main thread and are
     * dropped once the listener is removed.
     */
    class Registration implements ListenerRegistration {

        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean active = true;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void deliver(DocumentSnapshot snapshot) {
            mainHandler.post(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removeListener(this);
        }

        /** Removes this listener when the activity stops, as an activity-scoped listener is. */
        void removeWhenStopped(Activity activity) {
            Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(@NonNull Activity stopped) {
                    if (stopped == activity) {
                        removeListener(Registration.this);
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity a) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity a) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity a) {
                }
            });
        }
    }
}
