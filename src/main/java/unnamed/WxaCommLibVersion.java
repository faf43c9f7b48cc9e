/*
 * Parses the wx.version JSON object embedded in library script text into version, updateTime and a
 * derived integer code.
 */
package unnamed;

import com.tencent.mm.sdk.platformtools.Log;

import org.json.JSONObject;

public class WxaCommLibVersion {
    public String updateTime = "";
    public String version = "";
    public int versionCode = 0;

    public static WxaCommLibVersion parseVersion(String js) {
        WxaCommLibVersion version = new WxaCommLibVersion();
        try {
            // JSON between "wx.version=" (11 chars) and the next ';'
            int s = js.lastIndexOf("wx.version=") + 11;
            JSONObject ver = new JSONObject(js.substring(s, js.indexOf(59, s)));
            version.updateTime = ver.getString("updateTime");
            version.version = ver.getString("version");
            // For example, version 1.0 and updateTime t give the hash code of "1.0/t".
            version.versionCode = String.format("%1$s/%2$s", new Object[]{version.version, version.updateTime}).hashCode();
        } catch (Exception e) {
            // The object is still returned; fields set before the error keep their values, the
            // rest stay empty or 0.
            Log.w("WxaCommLibVersion", "parse err: %s", e.getMessage());
        }
        return version;
    }
}
