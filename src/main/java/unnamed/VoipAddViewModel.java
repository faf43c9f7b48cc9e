/*
 * Drives the invite-members button of a call screen: a click checks the member limit, opens the
 * contact selector and, once contacts are picked, adds them to the call through the controller.
 * onAction builds the selector intent, choosing which conversation to hide and which extras to set
 * from the controller's state, and hands the factory two callbacks. selectCallback turns the
 * chosen contacts into users and calls addUsers, while addWechatCallback reacts to one extra
 * action id. Visibility and enabled state are recomputed from the call type and flags whenever the
 * base class refreshes the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;

/**
 * 邀请成员
 */
public class VoipAddViewModel extends VoipBaseViewModel<View> {
    private VoipCallActivity activity;

    public VoipAddViewModel(VoipCallActivity activity, AbstractVoipSdk controller) {
        super(controller);
        this.activity = activity;
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        // No event counts as relevant here, so the button refreshes only on the room-state events
        // that the base class always handles.
        return false;
    }

    /**
     * Intent的Select回调
     */
    private SelectFactoryConstant.SelectCallback selectCallback = new SelectFactoryConstant.SelectCallback() {
        @Override
        public void onSelectReulst(Activity activity, boolean canceled, IContactItem[] items) {
            Logger2.info("VoipAddViewModel", canceled, items);

            // A cancelled selection adds nobody and reports nothing.
            if (canceled) {
                return;
            }

            try {
                if (voipController.isMultiTalkType()) {
                    SS.report(SS.EmCountReportItem.GROUP_ADD_CONTACT_DEFINE_CLICK, 1);
                } else {
                    SS.report(SS.EmCountReportItem.SIGLE_ADD_CONTACT_DEFINE_CLICK, 1);
                }
                // Each picked contact item maps to its User at the same index.
                User[] users = new User[items.length];

                for (int i = 0; i != items.length; ++i) {
                    users[i] = items[i].getUser();
                }

                Logger2.verbose("VoipAddViewModel", "onActivityResult REQUEST_CODE_ADD users.len=",
                        users.length);

                PVMergeMember pvMergeMember = voipController.getMergeMember();
                // Without a merge member, the conversation id sent to addUsers is 0.
                long convid = pvMergeMember == null ? 0 : pvMergeMember.convid;

                voipController.addUsers(convid, users);

                // When the controller reports the add as pending, a toast tells the user.
                if (voipController.isPendingAdd()) {
                    ToastUtil.showToast(ResourceUtils.getString(2131833425));
                }
            } catch (Exception e) {

            }
        }
    };

    private ContactSelectCallback addWechatCallback = new ContactSelectCallback() {
        @Override
        public boolean onExtraAction(Activity activity, long contactId) {
            // Only the extra action with id -200005 reports the click and starts the controller's
            // WeChat add flow; the callback returns false for every action.
            if(contactId ==  -200005L){
                SS.report(SS.EmCountReportItem.ADD_CONTACT_WECHAT_CLICK, 1);
                voipController.startWechatAdd(activity);
            }
            return false;
        }
    };

