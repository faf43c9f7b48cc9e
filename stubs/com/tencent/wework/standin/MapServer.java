/*
 * Stand-in for the Tencent map web service (apis.map.qq.com), which cannot be had here. It runs
 * in-process: HttpConnection opens the requests for that host through handlerFor, so no run goes
 * out to the address the code names. The geocoder (/ws/geocoder/v1/?location=lat,lng&get_poi=1)
 * answers with the data file's "mapPlaces", nearest to the asked location first, each with its
 * distance in metres (the file's few places all count as near); the place nearest is the asked
 * location's address. The click report (/data_report/upload) is kept.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MapServer {

    public static final String HOST = "apis.map.qq.com";

    private static final List<JSONObject> REPORTS = new ArrayList<>();

    private static final URLStreamHandler HANDLER = new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL u) {
            return new Connection(u);
        }
    };

    private MapServer() {
    }

    /** The in-process handler for a URL of the map service; null for any other URL. */
    public static URLStreamHandler handlerFor(String url) {
        return url != null && url.startsWith("https://" + HOST + "/") ? HANDLER : null;
    }

    /** The click reports received, oldest first. */
    public static synchronized List<JSONObject> reports() {
        return new ArrayList<>(REPORTS);
    }

    static synchronized JSONObject answer(String path, String query, String body) throws JSONException {
        if ("/data_report/upload".equals(path)) {
            JSONArray data = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                REPORTS.add(data.getJSONObject(i));
            }
            return new JSONObject().put("status", 0);
        }
        if (!"/ws/geocoder/v1/".equals(path)) {
            return null;
        }
        String location = param(query, "location");
        if (location == null || !location.contains(",")) {
            return new JSONObject().put("status", 310).put("message", "location is wrong");
        }
        double lat = Double.parseDouble(location.split(",")[0]);
        double lng = Double.parseDouble(location.split(",")[1]);
        JSONObject section = EnterpriseServer.get().section("mapPlaces");
        List<JSONObject> pois = new ArrayList<>();
        for (JSONObject place : EnterpriseServer.objects(section.optJSONArray("places"))) {
            JSONObject at = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
            pois.add(new JSONObject().put("id", place.getString("id")).put("title", place.getString("title"))
                    .put("address", place.getString("address")).put("category", place.getString("category"))
                    .put("_distance", Math.round(distance(lat, lng, at.getDouble("lat"), at.getDouble("lng"))))
                    .put("location", at));
        }
        pois.sort((a, b) -> Double.compare(a.optDouble("_distance"), b.optDouble("_distance")));
        JSONObject result = new JSONObject()
                .put("location", new JSONObject().put("lat", lat).put("lng", lng))
                .put("address", pois.isEmpty() ? "" : pois.get(0).getString("address"))
                .put("formatted_addresses", new JSONObject().put("recommend", pois.isEmpty() ? "" : pois.get(0).getString("title")))
                .put("address_component", new JSONObject().put("city", section.optString("city")).put("province", section.optString("province")));
        if ("1".equals(param(query, "get_poi"))) {
            result.put("pois", new JSONArray(pois));
        }
        return new JSONObject().put("status", 0).put("request_id", String.valueOf(EnterpriseServer.get().nextId())).put("result", result);
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One request to the map service, answered when its status or body is first read. */
    static final class Connection extends HttpURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private byte[] reply;

        Connection(URL u) {
            super(u);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() {
            answer();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() {
            answer();
            return new ByteArrayInputStream(reply);
        }

        private synchronized void answer() {
            if (reply != null) {
                return;
            }
            JSONObject json;
            try {
                json = MapServer.answer(url.getPath(), url.getQuery(), new String(body.toByteArray(), StandardCharsets.UTF_8));
            } catch (JSONException | RuntimeException e) {
                json = null;
            }
            responseCode = json == null ? HTTP_BAD_REQUEST : HTTP_OK;
            reply = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
