/*
 * Hands out one ForwardingLogger per name, created on the first request and reused after that.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;

@SuppressLint("InlinedApi")
public class LoggerFactory {
  private static HashMap<String, Logger3> loggers = new HashMap<>();

  /**
   * Return a logger instance associated to the name
   */
  public static Logger3 getLogger(String name) {
    // Holding the class lock makes the lookup and the insert one step, so two threads asking for a
    // new name get the same logger.
    synchronized (LoggerFactory.class) {
      if (name == null || name.length() == 0) {
        throw new IllegalArgumentException("name is null or empty");
      }
      Logger3 logger = loggers.get(name);
      if (logger == null) {
        logger = new ForwardingLogger();
        loggers.put(name, logger);
      }
      return logger;
    }
  }
}
