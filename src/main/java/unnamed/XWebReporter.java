/*
 * Sends web-view usage counters, timings and session records to a pluggable WebStatReporter,
 * keeping its settings in static fields: the reporter, a module name, the last known web-view kind
 * and a session id. Counters go through idkeyStat under id 577 or 903. Their keys come from fixed
 * numbers, or from a module base id plus the current kind's ordinal minus one. Some counters are
 * limited to once per calendar day by a date stamp kept in shared preferences, and two static
 * flags limit others to once per process. Almost every method does nothing until setReporter has
 * supplied a reporter, and module-keyed counters also need setModuleName to be called first.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.xweb.JsRuntime;
import com.tencent.xweb.WebView;
import com.tencent.xweb.WebView.WebViewKind;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.xwalk.core.XWalkEnvironment;

/**
 * All members are static, so every caller shares one reporter, one module name and one session id.
 */
public class XWebReporter {
    /**
     * Set by reportModuleOnce once a known module and a kind with ordinal at least 1 are seen;
     * nothing here clears it, so that report is attempted once per process.
     */
    static boolean moduleReportedFlag = false;
    /**
     * Same once-per-process role for the web-type report in reportUrlLoad; it is set only when
     * both module and kind qualify, so earlier calls that fail those checks do not use it up.
     */
    private static boolean webTypeReportedFlag = false;

    /**
     * Changed only through setWebKind; isSwitchedFromCw and isSwitchedToCw compare it with the
     * kind reported by WebView.getCurWebType.
     */
    static WebView.WebViewKind lastWebKind = WebViewKind.WV_KIND_NONE;
    static WebStatReporter reporter = null;
    /**
     * Starts empty, which matches no module, so module-keyed counters are skipped until
     * setModuleName runs; it is never null, so the equals calls on it cannot throw.
     */
    public static String sStrModule = "";
    /**
     * Empty until reportSession runs; reportTimedSession and reportDuration reuse whatever id it
     * holds at that moment.
     */
    public static String sessionId = "";
    static {
        moduleReportedFlag = false;
    }

    /**
     * A null name is ignored and the previous name is kept.
     */
    public static void setModuleName(String strModuleName) {
        if (strModuleName != null) {
            sStrModule = strModuleName;
        }
    }

    public static void setReporter(WebStatReporter xWebReporter) {
        reporter = xWebReporter;
    }

    public static void setWebKind(WebView.WebViewKind kind) {
        lastWebKind = kind;
    }

    /**
     * Counts every call at 577/0, then adds counters that depend on the module and URL. Example:
     * with module "tools", a first call whose kind has ordinal 3 sends the daily counter 577/72
     * (70 + 3 - 1).
     */
    public static void reportUrlLoad(String url) {
        if (reporter != null) {
            reporter.idkeyStat(577L, 0L, 1L);
            // A null URL skips classification, because classifyUrl calls startsWith on its
            // argument.
            if (sStrModule.equals("toolsmp") && url != null && classifyUrl(url) == 2) {
                XWebReporter.reporter.idkeyStat(903L, 101L, 1L);
            }
            if (sStrModule.equals("toolsmp")) {
                if (WebView.getCurWebType() == WebView.WebViewKind.WV_KIND_CW) {
                    XWebReporter.reporter.idkeyStat(903L, 105L, 1L);
                } else if (WebView.getCurWebType() == WebView.WebViewKind.WV_KIND_X5) {
                    XWebReporter.reporter.idkeyStat(903L, 104L, 1L);
                }
            } else if (sStrModule.equals("tools") && url != null && classifyUrl(url) == 1) {
                XWebReporter.reporter.idkeyStat(903L, 103L, 1L);
            }
            // With module "tools" the base is 70, and with "appbrand" or "support" it is 73; any
            // other module leaves -1, which the check below rejects.
            if (!webTypeReportedFlag) {
                int typeBaseId = -1;
                if (sStrModule.equals("tools")) {
                    typeBaseId = 70;
                } else if (sStrModule.equals("appbrand") || sStrModule.equals("support")) {
                    typeBaseId = 73;
                }
                // A kind with ordinal 0 gives -1 here, so no web-type report is sent for it.
                int webTypeOffset = WebView.getCurWebType().ordinal() - 1;
                if (typeBaseId >= 70 && webTypeOffset >= 0) {
                    webTypeReportedFlag = true;
                    reportDailyOnce(577, typeBaseId + webTypeOffset);
                }
            }
        }
    }

