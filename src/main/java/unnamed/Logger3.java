package unnamed;

/**
 * Tagged logging at fixed priorities; the Object... overloads take a format string and its
 * arguments.
 */
public interface Logger3 {
  void addNode(LogNode node);

  /** Hands the lines from the handler's level up (of its tag, or all for none) to the handler too. */
  void addHandler(LogHandler handler);

  void i(String TAG, String MESSAGE, Throwable e);

  void i(String TAG, String MESSAGE);

  void i(String TAG, String message, Object... args);

  void w(String TAG, String MESSAGE, Throwable e);

  void e(String TAG, String MESSAGE, Throwable e);

  void e(String TAG, String MESSAGE);

  void d(String TAG, String MESSAGE);

  void d(String TAG, String MESSAGE, Object... args);
}
