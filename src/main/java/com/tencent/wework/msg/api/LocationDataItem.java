package com.tencent.wework.msg.api;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A place as location messages and the location search show it: its name and address. */
public class LocationDataItem {

    /** The places read from location messages, one per message content (cleared on a new login). */
    private static final Map<String, LocationDataItem> CACHE = new HashMap<>();

    private final String name;
    private final String address;
    private double latitude;
    private double longitude;
    private double scale;

    public LocationDataItem(String name, String address) {
        this.name = name == null ? "" : name;
        this.address = address == null ? "" : address;
    }

    /** A place with its position and the map scale it was picked at. */
    public LocationDataItem(String name, String address, double latitude, double longitude, double scale) {
        this(name, address);
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getScale() {
        return scale;
    }

    /** The place a location message shows, or null for no message. */
    public static synchronized LocationDataItem fromLocationMessage(WwRichmessage.LocationMessage message) {
        if (message == null) {
            return null;
        }
        String name = text(message.title);
        String address = text(message.address);
        String key = name + "\n" + address + "\n" + message.latitude + "\n" + message.longitude;
        LocationDataItem item = CACHE.get(key);
        if (item == null) {
            item = new LocationDataItem(name, address, message.latitude, message.longitude, 0);
            CACHE.put(key, item);
        }
        return item;
    }

    public static synchronized void clearCache() {
        CACHE.clear();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
