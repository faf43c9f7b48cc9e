package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Tagged logging to android.util.Log. Every call takes a tag and any number of message parts,
 * which are joined with spaces into one line; a Throwable part is written with its stack trace,
 * an array part with its elements.
 */
public final class Logger2 {
  private Logger2() {
  }

  private static void write(int priority, String tag, Object... msgs) {
    StringBuilder line = new StringBuilder();
    if (msgs != null) {
      for (Object msg : msgs) {
        if (line.length() > 0) {
          line.append(' ');
        }
        line.append(toText(msg));
      }
    }
    Log.println(priority, String.valueOf(tag), line.toString());
  }

  private static String toText(Object msg) {
    if (msg instanceof Throwable) {
      return Log.getStackTraceString((Throwable) msg);
    }
    if (msg instanceof Object[]) {
      return Arrays.deepToString((Object[]) msg);
    }
    if (msg instanceof long[]) {
      return Arrays.toString((long[]) msg);
    }
    if (msg instanceof int[]) {
      return Arrays.toString((int[]) msg);
    }
    if (msg instanceof byte[]) {
      return Arrays.toString((byte[]) msg);
    }
    return String.valueOf(msg);
  }

  public static void v(String tag, Object... msgs) {
    write(Log.VERBOSE, tag, msgs);
  }

  public static void verbose(String tag, Object... msgs) {
    write(Log.VERBOSE, tag, msgs);
  }

  public static void d(String tag, Object... msgs) {
    write(Log.DEBUG, tag, msgs);
  }

  public static void debug(String tag, Object... msgs) {
    write(Log.DEBUG, tag, msgs);
  }

  /** Debug line that the callers put on transient states (views, progress). */
  public static void u(String tag, Object... msgs) {
    write(Log.DEBUG, tag, msgs);
  }

  public static void x(String tag, Object... msgs) {
    write(Log.DEBUG, tag, msgs);
  }

  public static void i(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  public static void info(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  public static void log(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  public static void logInfo(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  /** A line that is always kept (the callers trace requests and their results with it). */
  public static void t(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  public static void print(String tag, Object... msgs) {
    write(Log.INFO, tag, msgs);
  }

  /** Logs {@code String.format(format, args)} at the given android.util.Log priority. */
  public static void print(int level, String tag, String format, Object... args) {
    write(level, tag, args == null || args.length == 0 ? format : String.format(format, args));
  }

  public static void w(String tag, Object... msgs) {
    write(Log.WARN, tag, msgs);
  }

  public static void warn(String tag, Object... msgs) {
    write(Log.WARN, tag, msgs);
  }

  public static void logWarn(String tag, Object... msgs) {
    write(Log.WARN, tag, msgs);
  }

  public static void e(String tag, Object... msgs) {
    write(Log.ERROR, tag, msgs);
  }

  public static void error(String tag, Object... msgs) {
    write(Log.ERROR, tag, msgs);
  }

  public static void logException(String tag, Object... msgs) {
    write(Log.ERROR, tag, msgs);
  }

  /** An error that the callers want noticed; it is logged at error level. */
  public static void report(String tag, Object... msgs) {
    write(Log.ERROR, tag, msgs);
  }

  public static void reportError(String tag, Object... msgs) {
    write(Log.ERROR, tag, msgs);
  }
}
