/*
 * Runs print requests against network printers through AppStoreService and reports every outcome
 * to the caller as a numeric code. The two `print` overloads check the file, query the printer
 * hardware list and then open PrintActivity with the file details. `prepareAndPrint` and
 * `printFile` run a whole job for a device that is already chosen: preparePrinter fetches its
 * settings, the file is downloaded if needed, uploadFileToCdn uploads it, and uploadFileToPrinter
 * registers it with the device to get a DocInfo. Those two share the static timeoutRunnable, which
 * is posted for 60 seconds; whichever comes first, the timeout or the final answer, clears it, and
 * the other path then returns without acting.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IProgressCallback;
import com.tencent.wework.foundation.logic.AppStoreService;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.print.PrintActivity;
import com.tencent.wework.print.api.IPrint;
import com.tencent.wework.qydisk.api.IQyDisk;

import unnamed.AppStoreProto.DeviceInfo;
import unnamed.AppStoreProto.DocInfo;
import unnamed.AppStoreProto.JobInfo;
import unnamed.AppStoreProto.PrinterList;
import unnamed.AppStoreProto.PrinterSetting;

/**
 * Every member is static and needs no instance; the nested Api class passes handleCode, canPrint
 * and the id-based print through to IPrint.
 */
public class PrintHelper {
    // Shows the timeout dialog if the printer does not answer in time; null once the request is finished
    public static Runnable timeoutRunnable;

    /**
     * preparePrinter answers with code 0 and a non-null setting, or with -1 and a null setting. It
     * always passes null for the list and ignores the boolean result.
     */
    interface PrepareCallback {
        boolean onPrinterReady(int code, PrinterSetting setting, PrinterList list);
    }

    /**
     * The code is 0 on success and otherwise holds -2 (missing, empty or oversized file), -1
     * (timeout or printer not ready) or any nonzero code passed up from a download, an upload or
     * the printer service. The boolean result is read only in downloadAndPrint's local
     * fileReadyCallback, where true means a local copy was found and its upload began.
     */
    public interface ResultCallback2 {
        boolean onFileReady(int code, DocInfo docInfo);
    }


