package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads an address into a file on a background thread. The listener hears the task's state:
 * running with its progress at most once per progress interval, then done, failed or cancelled.
 */
public class Downloader {

    public static final int STATE_RUNNING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_CANCELLED = 5;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Follows a download that ends in a file: its progress (percent), its failure or its file. */
    public interface DownloadListener {
        void onProgress(int progress);

        void onDownloadFailed(boolean flag, Throwable error);

        void onDownloadSuccess(String filePath);
    }

    /**
     * Starts downloading url into file; returns the task's id. An address that cannot be read,
     * or a file that cannot be written, ends the task as failed.
     */
    public static int download(int type, final String url, final File file, final long progressIntervalMs,
                               final unnamed.DownloadListener listener) {
        final int id = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int state = fetch(id, url, file, progressIntervalMs, listener);
                if (listener != null) {
                    listener.onStateChanged(id, state, state == STATE_DONE ? 1f : 0f);
                }
            }
        });
        return id;
    }

    private static int fetch(int id, String url, File file, long progressIntervalMs, unnamed.DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return STATE_FAILED;
            }
            long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                long lastReport = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return STATE_CANCELLED;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (listener != null && total > 0 && now - lastReport >= progressIntervalMs) {
                        lastReport = now;
                        listener.onStateChanged(id, STATE_RUNNING, (float) done / total);
                    }
                }
            }
            return STATE_DONE;
        } catch (IOException | ClassCastException e) {
            return STATE_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