    /**
     * Holds the class lock while it runs the module-once check and the per-load counters.
     */
    public static void reportPageLoad(String url) {
        synchronized (XWebReporter.class) {
            if (reporter != null) {
                reportModuleOnce();
                // The URL is trimmed and compared without regard to case against one fixed page
                // address.
                if (url != null && "https://servicewechat.com/preload/page-frame.html".equalsIgnoreCase(url.trim())) {
                    reporter.idkeyStat(903L, 102L, 1L);
                }
                // Per-load key is base + offset, while reportModuleOnce uses base + 3 + offset.
                // Bases are six apart, so these keys stay distinct while the offset is at most 2.
                // Example: "toolsmp" (42) with a kind of ordinal 2 gives 903/43.
                int typeBaseId = getModuleBaseId();
                int instCountWebType = WebView.getCurWebType().ordinal() - 1;
                if (typeBaseId >= 30 && instCountWebType >= 0) {
                    reporter.idkeyStat(903L, (long) (typeBaseId + 0 + instCountWebType), 1L);
                }
                if ("toolsmp".equals(sStrModule)) {
                    if (isSwitchedFromCw()) {
                        reporter.idkeyStat(903L, 107L, 1L);
                    } else if (isSwitchedToCw()) {
                        reporter.idkeyStat(903L, 109L, 1L);
                    }
                }
            }
        }
    }

    // 0: mini program page, 1: official account / preload page, 2: any other page
    public static int classifyUrl(String url) {
        // This prefix is checked first, so any URL under it, including its preload path, returns
        // 0.
        if (url.startsWith("https://servicewechat.com/")) {
            return 0;
        }
        // Prefix tests are case-sensitive; one host is accepted over both http and https.
        return (url.startsWith("http://mp.weixin.qq.com/") || url.startsWith("https://mp.weixin.qq.com/") || url.startsWith("https://servicewechat.com/preload/") || url.startsWith("http://mp.weixinbridge.com/")) ? 1 : 2;
    }

    /**
     * Unlike the fixed-event methods, this passes the caller's value instead of 1.
     */
    public static void reportStat(long key, int value) {
        if (reporter != null) {
            reporter.idkeyStat(577L, key, value);
        }
    }

    /**
     * True for exactly two codes; every other value, including 0 and negatives, gives false.
     */
    public static boolean isTargetErrorCode(int errorCode) {
        return errorCode == 15625 || errorCode == 15626;
    }

    /**
     * Example: with a CW kind and pageCount 2 the key is 202. A negative count folds into bucket 3
     * and a count above 9 folds into bucket 4, so with X5 a count of 12 gives 224. Counts 5 to 9
     * pass through unchanged, giving keys 205 to 209 or 225 to 229.
     */
    public static void reportToolsMpCount(int pageCount) {
        if (!"toolsmp".equals(sStrModule)) {
            return;
        }
        int keyBase = -1;
        if (getCurWebType() == WebViewKind.WV_KIND_CW) {
            keyBase = 200;
        } else if (getCurWebType() == WebViewKind.WV_KIND_X5) {
            keyBase = 220;
        }
        if (keyBase == -1) {
            return;
        }
        if (pageCount < 0) {
            pageCount = 3;
        } else if (pageCount > 9) {
            pageCount = 4;
        }
        reportRaw(903, (long) (keyBase + pageCount), 1);
    }

    public static void reportKvString(int key, String value) {
        if (reporter != null) {
            reporter.kvStat(key, value);
        }
    }

