package unnamed;

/**
 * Tagged logging to android.util.Log, the same as {@link Logger2}: a tag and any number of
 * message parts joined into one line.
 */
public class Logger {
  protected Logger() {
  }

  public static void v(String tag, Object... msgs) {
    Logger2.v(tag, msgs);
  }

  public static void verbose(String tag, Object... msgs) {
    Logger2.verbose(tag, msgs);
  }

  public static void d(String tag, Object... msgs) {
    Logger2.d(tag, msgs);
  }

  public static void debug(String tag, Object... msgs) {
    Logger2.debug(tag, msgs);
  }

  public static void k(String tag, Object... msgs) {
    Logger2.d(tag, msgs);
  }

  public static void o(String tag, Object... msgs) {
    Logger2.d(tag, msgs);
  }

  public static void u(String tag, Object... msgs) {
    Logger2.u(tag, msgs);
  }

  public static void trace(String tag, Object... msgs) {
    Logger2.v(tag, msgs);
  }

  public static void i(String tag, Object... msgs) {
    Logger2.i(tag, msgs);
  }

  public static void info(String tag, Object... msgs) {
    Logger2.info(tag, msgs);
  }

  public static void log(String tag, Object... msgs) {
    Logger2.log(tag, msgs);
  }

  public static void t(String tag, Object... msgs) {
    Logger2.t(tag, msgs);
  }

  public static void warn(String tag, Object... msgs) {
    Logger2.warn(tag, msgs);
  }

  public static void e(String tag, Object... msgs) {
    Logger2.e(tag, msgs);
  }

  public static void error(String tag, Object... msgs) {
    Logger2.error(tag, msgs);
  }
}
