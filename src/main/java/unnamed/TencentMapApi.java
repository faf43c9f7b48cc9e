/*
 * Calls a web reverse-geocoding service and a POI click report endpoint, each over a pooled HTTP
 * connection on a background thread. The SDK key is read from the application's manifest meta-data
 * on first use and cached in a static field. geocodeUrlFormat calls getTencentMapSdkKey during
 * class initialization, so AppUtils.appContext must be set before this class is first touched.
 * geocode hands the parsed JSON, or null on failure, to its callback on the main thread.
 * reportPoiClick posts a JSON body and only logs the reply.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.tencent.map.qywxgeolocation.TencentLocation;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TencentMapApi {
    /**
     * Built once at class load, so the key is fixed into the format from then on. For example,
     * geocode(39.9, 116.4) fills in location=39.900000,116.400000 and get_poi=1.
     */
    private static final String geocodeUrlFormat = "https://apis.map.qq.com/ws/geocoder/v1/?location=%f,%f&poi_options=radius=1000;page_size=20;policy=5;page_index=0&get_poi=%d&key=" + getTencentMapSdkKey();
    /**
     * Has no initializer, so the value assigned while geocodeUrlFormat is being initialized is not
     * overwritten afterwards.
     */
    private static String sTencentMapSdkKey;
    /**
     * Plain static field with no synchronization; it is read and written only through the logging
     * accessors below.
     */
    public static String recentRequestId = "";

    /**
     * Receives the full response object on success and null on each failure path of geocode.
     */
    public interface Callback {
        void onResult(JSONObject result);
    }

    /**
     * Each field is copied into the report body: requestId to request_id, poiIndex to idx, dataId
     * to data_id, userId to userid, plus lat and lng.
     */
    public static class PoiClickInfo {
        public String requestId;
        public int poiIndex;
        public String dataId;
        public String userId;
        public double lat;
        public double lng;
    }

    public static String getTencentMapSdkKey() {
        // Null and empty both count as not loaded, so the lookup repeats on later calls until a
        // non-empty key has been found.
        if (sTencentMapSdkKey == null || sTencentMapSdkKey.equals("")) {
            try {
                // GET_META_DATA is required for the metaData bundle to be filled in.
                ApplicationInfo appInfo = AppUtils.appContext.getPackageManager().getApplicationInfo(AppUtils.appContext.getPackageName(), PackageManager.GET_META_DATA);
                sTencentMapSdkKey = appInfo.metaData.getString("TencentMapSDK");
                // the key itself is not written to the log
                Logger2.v("TencentMapHttpAPI", "SDK KEY:" + (sTencentMapSdkKey != null ? "<hidden>" : "null"));
            } catch (NameNotFoundException e) {
                // On this failure the cached key stays unset and null is returned.
                e.printStackTrace();
            }
        }
        return sTencentMapSdkKey;
    }

    public static TencentLocation newLocation(JSONObject json) {
        // Creates a new wrapper around the given object on every call.
        return new JsonTencentLocation(json);
    }

    public static void geocode(final double latitude, final double longitude, final Callback callback) {
        Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.geocoder", latitude, longitude);
        // The third placeholder is always filled with 1 for get_poi.
        String url = String.format(geocodeUrlFormat, latitude, longitude, 1);
        Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.geocoder", url);

        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final HttpConnection conn = HttpConnectionPool.getInstance().obtain(url);
                // When the pool hands out no connection, the task ends without calling the
                // callback at all.
                if (conn == null) return;
                  // One shared runnable that every failure branch posts, so the caller receives
                  // null on the main thread.
                  final Runnable nullResult = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                };
                try {
                    conn.open();

                    int httpCode = conn.getResponseCode();
                    Logger2.v("TencentMapHttpAPI", "requestPoiWithHttp http response code : " + httpCode);
                    // Only a 200 response is parsed; any other code is logged and reported as
                    // null.
                    if (HttpURLConnection.HTTP_OK == httpCode) {
                        byte[] arrResp = conn.readResponseBytes();
                        if ((null != arrResp) && (arrResp.length > 0)) {
                            // Decodes with the platform default charset.
                            String respJson = new String(arrResp);

                            final JSONObject jsonPkg = new JSONObject(respJson);
                            // getInt throws if "status" is missing or not numeric, which ends in
                            // the catch and a null result.
                            final int status = jsonPkg.getInt("status");
                            Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.requestPoiWithHttp.run", "status:", status);

                            // Only status 0 passes the object on; any other value is logged and
                            // delivered as null.
                            if (status == 0) {
                                ThreadUtil.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null)
                                            callback.onResult(jsonPkg);
                                    }
                                });
                            } else {
                                Logger2.warn("TencentMapHttpAPI", "TencentMapHttpAPI.requestPoiWithHttp.run", "json status:", status);
                                ThreadUtil.postToMain(nullResult);
                            }
                        } else {
                            Logger2.warn("TencentMapHttpAPI", "TencentMapHttpAPI.requestPoiWithHttp.run", "data len error");
                            ThreadUtil.postToMain(nullResult);
                        }
                    } else {
                        Logger2.warn("TencentMapHttpAPI", "TencentMapHttpAPI.requestPoiWithHttp.run", "http resp code:", httpCode);
                        ThreadUtil.postToMain(nullResult);
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed JSON body, is turned into a null
                    // result.
                    ThreadUtil.postToMain(nullResult);
                } finally {
                    // Runs on every path after a connection was obtained, returning it to the
                    // pool.
                    HttpConnectionPool.getInstance().release(conn);
                }
            }
        });
    }

    /**
     * info must be non-null, since it is dereferenced right away for logging.
     */
    public static void reportPoiClick(final PoiClickInfo info) {
        Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.reportPoiClick",
                "clickPoiIndex", info.poiIndex,
                "requestId", info.requestId,
                "dataId", info.dataId, "userId", info.userId,
                "lat", info.lat, "lng", info.lng);
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                String url = "https://apis.map.qq.com/data_report/upload";
                final HttpConnection conn = HttpConnectionPool.getInstance().obtain(url);
                if (conn == null) return;
                // A no-op, so failed reports are only logged and nothing is delivered to a caller.
                final Runnable nullResult = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                try {
                    // JSON request header
                    Map<String, String> headers = new HashMap<>();
                    headers.put("content-type", "application/json");
                    conn.openWithHeaders(null, headers, true);
                    // The body has the shape {"data":[{...}]} with exactly one entry.
                    JSONObject json = new JSONObject();
                    JSONArray data = new JSONArray();
                    final JSONObject info_json = new JSONObject();
                    info_json.put("api_id", "rgc");
                    info_json.put("request_id", info.requestId);
                    // Converts milliseconds to whole seconds by integer division, e.g. 12345 ms
                    // becomes 12.
                    info_json.put("time", System.currentTimeMillis() / 1000);
                    info_json.put("idx", info.poiIndex);
                    info_json.put("data_id", info.dataId);
                    info_json.put("userid", info.userId);
                    info_json.put("ref_ver", AppUtils.getVersionCode());
                    info_json.put("lat", info.lat);
                    info_json.put("lng", info.lng);
                    info_json.put("dev", AppUtils.getModel());
                    info_json.put("os", "Android");
                    info_json.put("os_ver", AppUtils.getOsVersion());
                    info_json.put("lang", "zh");
                    info_json.put("ref", 20201);
                    // Uses the cached key, or tries the manifest lookup again if none has been
                    // loaded yet.
                    info_json.put("key", getTencentMapSdkKey());
                    data.put(info_json);
                    json.put("data", data);
                    String postData = json.toString();
                    Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.reportPoiClick", postData);

                    // The body is UTF-8 encoded before it is written.
                    conn.writeBody(TextUtil.utf8Bytes(postData), false);

                    final int httpCode = conn.getResponseCode();
                    Logger2.v("TencentMapHttpAPI", "reportPoiClick http response code : " + httpCode);

                    // A successful reply is only logged; its content is not parsed or checked.
                    if (HttpURLConnection.HTTP_OK == httpCode) {
                        byte[] arrResp = conn.readResponseBytes();
                        if ((null != arrResp) && (arrResp.length > 0)) {
                            String respJson = new String(arrResp);
                            Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.reportPoiClick response", respJson);
                        } else {
                            Logger2.warn("TencentMapHttpAPI", "TencentMapHttpAPI.reportPoiClick.run", "data len error");
                            ThreadUtil.postToMain(nullResult);
                        }
                    } else {
                    Logger2.warn("TencentMapHttpAPI", "TencentMapHttpAPI.reportPoiClick.run", "http resp code:", httpCode);
                        ThreadUtil.postToMain(nullResult);
                    }
                } catch (Exception e) {
                    ThreadUtil.postToMain(nullResult);
                } finally {
                    HttpConnectionPool.getInstance().release(conn);
                }
            }
        });
    }

    public static String getRecentRequestId() {
        Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.getRecentRequestId", recentRequestId);
        return recentRequestId;
    }

    public static void setRecentRequestId(String str) {
        Logger2.v("TencentMapHttpAPI", "TencentMapHttpAPI.setRecentRequestId", str);
        // Overwrites the shared value for every later reader.
        recentRequestId = str;
    }

}