    /**
     * Maps index 0 to 3 onto key 159 + index, plus 4 when flag is true (for example index 2 with
     * true gives 165). Any other index sends nothing.
     */
    public static void reportIndexedFlag159(int index, boolean flag) {
        if (reporter == null) {
            return;
        }
        int itemId = 0;
        switch (index) {
            case 0:
                itemId = flag ? 163 : 159;
                break;
            case 1:
                itemId = flag ? 164 : 160;
                break;
            case 2:
                itemId = flag ? 165 : 161;
                break;
            case 3:
                itemId = flag ? 166 : 162;
                break;
            default:
                break;
        }
        if (itemId > 0) {
            reporter.idkeyStat(577L, (long) itemId, 1L);
        }
    }

    /**
     * Same mapping as reportIndexedFlag159, starting from key 151: index 3 with false gives 154,
     * and with true gives 158.
     */
    public static void reportIndexedFlag151(int index, boolean flag) {
        if (reporter == null) {
            return;
        }
        int itemId = 0;
        switch (index) {
            case 0:
                itemId = flag ? 155 : 151;
                break;
            case 1:
                itemId = flag ? 156 : 152;
                break;
            case 2:
                itemId = flag ? 157 : 153;
                break;
            case 3:
                itemId = flag ? 158 : 154;
                break;
            default:
                break;
        }
        if (itemId > 0) {
            reporter.idkeyStat(577L, (long) itemId, 1L);
        }
    }

    /**
     * The URL counters run first and a fresh id is then generated, so the kv record below carries
     * the new id. Its stage field is 0, where the timed and duration records use 1.
     */
    public static void reportSession(String startPage, int loadTimes) {
        if (reporter != null) {
            reportUrlLoad(startPage);
            sessionId = generateSessionId();
            reporter.idkeyStat(577L, 4L, 1L);
            // Uses 100 when JsRuntime.ewG() returns null, and its ordinal otherwise; the same rule
            // appears in the two records below.
            reporter.kvStat(15003, 181011, XWalkEnvironment.getAvailableVersion(), 0, classifyUrl(startPage), sessionId, (JsRuntime.ewG() == null ? 100 : JsRuntime.ewG().ordinal()), -1, 0, 0, 0, loadTimes, "");
        }
    }

    /**
     * Reuses the id from the last reportSession instead of making a new one, and sends an empty kv
     * string for 15003 before the full record.
     */
    public static void reportTimedSession(String startPage, int accumulatePageWidth, long usedTimeInSec, int loadTimesBeforeReportSession) {
        if (reporter != null) {
            reportEvent1();
            reporter.idkeyStat(577L, 5L, 1L);
            reporter.kvStat(15003, "");
            // Casting usedTimeInSec to int wraps for values beyond the int range.
            reporter.kvStat(15003, 181011, XWalkEnvironment.getAvailableVersion(), 0, classifyUrl(startPage), sessionId, (JsRuntime.ewG() == null ? 100 : JsRuntime.ewG().ordinal()), -1, 1, accumulatePageWidth, (int) usedTimeInSec, loadTimesBeforeReportSession, "");
        }
    }

    /**
     * reportTiming2 applies its own checks, so the same duration also reaches keys 2 and 3. The
     * pair 6/7 and the kv record are sent only for 0 < durationMillis < 300000.
     */
    public static void reportDuration(String startUrl, long durationMillis, int loadTimes) {
        reportTiming2(durationMillis);
        if (reporter != null && durationMillis > 0 && durationMillis < 300000) {
            reporter.idkeyForPair(577, 577, 6, 7, 1, (int) durationMillis);
            reporter.kvStat(15003, 181011, XWalkEnvironment.getAvailableVersion(), 0, classifyUrl(startUrl), sessionId, (JsRuntime.ewG() == null ? 100 : JsRuntime.ewG().ordinal()), -1, 1, 0, (int) durationMillis, loadTimes, "");
        }
    }

