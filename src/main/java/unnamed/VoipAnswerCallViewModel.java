/*
 * Backs the answer button of an incoming call, and offers a static handleAnswer that other code
 * can call with any context and controller. A click goes through handleAnswer, and every path
 * there passes false to answer.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;

/**
 * 接听电话
 */
public class VoipAnswerCallViewModel extends VoipBaseViewModel<View> {
    public VoipAnswerCallViewModel(AbstractVoipSdk controller) {
        super(controller);
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        return false;
    }

    @Override
    protected void onAction(AbstractVoipSdk controller) {
        // 接收来电
        handleAnswer(view.getContext(), controller);
    }

    @Override
    protected boolean isClickable() {
        // Clickable only while flag 8 is clear; this replaces the base rule on flag 4.
        if (!BitUtils.hasFlag(voipController.getFlags(), 8)) {
            return true;
        }
        return false;
    }

    public static void handleAnswer(final Context context, final AbstractVoipSdk voipSdk) {
        // On Wi-Fi the call is answered at once. Off Wi-Fi, a confirmation dialog appears only
        // when flag bit 268435456 is set on the call and stub flag 1009 is still true.
        if (NetworkUtil.isWifi()) {
            voipSdk.answer(false);
        } else {
            boolean videoFlag = BitUtils.hasFlagSet(voipSdk.getFlags(), 268435456);
            Logger2.info("VoipAnswerCallViewModel", "onClick not wifi, isVideo=", videoFlag);
            if (videoFlag && WwVoipSdkStub.instance.getFlags(1009,
                    true)) {
                // Stub flag 1009 is cleared before the dialog is shown, so later answers off Wi-Fi
                // skip the dialog.
                WwVoipSdkStub.instance.setFlags(1009, false);// 只提示一次
                SS.report(SS.EmCountReportItem.INCALL_VIDEO_MOBILE_NETWORK_POP, 1);
                DialogHelper.showDialog(context, null, ResourceUtils.getString(2131833621),
                        ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button answers; any other choice leaves the
                                // call unanswered.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        SS.report(SS.EmCountReportItem.INCALL_VIDEO_MOBILE_NETWORK_POP_SURE, 1);
                                        voipSdk.answer(false);
                                        break;
                                }
                            }
                        });
            } else {
                voipSdk.answer(false);
            }
        }
    }
}
