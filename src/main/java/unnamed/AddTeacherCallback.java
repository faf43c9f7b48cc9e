/*
 * Receives the server reply to the add-teacher-and-create-classroom request, logs the code and
 * message, shows an error toast on any nonzero code, and forwards success as a boolean to an
 * optional caller callback.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import kotlin.Metadata;

@Metadata
final class AddTeacherCallback implements ICommonResultDataISBsCallback
{
    final ICommonBooleanCallback $refCallback;
    
    AddTeacherCallback(final ICommonBooleanCallback $refCallback) {
        this.$refCallback = $refCallback;
    }
    
    /**
     * The reply data array is ignored; only the code n decides the outcome, with zero meaning
     * success.
     */
    public final void onResult(final int n, final String s, final byte[] array) {
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "addTeacherToClassAndCreateClassRoom onResult :", n, s });
        if (n != 0) {
            ToastUtil.show(2131828269, 1);
        }
        final ICommonBooleanCallback $refCallback = this.$refCallback;
        if ($refCallback != null) {
            $refCallback.onResult(n == 0);
        }
    }
}