    /**
     * Asks the service for the device's print settings and calls back exactly once from the
     * service reply. In the failure case the call comes only after the alert is clicked, so the
     * caller may wait for the user, and the 60-second timeout may fire first.
     */
    private static void preparePrinter(DeviceInfo deviceinfo, final Context context, final PrepareCallback callback) {
        Logger2.d("Printer", "preparePrinter");
        // The strings are read into final locals so the anonymous listeners below can capture
        // them.
        final String CANCEL = ResourceUtils.getString(2131823994);
        AppStoreService appstore = AppStoreService.getService();
        appstore.GetPrinterSetting(deviceinfo, new AppStoreService.GetPrinterSettingCallback() {
            @Override
            public void onResult(int result, PrinterSetting setting) {
                Logger2.d("Printer", "onResult2",result);
                // All three checks are needed for success. A reply with result 0 but a null
                // setting, or with empty options, is still treated as a failure.
                if (result == 0 && setting != null && !ResourceUtils.isNullOrEmpty(setting.options)) {
                    callback.onPrinterReady(0, setting, null);
                } else {
                    DialogHelper.showAlertDialog(context, null,
                            ResourceUtils.getString(2131830921),
                            CANCEL, null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The only failure code this method produces is -1; the
                                    // service's own result number is not passed on.
                                    callback.onPrinterReady(-1, null, null);
                                }
                            });
                }
            }

        });
    }

    /**
     * Uploads a local file into the file cache of the cache type for file type 15. The first
     * argument of the completion is the branch point: nonzero ends the chain with that number as
     * the code, and zero hands the returned fileId and aesKey to uploadFileToPrinter, which makes
     * the final callback. Progress updates are ignored.
     */
    private static void uploadFileToCdn(final DeviceInfo deviceinfo, String filePath, final String fileName, final ResultCallback2 callback) {
        Logger2.d("Printer", "uploadFileToCdn", filePath);
        FileCacheManager.getInstance().uploadFile(FileCacheManager.getCacheType(15), filePath, new FileCacheManager.UploadCallback() {
            @Override
            public void onProgressChanged(int sessionId, int progress) {
            }

            @Override
            public void onUploadCompleted(int sessionId, String fileId, String aesKey, String extraData) {
                Logger2.d("Printer", "onUploadCompleted", fileName, sessionId);
                // The number checked here becomes the caller's failure code unchanged, with a null
                // DocInfo.
                if (sessionId != 0) {
                    if (callback != null) {
                        callback.onFileReady(sessionId, null);
                    }
                    return;
                }
                uploadFileToPrinter(deviceinfo, fileName, fileId, aesKey, callback);

            }
        });

    }

    /**
     * Registers an uploaded CDN file, by its id, key and display name, with the given device. A
     * nonzero service result is forwarded with a null DocInfo; on zero the DocInfo from the
     * service is passed on untouched, and callers then fill in its setting and name.
     */
    private static void uploadFileToPrinter(DeviceInfo deviceinfo, final String fileName, String fileId, String aesKey, final ResultCallback2 callback) {
        Logger2.d("Printer", "uploadFileToPinter", fileId);
        AppStoreService appStoreService = AppStoreService.getService();
        appStoreService.UploadPrinterFile(deviceinfo, fileId, aesKey, fileName, new AppStoreService.UploadPrinterFileCallback() {
            @Override
            public void onResult(int result, DocInfo docInfo) {
                if (result != 0) {
                    if (callback != null) {
                        callback.onFileReady(result, null);
                    }
                } else {
                    callback.onFileReady(0, docInfo);
                }
            }
        });

    }

    /**
     * Decides whether a file name may be printed. It needs a current corp config with flag 64 set
     * in deviceOpenFlag, then a non-empty extension from BitmapUtil2 or, failing that, from
     * FileUtil.getExtension. The extension is lowercased and compared against a fixed list; for
     * example "XLSX" becomes "xlsx" and is accepted, while "zip" falls through to false.
     */
    public static boolean canPrint(String fileName) {
        Corpinfo.CorpConfig corpinfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        if (corpinfo == null) {
            return false;
        }
        // Without this bit nothing can be printed, whatever the extension is.
        if (!ResourceUtils.hasFlag(corpinfo.deviceOpenFlag, 64L)) {
            return false;
        }
        String exts = BitmapUtil2.getFileExtension(fileName);
        // The FileUtil fallback runs only when the first helper returns null or an empty string.
        if (TextUtils.isEmpty(exts)) {
            exts = FileUtil.getExtension(fileName);
        }
        if (TextUtils.isEmpty(exts)) {
            return false;
        }
        // The list below is all lowercase, so this step alone makes the match case-insensitive.
        exts = exts.toLowerCase();
        if (exts.equals("pdf")) {
            return true;
        }
        if (exts.equals("doc")) {
            return true;
        }
        if (exts.equals("docx")) {
            return true;
        }
        if (exts.equals("txt")) {
            return true;
        }
        if (exts.equals("csv")) {
            return true;
        }
        if (exts.equals("dot")) {
            return true;
        }
        if (exts.equals("dotx")) {
            return true;
        }
        if (exts.equals("ppt")) {
            return true;
        }
        if (exts.equals("pptx")) {
            return true;
        }
        if (exts.equals("pot")) {
            return true;
        }
        if (exts.equals("potx")) {
            return true;
        }
        if (exts.equals("xls")) {
            return true;
        }
        if (exts.equals("xlsx")) {
            return true;
        }
        if (exts.equals("xlt")) {
            return true;
        }
        if (exts.equals("xltx")) {
            return true;
        }
        if (exts.equals("rtf")) {
            return true;
        }
        if (exts.equals("log")) {
            return true;
        }
        if (exts.equals("wps")) {
            return true;
        }
        if (exts.equals("wpt")) {
            return true;
        }
        if (exts.equals("et")) {
            return true;
        }
        if (exts.equals("ett")) {
            return true;
        }
        if (exts.equals("dps")) {
            return true;
        }
        if (exts.equals("dpt")) {
            return true;
        }
        if (exts.equals("png")) {
            return true;
        }
        if (exts.equals("php")) {
            return true;
        }
        if (exts.equals("jpg")) {
            return true;
        }
        if (exts.equals("jpeg")) {
            return true;
        }
        if (exts.equals("gif")) {
            return true;
        }
        if (exts.equals("bmp")) {
            return true;
        }
        if (exts.equals("webp")) {
            return true;
        }
        // Any extension not listed above is refused, as is a name without a usable extension.
        return false;
    }

    /**
     * Checks a local file and, if printers exist, opens PrintActivity with path-based parameters.
     * The callback gets -2 for a missing, empty or oversized file, -1 when the lookup fails or
     * returns no printers, and 0 as soon as the print page is started. So 0 means the page opened,
     * not that anything was printed.
     */
    public static void print(final SuperActivity activity, String filePath, IPrint.PrintCallback callback) {
            if (!FileUtil.isFileExist(filePath)) {
                if (callback != null) {
                    callback.onPrintResult(-2);
                }
                return;
            }
            final long filesize = FileUtil.getFileSize(filePath);
            // getFileSize results of zero or below are refused with the same -2 as a missing file.
            if (filesize  <= 0) {
                if (callback != null) {
                    callback.onPrintResult(-2);
                }
                return;
            }
            final String MAX_FILE_SIZE = ResourceUtils.getString(2131830912);
            final String CANCEL = ResourceUtils.getString(2131823994);
            // 20 * 1024 * 1024 = 20,971,520 bytes, and the test is >=, so a file of exactly 20 MiB
            // is refused. Unlike prepareAndPrint, the -2 is sent at once, without waiting for the
            // alert.
            if (filesize >= 20 * 1024 * 1024) {
                DialogHelper.showAlert(activity,null,MAX_FILE_SIZE,CANCEL,null);
                if (callback != null) {
                    callback.onPrintResult(-2);
                }
                return;
            }
            String exts = BitmapUtil2.getFileExtension(filePath);
            String fileName = FileUtil.getFileName(filePath);
            // The extension is added only when the name does not already end with it: "scan" with
            // "pdf" becomes "scan.pdf", and "a.pdf" stays as it is. Because the test has no dot, a
            // name such as "mypdf" is also left unchanged.
            if (!android.text.TextUtils.isEmpty(exts) && !fileName.endsWith(exts)) {
                fileName = fileName + "." + exts;
            }
            final String findPrinter = ResourceUtils.getString(2131830918);
            // Shown here and dismissed first thing in the result handler, whatever the result.
            activity.showProgress(findPrinter);
            // fileName can be reassigned above, so it is not effectively final; this copy is what
            // the anonymous callback captures.
            final String fileName2 = fileName;
            AppStoreService.getService().GetPrinterHardwareList(new AppStoreService.GetPrinterListCallback() {
                @Override
                public void onResult(int result, PrinterList list) {
                    Logger2.d("Printer","onResult",result);
                    activity.dismissProgress();
                    if (result == 0 && !ResourceUtils.isNullOrEmpty(list.printers)) {
                        PrintActivity.Params params = new PrintActivity.Params();
                        params.printerList = list;
                        params.filePath = filePath;
                        params.fileName = fileName2;
                        params.filesize = filesize;
                        params.type = 0;
                        // The callback is told 0 right after startActivity; later job results are
                        // not reported through this callback.
                        activity.startActivity(PrintActivity.obtainIntent(params));
                        if (callback != null) {
                            callback.onPrintResult(0);
                        }
                    } else {
                        if (callback != null) {
                            // The caller hears -1 before the alert is shown, and the alert's click
                            // is not tied to the callback.
                            callback.onPrintResult(-1);
                        }
                        DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131830917), CANCEL, null);
                    }
                }

            });

    }

    /**
     * Gets a remote file to the printer by one of three routes. A CDN-cached, non-WeChat file with
     * no encrypt key is registered with the printer directly from its fileId and aeskey. A file
     * already downloaded locally is uploaded to the CDN. Anything else is downloaded first and
     * then uploaded. It returns false only when canPrint refuses the name; otherwise it returns
     * true and the result arrives later through the callback.
     */
    private static boolean downloadAndPrint(final DeviceInfo deviceinfo, final String fileId, final String objectId, final String fileName,
                                         final int fileType, final long filesize, final long filekey, final String aeskey,
                                         final byte[] encrypt_key, final byte[] random_key, final byte[] session_id, final String checkcode,
                                         final byte[] fileMD5, final ResultCallback2 callback) {
        Logger2.d("Printer", "print", fileId, objectId, fileName, fileType);
        if (!canPrint(fileName)) {
            return false;
        }
        // The same cacheType drives both the CDN test below and the later non-WeChat download.
        int cacheType = FileCacheManager.getCacheType(fileType);
        // Files already on the CDN without an encryption key go straight to the printer
        if (!FileCacheManager.isWechatFile(fileType) && FileCacheManager.isCdnCacheType(cacheType)) {
            // An empty or missing encrypt_key is what allows the direct route; with a key present,
            // the file goes through download and re-upload.
            if (ResourceUtils.isEmptyBytes(encrypt_key)) {
                uploadFileToPrinter(deviceinfo, fileName, fileId, aeskey, callback);
                return true;
            }
        }

        // Ignores its arguments and finds the expected local path: keyed by objectId for
        // cloud-disk files, by the WeChat path for WeChat files, and by fileId otherwise. If a
        // file exists there it starts the CDN upload and returns true, otherwise false. It is used
        // both for the first check and after a download finishes.
        final ResultCallback2 fileReadyCallback = new ResultCallback2() {
            @Override
            public boolean onFileReady(int code, DocInfo docInfo) {
                String filePath = "";
                if (!android.text.TextUtils.isEmpty(objectId)) {
                    filePath = IFileDownload.get().getDownloadFilePath(objectId, fileName, filesize);
                } else if (FileCacheManager.isWechatFile(fileType)) {
                    filePath = IFileDownload.get().getWechatFileDownloadPath(fileId, fileName);
                } else {
                    filePath = IFileDownload.get().getDownloadFilePath(fileId, fileName, filesize);
                }
                if (FileUtil.isFileExist(filePath)) {
                    uploadFileToCdn(deviceinfo, filePath, fileName, callback);
                    return true;
                }
                return false;
            }

        };

        // Runs synchronously once, so a copy left on disk by an earlier download skips downloading
        // again.
        if (fileReadyCallback.onFileReady(0, null)) {
            return true;
        }

        if (FileCacheManager.isWechatFile(fileType)) {
            // Downloads to the same WeChat path that fileReadyCallback checks, so a successful
            // download is found there on the second call.
            IFileDownload.get().DownloadFile(fileType, fileId, aeskey, checkcode, filesize, IFileDownload.get().getWechatFileDownloadPath(fileId, fileName), StringUtil.bytesToString(fileMD5),
                    new IProgressCallback() {
                        @Override
                        public void onProgress(long total, long loaded) {
                        }
                    }, new ICommonResultCallback() {
                        @Override
                        public void onResult(int error) {
                            // A download error is forwarded as the final code with a null DocInfo;
                            // on success the local-file check runs again to start the upload.
                            if (error != 0) {
                                Logger2.e("Printer", "FILE_LOAD_OR_DOWNLOAD wechat File item error, callback null, and src key", error, fileId);
                                if (callback != null) {
                                    callback.onFileReady(error, null);
                                }
                            } else {
                                fileReadyCallback.onFileReady(0, null);
                            }
                        }
                    });
            return true;
        }

        // Non-WeChat downloads report through this callback; it has the same error and success
        // handling as the WeChat branch above.
        FileCacheManager.DownloadCallback downloadCallback = new FileCacheManager.DownloadCallback() {
            public void onProgressChanged(String srcKey, int totalSize, int finishedSize) {
            }

            public void onDownloadCompleted(String srcKey, int error) {
                if (error != 0) {
                    Logger2.e("Printer", "FILE_LOAD_OR_DOWNLOAD File item error, callback null, and src key", srcKey);
                    if (callback != null) {
                        callback.onFileReady(error, null);
                    }
                } else {
                    fileReadyCallback.onFileReady(0, null);
                }
            }
        };
        // A non-empty objectId picks the cloud-disk download, which takes objectId instead of
        // filekey.
        if (!android.text.TextUtils.isEmpty(objectId)) {
            IFileDownload.get().downloadFileForCloudDisk(fileId, objectId, fileName, cacheType, 0, aeskey, encrypt_key, random_key, session_id, checkcode, fileMD5, downloadCallback);
        } else {
            IFileDownload.get().downloadFile(fileId, fileName, cacheType, filekey, aeskey, encrypt_key, random_key, session_id, checkcode, StringUtil.bytesToString(fileMD5), downloadCallback);
        }
        // True here means only that a download has started; the outcome comes through the
        // callback.
        return true;
    }


    /**
     * Runs a full job for a remote file on an already chosen device. The steps are: size checks,
     * arming the shared 60-second timeout, preparePrinter for the settings, then downloadAndPrint.
     * The callback gets a single result: a DocInfo carrying the printer setting and file name on
     * success, or a code with null. For code 410 it gets nothing, because the activity moves to
     * another page instead.
     */
    public static void prepareAndPrint(final SuperActivity activity, final String fileId, final String objectId, final String fileName,
                                         final int fileType, final long filesize, final long filekey, final String aeskey,
                                         final byte[] encrypt_key, final byte[] random_key, final byte[] session_id, final String checkcode,
                                         final byte[] fileMD5, final DeviceInfo deviceinfo, final ResultCallback2 callback) {
        Logger2.d("Printer", "doprepare", fileId, objectId, fileName, filesize);
        // A size of zero or below is answered at once with -2. The oversized case below sends -2
        // only after the alert is clicked.
        if (filesize <= 0) {
            if (callback != null) {
                callback.onFileReady(-2, null);
            }
            return;
        }


        final String MAX_FILE_SIZE = ResourceUtils.getString(2131830912);
        final String CANCEL = ResourceUtils.getString(2131823994);
        if (filesize >= 20 * 1024 * 1024) {
            DialogHelper.showAlertDialog(activity,null, MAX_FILE_SIZE, CANCEL, null,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callback != null) {
                        callback.onFileReady(-2, null);
                    }
                }
            });
            return;
        }

        final String TIMEOUT = ResourceUtils.getString(2131830927);
        // Kept in the shared static field so every later step can tell whether this request is
        // still live. A null field means a final answer has already been given.
        timeoutRunnable = new Runnable() {
            public void run() {
                activity.dismissProgress();
                DialogHelper.showAlertDialog(activity, null,
                        TIMEOUT, CANCEL, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (callback != null) {
                                    callback.onFileReady(-1, null);
                                }
                            }
                        });
                // Clearing the field makes any later printer or upload answer return early at its
                // null check.
                timeoutRunnable = null;
            }
        };
        // 60 * 1000L = 60,000 ms on ThreadUtil.sHandler. This method never shows a progress
        // indicator itself, yet it calls dismissProgress on each end path.
        ThreadUtil.sHandler.postDelayed(timeoutRunnable, 60 * 1000L);
        preparePrinter(deviceinfo, activity, new PrepareCallback() {
            @Override
            public boolean onPrinterReady(final int resultCode, final PrinterSetting setting, PrinterList printers) {
                // The timeout already fired, or the field was cleared, so this late answer is
                // dropped.
                if (timeoutRunnable == null) {
                    return true;
                }
                if (resultCode != 0) {
                    activity.dismissProgress();
                    // The timer is removed and the field cleared before the callback, so the
                    // timeout cannot also report for this request.
                    ThreadUtil.sHandler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                    if (callback != null) {
                        callback.onFileReady(resultCode,null);
                    }
                } else {
                    // A false return means canPrint refused the name; that case is handled in the
                    // block after this call.
                    if (!downloadAndPrint(deviceinfo, fileId, objectId,
                            fileName, fileType, filesize, filekey, aeskey, encrypt_key, random_key,
                            session_id, checkcode, fileMD5, new ResultCallback2() {
                                @Override
                                public boolean onFileReady(int code, DocInfo docInfo) {
                                    // Same guard: if the timeout already reported, a late upload
                                    // or download result is ignored.
                                    if (timeoutRunnable == null) {
                                        return true;
                                    }
                                    activity.dismissProgress();
                                    ThreadUtil.sHandler.removeCallbacks(timeoutRunnable);
                                    timeoutRunnable = null;
                                    // Success needs a non-null docInfo as well. A code 0 with a
                                    // null docInfo reaches the final else and is reported as 0
                                    // with null after the generic alert.
                                    if (code == 0 && docInfo != null) {
                                        docInfo.printerSetting = setting;
                                        // docName is replaced with the UTF-8 bytes of the caller's
                                        // file name, whatever the service sent back.
                                        docInfo.docName = StringUtil.utf8Bytes(fileName);
                                        if (callback != null) {
                                            callback.onFileReady(code, docInfo);
                                        }
                                    }
                                    // 410: open the page for applying for access to the disk file
                                    else if (code == 410) {
                                        Intent intent = IQyDisk.get().obtainIntent_QyDiskFileAuthApplyActivity(activity, fileId, null);
                                        // On the 410 path the callback is never called; the
                                        // current activity is finished after the apply page
                                        // starts.
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                    else if (code == 411) {
                                        // Code 411 gets its own alert text, and 411 is passed to
                                        // the callback only once the alert is clicked.
                                        DialogHelper.showAlertDialog(activity, null,
                                                ResourceUtils.getString(2131825407), CANCEL, null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        if (callback != null) {
                                                            callback.onFileReady(code, null);
                                                        }
                                                    }
                                                });
                                    }
                                    else {
                                        // Every other nonzero code is reported after the generic
                                        // alert is clicked.
                                        DialogHelper.showAlertDialog(activity, null,
                                                ResourceUtils.getString(2131823869), CANCEL, null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        if (callback != null) {
                                                            callback.onFileReady(code, null);
                                                        }
                                                    }
                                                });
                                    }
                                    // The boolean is not read by downloadAndPrint's callers of
                                    // this callback.
                                    return true;
                                }
                            }))
                        {
                            // The unsupported-file case: alert, with -2 sent after the click. Here
                            // the timer is cleared after the dialog is shown.
                            activity.dismissProgress();
                            DialogHelper.showAlertDialog(activity, null,
                                    ResourceUtils.getString(2131823869), CANCEL, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (callback != null) {
                                                callback.onFileReady(-2, null);
                                            }
                                        }
                                    });
                            ThreadUtil.sHandler.removeCallbacks(timeoutRunnable);
                            timeoutRunnable =null;
                        }
                }
                // preparePrinter ignores this value.
                return true;
            }
        });
    }

    /**
     * The id-based twin of the path-based print. It checks only the size, not the extension or the
     * presence of the file, and copies every identifier and key into PrintActivity.Params. The
     * callback codes are the same: -2 for bad size, -1 for no printers, 0 once the page is
     * started.
     */
    public static void print(final SuperActivity activity, final String fileId, final String objectId, final String fileName,
                                      final int fileType, final long filesize, final long filekey, final String aeskey,
                                      final byte[] encrypt_key, final byte[] random_key, final byte[] session_id, final String checkcode,
                                      final byte[] fileMD5, IPrint.PrintCallback callback) {
        Logger2.d("Printer", "print", fileId, objectId, fileName, filesize);
        if (filesize <= 0) {
            if (callback != null) {
                callback.onPrintResult(-2);
            }
            return;
        }


        final String MAX_FILE_SIZE = ResourceUtils.getString(2131830912);
        final String CANCEL = ResourceUtils.getString(2131823994);
        // Same 20,971,520-byte limit and immediate -2 as the path-based overload.
        if (filesize >= 20 * 1024 * 1024) {
            DialogHelper.showAlert(activity,null, MAX_FILE_SIZE, CANCEL, null);
            if (callback != null) {
                callback.onPrintResult(-2);
            }
            return;
        }

        final String findPrinter = ResourceUtils.getString(2131830918);
        activity.showProgress(findPrinter);
        AppStoreService.getService().GetPrinterHardwareList(new AppStoreService.GetPrinterListCallback() {
            @Override
            public void onResult(int result, PrinterList list) {
                Logger2.d("Printer", "onResult", result);
                activity.dismissProgress();
                if (result == 0 && !ResourceUtils.isNullOrEmpty(list.printers)) {
                    PrintActivity.Params params = new PrintActivity.Params();
                    params.printerList = list;
                    params.fileId = fileId;
                    params.fileName = fileName;
                    params.objectId = objectId;
                    params.fileType = fileType;
                    params.filesize = filesize;
                    params.fileKey = filekey;
                    params.aeskey = aeskey;
                    params.encryptKey = encrypt_key;
                    params.randomKey = random_key;
                    params.sessionId = session_id;
                    params.checkcode = checkcode;
                    params.md5 = fileMD5;
                    params.type = 0;
                    activity.startActivity(PrintActivity.obtainIntent(params));
                    if (callback != null) {
                        callback.onPrintResult(0);
                    }
                }
                else {
                    if (callback != null) {
                        callback.onPrintResult(-1);
                    }
                    DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131830917), CANCEL, null);
                }
            }

        });
    }

    /**
     * Looks up the print job list for a code. On success it opens the job list page and runs the
     * runnable right away. On failure it shows the service's error text and runs the runnable only
     * after the alert is clicked. Either way, the runnable runs at most once.
     */
    public static void handleCode(final SuperActivity activity, final String code, final Runnable runnable) {
        Logger2.d("Printer", "handleCode",code);
        activity.showProgress(ResourceUtils.getString(2131833803));
        AppStoreService.getService().GetPrinterJobListByCode(code,new AppStoreService.GetPrinterJobListCallback(){
            @Override
            public void onResult(int result, String error, JobInfo jobInfo, DeviceInfo deviceinfo) {
                Logger2.d("Printer", "handleCode onResult",result);
                activity.dismissProgress();
                if (result == 0) {
                    activity.startActivity(PrintActivity.obtainJobListIntent(code, jobInfo, deviceinfo));
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                else {
                    // The error text comes from the service and is shown as the message, with a
                    // fixed string as the title.
                    DialogHelper.showAlertDialog(activity, ResourceUtils.getString(2131823869), error,
                            ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Stores the id under "KEY_PRINTER" in ActivationStore preferences; getSavedPrinterId and
     * findDeviceIndex read it back.
     */
    public static void setSavedPrinterId(long id) {
        ActivationStore.Store helper = ActivationStore.getInstance().getPreferences();
        helper.setLong("KEY_PRINTER", id);
    }

    public static long getSavedPrinterId() {
        ActivationStore.Store helper = ActivationStore.getInstance().getPreferences();
        // -1 is returned when no id has been saved.
        return helper.getLong("KEY_PRINTER", -1L);
    }

    /**
     * Returns the index of the first device whose deviceid equals the saved id. Otherwise it
     * returns 0 when there is exactly one device and -1 for none or several. Example: with saved
     * id 7, ids [3, 7] give 1; with nothing saved, [5] gives 0 and [5, 6] gives -1.
     */
    public static int findDeviceIndex(DeviceInfo[] devices) {
        int index = 0;
        long id = PrintHelper.getSavedPrinterId();
        for (DeviceInfo device : devices) {
            if (device.deviceid == id) {
                return index;
            }
            index++;
        }
        // No saved printer found: a single device is chosen by default
        if (devices.length == 1) {
            index = 0;
        }
        else {
            index = -1;
        }
        return index;
    }

    /**
     * Docs with docFlags 0 or with bit 1 set are opened as PDFs; every other flag value goes to
     * the image viewer in IMsg. A cached PDF named docName + ".pdf" is previewed at once;
     * otherwise it is downloaded with cache type 15 and the doc's aeskey, then previewed, or an
     * alert is shown if the download fails.
     */
    public static void openDocument(final SuperActivity activity,final DocInfo docInfo) {
        if (docInfo.docFlags == 0 || ResourceUtils.hasFlag(docInfo.docFlags, 1L)) {
            String cloudKey = StringUtil.bytesToString(docInfo.fileId);
            // Built from the same fileId, name and size as the download below, so the finished
            // download is looked up at this same path.
            final String filePath = IFileDownload.get().getDownloadFilePath(cloudKey, StringUtil.bytesToString(docInfo.docName) + ".pdf", docInfo.fileSize);
            if (FileUtil.isFileExist(filePath)) {
                // A cached copy uses previewKnownFile, while a fresh download uses
                // previewX5KnownFile with false.
                IFileDownload.get().previewKnownFile(activity,filePath);
                return;
            }
            activity.showProgress(ResourceUtils.getString(2131833803));
            IFileDownload.get().downloadFile(StringUtil.bytesToString(docInfo.fileId), StringUtil.bytesToString(docInfo.docName) + ".pdf", FileCacheManager.getCacheType(15), docInfo.fileSize, StringUtil.bytesToString(docInfo.aeskey), null, null, null, null, null, new FileCacheManager.DownloadCallback() {
                public void onProgressChanged(String s, int i, int i1) {
                }

                public void onDownloadCompleted(String s, int i) {
                    // The progress shown before the download is closed on both outcomes.
                    activity.dismissProgress();
                    if (i == 0) {
                        IFileDownload.get().previewX5KnownFile(activity, filePath, false);
                    } else {
                        DialogHelper.showAlertDialog(activity, null, ResourceUtils.getString(2131823869),
                                ResourceUtils.getString(2131823994), null,null);
                    }
                }
            });
        }
        else {
            IMsg.get().startShowImageControllerForPrint(activity, docInfo);
        }
    }

    /**
     * Prints a local file on a known device. It checks that the file exists and the device is not
     * null, then the size, with -2 for each. It then runs the same timeout and preparePrinter
     * steps as prepareAndPrint, but uploads the file straight to the CDN, with no canPrint check
     * and no download. Failures produce no 410 or 411 branch: every nonzero code goes through the
     * generic alert.
     */
    public static void printFile(final SuperActivity activity, final String filePath, final DeviceInfo device,
                                 final ResultCallback2 callback) {
        Logger2.d("Printer", "print", filePath);
        if (!FileUtil.isFileExist(filePath) || device == null) {
            if (callback != null) {
                callback.onFileReady(-2, null);
            }
            return;
        }
        final long filesize = FileUtil.getFileSize(filePath);
        if (filesize <= 0) {
            if (callback != null) {
                callback.onFileReady(-2,null);
            }
            return;
        }
        final String MAX_FILE_SIZE = ResourceUtils.getString(2131830912);
        final String CANCEL = ResourceUtils.getString(2131823994);
        // An oversized file gets -2 only after the alert is clicked, matching prepareAndPrint
        // rather than the path-based print.
        if (filesize >= 20 * 1024 * 1024) {
            DialogHelper.showAlertDialog(activity,null,MAX_FILE_SIZE,CANCEL,null,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callback != null) {
                        callback.onFileReady(-2, null);
                    }
                }
            });
            return;
        }
        String exts = BitmapUtil2.getFileExtension(filePath);
        String temp = FileUtil.getFileName(filePath);
        // Same naming rule as the path-based print: "scan" with "pdf" becomes "scan.pdf".
        if (!android.text.TextUtils.isEmpty(exts) && !temp.endsWith(exts)) {
            temp = temp + "." + exts;
        }
        final String fileName = temp;
        final String TIMEOUT = ResourceUtils.getString(2131830927);
        timeoutRunnable = new Runnable() {
            public void run() {
                activity.dismissProgress();
                DialogHelper.showAlertDialog(activity, null,
                        TIMEOUT, CANCEL, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (callback != null) {
                                    callback.onFileReady(-1, null);
                                }
                            }
                        });
                timeoutRunnable = null;
            }
        };
        // 60,000 ms again, on the same shared field; it is cleared by whichever path reports
        // first.
        ThreadUtil.sHandler.postDelayed(timeoutRunnable, 60 * 1000L);
        preparePrinter(device, activity, new PrepareCallback() {
            @Override
            public boolean onPrinterReady(final int resultCode, final PrinterSetting setting, PrinterList printers) {
                // Dropped if the timeout has already reported.
                if (timeoutRunnable == null) {
                    return true;
                }
                if (resultCode != 0) {
                    ThreadUtil.sHandler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                    activity.dismissProgress();
                    if (callback != null) {
                        callback.onFileReady(resultCode,null);
                    }
                    // Returning here stops the upload from starting after a failed preparation.
                    return true;
                }


                uploadFileToCdn(device, filePath, fileName, new ResultCallback2() {
                    @Override
                    public boolean onFileReady(int code, DocInfo docInfo) {
                        // Ignores upload results that arrive after the timeout.
                        if (timeoutRunnable == null) {
                            return true;
                        }
                        ThreadUtil.sHandler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;
                        activity.dismissProgress();
                        // Code 0 with a null docInfo falls to the alert below and is reported as 0
                        // with null.
                        if (code == 0 && docInfo != null) {
                            docInfo.printerSetting = setting;
                            // The name given to the caller is the one with the extension added
                            // above.
                            docInfo.docName = StringUtil.utf8Bytes(fileName);
                            if (callback != null) {
                                callback.onFileReady(code, docInfo);
                            }
                        }
                        else {
                            DialogHelper.showAlertDialog(activity, null,
                                    ResourceUtils.getString(2131823869), CANCEL, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (callback != null) {
                                                callback.onFileReady(code, null);
                                            }
                                        }
                                    });
                        }
                        return true;
                    }
                });
                return true;
            }
        });

    }

    /** The print service: carried out by this helper. */
    public static class Api implements IPrint {

        @Override
        public void handleCode(SuperActivity activity, String code, Runnable runnable) {
            // Passes the call straight through; the runnable handling is as described in
            // PrintHelper.handleCode.
            PrintHelper.handleCode(activity, code, runnable);
        }

        @Override
        public boolean canPrint(String fileName) {
            // Uses the same corp-flag and extension rules as the static method.
            return PrintHelper.canPrint(fileName);
        }

        @Override
        public void print(SuperActivity activity, String fileId, String objectId, String fileName, int fileType, long fileSize,
                          long fileKey, String aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId, String checkCode,
                          byte[] fileMd5, IPrint.PrintCallback callback) {
            // Goes to the id-based overload, which opens the print page rather than running
            // prepareAndPrint.
            PrintHelper.print(activity, fileId, objectId, fileName, fileType, fileSize, fileKey, aesKey, encryptKey,
                    randomKey, sessionId, checkCode, fileMd5, callback);
        }
    }
}
