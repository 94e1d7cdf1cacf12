/*
 * Stand-in for Firebase's DatabaseReference: a path in the local database of FirebaseDatabase.
 * A listener gets the node's value on the main thread, posted as Firebase does, or onCancelled
 * when the export can't be read; it gets the value again after each setValue at, above or below
 * its path, until it is removed. A reference belongs to the export in effect when it was made.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {
    /** Listeners still registered, with the reference each listens to. */
    private static final Map<ValueEventListener, DatabaseReference> LISTENERS = new HashMap<>();

    private final String file;
    private final List<String> path;

    DatabaseReference(String file, List<String> path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(file, childPath);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.put(listener, this);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    /** Writes the value (Map, List, String, number or Boolean) at this path of the export. */
    public void setValue(Object value) throws IOException, JSONException {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONObject parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (parent.optJSONObject(key) == null) {
                parent.put(key, new JSONObject());
            }
            parent = parent.getJSONObject(key);
        }
        parent.put(path.get(path.size() - 1), JSONObject.wrap(value));
        Files.write(Paths.get(file), root.toString().getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(LISTENERS.entrySet())) {
            DatabaseReference listened = entry.getValue();
            int common = Math.min(path.size(), listened.path.size());
            if (listened.file.equals(file) && listened.path.subList(0, common).equals(path.subList(0, common))) {
                listened.deliver(entry.getKey());
            }
        }
    }

    private void deliver(final ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            Object node = toValue(new JSONTokener(json).nextValue());
            for (String key : path) {
                node = childOf(node, key);
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            mainThread.post(() -> {
                if (LISTENERS.get(listener) == this) {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Can't read " + file + ": " + e.getMessage());
            mainThread.post(() -> {
                if (LISTENERS.get(listener) == this) {
                    listener.onCancelled(error);
                }
            });
        }
    }

    private static Object childOf(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List && key.matches("\\d+")) {
            List<?> list = (List<?>) node;
            int index = Integer.parseInt(key);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    /** Turns parsed JSON into the values Firebase gives: Map, List, Long, Double, String, Boolean. */
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
