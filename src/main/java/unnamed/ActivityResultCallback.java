package unnamed;

import android.content.Intent;

/** The result of an activity started for a result; true when the callback handled it. */
public interface ActivityResultCallback {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
