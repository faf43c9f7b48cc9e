/*
 * Contract for starting, stopping and cancelling media transfers: CDN media uploads and downloads
 * described by keep_TaskInfo, plain URL downloads, game packages, video streaming and SNS
 * downloads, plus a callback for CDN DNS info requests. Start calls take everything the transfer
 * needs as arguments. Stop and cancel calls identify the transfer again by client id, URL or file
 * id. Every method except the DNS callback returns an int status; StubMediaDownloadService
 * implements it here and returns 0 from each.
 */
package unnamed;

import com.tencent.mm.cdn.keep_SceneResult;
import com.tencent.mm.cdn.keep_TaskInfo;

import java.util.Map;

public interface MediaDownloadService {
    int cancelDownloadMedia(String srcUrl);

    int cancelUploadMedia(String clientId);

    void keep_OnRequestDoGetCdnDnsInfo(int hashcode);

    int startGamePackageDownload(String srcUrl, String fileAesKey, String fileId, String savePath, Map<String, String> cdnPartyHeaderValueMap, boolean showNotify, int rmbPrice, int priceCurrencyType, boolean isFreeWifiEntrance, boolean isGlance, String[] bakDomains);

    int startHttpGlanceVideoStreamingDownload(String authKey, String url, String token, String localFilePath, String logIDSection, int vfd, int bufSize, int signalLevel);

    int startSnsDownload(String url, String authKey, String fileKey, String tag, String savePath, int fileSize, int startPos, String[] cdnHttpIPs, int suffix, int thumbStartPos, boolean httponly, String bgWifiSavePath, String reportPrefix, int preSize, int range2gLimit);

    int startSnsImageDownload(String url, String authKey, String encryKey, String fileId, String savePath, String[] cdnHttpIPs, String[] encodeHeaders, int thumbType, int startpos, boolean upCache, String cachePath, String cacheAuthKey, String cacheKey, int tag, int mBackGround, int period);

    int startURLDownload(String url, String savePath, String clientId, int fileType, int timeout, int flags, String[] backupHosts, boolean useHttps);

    int startURLDownload(String id, String tag, String path, int sceneId, String clientId, String token);

    int startVideoStreamingDownload(keep_TaskInfo taskInfo, int flags);

    int startupDownloadMedia(keep_TaskInfo taskInfo);

    int startupUploadMedia(keep_TaskInfo taskInfo);

    int stopGamePackageDownload(String fileId);

    int stopURLDownload(String clientId);

    int stopVideoStreamingDownload(String clientId, keep_SceneResult result);
}
