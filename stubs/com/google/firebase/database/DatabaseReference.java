/*
 * Stand-in for the Firebase Realtime Database client: a path in the JSON tree of the file that the
 * system property firebase.database.file names (see FirebaseDatabase).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    static final String FILE_PROPERTY = "firebase.database.file";

    /** Listeners added and not yet removed; a delivery to a removed listener is dropped. */
    private static final Set<ValueEventListener> listeners = new HashSet<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The stand-in's data is always on this machine, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Reads the file now and delivers the snapshot at this path on the main thread, or
     * onCancelled when the file can't be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        Runnable delivery;
        try {
            String file = System.getProperty(FILE_PROPERTY);
            if (file == null) {
                throw new FileNotFoundException("no database file: set -D" + FILE_PROPERTY);
            }
            Object value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)),
                    StandardCharsets.UTF_8)).nextValue();
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            delivery = () -> listener.onCancelled(error);
        }
        final Runnable deliver = delivery;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                deliver.run();
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
