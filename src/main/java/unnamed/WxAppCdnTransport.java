package unnamed;

import android.net.Uri;

import com.tencent.mm.cdn.keep_SceneResult;
import com.tencent.wework.api.network.HttpDownloadCallback;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class WxAppCdnTransport extends StubMediaDownloadService {

    public WxAppCdnTransport() {
        super("WxAppCdnTransport");
    }

    @Override
    public int startURLDownload(String mediaId, String url, String filePath, int maxSize, int hitcode, int fileType, String[] exparam, boolean bIsDirectDownload) {
        return startAsyncDownload(mediaId, url, filePath);
    }

    @Override
    public int startURLDownload(String mediaId, String url, String filePath, int fileType, String report_stg, String clientkey) {
        return startAsyncDownload(mediaId, url, filePath);
    }

    @Override
    public int stopURLDownload(String mediaId) {
        return super.stopURLDownload(mediaId);
    }

    private int startAsyncDownload(final String mediaId, final String url, final String filePath) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The count starts at 2, and each redirect or 416 restart adds 1. A call at 2 or 3
                // proceeds and one at 4 is refused, so at most two follow-ups happen.
                httpDownload(url, filePath, 2, new HttpDownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String url, String filePath) {
                        keep_SceneResult result = new keep_SceneResult();
                        result.mediaId = mediaId;
                        // The length is read from the finished file rather than the response, so
                        // it includes bytes kept from an earlier partial download.
                        result.field_fileLength = (int) FileUtil.getFileSize(filePath);
                        CdnTransportBridge.keep_onDownloadSuccessed(mediaId, result);
                    }

                    @Override
                    public void onError(int errcode) {
                        keep_SceneResult result = new keep_SceneResult();
                        result.mediaId = mediaId;
                        // errcode is either an HTTP status passed on by httpDownload or 1 for
                        // every other failure.
                        result.field_retCode = errcode;
                        CdnTransportBridge.keep_onUploadError(mediaId, result);
                    }
                });
            }
        });
        // This 0 only means the task was queued; the real outcome arrives later through one of the
        // callbacks above.
        return 0;
    }

    void httpDownload(String url, String filePath, int retryLeftCnt, HttpDownloadCallback downloadCallback) {
        if (retryLeftCnt > 3) {
            Logger2.log("WxAppCdnTransport", new Object[]{"httpDownload too many retry, cnt=", retryLeftCnt});
            downloadCallback.onError(1);
            return;
        }
        if (url.startsWith("file://")) {
            String localPath = Uri.parse(url).getPath();
            // A local source whose size is 0 or less is reported as error 1 and is not copied.
            if (FileUtil.getFileSize(localPath) <= 0L) {
                downloadCallback.onError(1);
            } else {
                FileUtil.copyFile(localPath, filePath);
                downloadCallback.onDownloadSuccess(url, filePath);
            }
            return;
        }
        // Bytes already on disk set the start of the Range request. For example, a 500-byte
        // partial file sends bytes=500-.
        long BYTE_COUNT = FileUtil.getFileSize(filePath);
        HttpConnection httpConnection = null;
        try {
            httpConnection = HttpConnectionPool.getInstance().openConnection(url);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Range", "bytes=" + BYTE_COUNT + "-");
            httpConnection.connect(null, headers, 0, 0, true);
            int responseCode = httpConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK != responseCode && HttpURLConnection.HTTP_PARTIAL != responseCode) {
                if (HttpConnection.isRedirect(responseCode)) {
                    httpDownload(httpConnection.getRedirectUrl(), filePath, retryLeftCnt + 1, downloadCallback);
                } else if (416 == responseCode) {
                    // Requested range not satisfiable: drop the partial file and start over
                    FileUtil.deleteFile(filePath);
                    httpDownload(url, filePath, retryLeftCnt + 1, downloadCallback);
                } else {
                    downloadCallback.onError(responseCode);
                }
                return;
            }
            final File downLoadFile = new File(filePath);
            // On 206 the server honoured the range, so writing continues after the existing bytes.
            // On 200 it sent the whole body, so writing starts at 0.
            int hasRead = (HttpURLConnection.HTTP_PARTIAL == responseCode) ? (int) BYTE_COUNT : 0;

            HttpConnection.DownloadProgressListener downloadProgressListener = new HttpConnection.DownloadProgressListener() {

                @Override
                public void onProgress(final int contentLength, final int completedLength) {
                }
            };
            boolean downloadResult = httpConnection.download(downLoadFile, hasRead, downloadProgressListener);
            if (downloadResult) {
                downloadCallback.onDownloadSuccess(url, filePath);
            } else {
                downloadCallback.onError(1);
            }
        } catch (Throwable e) {
            Logger2.log("WxAppCdnTransport", new Object[]{"httpDownload: ", e});
            downloadCallback.onError(1);
        } finally {
            // This runs on every path, including the early returns after a redirect or restart.
            HttpConnectionPool.getInstance().release(httpConnection);
        }
    }

}
