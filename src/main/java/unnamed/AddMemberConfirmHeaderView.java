/*
 * Renders the top of the add-member confirmation list: the inviter's avatar, the display name with
 * an optional external-company suffix, a member-count line and an optional remark. refreshView
 * looks up the item's message, and the views are filled only for an add-member message whose
 * inviter state is known; otherwise they keep what they showed before. Tapping the avatar opens
 * the confirmation activity for the same item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.primitives.Longs;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.controller.AddMemberConfirmActivity;

import java.util.ArrayList;
import java.util.List;

class AddMemberConfirmHeaderView extends BaseLinearLayout implements View.OnClickListener {
    private PhotoImageView avatarView;
    private CommonExternalContactDisplayView externalDisplayView;
    private TextView nameView, remarkView;

    private User mUser;
    private AddMemberConfirmItem item;

    public AddMemberConfirmHeaderView(Context context) {
        super(context);
    }

    public void setItem(AddMemberConfirmItem item) {
        this.item = item;
        refreshView();
    }

    @Override
    public void bindView() {
        super.bindView();

        avatarView = (PhotoImageView) findViewById(2131296428);
        externalDisplayView = (CommonExternalContactDisplayView) findViewById(2131296429);
        nameView = (TextView) findViewById(2131296424);
        remarkView = (TextView) findViewById(2131296423);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(2131493247, this);
    }

    @Override
    public void initView() {
        super.initView();

        setOrientation(LinearLayout.VERTICAL);

        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is given this listener in initView, so only its id is checked.
        if (v.getId() == 2131296428) {
            AddMemberConfirmActivity.start(getContext(), item);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // setItem or a base-class refresh can run before any item is set, and without an item
        // there is no message to look up.
        if (item == null) {
            return;
        }

        BaseMessageItem2 messageItem = AppConfig2.getInstance().findMessage(item.confirmParam.message);
        if (messageItem instanceof AddMemberMessage) {
            AddMemberMessage addMemberMessage = (AddMemberMessage) ResourceUtils.cast(messageItem);
            ConversationEngineDefine.ConversationUser otherContactInfo = ConversationManager.getInstance().getConversationState(
                    addMemberMessage.getInviterId());
            long[] memberIds = addMemberMessage.getMemberIds();

            long[] allIds = Longs.concat(memberIds, new long[]{addMemberMessage.getInviterId()});

            final List<User> users = new ArrayList<>();
            for (long memberId : allIds) {
                ConversationEngineDefine.ConversationUser userSnapshot = ConversationManager.getInstance().getConversationState(memberId);
                if (userSnapshot != null && userSnapshot.getUser() != null) {
                    users.add(userSnapshot.getUser());
                }
            }

            if (otherContactInfo != null) {
                mUser = otherContactInfo.getUser();
                avatarView.setContact(otherContactInfo.getPhotoUrl());
                // Stays empty unless the inviter is an external contact with a non-empty short
                // company name. In that case a prefix string is joined in front of that name.
                CharSequence externalCorpDisplayText = "";
                if (mUser != null && IEnterpriseMgr.get().isExternalContact(mUser)) {
                    String externalCorpName = IEnterpriseMgr.get().getExternalCorpShortName(mUser, mUser.getCorpId());
                    if (!TextUtils.isEmpty(externalCorpName)) {
                        externalCorpDisplayText = TextUtils.concat(ResourceUtils.getString(2131824052), externalCorpName);
                    }
                }

                // Default color for the suffix; a user for whom isWeixinXidUser is true gets the
                // second color instead.
                int colorResId = 2131101395;
                if (mUser != null && mUser.isWeixinXidUser()) {
                    colorResId = 2131101758;
                }
                externalDisplayView.setText(
                        otherContactInfo.getConversationDisplayName(messageItem.getConversationID(), false),
                        externalCorpDisplayText,
                        true
                );
                externalDisplayView.setRightTextColor(ResourceUtils.getColor(colorResId));
                // The count uses the message's member ids only, so the inviter is not counted;
                // e.g. members [5, 8] give 2.
                nameView.setText(ResourceUtils
                        .getString(2131820682, ResourceUtils.sizeOf(addMemberMessage.getMemberIds())));
                CharSequence alias = addMemberMessage.getRemark();
                // The remark view is shown only for a non-empty remark, and its text is filled
                // only when setVisible returns true.
                if (ViewUtil.setVisible(remarkView, !TextUtils.isEmpty(alias))) {
                    remarkView.setText(ResourceUtils.getString(2131824018, alias));
                }
            }
        }
    }

}
