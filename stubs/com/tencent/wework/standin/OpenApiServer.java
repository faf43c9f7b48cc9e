/*
 * Stand-in for the enterprise server's apps area (the enterprise's apps, their groups on the
 * workbench and who may see each app). It reads the "openApi" section of the enterprise data
 * (EnterpriseServer): apps (id, name, appFlag (64: a built-in app), desc, imgid, appOpen, controlOpenState, groupid, visibleVids;
 * no visibleVids: everyone sees it) and groups (groupid, name, names by language, order).
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OpenApiServer {

    private OpenApiServer() {
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section("openApi");
    }

    private static List<JSONObject> objects(JSONArray array) {
        return EnterpriseServer.objects(array);
    }

    /** Whether vid may see the app: everyone when it names no visibleVids. */
    public static boolean visibleTo(JSONObject app, long vid) {
        JSONArray vids = app.optJSONArray("visibleVids");
        if (vids == null) {
            return true;
        }
        for (int i = 0; i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** All the enterprise's apps, in the data's order (what its admins manage). */
    public static List<JSONObject> apps() {
        return objects(section().optJSONArray("apps"));
    }

    /** The enterprise's apps that vid may see, in the data's order. */
    public static List<JSONObject> appsVisibleTo(long vid) {
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : objects(section().optJSONArray("apps"))) {
            if (visibleTo(app, vid)) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** The app with this id, or null. */
    public static JSONObject app(long id) {
        for (JSONObject app : objects(section().optJSONArray("apps"))) {
            if (app.optLong("id") == id) {
                return app;
            }
        }
        return null;
    }

    /** The workbench groups by order; the preset group (groupid 0) holds the apps of no group. */
    public static List<JSONObject> groups() {
        List<JSONObject> groups = objects(section().optJSONArray("groups"));
        Collections.sort(groups, (a, b) -> Integer.compare(a.optInt("order"), b.optInt("order")));
        return groups;
    }

    /** Whether the enterprise has opened paying bills through the app. */
    public static boolean corpOpenPayBill() {
        return section().optBoolean("corpOpenPayBill");
    }

    /** A list of the section, made when it is not there yet (what the app sends is kept in it). */
    public static JSONArray stored(String name) {
        JSONObject section = EnterpriseServer.get().data().optJSONObject("openApi");
        if (section == null) {
            section = new JSONObject();
            try {
                EnterpriseServer.get().data().put("openApi", section);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONArray list = section.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            try {
                section.put(name, list);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** Whether vid is one of the employees the enterprise pays through the app. */
    public static boolean isPayEmployee(long vid) {
        JSONArray vids = section().optJSONArray("payEmployeeVids");
        for (int i = 0; vids != null && i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }
}
