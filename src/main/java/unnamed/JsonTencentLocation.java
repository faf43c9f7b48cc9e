package unnamed;

import com.tencent.map.qywxgeolocation.TencentLocation;

import org.json.JSONObject;

/** A location fix read from the map service's JSON answer (a geocoder result). */
public class JsonTencentLocation implements TencentLocation {

    private final JSONObject json;

    public JsonTencentLocation(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }
}
