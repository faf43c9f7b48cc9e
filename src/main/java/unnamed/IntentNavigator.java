/*
 * Wraps an Intent, lets transformers rewrite it in place, and starts it through the shared
 * NavigatorHost. NavigatorHost.INSTANCE must be set before navigateTo is called.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentNavigator implements Navigable<IntentNavigator> {
  protected Intent mIntent;

  public IntentNavigator(Intent intent) {
    this.mIntent = intent;
  }

  public abstract static class NavigatorHost extends DelegateStarter<IntentNavigator> {
    public static NavigatorHost INSTANCE;
  }

  public IntentNavigator map(IntentTransformer transformer) {
    this.mIntent = transformer.transform(this.mIntent);
    return this;
  }

  public boolean navigateTo(Context context) {
    return navigateTo(context, 0);
  }

  /**
   * The request code is passed only for Activity contexts, and others get 0. Returns false only
   * when no activity matches the Intent.
   */
  public boolean navigateTo(Context context, int requestCode) {
    try {
      if ((context instanceof Activity)) {
        NavigatorHost.INSTANCE.superStartActivityForResult(context, this.mIntent, requestCode);
      } else {
        NavigatorHost.INSTANCE.superStartActivityForResult(context, this.mIntent, 0);
      }
      return true;
    } catch (ActivityNotFoundException e) {
    }
    return false;
  }
}
