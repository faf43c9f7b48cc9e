/*
 * Handles the server answer on whether the class-card setup guide should appear, stores a negative
 * answer for the current account, and reports a single combined yes or no to an optional caller
 * callback.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback3;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import kotlin.Metadata;

@Metadata
final class CheckShowCallback implements ICommonBooleanCallback3
{
    final ICommonBooleanCallback $refCallback;
    
    CheckShowCallback(final ICommonBooleanCallback $refCallback) {
        this.$refCallback = $refCallback;
    }
    
    public final void onResult(final int n, final String s, final boolean b, final boolean needShow) {
        // When the server says the card is not needed, the flag is stored under the current
        // account's vid.
        if (!needShow) {
            final IAccount value = IAccount.get();
            NullChecks.checkValueNotNull((Object)value, "IAccount.get()");
            AppPrefsHolder.setClassCardNotNeeded(true, value.getCurrentVid());
        }
        final ICommonBooleanCallback $refCallback = this.$refCallback;
        if ($refCallback != null) {
            // True only when the code is 0, b is set and needShow is set; a failed call yields
            // false even if the flags are set.
            $refCallback.onResult(n == 0 && b && needShow);
        }
    }
}