    /**
     * CW uses one fixed date key, and every other kind uses that key with the kind's name
     * appended, so each kind is limited to one report per day on its own.
     */
    public static void reportApkVersion(WebViewKind kind) {
        int apkVersionInReported;
        if (reporter != null) {
            String strTimesKey;
            boolean useCwCode = kind == WebViewKind.WV_KIND_CW;
            if (useCwCode) {
                strTimesKey = "REPORT_APK_VER_TIME";
            } else {
                strTimesKey = "REPORT_APK_VER_TIME_" + kind;
            }
            // The day follows the device's default time zone, so the daily limit resets at local
            // midnight.
            String strToday = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // getString's default handles an absent entry; the null check also covers a stored
            // null.
            String strVerTime = XWalkEnvironment.getSharedPreferences().getString(strTimesKey, "");
            if (strVerTime == null) {
                strVerTime = "";
            }
            if (useCwCode) {
                int apkVersionInReported2 = XWalkEnvironment.getSharedPreferences().getInt("REPORT_XWEB_APK_VER", 0);
                apkVersionInReported = XWalkEnvironment.getAvailableVersion();
                // For CW, a non-positive available version returns before anything is sent or
                // stored.
                if (apkVersionInReported <= 0) {
                    return;
                }
                if (apkVersionInReported != apkVersionInReported2 || !strToday.equals(strVerTime)) {
                    // A new version is reported even on the same day. Example: version 1234 gives
                    // 1234 % 50 = 34, so key 134; positive versions always land in 100..149.
                    reporter.idkeyStat(577L, (apkVersionInReported % 50) + 100, 1L);
                    XWalkEnvironment.getSharedPreferences().edit().putInt("REPORT_XWEB_APK_VER", apkVersionInReported).commit();
                }
            }
            // Daily key per kind: CW 99, SYS 97, X5 98. Any other kind returns without stamping
            // the date.
            if (!strToday.equals(strVerTime)) {
                if (useCwCode) {
                    apkVersionInReported = XWalkEnvironment.getAvailableVersion();
                    if (apkVersionInReported <= 0) {
                        return;
                    }
                    reporter.idkeyStat(577L, 99L, 1L);
                } else if (kind == WebViewKind.WV_KIND_SYS) {
                    reporter.idkeyStat(577L, 97L, 1L);
                } else if (kind == WebViewKind.WV_KIND_X5) {
                    reporter.idkeyStat(577L, 98L, 1L);
                } else {
                    return;
                }
                XWalkEnvironment.getSharedPreferences().edit().putString(strTimesKey, strToday).commit();
            }
        }
    }

