/*
 * Implements the work-verification guide by passing the given context straight to the enterprise
 * manager's guideWorkVerification, with no checks of its own.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;

import org.jetbrains.annotations.NotNull;

@KeepAnnotation
public final class WorkVerificationGuideImpl implements WorkVerificationGuide {


    @Override
    public void guideWorkVerification(@NotNull Context context) {
        IEnterpriseMgr.get().guideWorkVerification(context);
    }
}
