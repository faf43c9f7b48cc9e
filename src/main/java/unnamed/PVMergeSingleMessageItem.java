/*
 * Shows a call-record message as a chat item. buildMessageSummary picks a view type from whether
 * this user sent the message. generateConvContent then stores the record fields and, for invite
 * types 5 and 6, may switch to another view type. The summary text depends only on the invite
 * type.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwPvmerge;

public class PVMergeSingleMessageItem extends BaseMessageItem2<WwPvmerge.PVMergeSingleConvMsg> {

    /** The call record as the message gives it: its wording, invite and record types, and platforms. */
    private CharSequence recordWording;
    private int inviteType;
    private byte[] recordType;
    private byte[] acceptOrRejectImei;
    private byte[] acceptOrRejectPlatform;
    private int validPlatform;

    private CharSequence generateConvContent(final WwPvmerge.PVMergeSingleConvMsg pvMergeSingleConvMsg) {
        if (pvMergeSingleConvMsg == null) {
            Logger2.log("PVMergeSingleMessageItem", "generatePVMergeSingleConvContent", "arg is null");
            return "";
        }
        this.recordWording = pvMergeSingleConvMsg.recordwording;
        this.inviteType = pvMergeSingleConvMsg.invitetype;
        this.recordType = pvMergeSingleConvMsg.recordtype;
        this.acceptOrRejectImei = pvMergeSingleConvMsg.acceptOrRejectImei;
        this.acceptOrRejectPlatform = pvMergeSingleConvMsg.acceptOrRejectPlatform;
        this.validPlatform = pvMergeSingleConvMsg.validPlatform;
        // Invite types 5 and 6 keep the normal view only when validPlatform passes either FlagUtil
        // check and AppConfig does not report the feature as disabled. Otherwise mViewType becomes
        // 142, replacing the 40 or 41 that buildMessageSummary set.
        if (this.inviteType == 5 || this.inviteType == 6) {
            boolean platformSupported;
            if (!FlagUtil.isStateZeroOr15(pvMergeSingleConvMsg.validPlatform) && !FlagUtil.hasFlag8(pvMergeSingleConvMsg.validPlatform)) {
                platformSupported = false;
            }
            else {
                platformSupported = true;
            }
            boolean showNormalView = platformSupported;
            if (AppConfig.INSTANCE.isFeatureDisabled()) {
                showNormalView = false;
            }
            if (!showNormalView) {
                this.mViewType = 142;
            }
        }
        Logger2.log("PVMergeSingleMessageItem", "generatePVMergeSingleConvContent", this.inviteType, this.recordType, this.recordWording, this.acceptOrRejectPlatform, this.acceptOrRejectImei);
        return this.recordWording;
    }
    /**
     * Maps the invite type to a string resource: 7 and 8 each have their own, 1 and 3 share one, 5
     * and 6 share one, and every other value uses a default. A null message gives an empty string.
     */
    private static CharSequence getInviteTypeText(WwPvmerge.PVMergeSingleConvMsg pvmsg){
        String string = "";
        if (pvmsg != null) {
            int invitetype = pvmsg.invitetype;
            if (7 == invitetype) {
                string = ResourceUtils.getString(2131824530);
            } else if (8 == invitetype) {
                string = ResourceUtils.getString(2131824531);
            } else if (1 == invitetype || 3 == invitetype) {
                string = ResourceUtils.getString(2131824536);
            } else if (5 == invitetype || 6 == invitetype) {
                string = ResourceUtils.getString(2131824534);
            } else {
                string = ResourceUtils.getString(2131824535);
            }
        }
        return string;
    }

    @Override
    protected MessageNano parseContent(final byte[] array) {
        try {
            return WwPvmerge.PVMergeSingleConvMsg.parseFrom(array);
        }
        catch (Exception ex) {
            Logger.error("PVMergeSingleMessageItem", "parseMessage", ex);
            return null;
        }
    }
    
    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        // Set before generateConvContent so that its possible override to 142 is the one that
        // stays.
        this.mViewType = (this.isSelfSent() ? 40 : 41);
        // Called for its side effects on the fields and view type; the returned wording is not
        // used here.
        this.generateConvContent(this.getMessageEntity());
        card.setSummary(getInviteTypeText(this.getMessageEntity()));
        return card;
    }
}
