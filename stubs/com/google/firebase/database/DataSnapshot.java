// Stand-in for Firebase's DataSnapshot: a copy of the value at one path of the FirebaseDatabase
// stand-in.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final JsonElement stored;

    DataSnapshot(FirebaseDatabase database, JsonElement stored) {
        this.database = database;
        this.stored = stored;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (stored != null && stored.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : stored.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(database, entry.getValue()));
            }
        }
        return children;
    }

    /**
     * Values are mapped by Gson through the class's fields, unlike Firebase, whose mapper uses
     * public fields and getters or setters.
     */
    public <T> T getValue(Class<T> valueType) {
        return database.gson.fromJson(FirebaseDatabase.value(stored), valueType);
    }
}
