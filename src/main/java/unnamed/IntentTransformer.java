/*
 * Declares one step that turns an Intent into a new or changed Intent.
 */
package unnamed;

import android.content.Intent;

public abstract interface IntentTransformer
{
  public abstract Intent transform(Intent intent);
}