    /**
     * Also sent by reportTimedSession before its own counter.
     */
    public static void reportEvent1() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 1L, 1L);
        }
    }

    public static void reportEvent46() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 46L, 1L);
        }
    }

    public static void reportEvent47() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 47L, 1L);
        }
    }

    public static void reportEvent42() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 42L, 1L);
        }
    }

    public static void reportEvent43() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 43L, 1L);
        }
    }

    public static void reportEvent52() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 52L, 1L);
        }
    }

    public static void reportEvent53() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 53L, 1L);
        }
    }

    public static void reportEvent54() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 54L, 1L);
        }
    }

    public static void reportEvent55() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 55L, 1L);
        }
    }

    public static void reportEvent56() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 56L, 1L);
        }
    }

    public static void reportEvent57() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 57L, 1L);
        }
    }

    public static void reportEvent58() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 58L, 1L);
        }
    }

    public static void reportEvent59() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 59L, 1L);
        }
    }

    public static void reportEvent167() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 167L, 1L);
        }
    }

    /**
     * Produces 32 hex characters: a random UUID with its four dashes removed.
     */
    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void reportEvent9() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 9L, 1L);
        }
    }

    public static void reportEvent10() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 10L, 1L);
        }
    }

    public static void reportEvent60() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 60L, 1L);
        }
    }

    public static void reportEvent20() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 20L, 1L);
        }
    }

    public static void reportEvent21() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 21L, 1L);
        }
    }

    public static void reportEvent25() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 25L, 1L);
        }
    }

    public static void reportEvent26() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 26L, 1L);
        }
    }

    public static void reportEvent14() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 14L, 1L);
        }
    }

    public static void reportEvent15() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 15L, 1L);
        }
    }

    public static void reportEvent83() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 83L, 1L);
        }
    }

    public static void reportEvent87() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 87L, 1L);
        }
    }

    public static WebView.WebViewKind getCurWebType() {
        return WebView.getCurWebType();
    }

    /**
     * True only when the last kind was CW and the current kind differs from it.
     */
    static boolean isSwitchedFromCw() {
        return lastWebKind == WebViewKind.WV_KIND_CW && WebView.getCurWebType() != lastWebKind;
    }

    /**
     * True only when the current kind is CW and the last kind was something else.
     */
    static boolean isSwitchedToCw() {
        return WebView.getCurWebType() == WebViewKind.WV_KIND_CW && WebView.getCurWebType() != lastWebKind;
    }

    /**
     * Bases are six apart (30, 36, 42, 48, 54); an unknown or empty module gives -1, which callers
     * reject with their >= 30 checks.
     */
    static int getModuleBaseId() {
        if (sStrModule.equals("mm")) {
            return 30;
        } else if (sStrModule.equals("tools")) {
            return 36;
        } else {
            if (sStrModule.equals("toolsmp")) {
                return 42;
            }
            if (sStrModule.equals("appbrand")) {
                return 48;
            }
            if (sStrModule.equals("support")) {
                return 54;
            }
            return -1;
        }
    }

    /**
     * The switch counters sit inside the flag check, so they are tried on every call until the
     * flag is set, but reportDailyOnce still limits each to once a day. Example: "support" (54)
     * with a kind of ordinal 1 gives 903/57.
     */
    public static void reportModuleOnce() {
        if (!moduleReportedFlag) {
            if ("toolsmp".equals(sStrModule)) {
                if (isSwitchedFromCw()) {
                    reportDailyOnce(903, 106);
                } else if (isSwitchedToCw()) {
                    reportDailyOnce(903, 108);
                }
            }
            int typeBaseId = getModuleBaseId();
            int instInitWebType = WebView.getCurWebType().ordinal() - 1;
            if (typeBaseId >= 30 && instInitWebType >= 0) {
                // The flag is set before the send, and this method does not check the reporter
                // itself; reportDailyOnce's own check decides whether anything goes out.
                moduleReportedFlag = true;
                reportDailyOnce(903, typeBaseId + 3 + instInitWebType);
            }
        }
    }

    public static void reportEvent181() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 181L, 1L);
        }
    }

    public static void reportEvent182() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 182L, 1L);
        }
    }

    public static void reportEvent183() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 183L, 1L);
        }
    }

    public static void reportEvent184() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 184L, 1L);
        }
    }

    public static void reportEvent185() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 185L, 1L);
        }
    }

    public static void reportEvent186() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 186L, 1L);
        }
    }

    public static void reportEvent187() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 187L, 1L);
        }
    }

    public static void reportEvent188() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 188L, 1L);
        }
    }

    public static void reportEvent189() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 189L, 1L);
        }
    }

    public static void reportEvent190() {
        if (reporter != null) {
            reporter.idkeyStat(577L, 190L, 1L);
        }
    }

    public static boolean isReporterReady() {
        return reporter != null;
    }

    /**
     * Key 61 is counted on every CW call and key 62 at most once a day; any other kind sends
     * nothing.
     */
    public static void reportCwFirstUse(WebView.WebViewKind kind) {
        if (reporter != null && kind == WebViewKind.WV_KIND_CW) {
            reporter.idkeyStat(577L, 61L, 1L);
            reportDailyOnce(577, 62);
        }
    }

    // Reports the id/key pair at most once per calendar day
    public static void reportDailyOnce(int id, int key) {
        if (reporter != null) {
            // Each id/key pair gets its own entry, such as "id_903_key_57". The date is stored
            // only after the counter is sent, and commit writes it synchronously.
            SharedPreferences sharedPreferences = XWalkEnvironment.getMMKVSharedTransportOld("REPORT_DAILY");
            String strIdKey = "id_" + id + "_key_" + key;
            String strToday = new SimpleDateFormat("yyyyMMdd").format(new Date());
            if (!strToday.equals(sharedPreferences.getString(strIdKey, ""))) {
                reporter.idkeyStat(id, (long) key, 1L);
                sharedPreferences.edit().putString(strIdKey, strToday).commit();
            }
        }
    }

    /**
     * A null kind throws a NullPointerException at the enum switch. Loaded keys are CW 82, X5 81
     * and SYS 80, and other kinds send nothing.
     */
    public static void reportKindLoaded(WebViewKind kind) {
        if (reporter != null) {
            int idLoaded = -1;
            switch (kind) {
                case WV_KIND_CW:
                    idLoaded = 82;
                    break;
                case WV_KIND_X5:
                    idLoaded = 81;
                    break;
                case WV_KIND_SYS:
                    idLoaded = 80;
                    break;
            }
            if (idLoaded != -1) {
                reporter.idkeyStat(577L, (long) idLoaded, 1L);
            }
        }
    }

    /**
     * Same switch as reportKindLoaded, with failure keys CW 86, X5 85 and SYS 84.
     */
    public static void reportKindFailed(WebViewKind kind) {
        if (reporter != null) {
            int idFailed = -1;
            switch (kind) {
                case WV_KIND_CW:
                    idFailed = 86;
                    break;
                case WV_KIND_X5:
                    idFailed = 85;
                    break;
                case WV_KIND_SYS:
                    idFailed = 84;
                    break;
            }
            if (idFailed != -1) {
                reporter.idkeyStat(577L, (long) idFailed, 1L);
            }
        }
    }

    /**
     * Sends pair keys 2/3 with count 1 and the millis value, only for 0 < millis < 300000. That
     * upper bound keeps the int cast exact.
     */
    public static void reportTiming2(long millis) {
        if (reporter != null && millis > 0 && millis < 300000) {
            reporter.idkeyForPair(577, 577, 2, 3, 1, (int) millis);
        }
    }

    /**
     * Same pattern with keys 48/49 and the same five-minute bound.
     */
    public static void reportTiming48(long millis) {
        if (reporter != null && millis > 0 && millis < 300000) {
            reporter.idkeyForPair(577, 577, 48, 49, 1, (int) millis);
        }
    }

    public static void reportTiming44(long millis) {
        if (reporter != null && millis > 0 && millis < 300000) {
            reporter.idkeyForPair(577, 577, 44, 45, 1, (int) millis);
        }
    }

    /**
     * Allows up to 600000 ms; keys 11/12.
     */
    public static void reportTiming11(long millis) {
        if (reporter != null && reporter != null && millis > 0 && millis < 600000) {
            reporter.idkeyForPair(577, 577, 11, 12, 1, (int) millis);
        }
    }

    public static void reportTiming22(long millis) {
        if (reporter != null && reporter != null && millis > 0 && millis < 600000) {
            reporter.idkeyForPair(577, 577, 22, 23, 1, (int) millis);
        }
    }

    public static void reportTiming27(long millis) {
        if (reporter != null && reporter != null && millis > 0 && millis < 600000) {
            reporter.idkeyForPair(577, 577, 27, 28, 1, (int) millis);
        }
    }

    /**
     * Tighter 120000 ms bound; keys 16/17.
     */
    public static void reportTiming16(long millis) {
        if (reporter != null && reporter != null && millis > 0 && millis < 120000) {
            reporter.idkeyForPair(577, 577, 16, 17, 1, (int) millis);
        }
    }

    /**
     * The int value is widened to long for idkeyStat; reportToolsMpCount sends its 903 counters
     * through here.
     */
    public static void reportRaw(long id, long key, int value) {
        if (reporter != null) {
            reporter.idkeyStat(id, key, value);
        }
    }
}
