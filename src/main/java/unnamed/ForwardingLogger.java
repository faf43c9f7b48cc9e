/*
 * Sends each message to every added node and to each handler that accepts it. Nodes get all
 * messages. A handler gets a message only when its priority is at least the handler's level and
 * the handler's tag is null or equal to the message tag. Messages that carry a throwable go
 * through the throwable variants on both sides, whatever their priority.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

class ForwardingLogger implements Logger3 {
  private final ArrayList<LogNode> nodes = new ArrayList<>();
  private final ArrayList<LogHandler> handlers = new ArrayList<>();

  @Override
  public void addNode(LogNode node) {
    nodes.add(node);
  }

  @Override
  public void addHandler(LogHandler handler) {
    handlers.add(handler);
  }

  private static boolean takes(LogHandler handler, int priority, String tag) {
    // Example: a handler with level Log.INFO and a null tag receives i, w and e calls, but not d
    // calls.
    return priority >= handler.level && (handler.tag == null || handler.tag.equals(tag));
  }

  private void dispatch(int priority, String tag, String msg) {
    for (LogNode node : nodes) {
      node.write(priority, tag, msg);
    }
    for (LogHandler handler : handlers) {
      if (takes(handler, priority, tag)) {
        handler.onLog(priority, tag, msg);
      }
    }
  }

  private void dispatchWithThrowable(int priority, String tag, String msg, Throwable throwable) {
    for (LogNode node : nodes) {
      node.writeWithThrowable(priority, tag, msg, throwable);
    }
    for (LogHandler handler : handlers) {
      if (takes(handler, priority, tag)) {
        handler.onLogError(priority, tag, msg, throwable);
      }
    }
  }

  @Override
  public void d(String tag, String msg) {
    dispatch(Log.DEBUG, tag, msg);
  }

  @Override
  public void d(String tag, String msg, Object... args) {
    // The message is formatted before dispatch, so nodes and handlers see the final text; a bad
    // pattern throws here.
    dispatch(Log.DEBUG, tag, String.format(msg, args));
  }

  @Override
  public void e(String tag, String msg) {
    dispatch(Log.ERROR, tag, msg);
  }

  @Override
  public void e(String tag, String msg, Throwable throwable) {
    dispatchWithThrowable(Log.ERROR, tag, msg, throwable);
  }


  @Override
  public void i(String tag, String msg) {
    dispatch(Log.INFO, tag, msg);
  }

  @Override
  public void i(String tag, String msg, Throwable throwable) {
    dispatchWithThrowable(Log.INFO, tag, msg, throwable);
  }

  @Override
  public void i(String tag, String msg, Object... args) {
    dispatch(Log.INFO, tag, String.format(msg, args));
  }

  @Override
  public void w(String tag, String msg, Throwable throwable) {
    dispatchWithThrowable(Log.WARN, tag, msg, throwable);
  }

}
