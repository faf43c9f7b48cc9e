/*
 * No-op implementation of MediaDownloadService and Control: each method ignores its arguments,
 * starts no transfer and, apart from startHttpGlanceVideoStreamingDownload, logs a warning naming
 * itself under the tag given to the constructor. All methods with a return value report 0, so
 * callers see 0 for every request whatever the inputs, including null ones. The DNS callback
 * returns nothing and only logs.
 */
package unnamed;

import com.tencent.mm.cdn.keep_SceneResult;
import com.tencent.mm.cdn.keep_TaskInfo;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.Map;

public class StubMediaDownloadService implements Control, MediaDownloadService {
    /**
     * Set once per instance by the constructor, so separate stubs can log under different tags.
     */
    private final String TAG;

    public StubMediaDownloadService(String tag) {
        this.TAG = tag;
    }

    @Override
    public int stopVideoStreamingDownload(String clientId, keep_SceneResult result) {
        Log.w(this.TAG, "stopVideoStreamingDownload stub");
        return 0;
    }

    @Override
    public int startURLDownload(String url, String savePath, String clientId, int fileType, int timeout, int flags, String[] backupHosts, boolean useHttps) {
        Log.w(this.TAG, "startURLDownload stub");
        return 0;
    }

    @Override
    public int startURLDownload(String id, String tag, String path, int sceneId, String clientId, String token) {
        Log.w(this.TAG, "startURLDownload stub");
        return 0;
    }

    @Override
    public int stopURLDownload(String clientId) {
        Log.w(this.TAG, "stopURLDownload stub");
        return 0;
    }

    @Override
    public int startGamePackageDownload(String srcUrl, String fileAesKey, String fileId, String savePath, Map<String, String> cdnPartyHeaderValueMap, boolean showNotify, int rmbPrice, int priceCurrencyType, boolean isFreeWifiEntrance, boolean isGlance, String[] bakDomains) {
        Log.w(this.TAG, "startGamePackageDownload stub");
        return 0;
    }

    @Override
    public int stopGamePackageDownload(String fileId) {
        Log.w(this.TAG, "stopGamePackageDownload stub");
        return 0;
    }

    /**
     * Not declared in MediaDownloadService, so this and the resume method override Control; they
     * behave like the rest.
     */
    @Override
    public int pauseHttpMultiSocketDownloadTask(String url) {
        Log.w(this.TAG, "pauseHttpMultiSocketDownloadTask stub");
        return 0;
    }

    @Override
    public int resumeHttpMultiSocketDownloadTask(String url) {
        Log.w(this.TAG, "resumeHttpMultiSocketDownloadTask stub");
        return 0;
    }

    @Override
    public int startVideoStreamingDownload(keep_TaskInfo taskInfo, int flags) {
        Log.w(this.TAG, "startVideoStreamingDownload stub");
        return 0;
    }

    @Override
    public int startupDownloadMedia(keep_TaskInfo taskInfo) {
        Log.w(this.TAG, "startupDownloadMedia stub");
        return 0;
    }

    @Override
    public int startupUploadMedia(keep_TaskInfo taskInfo) {
        Log.w(this.TAG, "startupUploadMedia stub");
        return 0;
    }

    @Override
    public int cancelDownloadMedia(String srcUrl) {
        Log.w(this.TAG, "cancelDownloadMedia stub");
        return 0;
    }

    @Override
    public int cancelUploadMedia(String clientId) {
        Log.w(this.TAG, "cancelUploadMedia stub");
        return 0;
    }

    @Override
    public void keep_OnRequestDoGetCdnDnsInfo(int hashcode) {
        Log.w(this.TAG, "keep_OnRequestDoGetCdnDnsInfo stub");
    }

    /**
     * bg_wifidl_savepath and wifidl_idkey_report_prefix_prob_vount take the places of
     * bgWifiSavePath and reportPrefix in the interface; overrides match by position, not by
     * parameter name.
     */
    @Override
    public int startSnsDownload(String url, String authKey, String fileKey, String tag, String savePath, int fileSize, int startPos, String[] cdnHttpIPs, int suffix, int thumbStartPos, boolean httponly, String bg_wifidl_savepath, String wifidl_idkey_report_prefix_prob_vount, int preSize, int range2gLimit) {
        Log.w(this.TAG, "startSnsDownload stub");
        return 0;
    }

    @Override
    public int startSnsImageDownload(String url, String authKey, String encryKey, String fileId, String savePath, String[] cdnHttpIPs, String[] encodeHeaders, int thumbType, int startpos, boolean upCache, String cachePath, String cacheAuthKey, String cacheKey, int tag, int mBackGround, int period) {
        Log.w(this.TAG, "startSnsImageDownload stub");
        return 0;
    }

    /**
     * Unlike the other methods this one writes no log line, so calls to it leave no trace.
     */
    @Override
    public int startHttpGlanceVideoStreamingDownload(String authKey, String url, String token, String localFilePath, String logIDSection, int vfd, int bufSize, int signalLevel) {
        return 0;
    }
}
