package com.fl.saas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report event: its path ("event" in the upload, e.g. event_throwable), its type ("track",
 * "identify"), the reporter's header (app, os, library, device) and its own properties. id is its
 * row in the offline store (0 before it is stored).
 */
public class EventMessage {
    public int id;
    public final String path;
    public final String name;
    public final JSONObject context;
    public final JSONObject properties;
    public final long timestamp;

    public EventMessage(String path, String name, JSONObject context, JSONObject properties) {
        this(0, path, name, context, properties, System.currentTimeMillis());
    }

    private EventMessage(int id, String path, String name, JSONObject context, JSONObject properties, long timestamp) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.context = context;
        this.properties = properties;
        this.timestamp = timestamp;
    }

    /** The event as the upload batch holds it. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", name);
            json.put("event", path);
            json.put("timestamp", timestamp);
            if (context != null) {
                json.put("context", context);
            }
            if (properties != null) {
                json.put("properties", properties);
            }
        } catch (JSONException e) {
            // the keys are fixed and the values valid JSON: nothing to do
        }
        return json;
    }

    /** The event of a stored row. */
    static EventMessage fromJson(int id, String stored) throws JSONException {
        JSONObject json = new JSONObject(stored);
        return new EventMessage(id, json.optString("event"), json.optString("type"),
                json.optJSONObject("context"), json.optJSONObject("properties"), json.optLong("timestamp"));
    }
}
