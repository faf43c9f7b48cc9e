package com.tencent.wework.api.model;

/**
 * A shared place: title, address, coordinates and map zoom.
 */
public class WWMediaLocation extends WWMediaMessage {
    public String address;
    public double latitude;
    public double longitude;
    public double zoom;

    @Override
    public int getType() {
        return 10;
    }
}
