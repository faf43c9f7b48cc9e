package unnamed;

import android.text.TextUtils;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.logic.ToDoService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.model.SpecialConversationItem;
import com.tencent.wework.msg.model.SpecialConversationItem.Companion.SpecialConversationID;
import com.tencent.wework.setting.api.IRelaxMode;

public class RelaxModeConversationItem extends SpecialConversationItem {
    public RelaxModeConversationItem() {
        super(new SpecialConversationItem.Companion.SpecialConversationID(123));
    }

    @Override
    public void refreshData() {
        super.refreshData();

        String photoUrl = "";
        // The user's own avatar URL is set only outside rest; during rest the URL is empty.
        if (!IRelaxMode.get().isInRest()) {
            photoUrl = IRelaxMode.get().getSelfHeadUrl();
        }
        setPhotoUrl(photoUrl);
        getRelaxPhotoRes();
        updateToDoName();
        updateRelaxSummary();
        updateRelaxMode(conversation);
        updateToDoCount(null);
    }

    public void updateRelaxMode(Conversation convseration) {
        // statusType is 1 in rest and 0 otherwise; statusUpdated is set true on every call.
        statusType = IRelaxMode.get().isInRest() ? 1 : 0;
        statusUpdated = true;
    }

    public void updateToDoCount(WwConversation.Extras extras) {
        // If the to-do service is absent, noticeCount keeps its previous value.
        if (ToDoService.getService() != null) {
            noticeCount = ToDoService.getService().GetToDoNoticeCount();
        }
    }

    public int getRelaxPhotoRes() {
        // The default image applies outside rest; in rest each known type picks its own resource,
        // and any unknown type is logged and falls back to the type 1 resource.
        photoResId = PhotoImageView.DEFAULT_IMAGE;
        if (IRelaxMode.get().isInRest()) {
            int type = IRelaxMode.get().getRelaxModeType();
            switch (type) {
                case 1:
                    photoResId = 2131235711;
                    break;
                case 2:
                    photoResId = 2131235710;
                    break;
                case 3:
                    photoResId = 2131235715;
                    break;
                default:
                    Logger2.debug("RelaxModeHeaderItem", "updateSpecielPhotoImage relaxType", type);
                    photoResId = 2131235711;
            }
        }

        return photoResId;
    }

    public void updateRelaxSummary() {
        mSummary = IRelaxMode.get().getRelaxModeSummary(false);
    }

    public void updateToDoName() {
        if (ToDoService.getService() == null) {
            return;
        }
        int count = ToDoService.getService().GetToDoCount();
        // With pending to-dos the formatted count is appended to the base title, so a count of 3
        // gives the title followed by the string formatted with 3; with zero or fewer, the base
        // title is used alone.
        if (count > 0) {
            mName = TextUtils.concat(
                ResourceUtils.getString(2131833127),
                ResourceUtils.getString(2131833095, count)
            ).toString();
        } else {
            mName = ResourceUtils.getString(2131833127);
        }
    }

    public int getViewType() {
        return 2;
    }
}
