// Stand-in for Firebase Realtime Database, which no registry serves: one tree of values held in
// this process. Objects are stored as their fields (mapped by Gson) and lists by index, as
// Firebase stores them; value listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private JsonElement root;
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    void set(List<String> path, Object value) {
        synchronized (this) {
            root = put(root, path, stored(gson.toJsonTree(value)));
        }
        for (Map.Entry<ValueEventListener, List<String>> entry : listenersCopy()) {
            List<String> at = entry.getValue();
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) dispatch(entry.getKey(), at);
        }
    }

    void listen(List<String> path, ValueEventListener listener) {
        synchronized (this) {
            listeners.put(listener, path);
        }
        dispatch(listener, path);
    }

    synchronized void stopListening(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<Map.Entry<ValueEventListener, List<String>>> listenersCopy() {
        return new ArrayList<>(listeners.entrySet());
    }

    /** Calls the listener on the main thread with the data at its path as it is by then. */
    private void dispatch(final ValueEventListener listener, final List<String> path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    if (listeners.get(listener) != path) return;
                    snapshot = new DataSnapshot(FirebaseDatabase.this, get(path));
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    private JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node == null ? null : node.deepCopy();
    }

    /** Sets the value under path in node; a node left empty is removed, as Firebase keeps none. */
    private static JsonElement put(JsonElement node, List<String> path, JsonElement value) {
        if (path.isEmpty()) return value;
        JsonObject object = node instanceof JsonObject ? (JsonObject) node : new JsonObject();
        String key = path.get(0);
        JsonElement child = put(object.get(key), path.subList(1, path.size()), value);
        if (child == null) object.remove(key);
        else object.add(key, child);
        return object.size() == 0 ? null : object;
    }

    /** A list becomes an object keyed by index; nulls and empty objects are not stored. */
    private static JsonElement stored(JsonElement value) {
        if (value.isJsonArray()) {
            JsonObject object = new JsonObject();
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) object.add(String.valueOf(i), array.get(i));
            value = object;
        }
        if (!value.isJsonObject()) return value.isJsonNull() ? null : value;
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
            JsonElement child = stored(entry.getValue());
            if (child != null) object.add(entry.getKey(), child);
        }
        return object.size() == 0 ? null : object;
    }

    /** Reads a stored object whose keys are all indexes back as a list, with null at each gap. */
    static JsonElement value(JsonElement stored) {
        if (stored == null || !stored.isJsonObject()) return stored;
        JsonObject values = new JsonObject();
        boolean indexed = true;
        int last = -1;
        for (Map.Entry<String, JsonElement> entry : stored.getAsJsonObject().entrySet()) {
            values.add(entry.getKey(), value(entry.getValue()));
            indexed &= entry.getKey().matches("0|[1-9][0-9]{0,8}");
            if (indexed) last = Math.max(last, Integer.parseInt(entry.getKey()));
        }
        if (!indexed) return values;
        JsonArray array = new JsonArray();
        for (int i = 0; i <= last; i++) array.add(values.get(String.valueOf(i)));
        return array;
    }
}
