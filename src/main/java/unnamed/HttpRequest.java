package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request to a url: GET, or POST when there is a body. After execute, the response code
 * and body are read from it.
 */
public class HttpRequest {

    private final String url;
    private int responseCode = -1;
    private byte[] responseBody;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void execute(byte[] body, Map<String, String> headers, int connectTimeoutMs, int readTimeoutMs,
                        boolean followRedirects) throws IOException {
        responseCode = -1;
        responseBody = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            responseCode = connection.getResponseCode();
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int n; (n = stream.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    responseBody = buffer.toByteArray();
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** -1 until a response has come. */
    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }
}
