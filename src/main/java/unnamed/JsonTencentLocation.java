package unnamed;

import com.tencent.map.qywxgeolocation.TencentLocation;

import org.json.JSONObject;

/** A location fix read from the map service's JSON answer (a geocoder result). */
public class JsonTencentLocation implements TencentLocation {

    private final JSONObject json;

    public JsonTencentLocation(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The geocoder's result object (the answer's "result", or the object itself). */
    private JSONObject result() {
        JSONObject result = json.optJSONObject("result");
        return result != null ? result : json;
    }

    @Override
    public double getLatitude() {
        JSONObject location = result().optJSONObject("location");
        return location == null ? 0 : location.optDouble("lat", 0);
    }

    @Override
    public double getLongitude() {
        JSONObject location = result().optJSONObject("location");
        return location == null ? 0 : location.optDouble("lng", 0);
    }

    /** The geocoder's recommended name of the place, else its address. */
    @Override
    public String getName() {
        JSONObject formatted = result().optJSONObject("formatted_addresses");
        String name = formatted == null ? "" : formatted.optString("recommend", "");
        return name.isEmpty() ? getAddress() : name;
    }

    @Override
    public String getAddress() {
        return result().optString("address", "");
    }
}
