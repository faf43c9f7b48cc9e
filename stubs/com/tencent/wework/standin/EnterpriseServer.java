/*
 * Stand-in for the enterprise server, which is not rebuilt here. It runs in-process: it loads the
 * enterprise's data from one data file (stubs/enterprise-data.json), answers the foundation
 * layer's requests from that data and keeps what the app sends. Each area (account, contacts,
 * messages, ...) reads and writes its own section of the same data.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class EnterpriseServer {

    public static final String DATA_FILE = "enterprise-data.json";

    private static EnterpriseServer instance;

    private final JSONObject data;
    private long lastId;

    private EnterpriseServer(JSONObject data) {
        this.data = data;
        this.lastId = data.optLong("lastId", 1000000L);
    }

    public static synchronized EnterpriseServer get() {
        if (instance == null) {
            instance = new EnterpriseServer(load());
        }
        return instance;
    }

    private static JSONObject load() {
        try (InputStream in = EnterpriseServer.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException("no " + DATA_FILE + " on the class path");
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return new JSONObject(buf.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    /** The whole data; areas keep their section under their own key. */
    public synchronized JSONObject data() {
        return data;
    }

    /** The section's array, created empty when the data has none. */
    public synchronized JSONArray list(String section) {
        JSONArray array = data.optJSONArray(section);
        if (array == null) {
            array = new JSONArray();
            try {
                data.put(section, array);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array;
    }

    /** The area's section of the data (an object), created empty when the data has none. */
    public synchronized JSONObject section(String name) {
        JSONObject section = data.optJSONObject(name);
        if (section == null) {
            section = new JSONObject();
            try {
                data.put(name, section);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return section;
    }

    /** The objects of the array, in order; none for a null array. */
    public static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** The first object of the section whose field key holds value, or null. */
    public synchronized JSONObject find(String section, String key, long value) {
        JSONArray array = list(section);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optLong(key, Long.MIN_VALUE) == value) {
                return item;
            }
        }
        return null;
    }

    /** A new id, unique in this data, for what the app creates (a message, an event, ...). */
    public synchronized long nextId() {
        return ++lastId;
    }
}
