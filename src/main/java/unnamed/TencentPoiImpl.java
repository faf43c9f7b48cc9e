package unnamed;

import com.tencent.map.qywxgeolocation.TencentPoi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields keep their defaults ("" or 0) when the input is null.
 */
public class TencentPoiImpl implements TencentPoi {

    private String mName = "";
    private String address = "";
    private String catalog = "";
    private double distance = 0;
    private double latitude = 0;
    private double longitude = 0;
    private String uid = "";



    /**
     * Fields are read in order and the first missing or mistyped key stops parsing, so later
     * fields keep defaults, e.g. a missing "_distance" leaves uid, latitude and longitude unset.
     */
    public TencentPoiImpl (JSONObject poiJSON) {
        if (poiJSON != null) {
            try {
                mName = poiJSON.getString("title");
                address = poiJSON.getString("address");
                catalog = poiJSON.getString("category");
                distance = poiJSON.getDouble("_distance");
                uid = poiJSON.getString("id");
                JSONObject locationJSON = poiJSON.getJSONObject("location");
                latitude = locationJSON.getDouble("lat");
                longitude = locationJSON.getDouble("lng");
            } catch (JSONException e) {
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
        // Always null; this data source has no direction.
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
