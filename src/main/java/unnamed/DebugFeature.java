/*
 * Annotated hook that takes an activity and a handler for setPause.
 */
package unnamed;

import android.os.Handler;

import com.tencent.wework.common.controller.SuperActivity;

@KeepAnnotation
public interface DebugFeature {
   void setPause(SuperActivity activity, Handler handler);
}
