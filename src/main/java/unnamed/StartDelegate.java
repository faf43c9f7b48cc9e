/*
 * Declares the callback that actually starts an activity for a result, with optional options.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public interface StartDelegate {
  void superStartActivityForResult(Intent intent, int requestCode, Bundle options);
}
