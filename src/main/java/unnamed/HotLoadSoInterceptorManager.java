/*
 * Decides whether launching an Intent must wait for native libraries, and fetches them first if
 * so. The target activity's short class name is looked up in the lib manager for required library
 * names. Names whose file already exists, or whose config is marked skip or ignore, are dropped.
 * Each remaining name then downloads on its own background task while a progress dialog shows. Two
 * counters shared by those downloads start the Intent on the main thread once the last download
 * ends and all succeeded, and otherwise show a failure toast. shouldIntercept applies the same
 * test without downloading anything.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.hotload.so.HotLoadSoInterceptorActivity;
import com.tencent.wework.hotload.so.HotLoadSoPreloadManager;
import com.tencent.wework.hotload.so.IHotLoadSoLibManager;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HotLoadSoInterceptorManager {
    /**
     * Keys are short activity class names; values are the names of the native libraries each of
     * those activities is listed with.
     */
    public static Map<String, List<String>> soNamesByActivity = new HashMap<>();

    static {
        soNamesByActivity.put("CustomCameraActivity", Arrays.asList("FFmpeg",
            "wechatpack"));
        soNamesByActivity.put("VoipCallActivity", Arrays.asList("FFmpeg",
                "wechatpack"));
        soNamesByActivity.put("NameCardAlbumPreviewActivity", Arrays.asList("ocr_v7a"));
        soNamesByActivity.put("ScanRegionCameraActivity", Arrays.asList("ocr_v7a"));
        soNamesByActivity.put("LoginScannerActivity", Arrays.asList("ocr_v7a", "wechatQrMod", "wechatImgProcessScan"));
    }

    /**
     * Holds the result callback registered by the latest redirect; each call replaces it.
     */
    private static ActivityResultCallback activityCallback = null;
    private static void redirectToSoDownload(Context context, Intent intent, List<String> filterMissingSos) {
        Logger2.v("HotLoadSoInterceptorManager","redirectIntent",filterMissingSos);
        // Use activity result
        activityCallback = new ActivityResultCallback() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                // 666 is the request code passed to startActivityForResult below, so only that
                // activity's successful result is handled here.
                if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
                    // The download outcome comes from the boolean extra "result", treated as false
                    // when absent.
                    boolean downloadSrc = data.getBooleanExtra("result", false);
                    Logger2.v("HotLoadSoInterceptorManager", "redirectIntent downloadSrc:", downloadSrc);
                    if (downloadSrc) {
                        // start jump at here
                        ResourceUtils.startActivity(context, intent);
                        return true;
                    } else {
                        ToastUtil.showToast("下载失败");
                    }
                }
                return false;
            }
        };

        ((SuperActivity)context).addActivityCallbacks(activityCallback);
        HotLoadSoInterceptorActivity.Param param = new HotLoadSoInterceptorActivity.Param();
        param.soNames = filterMissingSos;
        final Intent downloadSoIntent = HotLoadSoInterceptorActivity.createIntent(context, param);
        ResourceUtils.startActivityForResult(context, 666, downloadSoIntent);
    }

    /**
     * Reports through callback with code 0 after the file is installed and 1 on any failure. A
     * missing config or empty url fails immediately, without a load report.
     */
    public static void downloadSo(final String name, final ISuccessCallback callback) {
        Logger2.v("HotLoadSoInterceptorManager","downLoadSo", name);
        final SoConfig config = HotLoadSoPreloadManager.getInstance().getLibManager().getSoConfig(name);
        if (config == null) {
            Logger2.v("HotLoadSoInterceptorManager","downLoadSo config null", name);
            callback.onResult(1);
            return;
        }

        final String url = config.url;
        if (StringUtils.isEmpty(url)) {
            Logger2.v("HotLoadSoInterceptorManager","downLoadSo url null", name);
            callback.onResult(1);
            return;
        }
        // The downloader's shared resource path is the destination for every library and is also
        // passed to installSo.
        final String soPath = ResourceDownloader.getInstance().getResourcePath();
        ResourceDownloader.getInstance().download(url, soPath, new Downloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloadFailed(boolean flag, Throwable error) {
                Logger2.v("HotLoadSoInterceptorManager","onDownloadFailed", name);
                reportSoLoad(name, false);
                callback.onResult(1);
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                Logger2.v("HotLoadSoInterceptorManager","onDownloadSuccess", name);
                SoLibUtils.installSo(config, filePath, soPath);
                reportSoLoad(name, true);
                callback.onResult(0);
            }
        });
    }

    /**
     * leftSo falls by one for every finished download, and successSo only for successes; both
     * start at the list size. For example, with 3 libraries and one failure, leftSo ends at 0 and
     * successSo at 1, so the toast is shown instead of the launch.
     */
    private static void downloadSoThenStart(final String name, final AtomicInteger leftSo,
                                            final AtomicInteger successSo, final Context context, final Intent intent) {
        downloadSo(name, new ISuccessCallback() {
            private void checkAndStart(final AtomicInteger leftSo, int code, final AtomicInteger successSo,
                                       final Context context, final Intent intent) {
                leftSo.getAndDecrement();
                if (code == 0) {
                    successSo.getAndDecrement();
                }
                if (leftSo.intValue() == 0) {
                    if (successSo.intValue() == 0) {
                        // all so are ok
                        if (context instanceof SuperActivity) {
                            SuperActivity act = (SuperActivity) context;
                            // Skips dismissing the progress dialog on an activity that is already
                            // finishing.
                            if (!act.isFinishing()) {
                                act.dismissProgress();
                            }
                        }
                        context.startActivity(intent);
                    } else {
                        // failed
                        if (context instanceof SuperActivity) {
                            SuperActivity act = (SuperActivity) context;
                            if (!act.isFinishing()) {
                                act.dismissProgress();
                            }
                        }
                        ToastUtil.showToast("下载失败");
                    }
                }
            }

            @Override
            public void onResult(final int code) {
                // Every counter update and check runs on the main thread, so only the final
                // callback sees leftSo reach 0 and the launch or toast happens once.
                ThreadUtil.runOnMainThread(() -> checkAndStart(leftSo, code, successSo, context, intent));
            }
        });
    }

    /**
     * Exceptions from building or sending the SoLoadReport are swallowed so the SS counter still
     * increments.
     */
    public static void reportSoLoad(String name, boolean isSuccess) {
        if (isSuccess) {
            try {
                SoLoadReport soLoadReport = new SoLoadReport();
                soLoadReport.setSuccessSoName(name);
                soLoadReport.report();
            } catch (Exception ee) {}

            SS.count(SS.EmCountReportItem.INTENT_INTERCEPTOR_SO_LOAD_SUCCESS, 1);

        } else {
            try {
                SoLoadReport soLoadReport = new SoLoadReport();
                soLoadReport.setFailedSoName(name);
                soLoadReport.report();
            } catch (Exception ee) {}

            SS.count(SS.EmCountReportItem.INTENT_INTERCEPTOR_SO_LOAD_FAILED, 1);
        }
    }

    /**
     * Precondition: the list must be non-empty, since with zero entries no callback would ever run
     * to dismiss the progress or start the Intent; interceptIntent only calls this after an
     * emptiness check.
     */
    private static void downloadAllSos(final Context context, final Intent intent, final List<String> filterMissingSos) {
        final AtomicInteger leftSo = new AtomicInteger(filterMissingSos.size());
        final AtomicInteger successSo = new AtomicInteger(filterMissingSos.size());
        if (context instanceof SuperActivity) {
            ((SuperActivity)context).showProgress("");
        }
        for (final String name : filterMissingSos) {
            ThreadUtil.runInBackground(() -> downloadSoThenStart(name, leftSo, successSo, context, intent));
        }
    }

    /**
     * Never returns null: an Intent without an explicit component, or a lookup that yields
     * nothing, gives an empty list.
     */
    private static List<String> getRequiredSos(Intent intent) {
        ComponentName componentName = intent.getComponent();
        // filter by activity
        List<String> requiredSos = null;
        if (componentName != null) {
            List<String> requiredSoOrigin = HotLoadSoPreloadManager.getInstance().getLibManager().getSoNamesByActivity(
                    StringUtils.getShortClassName(componentName.getClassName()));
            requiredSos = ResourceUtils.toList(requiredSoOrigin);
            if (requiredSos == null) {
                requiredSos = new ArrayList<>();
            }
        } else {
            requiredSos = new ArrayList<>();
        }

        return requiredSos;
    }

    /**
     * Applies the same three tests as isSoNeedIntercept, so shouldIntercept returns true exactly
     * when this list would be non-empty.
     */
    private static List<String> filterMissingSos(List<String> input) {
        // filter already downloads sos
        List<String> filterMissingSos = new ArrayList<>();
        for (String name : input) {
            if (!isSoFileExists(name)) {
                SoConfig config = HotLoadSoPreloadManager.getInstance().getLibManager().getSoConfig(name);
                if (SoLibUtils.shouldSkip(config) || SoLibUtils.shouldIgnore(config)) {
                    continue;
                }

                filterMissingSos.add(name);

            }
        }

        return filterMissingSos;
    }

    /**
     * Only checks and never downloads, returning true at the first required library that still
     * needs fetching.
     */
    public static boolean shouldIntercept(Context context, Intent intent) {
        List<String> requiredSos = getRequiredSos(intent);
        if (!ResourceUtils.isEmpty(requiredSos)) {
            for (String name : requiredSos) {
                if (isSoNeedIntercept(name)) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * True means this class has taken over the launch and starts the Intent itself only if every
     * download succeeds. False means nothing was missing and nothing was started.
     */
    public static boolean interceptIntent(Context context, Intent intent) {
        List<String> filterMissingSos = filterMissingSos(getRequiredSos(intent));
        if (!ResourceUtils.isEmpty(filterMissingSos)) {
            if (shouldRedirectToDownload(context, intent)) {
                redirectToSoDownload(context, intent, filterMissingSos);
            } else {
                downloadAllSos(context, intent, filterMissingSos);
            }

            return true;
        } else
            return false;
    }

    /**
     * Returns false for every input, so interceptIntent takes the downloadAllSos branch.
     */
    private static boolean shouldRedirectToDownload(Context context, Intent intent) {
        return false;
    }

    private static boolean isSoNeedIntercept(String name) {
        if (isSoFileExists(name)) {
            return false;
        }

        SoConfig config = HotLoadSoPreloadManager.getInstance().getLibManager().getSoConfig(name);
        if (SoLibUtils.shouldSkip(config)) {
            return false;
        }

        if (SoLibUtils.shouldIgnore(config)) {
            return false;
        }

        Logger2.v("HotLoadSoInterceptorManager","checkSoNeedIntentIntercept true", name);
        return true;
    }

    /**
     * Presence of the file at the manager's path for this name counts as installed; its contents
     * are not checked.
     */
    private static boolean isSoFileExists(String name) {
        return new File(IHotLoadSoLibManager.Paths.getSoFilePath(name)).exists();
    }
}
