/*
 * Keeps one StartDelegate per Context and forwards start requests to the one registered for the
 * given context, passing null options.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DelegateStarter<T extends Navigable> {
  /**
   * Holds each context strongly until release_superStartActivityForResult removes it. A start for
   * an unregistered context is dropped without any error.
   */
  private final Map<Context, StartDelegate> keepDelegates = new LinkedHashMap<Context, StartDelegate>();

  public abstract T map(Intent intent);

  public final void keep_superStartActivityForResult(Context context, StartDelegate delegate) {
    this.keepDelegates.put(context, delegate);
  }

  public final void release_superStartActivityForResult(Context context) {
    this.keepDelegates.remove(context);
  }

  public final void superStartActivityForResult(Context context, Intent intent, int requestCode) {
    StartDelegate delegate = this.keepDelegates.get(context);
    if (delegate == null) {
      return;
    }
    delegate.superStartActivityForResult(intent, requestCode, null);
  }
}
