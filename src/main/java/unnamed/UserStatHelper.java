package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/** The user's language and network, as the app's statistics and content choices read them. */
public class UserStatHelper {

    /** The icon of a file of this kind (the ordinal of FileUtil.FileType) to share it with. */
    public static int getIconRes(int fileType) {
        if (fileType == com.tencent.wework.common.utils.FileUtil.FileType.document.ordinal()) {
            return R.drawable.wedoc_wechat_doc;
        }
        return R.drawable.file_default_icon;
    }

    /**
     * The language the user reads: 1 English, 2 traditional Chinese (Taiwan, Hong Kong, Macau),
     * 0 simplified Chinese and any other language.
     */
    public static int getLanguageType() {
        Locale locale = Locale.getDefault();
        if ("en".equals(locale.getLanguage())) {
            return 1;
        }
        if ("zh".equals(locale.getLanguage()) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "MO".equals(locale.getCountry()))) {
            return 2;
        }
        return 0;
    }

    /** The language messages are translated into, as the translation request names it. */
    public static String getTranslateLanguage() {
        switch (getLanguageType()) {
            case 1:
                return "en";
            case 2:
                return "zh_TW";
            default:
                return "zh_CN";
        }
    }

    /** Whether the activity can still be used: there, and neither finishing nor destroyed. */
    public static boolean isContextValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the device is connected to a network now. */
    public static boolean checkNetwork(Activity activity) {
        if (activity == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static String lastReport = "";

    /**
     * Reports once a day for each user and sign-in state that the user uses the app (to the
     * statistics, counted for the enterprise); later calls that day report nothing.
     */
    public static synchronized void report(boolean login, long gid, long corpId) {
        String key = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date()) + "/" + gid + "/" + login;
        if (key.equals(lastReport)) {
            return;
        }
        lastReport = key;
        com.tencent.wework.statistics.SS.reportKvByCorp(0, login ? "user_stat_login" : "user_stat_logout", 1, corpId);
    }

    private static boolean leftToDesktop = false;

    /** The user went back to the desktop (true): the next screen shown counts as a new use. */
    public static synchronized void setUserStatState(boolean left) {
        leftToDesktop = left;
    }

    /**
     * A screen of the app was shown: after the user came back from the desktop, or when the
     * language changed, the use is reported (once a day, report).
     */
    public static synchronized void updateUserStat(boolean localeChanged, Activity activity) {
        if (!leftToDesktop && !localeChanged) {
            return;
        }
        leftToDesktop = false;
        com.tencent.wework.login.api.IAccount account = com.tencent.wework.login.api.IAccount.get();
        if (account != null) {
            report(account.isCurrentProfileLogin(), account.getGid(), account.getCorpId());
        }
    }

    /** The icon of a file by its name's extension: documents, spreadsheets, and a plain document icon for the rest. */
    public static int getFileTypeImageResource(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(java.util.Locale.ROOT);
        if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".csv")) {
            return com.tencent.wework.R.drawable.wedoc_wechat_excel;
        }
        if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".txt") || name.endsWith(".pdf")) {
            return com.tencent.wework.R.drawable.wedoc_wechat_doc;
        }
        return com.tencent.wework.R.drawable.biz_msg_tool_panel_icon_doc;
    }
}
