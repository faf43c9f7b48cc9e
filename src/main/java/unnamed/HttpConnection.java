package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP request over HttpURLConnection: open it (with headers; a body makes it a POST), write
 * the body, then read the status and the response, or download it into a file.
 */
public class HttpConnection {

    /** Hears a download's progress in bytes. */
    public interface DownloadProgressListener {
        void onProgress(int contentLength, int completedLength);
    }

    private static final int TIMEOUT_MILLIS = 15000;

    private final String mUrl;
    private HttpURLConnection mConnection;

    HttpConnection(String url) {
        mUrl = url;
    }

    public static boolean isRedirect(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307 || responseCode == 308;
    }

    /** Opens the connection: method (null: POST when post, else GET), headers, timeouts. */
    public void connect(String method, Map<String, String> headers, int connectTimeout, int readTimeout, boolean post) throws IOException {
        // The map service is answered in-process by its stand-in; other URLs go out as they are.
        mConnection = (HttpURLConnection) new URL(null, mUrl, com.tencent.wework.standin.MapServer.handlerFor(mUrl)).openConnection();
        mConnection.setConnectTimeout(connectTimeout > 0 ? connectTimeout : TIMEOUT_MILLIS);
        mConnection.setReadTimeout(readTimeout > 0 ? readTimeout : TIMEOUT_MILLIS);
        mConnection.setInstanceFollowRedirects(false);
        mConnection.setRequestMethod(method != null ? method : post ? "POST" : "GET");
        if (post) {
            mConnection.setDoOutput(true);
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                mConnection.setRequestProperty(h.getKey(), h.getValue());
            }
        }
    }

    public void prepare(String method, Map<String, String> headers, boolean post) throws IOException {
        connect(method, headers, 0, 0, post);
    }

    public void openWithHeaders(String method, Map<String, String> headers, boolean post) throws IOException {
        connect(method, headers, 0, 0, post);
    }

    /** A GET without headers. */
    public void open() throws IOException {
        connect(null, null, 0, 0, false);
    }

    /** A POST without headers, opened when send follows. */
    public void connect() throws IOException {
        connect(null, null, 0, 0, true);
    }

    /** Writes the body, gzipped when asked (with its header), optionally with more headers first. */
    public void send(byte[] body, boolean gzip, boolean post, Map<String, String> headers) throws IOException {
        if (mConnection == null) {
            connect(null, headers, 0, 0, post);
        } else if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                mConnection.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        writeBody(body, gzip);
    }

    public void writeBody(byte[] body, boolean gzip) throws IOException {
        mConnection.setDoOutput(true);
        if (gzip) {
            mConnection.setRequestProperty("Content-Encoding", "gzip");
        }
        try (OutputStream out = gzip ? new GZIPOutputStream(mConnection.getOutputStream()) : mConnection.getOutputStream()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    public int getResponseCode() throws IOException {
        return mConnection.getResponseCode();
    }

    /** Where a redirect points. */
    public String getRedirectUrl() {
        return mConnection == null ? null : mConnection.getHeaderField("Location");
    }

    /** The response body; null when there is none or it cannot be read. */
    public byte[] readResponseBytes() {
        try (InputStream in = mConnection.getResponseCode() >= 400 ? mConnection.getErrorStream() : mConnection.getInputStream()) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] getResponseBody() {
        return readResponseBytes();
    }

    public byte[] getResponseBytes() {
        return readResponseBytes();
    }

    /** Writes the response into the file from offset on; answers whether all of it came. */
    public boolean download(File file, long offset, DownloadProgressListener listener) {
        try (InputStream in = mConnection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            int length = mConnection.getContentLength();
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(length, done);
                }
            }
            return length < 0 || done == length;
        } catch (IOException e) {
            return false;
        }
    }

    void close() {
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
