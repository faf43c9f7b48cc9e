/*
 * Decides whether the current profile's corp has a custom start-page image on disk that falls
 * inside its display window, and starts a background download when it does not.
 * checkAndGetAvailableImage names the file by the MD5 of the configured image URL and looks for
 * that name in the "customslash" directory. If the file is there it returns a SlashPageInfo;
 * otherwise it calls downloadSlashPage and returns null. Downloads write to "<md5>_temp" and are
 * renamed to "<md5>" when they finish, so only a name without the suffix counts as a complete
 * image. sTaskMap is keyed by that same hash and marks downloads in flight, so repeated checks do
 * not start a second download for one URL.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileTaskHelper {
    /**
     * Maps a URL hash to whether its download is running. When a download ends, its entry is set
     * to false rather than removed.
     */
    public static Map<String, Boolean> sTaskMap = new HashMap<>();

    private static void setTaskRunning(String url, boolean start) {
        sTaskMap.put(url, start);
    }

    private static File getSlashDir() {
        return new File(FileUtil.getDirPath("customslash"));
    }

    public static void reportStartPage() {
        SS.report(78502730, "app_click_startpage", 1);
    }

    /**
     * Returns null whenever the image cannot be shown yet: no logged-in profile, no corp config,
     * an empty URL, or no completed file. In the last case it also triggers a download. A non-null
     * result can still carry available=false when the current time is outside the window.
     */
    public static SlashPageInfo checkAndGetAvailableImage() {
        boolean hasMd5 = false;
        if (!MK.service(IAccount.class).isCurrentProfileLogin()) {
            return null;
        }
        CorpConfig config = ProfileHelper.getCurrentCorpInfo();
        if (config == null) {
            return null;
        }
        String url = StringUtil.orEmpty(config.customHomeUrl);
        String jumpUrl = StringUtil.orEmpty(config.customHomeJumpUrl);
        // this one account uses a separate image path
        if (MK.service(IAccount.class).getCurrentVid() == 1688852220610003L) {
            url = url + "/0";
        }
        Logger2.verbose("CustomSlashPageHelper", "CustomSlashPageHelper.checkAndGetAvailableImage", url, jumpUrl);
        String md5 = hashUrl(url);
        if (url == null || url.equals("")) {
            return null;
        }
        File slashDir = getSlashDir();
        String[] files = slashDir.list();
        // list() gives null when the directory is missing or unreadable. Both that case and an
        // empty directory mean nothing is cached, so a download starts.
        if (files == null || files.length == 0) {
            downloadSlashPage(url);
            return null;
        }
        boolean hasTemp = false;
        // Names are compared ignoring case, so a cached name that differs only in the case of its
        // hex letters still matches.
        for (String f : files) {
            if (f.equalsIgnoreCase(md5)) {
                hasMd5 = true;
            } else if (f.equalsIgnoreCase(md5 + "_temp")) {
                hasTemp = true;
            }
        }
        // A completed file takes priority even if a leftover "_temp" file for the same hash also
        // exists.
        if (hasMd5) {
            boolean available;
            SlashPageInfo pageInfo = new SlashPageInfo();
            File absoluteDir = slashDir.getAbsoluteFile();
            pageInfo.filename = absoluteDir + File.separator + md5;
            pageInfo.jumpUrl = jumpUrl;
            // Times are in whole seconds. With begin 1000 and end 2000, now 999 gives false, 1500
            // gives true and 2001 gives false. An end of 0 means no end, so any now at or after
            // begin is available.
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            if (nowTime < config.customHomeUrlBegintime) {
                available = false;
            } else if (nowTime <= config.customHomeUrlEndtime || config.customHomeUrlEndtime == 0) {
                available = true;
            } else {
                available = false;
            }
            pageInfo.available = available;
            Logger2.verbose("CustomSlashPageHelper", "CustomSlashPageHelper.checkAndGetAvailableImage", pageInfo.filename, pageInfo.jumpUrl, pageInfo.available, config.customHomeUrlBegintime, config.customHomeUrlEndtime);
            return pageInfo;
        }
        // A temp file alone means a partial download. downloadSlashPage returns early if that hash
        // is still flagged as running, and otherwise downloads again over the temp file.
        if (hasTemp) {
            downloadSlashPage(url);
            return null;
        }
        Logger2.verbose("CustomSlashPageHelper", "CustomSlashPageHelper.checkAndGetAvailableImage", "not found");
        downloadSlashPage(url);
        return null;
    }

    public static boolean getIsUserHardCodeUrl() {
        // Reads a persisted flag that defaults to false when it has never been set.
        return ActivationStore.instance().prefs().getBoolean("CustomSlashPageHelper_sIsUseHardcodeUrl", false);
    }

    public static void setIsUseHardCodeUrl(boolean useHardCodeUrl) {
        ActivationStore.instance().prefs().setBoolean("CustomSlashPageHelper_sIsUseHardcodeUrl", useHardCodeUrl);
    }

    private static boolean isTaskRunning(String url) {
        // A hash that was never recorded counts as not running.
        if (sTaskMap.containsKey(url)) {
            return sTaskMap.get(url).booleanValue();
        }
        return false;
    }

    private static String hashUrl(String url) {
        return Md5Hasher.hash(StringUtil.utf8Bytes(url));
    }

    /**
     * Flags the hash as running before the download starts, so a check arriving in the meantime
     * returns early. The listener clears the flag on states 3, 4 and 5, but only state 3 renames
     * the temp file to the final name that checkAndGetAvailableImage searches for.
     */
    private static void downloadSlashPage(String url) {
        if (isTaskRunning(hashUrl(url))) {
            Logger2.verbose("CustomSlashPageHelper", "CustomSlashPageHelper.downloadSlashPage", "task running, skip");
            return;
        }
        File slashDir = getSlashDir();
        // These paths mirror the "<md5>_temp" and "<md5>" names matched in
        // checkAndGetAvailableImage.
        final String tempPath = slashDir.getAbsolutePath() + File.separator + hashUrl(url) + "_temp";
        final String dstPath = slashDir.getAbsolutePath() + File.separator + hashUrl(url);
        File file = new File(tempPath);
        setTaskRunning(hashUrl(url), true);
        Downloader.download(1, url, file, 1000L, new DownloadListener() {
            public void onStateChanged(int id, int state, float percentage) {
                switch (state) {
                    case 3:
                        FileUtil.moveFile(tempPath, dstPath);
                        FileTaskHelper.setTaskRunning(FileTaskHelper.hashUrl(url), false);
                        return;
                    case 4:
                    case 5:
                        FileTaskHelper.setTaskRunning(FileTaskHelper.hashUrl(url), false);
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
