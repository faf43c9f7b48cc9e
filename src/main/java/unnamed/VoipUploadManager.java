/*
 * Uploads recorded call audio, then reports its metadata, and saves unfinished work to disk for
 * retry. A recorder drives each task through onMixAudioPrepare (only for an allowed corp id and an
 * existing raw directory), onMixAudioStart (sets the mp3 path and begin time) and
 * onMixAudioComplete (sets the end time and starts uploadAndReport). A failed upload or report
 * writes the task to the conf directory under its room id. A successful report deletes the task's
 * files and calls dealNext, which resumes one saved task through restartUpload. The static handler
 * is shared by all instances and is recreated when its thread has died.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.primitives.Longs;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.model.pb.CustomerCgi;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 录音上传管理
 */
public class VoipUploadManager implements VoipUploadTask.Listener {

    /**
     * Checked by isVoiceRecordAllowed against the current corp id; a corp not listed here gets no
     * recording task.
     */
    private static final long[] allowedCorpIds = {1970325012015372L};
    private static final long[] voiceRecordCorpIds = {1688854128303308L};

    /**
     * Rebuilds a task from a file written by addToDiskCache: wwfileId holds the local mp3 path
     * rather than an upload id, and the file name is the room id. With no network it returns false
     * and leaves the file for a later dealNext. Any other failure, such as a missing mp3 or
     * unparsable bytes, deletes the conf file and drops that task.
     */
    private boolean restartUpload(String confFile) {
        try {
            if (!NetworkUtil.isNetworkAvailable()) {
                return false;
            }
            byte[] bytes = FileUtil.readFile(confFile);
            CustomerCgi.ReportKFVoipRecordReq req = CustomerCgi.ReportKFVoipRecordReq.parseFrom(bytes);
            final VoipUploadTask task = new VoipUploadTask(this, getLooperHandler());
            task.filePath = StringUtil.bytesToString(req.wwfileId);
            if (!FileUtil.isFileExist(task.filePath)) {
                throw new FileNotFoundException(task.filePath);
            }
            task.rawDir = getRawDir();
            // A file name that isn't a decimal int throws NumberFormatException, which lands in
            // the catch and deletes the file.
            task.roomid = Integer.parseInt(new File(confFile).getName());
            task.ext.putLong("callerVid", req.callerVid);
            task.ext.putLong("callerCorpId", req.callerCorpId);
            task.ext.putLong("calleeVid", req.calleeVid);
            task.ext.putLong("calleeCorpId", req.calleeCorpId);
            task.ext.putInt("beginTimeStamp", req.beginTimeStamp);
            task.ext.putInt("endTimeStamp", req.endTimeStamp);
            uploadAndReport(task);
            return true;
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "restartUpload err, clean: ", confFile);
            FileUtil.deleteFile(confFile);
            return false;
        }
    }

    private boolean checkDir(String dir) {
        if (!FileUtil.isFileExist(dir)) {
            return FileUtil.createDirs(new File(dir));
        }
        return true;
    }

    /**
     * Upload and report run as two posted steps that share reportReq: the upload callback fills it
     * and posts reportRunnable. Exceptions thrown inside either posted runnable are only logged,
     * so the task is then neither saved to disk nor cleaned up.
     */
    private void uploadAndReport(final VoipUploadTask task) {
        try {
            final CustomerCgi.ReportKFVoipRecordReq reportReq = new CustomerCgi.ReportKFVoipRecordReq();
            final Runnable reportRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        CustomerServiceToolService.getService()
                                .ReportVipVoiceRecord(reportReq)
                                .done(new OnDoneListener<CustomerCgi.ReportKFVoipRecordRsp>() {
                                    @Override
                                    public void onDone(CustomerCgi.ReportKFVoipRecordRsp rsp) {
                                        Logger2.info("VoipUploadManager", "reportTask onDone:", task.filePath);
                                        clearAfterAllDone(task);
                                        // Calling dealNext here drains the conf directory, one
                                        // saved task per successful report.
                                        dealNext();
                                    }
                                })
                                .fail(new OnFailListener<CgiError>() {
                                    @Override
                                    public void onFail(CgiError cgiError) {
                                        Logger2.info("VoipUploadManager", "reportTask onFail:", cgiError.errcode, task.filePath);
                                        // A failed report saves the whole task again, and its
                                        // saved form keeps the mp3 path, so the retry repeats the
                                        // upload as well as the report.
                                        addToDiskCache(task);
                                    }
                                });
                    } catch (Throwable e) {
                        Logger2.info("VoipUploadManager", "onMixAudioComplete reportTask", e.getMessage());
                    }
                }
            };
            final FileCacheManager.UploadCallback uploadCallback = new FileCacheManager.UploadCallback() {
                @Override
                public void onUploadCompleted(int errorCode, final String fileId, final String jobId, String onUploadFileKey) {
                    Logger2.info("VoipUploadManager", "uploadTask onUploadCompleted:", errorCode, fileId, task.filePath);
                    // Both a non-zero error code and a null file id count as failure and save the
                    // task for a retry.
                    if (errorCode == 0 && fileId != null) {
                        reportReq.wwfileId = fileId.getBytes();
                        reportReq.callerVid = task.ext.getLong("callerVid", 0);
                        reportReq.callerCorpId = task.ext.getLong("callerCorpId", 0);
                        reportReq.calleeVid = task.ext.getLong("calleeVid", 0);
                        reportReq.calleeCorpId = task.ext.getLong("calleeCorpId", 0);
                        reportReq.beginTimeStamp = task.ext.getInt("beginTimeStamp", 0);
                        reportReq.endTimeStamp = task.ext.getInt("endTimeStamp", 0);
                        ThreadUtil.post(reportRunnable);
                    } else {
                        addToDiskCache(task);
                    }
                }

                @Override
                public void onProgressChanged(int i, int i2) {
                }
            };
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileCacheManager.getInstance().upload(101, task.filePath, uploadCallback);
                    } catch (Throwable e) {
                        Logger2.info("VoipUploadManager", "onMixAudioComplete uploadTask", e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "onMixAudioComplete", e.getMessage());
        }
    }

    static boolean isVoiceRecordAllowed() {
        try {
            return Longs.contains(allowedCorpIds, ProfileHelper.getCorpId());
        } catch (Throwable throwable) {
            Logger2.info("VoipUploadManager", "isVoiceRecordAllowed err, default false", throwable.getMessage());
            return false;
        }
    }

    private static String getRawDir() {
        return FileUtil.getDataPath("voipdata/raw");
    }

    private static String getConfDir() {
        return FileUtil.getDataPath("voipdata/conf");
    }

    /**
     * Returns the cached handler while its thread is alive. Otherwise it starts a new
     * HandlerThread whose onLooperPrepared stores a handler in the static field. If that has not
     * happened when start returns, ThreadUtil.handler is returned when set, else a handler is
     * built from getLooper, which waits for the looper. Any throwable yields null, which callers
     * pass to the VoipUploadTask constructor.
     */
    private Handler getLooperHandler() {
        try {
            if (handler != null && handler.getLooper().getThread().isAlive()) {
                return handler;
            }
        } catch (Throwable th) {
        }
        try {
            final HandlerThread handlerThread = new HandlerThread("voip-upload-looper") {

                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    try {
                        VoipUploadManager.handler = new Handler(getLooper());
                    } catch (Exception e) {
                        Logger2.info("VoipUploadManager", "create err:", e);
                    }
                }
            };
            handlerThread.start();
            if (handler != null) {
                return handler;
            }
            if (ThreadUtil.handler != null) {
                return ThreadUtil.handler;
            }
            handler = new Handler(handlerThread.getLooper());
            return handler;
        } catch (Throwable th2) {
            return null;
        }

    }

    private static void addToDiskCache(VoipUploadTask task) {
        try {
            // The conf file is named by room id, so a second failure for the same room overwrites
            // the first record, and restartUpload parses this name back into roomid.
            String confFile = getConfDir() + "/" + task.roomid;
            byte[] protoByte = toProtoBytes(task);
            FileUtil.writeBytes(confFile, protoByte);
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "addToDiskCache err:", e.getMessage());
        }
    }

    private static byte[] toProtoBytes(VoipUploadTask task) {
        CustomerCgi.ReportKFVoipRecordReq reportKFVoipRecordReq = new CustomerCgi.ReportKFVoipRecordReq();
        // wwfileId carries the local file path here, which is how restartUpload reads it back.
        reportKFVoipRecordReq.wwfileId = task.filePath.getBytes();
        reportKFVoipRecordReq.callerVid = task.ext.getLong("callerVid", 0);
        reportKFVoipRecordReq.callerCorpId = task.ext.getLong("callerCorpId", 0);
        reportKFVoipRecordReq.calleeVid = task.ext.getLong("calleeVid", 0);
        reportKFVoipRecordReq.calleeCorpId = task.ext.getLong("calleeCorpId", 0);
        reportKFVoipRecordReq.beginTimeStamp = task.ext.getInt("beginTimeStamp", 0);
        reportKFVoipRecordReq.endTimeStamp = task.ext.getInt("endTimeStamp", 0);
        return CustomerCgi.ReportKFVoipRecordReq.toByteArray(reportKFVoipRecordReq);
    }

    /**
     * Deletes the conf record, the raw file at rawDir/roomid and the mp3; if one deletion throws,
     * the error is logged and the deletions after it are skipped.
     */
    private static void clearAfterAllDone(VoipUploadTask task) {
        if (task == null) {
            return;
        }
        try {
            FileUtil.deleteFile(getConfDir() + "/" + task.roomid);
            FileUtil.deleteFile(task.rawDir + "/" + task.roomid);
            FileUtil.deleteFile(task.filePath);
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "clearAfterAllDone", e.getMessage());
        }
    }

    public void onMixAudioStart(VoipUploadTask task) {
        try {
            String prefix = FileUtil.getDataPath("voipdata/mp3/");
            checkDir(prefix);
            // Seconds since the epoch, cast to int; the same value is stored as beginTimeStamp, so
            // the file name and the report carry the same start time.
            int time = (int) (System.currentTimeMillis() / 1000);
            // The name joins "record", the room id and that time with the "_" separator, then gets
            // an .mp3 suffix in the voipdata/mp3 directory.
            String filename = StringUtilEx.withSeparator("_")
                    .join("record", task.roomid, time);
            task.filePath = prefix + filename + ".mp3";
            task.ext.putInt("beginTimeStamp", time);
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "onMixAudioStart", e.getMessage());
        }
    }

    public VoipUploadTask onMixAudioPrepare() {
        try {
            // A null return means no recording for this call: the corp is not allowed, the raw
            // directory can't be created, or something threw.
            if (!isVoiceRecordAllowed()) {
                return null;
            }
            final VoipUploadTask task = new VoipUploadTask(this, getLooperHandler());
            task.rawDir = getRawDir();
            if (!checkDir(task.rawDir)) {
                return null;
            }
            return task;
        } catch (Throwable e) {
            Logger2.info("VoipUploadManager", "onMixAudioPrepare", e.getMessage());
        }
        return null;
    }

    /**
     * 转换成MP3格式完毕后，执行上传和上报流程
     */
    public void onMixAudioComplete(final VoipUploadTask task) {
        // Expects task.filePath to be set already by onMixAudioStart; the end time is taken here
        // in the same int-seconds form as the begin time.
        Logger2.info("VoipUploadManager", "onMixAudioComplete mp3path=", task.filePath);
        int time = (int) (System.currentTimeMillis() / 1000);
        task.ext.putInt("endTimeStamp", time);
        uploadAndReport(task);
    }

    /**
     * 若有已存的任务，则再执行上传上报流程(不论成功或失败，都只调用一次)
     */
    public void dealNext() {
        try {
            // Only the first listed file is retried per call. An empty directory makes index 0
            // throw ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, which
            // ends the chain quietly. A missing directory makes listFiles return null, and the
            // resulting exception is logged by the second catch.
            File dir = new File(getConfDir());
            File[] unfinishedConfs = dir.listFiles();
            restartUpload(unfinishedConfs[0].getAbsolutePath());
        } catch (IndexOutOfBoundsException ignored) {
            // 没有文件了
        } catch (Throwable throwable) {
            Logger2.info("VoipUploadManager", "dealNext err:", throwable.getMessage());
        }
    }

    /**
     * Static, so every instance shares one upload looper; it is written both by getLooperHandler
     * and by the looper thread's onLooperPrepared.
     */
    private static Handler handler;

}
