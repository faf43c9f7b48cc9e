/*
 * Stores and resolves chat wallpaper choices in preferences and reports each choice as a
 * statistics event. Per-conversation choices live in one JSON object string keyed by conversation
 * id; a global choice lives under a separate key. getWallPaperName reads the conversation's entry
 * and falls back to the global one. Paths are built under the current profile's convwallpaper
 * directory, and generated file names join a prefix to the String hash code of a source name.
 */
package unnamed;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.statistics.SS;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationWallpaperHelper {
    /**
     * Reports where the global choice came from. A non-negative index is reported one-based, so
     * i=0 gives bgpic_all_sys1; -1 and -2 report the local and camera sources, and other negatives
     * report nothing. The name is saved in every case.
     */
    public static void saveGlobalWallPaper(String str, int i) {
        if (i >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("bgpic_all_sys");
            sb.append(i + 1);
            SS.reportEvent(78502546, sb.toString());
        } else if (i == -1) {
            SS.reportEvent(78502546, "bgpic_all_local");
        } else if (i == -2) {
            SS.reportEvent(78502546, "bgpic_all_cam");
        }
        ActivationStore.getInstance().getPreferences().setString("sp_key_all_wallpaper", str);
    }

    /**
     * Reports the choice the same way as saveGlobalWallPaper, split into group and single chats.
     * It then writes str under the id in the JSON map, replacing any earlier value. An unknown
     * conversation skips the report but the choice is still saved.
     */
    public static void setWallPaper(long j, String str, int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("setWallPaper [UI DA] convId: ");
        sb.append(j);
        sb.append(" filename: ");
        sb.append(str);
        sb.append(" which: ");
        sb.append(i);
        Logger2.v("ConvBgHelper:kross", new Object[]{sb.toString()});
        ConversationItem2 kn = ConversationManager.getInstance().getConversation(j);
        if (kn != null) {
            if (kn.isGroup()) {
                if (i >= 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("bgpic_group_sys");
                    sb2.append(i + 1);
                    SS.reportEvent(78502546, sb2.toString());
                } else if (i == -1) {
                    SS.reportEvent(78502546, "bgpic_group_local");
                } else if (i == -2) {
                    SS.reportEvent(78502546, "bgpic_group_cam");
                }
            } else if (i >= 0) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("bgpic_single_sys");
                sb3.append(i + 1);
                SS.reportEvent(78502546, sb3.toString());
            } else if (i == -1) {
                SS.reportEvent(78502546, "bgpic_single_local");
            } else if (i == -2) {
                SS.reportEvent(78502546, "bgpic_single_cam");
            }
        }
        String trim = ActivationStore.getInstance().getPreferences().getString("conv_wallpaper_data").trim();
        // An empty stored string starts a new object that holds only this entry.
        if (trim == null || trim.equals("")) {
            Logger2.v("ConvBgHelper:kross", new Object[]{"setWallPaper SP's json is empty, new one"});
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(String.valueOf(j), str);
            } catch (JSONException e) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("setWallPaper put json err: ");
                sb4.append(e);
                Logger2.v("ConvBgHelper:kross", new Object[]{sb4.toString()});
            }
            ActivationStore.getInstance().getPreferences().setString("conv_wallpaper_data", jSONObject.toString());
            return;
        }
        Logger2.v("ConvBgHelper:kross", new Object[]{"setWallPaper SP's json is not null"});
        try {
            // Entries for other conversations are kept; if the stored text does not parse, the
            // error is logged and the new choice is not saved.
            JSONObject jSONObject2 = new JSONObject(trim);
            jSONObject2.put(String.valueOf(j), str);
            ActivationStore.getInstance().getPreferences().setString("conv_wallpaper_data", jSONObject2.toString());
        } catch (JSONException e2) {
            Logger2.v("ConvBgHelper:kross", new Object[]{"setWallPaper parse json err: " + e2});
        }
    }

    /**
     * The path ends with a separator so a file name can be appended directly.
     */
    public static String getWallPaperDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Application.getInstance().GetProfileManager().GetCurrentProfile().path());
        sb.append(File.separator);
        sb.append("convwallpaper");
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getInfoDbPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Application.getInstance().GetProfileManager().GetCurrentProfile().path());
        sb.append(File.separator);
        sb.append("Messages1");
        sb.append(File.separator);
        sb.append("Info.db");
        return sb.toString();
    }

    public static String getConvWallPaperJson() {
        return ActivationStore.getInstance().getPreferences().getString("conv_wallpaper_data").trim();
    }

    public static String getGlobalWallPaperName() {
        return ActivationStore.getInstance().getPreferences().getString("sp_key_all_wallpaper");
    }

    public static String getGlobalWallPaperOrDefault() {
        String string = ActivationStore.getInstance().getPreferences().getString("sp_key_all_wallpaper");
        if (string == null || string.equals("")) {
            Logger2.v("ConvBgHelper:kross", new Object[]{"getGlobalWallPaper not set global bg"});
            return "";
        }
        Logger2.v("ConvBgHelper:kross", new Object[]{"getGlobalWallPaper set global bg: " + string});
        return string;
    }

    public static String getConvWallPaperPath(long j) {
        String wallPaperName = getWallPaperName(j);
        // Both an empty name and the literal default mean no custom file and return an empty
        // string; otherwise the name is appended to the wallpaper directory.
        if (wallPaperName.equals("")) {
            return "";
        }
        if (wallPaperName.equals("default")) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getWallPaperDir());
        sb.append(wallPaperName);
        return sb.toString();
    }

    // Per-conversation wallpaper name, falling back to the global one when none is stored.
    public static String getWallPaperName(long j) {
        String trim = ActivationStore.getInstance().getPreferences().getString("conv_wallpaper_data").trim();
        StringBuilder sb = new StringBuilder();
        sb.append("getWallPaper json: ");
        sb.append(trim);
        Logger2.v("ConvBgHelper:kross", new Object[]{sb.toString()});
        if (trim != null && !trim.equals("")) {
            try {
                JSONObject jSONObject = new JSONObject(trim);
                // Ids are matched as decimal strings, the same key form that setWallPaper writes.
                if (jSONObject.has(String.valueOf(j))) {
                    return jSONObject.getString(String.valueOf(j));
                }
                Logger2.v("ConvBgHelper:kross", new Object[]{"getWallPaper not found"});
                return getGlobalWallPaperOrDefault();
            } catch (JSONException e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getWallPaper json parse fail: ");
                sb2.append(e);
                Logger2.v("ConvBgHelper:kross", new Object[]{sb2.toString()});
                return "";
            }
        } else {
            return getGlobalWallPaperOrDefault();
        }
    }

    /**
     * Checks for the file that buildBiFileName would name. A str hashing to 42 checks
     * convwallpaper/bi42, and a negative hash keeps its minus sign.
     */
    public static boolean wallPaperExists(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(getWallPaperDir());
        sb.append("bi");
        sb.append(str.hashCode());
        return new File(sb.toString()).exists();
    }

    /**
     * The name depends only on str's hash, so sources with equal hashes map to the same file name.
     */
    public static String buildCuFileName(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("cu");
        sb.append(str.hashCode());
        return sb.toString();
    }

    public static String buildBiFileName(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("bi");
        sb.append(str.hashCode());
        return sb.toString();
    }

    /**
     * Sets the global choice to str and empties the per-conversation map, so every conversation
     * then falls back to str.
     */
    public static void clearWallPaper(String str) {
        ActivationStore.getInstance().getPreferences().setString("sp_key_all_wallpaper", str);
        ActivationStore.getInstance().getPreferences().setString("conv_wallpaper_data", "");
    }
}
