/*
 * Turns one JSON POI object into a TencentPoi by copying its fields once in the constructor; the
 * getters then only return the stored values. Each field starts as an empty string or zero and
 * keeps that value when the JSON is null or lacks it. getDirection returns null in every case.
 */
package unnamed;

import com.tencent.map.qywxgeolocation.TencentPoi;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentPoiImpl implements TencentPoi {

    private String mName = "";
    private String address = "";
    private String catalog = "";
    private double distance = 0;
    private double latitude = 0;
    private double longitude = 0;
    private String uid = "";



    /**
     * Text fields and "_distance" fall back to defaults when missing or mistyped; after them the
     * first missing or mistyped key stops parsing, so later fields keep defaults.
     */
    public TencentPoiImpl (JSONObject poiJSON) {
        if (poiJSON != null) {
            try {
                mName = poiJSON.optString("title", "");
                address = poiJSON.optString("address", "");
                catalog = poiJSON.optString("category", "");
                // optDouble also converts numeric strings, e.g. "12.5" becomes 12.5, while "abc"
                // gives the default 0.
                distance = poiJSON.optDouble("_distance", 0);
                // If "id" is missing, the location is never read, so latitude and longitude stay
                // 0.
                uid = poiJSON.getString("id");
                JSONObject locationJSON = poiJSON.getJSONObject("location");
                // latitude is assigned before longitude is read, so a missing "lng" leaves a real
                // latitude paired with a longitude of 0.
                latitude = locationJSON.getDouble("lat");
                longitude = locationJSON.getDouble("lng");
            } catch (JSONException e) {
                // The exception is only printed; the object is still built with whatever was
                // parsed so far.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCatalog() {
        return catalog;
    }

    @Override
    public String getDirection() {
        // No direction is parsed from the JSON.
        return null;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
