/*
 * A shared user-lookup callback that does nothing, passed when a fetch is started but its result
 * is not needed.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

@KeepAnnotation
final class EmptyUserCallback implements IGetUserByIdCallback {
    public static final EmptyUserCallback INSTANCE = new EmptyUserCallback();

    @Override
    public final void onResult(int i, User[] users) {
    }
}
