package unnamed;

/**
 * Forwards monitor log lines to one static listener, which is set with setListener.
 */
public class LogRouter {

  private static LogListener listener;

  private static boolean isMonitorTag(String tag) {
    // Only tags that are non-empty and contain one of two fixed substrings get through.
    return tag != null && tag.length() > 0 && (tag.contains("moai") || tag.contains("tencent"));
  }

  public static void setListener(LogListener l) {
    listener = l;
  }

  public static void log(String tag, String msg) {
    if (listener != null && isMonitorTag(tag)) {
      listener.onLog(tag, msg);
    }
  }

  public interface LogListener {
    void onLog(String tag, String msg);
  }
}
