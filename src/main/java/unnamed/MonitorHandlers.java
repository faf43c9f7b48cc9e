/*
 * Gives access to shared background looper threads. The holder class is initialized on first use,
 * and that starts both threads at once.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class MonitorHandlers {
  public static Handler getMonitorHandler() {
    return ThreadHolder.samplerThread.getHandler();
  }

  static class ThreadHolder {
    static MonitorThread samplerThread = new MonitorThread("Sampler");
    static MonitorThread logWriterThread = new MonitorThread("MonitorLogWriter");
  }

  public static class MonitorThread extends HandlerThread {
    private Handler mHandler = null;

    public MonitorThread(String name) {
      super("[MOAI]Monitor-" + name);
      start();
      // getLooper waits until the started thread has prepared its looper, so the handler is ready
      // on return.
      mHandler = new Handler(getLooper());
    }

    public Handler getHandler() {
      return mHandler;
    }
  }
}
