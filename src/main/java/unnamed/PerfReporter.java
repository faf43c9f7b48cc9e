package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * The page the user is on and the one before it, with their titles, reported with each change of
 * the app's state (0 another page in front, 1 gone to the background, 2 come to the foreground).
 */
public class PerfReporter {

    private static String prevPage = "";
    private static String prevTitle = "";
    private static String curPage = "";
    private static String curTitle = "";

    public static void setPrevPage(String page) {
        prevPage = page == null ? "" : page;
    }

    public static void setPrevTitle(String title) {
        prevTitle = title == null ? "" : title;
    }

    public static void setCurPage(String page) {
        curPage = page == null ? "" : page;
    }

    public static void setCurTitle(String title) {
        curTitle = title == null ? "" : title;
    }

    public static void reportState(int state) {
        Logger2.d("PerfReporter", "reportState", state, curPage, curTitle, prevPage, prevTitle);
        SS.LightReport.count("perf_state_" + state + "_" + curPage);
    }
}
