/*
 * Stand-in for the Firebase Realtime Database client: the JSON value at one path (see
 * FirebaseDatabase).
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The children in the database's key order: integer keys by value first, then the others. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            keys.sort(DataSnapshot::compareKeys);
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /**
     * An object of valueType made with its no-argument constructor, whose fields take the values
     * of the keys of the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return valueType.cast(value);
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            JSONObject json = (JSONObject) value;
            // In this stub every non-static field named like a key is set directly, private ones
            // too, and setters are never called. The Firebase client maps through public fields
            // and setter methods instead.
            for (Field field : valueType.getDeclaredFields()) {
                if (json.has(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    Object fieldValue = json.get(field.getName());
                    field.setAccessible(true);
                    // Here any value becomes text for a String field, whereas the Firebase client
                    // throws on a non-string value.
                    field.set(object, field.getType() == String.class ? String.valueOf(fieldValue) : fieldValue);
                }
            }
            return object;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new RuntimeException("Can't convert to " + valueType.getName(), e);
        }
    }

    private static int compareKeys(String a, String b) {
        Integer x = asInteger(a), y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
