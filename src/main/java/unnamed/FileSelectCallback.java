/*
 * Deferred result of a file pick: when the activity reports back, its result objects become a list
 * of MessageFileItem that resolves the deferred, or a conversion failure rejects it with a
 * CgiError.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.callback.CgiError;

import java.util.Arrays;
import java.util.List;

import org.jdeferred.impl.DeferredObject;

public class FileSelectCallback extends DeferredObject<List<MessageFileItem>, CgiError, Void> implements ActivityCallback {
  private static MessageFileItem[] createArray(int size) {
    return new MessageFileItem[size];
  }

  public final void onCallback(Activity activity, Object[] results) {
    // A deferred settles only once, so any later callback is ignored.
    if(isPending()) {
      try {
        resolve(Arrays.asList(this.toFileArray(results)));
      } catch (Throwable e) {
        try {
          // Reject with return code 1 and the message of the caught exception.
          CgiError error = CgiError.makeReturn(1, e.getMessage());
          // An Exception thrown by reject is dropped.
          this.reject(error);
        } catch (Exception ignored) {
        }
      }

    }
  }

  final MessageFileItem[] toFileArray(Object[] results) {
    return ListUtils.toTypedArray(results, MessageFileItem.class, FileSelectCallback::createArray);
  }
}
