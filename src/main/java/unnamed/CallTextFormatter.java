/*
 * Builds the text and avatar shown on call screens from the SDK's state bits, its option flags,
 * the remote-control role and the peer member. Role values 5 and 6 choose between paired strings,
 * and state flag 16777216 picks which string of a pair applies. STATUS_TEXTS maps four SDK error
 * codes to messages and is read only by getTipText.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.util.SparseArray;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;

public class CallTextFormatter {
    private static final String DEFAULT_TEXT = ResourceUtils.getString(2131823776);
    /**
     * Keyed by SDK error code. getTipText passes null as the default, so an unlisted code yields
     * no text from this map.
     */
    private static SparseArray<String> STATUS_TEXTS = new SparseArray<>();

    static {
        STATUS_TEXTS.put(-4014, ResourceUtils.getString(2131833640));
        STATUS_TEXTS.put(-4015, ResourceUtils.getString(2131833638));
        STATUS_TEXTS.put(-4016, ResourceUtils.getString(2131833639));
        STATUS_TEXTS.put(-4017, ResourceUtils.getString(2131833641));
    }

    // Display name, falling back to user name and then phone number.
    public static CharSequence getMemberName(WwPvmerge.PVMergeMember pvMergeMember) {
        String name;
        String displayName = "";
        // The user object is released right after its name is read, so it is not kept past this
        // call.
        ConversationUser user = IConversation.get().getUser(pvMergeMember.vid);
        if (user != null) {
            displayName = user.getConversationNickOrName(new ConversationID(1, 0L, pvMergeMember.convid), false);
            user.release();
        }
        if (StringUtil2.isNullOrEmpty(displayName)) {
            name = pvMergeMember.username;
        } else {
            name = displayName;
        }
        // Example: an empty nickname and an empty username fall through to the phone number. The
        // chosen text is then passed to ellipsize with a limit of 16.
        return StringUtil2.ellipsize(StringUtil2.isNullOrEmpty(name) ? pvMergeMember.phonenum : name, 16);
    }

    public static String getStatusText(AbstractVoipSdk controller) {
        int state = controller.getState();
        int result = controller.getRemoteCtrlRole();
        boolean isPeerLeave = BitUtils.hasFlag(state, 8);
        boolean isCalled = BitUtils.hasFlag(state, 16777216);
        String memberName = getMemberName(controller.getPeerMember()).toString();
        // With state flag 8 set, roles 5 and 6 swap which of the two strings goes with flag
        // 16777216: role 5 with the flag gives 2131833648, and role 6 with the flag gives
        // 2131833649. Any other role, with or without flag 8, returns the empty string.
        if (isPeerLeave) {
            if (result == 5) {
                if (isCalled) {
                    return ResourceUtils.getString(2131833648, memberName);
                }
                return ResourceUtils.getString(2131833649, memberName);
            } else if (result == 6) {
                if (isCalled) {
                    return ResourceUtils.getString(2131833649, memberName);
                }
                return ResourceUtils.getString(2131833648, memberName);
            }
        } else if (result == 5) {
            if (isCalled) {
                return ResourceUtils.getString(2131833634, memberName);
            }
            return ResourceUtils.getString(2131833635, memberName);
        } else if (result == 6) {
            if (isCalled) {
                return ResourceUtils.getString(2131833636, memberName);
            }
            return ResourceUtils.getString(2131833637, memberName);
        }
        return "";
    }

    public static void setStatusText(TextView statusView, AbstractVoipSdk controller) {
        if (statusView != null) {
            int state = controller.getState();
            // The view is updated only when state flag Integer.MIN_VALUE matches; otherwise its
            // text is left as it was. The four strings are the same as in getStatusText's branch
            // without flag 8.
            if (BitUtils.hasFlag(state, Integer.MIN_VALUE)) {
                int result = controller.getRemoteCtrlRole();
                boolean isCalled = BitUtils.hasFlag(state, 16777216);
                CharSequence memberName = getMemberName(controller.getPeerMember());
                if (result == 5) {
                    if (isCalled) {
                        statusView.setText(ResourceUtils.getString(2131833634, memberName));
                    } else {
                        statusView.setText(ResourceUtils.getString(2131833635, memberName));
                    }
                } else if (result == 6) {
                    if (isCalled) {
                        statusView.setText(ResourceUtils.getString(2131833636, memberName));
                    } else {
                        statusView.setText(ResourceUtils.getString(2131833637, memberName));
                    }
                } else {
                    statusView.setText("");
                }
            }
        }
    }

    public static void setMemberAvatar(PhotoImageView avatarView, WwPvmerge.PVMergeMember pvMergeMember) {
        // A null view or member leaves the avatar untouched. 2131231918 is the image passed along
        // with the head URL.
        if (avatarView != null && pvMergeMember != null) {
            avatarView.setContact(pvMergeMember.headurl, 2131231918);
        }
    }

    public static String getTipText(AbstractVoipSdk controller) {
        String text = null;
        int option = controller.getOptionFlags();
        // Option flags are tested in a fixed priority and the first match wins: with both 2048 and
        // 256 set, only the 2048 string is used.
        if (BitUtils.hasFlag(option, 2048)) {
            text = ResourceUtils.getString(2131833642);
        } else if (BitUtils.hasFlag(option, 4096)) {
            text = ResourceUtils.getString(2131833715);
        } else if (BitUtils.hasFlag(option, 8192)) {
            text = ResourceUtils.getString(2131833707);
        } else if (BitUtils.hasFlag(option, 256)) {
            text = ResourceUtils.getString(2131833719);
        } else if (BitUtils.hasFlag(option, 1024)) {
            text = ResourceUtils.getString(2131833712);
        } else if (BitUtils.hasFlag(option, 512)) {
            text = ResourceUtils.getString(2131833704);
        } else if (BitUtils.hasFlag(controller.getState(), 16777216)) {
            text = STATUS_TEXTS.get(DeviceCapability.getVoipSdk().getErrorCode(), null);
        }
        // If nothing was chosen, the SDK's generic call tip is tried. When that is empty too, the
        // method returns null, so callers must handle a null result.
        if (text == null) {
            CharSequence callTip = VoipUtil.getCallTip(controller.getState(), controller.getOptionFlags(), "");
            if (!StringUtil2.isEmpty(callTip)) {
                return callTip.toString();
            }
        }
        return text;
    }
}