    /**
     * Returns true, after showing an error toast, once the member count has reached the maximum,
     * and that stops the selector from opening. Reaching exactly the maximum shows a message
     * formatted with the limit; going over it shows a message without the limit, and call type 5
     * uses its own pair of strings. With a maximum of 9, 9 members shows the formatted message, 10
     * shows the other, and 8 returns false.
     */
    private boolean checkMaxSize(int len) {
        int max_size = VoipUtil.getVoipMaxSize();
        if (len >= max_size) {
            if (len == max_size) {
                ToastUtil.showError(ResourceUtils.getString(
                        voipController.getType()
                                == 5
                                ? 2131829775
                                : 2131831025,
                        max_size));
            } else {
                ToastUtil.showError(ResourceUtils.getString(
                        voipController.getType()
                                == 5
                                ? 2131829776
                                : 2131831026));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onAction(AbstractVoipSdk controller) {
            boolean isMultiTalk = voipController.isMultiTalkType();
        if (isMultiTalk) {
            SS.report(SS.EmCountReportItem.GROUP_ADD_CONTACT_CLICK, 1);
        } else {
            SS.report(SS.EmCountReportItem.SIGLE_ADD_CONTACT_CLICK, 1);
        }

        // A null member list counts as zero members for the limit check.
        long[] memberVids = voipController.getMemberVids();
            if (checkMaxSize(memberVids == null ? 0 : memberVids.length)) {
                return;
            }

            PVMergeMember pvMergeMember = voipController.getMergeMember();
            // hideConvid starts as the merge member's conversation id, or 0 when there is none,
            // and is passed to the selector factory.
            long hideConvid = pvMergeMember == null ? 0 : pvMergeMember.convid;
            if (!isMultiTalk) {
                long hideVid = MK.service(IAccount.class).getVid();
                // 双人通话中若隐藏的是自己，则改为对方
                if (hideConvid == hideVid
                        && 2 == memberVids.length) {
                    for (long vid : memberVids) {
                        if (vid != hideVid) {
                            hideConvid = vid;
                            break;
                        }
                    }
                }
            }
            // In a select-limited call, the controller's limited conversation id replaces any
            // value chosen above.
            if (voipController.isSelectLimited()){
                hideConvid = voipController.getLimitedConvid();
            }

            Intent intent =  ISelectFactory.get().obtainVoipCallSelectForMulti(
                        activity, memberVids,
                        hideConvid,
                        selectCallback/* 选择回调 */, addWechatCallback);

            if (intent != null) {
                // Select-limited calls and type 5 calls share most extras, including the
                // exceed-limit text built from the maximum size. They differ in select sense (111
                // versus 112) and in the out-friend folder setting, and only type 5 sets an item
                // filter type. Other calls get no extras.
                if (voipController.isSelectLimited()) {
                    intent.putExtra("select_extra_key_max_select_exceed_limit_text", ResourceUtils
                            .getString(2131833555,VoipUtil.getVoipMaxSize()));
                    intent.putExtra("select_extra_key_is_filter_wechat_user", true);
                    intent.putExtra("select_extra_key_is_show_circle_corp_folder", false);
                    intent.putExtra("select_extra_key_show_invite_wechat",false);
                    intent.putExtra("extra_key_select_sense", 111);
                    intent.putExtra("select_extra_key_is_need_out_friend_folder", true);
                    intent.putExtra("select_extra_key_is_show_all_select_btn", true);
                } else if (voipController.getType() == 5) {
                    intent.putExtra("select_extra_key_max_select_exceed_limit_text", ResourceUtils
                            .getString(2131833555,VoipUtil.getVoipMaxSize()));
                    intent.putExtra("extra_key_item_filter_type", 64);
                    intent.putExtra("select_extra_key_is_filter_wechat_user", true);
                    intent.putExtra("select_extra_key_is_show_circle_corp_folder", false);
                    intent.putExtra("select_extra_key_show_invite_wechat",false);
                    intent.putExtra("extra_key_select_sense", 112);
                    intent.putExtra("select_extra_key_is_need_out_friend_folder", false);
                    intent.putExtra("select_extra_key_is_show_all_select_btn", true);
                }
            }

            // The intent is started only if the factory returned one.
            if (intent != null) {
                activity.startActivity(intent);
            }
    }

    /**
     * 是否显示
     */
    @Override
    protected int getVisibility() {
        // Type 3 calls and hidden calls never show the button; otherwise the base visibility
        // applies.
        if (voipController.getType() == 3) {
            return View.GONE;
        }
        if (VoipUtil.isCallHidden(voipController)) {
            return View.GONE;
        }
        return super.getVisibility();
    }

    @Override
    protected boolean isEnabled() {
        // A blocked device disables the button before any flag is checked.
        if (DeviceCapability.isBlocked()) {
            return false;
        }
        // The button is disabled when flag 8, video support and flag 1 are all absent, or when
        // flag 32 is set; otherwise the base rule on flag 16 decides.
        boolean isSupportVideo = DeviceCapability.isSupported();
        int flags = voipController.getFlags();
        if (!BitUtils.hasFlag(flags, 8)
                && !isSupportVideo && !BitUtils.hasFlag(flags, 1)) {
            return false;
        }
        if (BitUtils.hasFlag(flags, 32)) {
            return false;
        }
        return super.isEnabled();
    }
}
