/*
 * Shows one member in the add-member confirmation list: avatar, display name, and a company line
 * colored from the contact's icon resource. setItem looks up the contact through
 * ConversationManager, using the item's id, and fills the views. Tapping the avatar opens the
 * confirmation activity for that item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.msg.controller.AddMemberConfirmActivity;

class AddMemberConfirmSingleView extends BaseLinearLayout implements View.OnClickListener {
    private PhotoImageView avatarView;
    private TextView mTitleView;
    private TextView subtitleView;

    private AddMemberConfirmItem item;
    private ConversationEngineDefine.ConversationUser contactInfo;

    public AddMemberConfirmSingleView(Context context) {
        super(context);
    }

    public void setItem(AddMemberConfirmItem item) {
        // A null item is ignored, so the previous item and the views' contents stay in place.
        if (item == null) {
            return;
        }

        this.item = item;
        // The item's own id serves as the member id for the contact lookup.
        this.contactInfo = ConversationManager.getInstance().getConversationState(this.item.getId());
        // With no contact state, the views keep whatever an earlier bind put in them.
        if (this.contactInfo != null) {
            avatarView.setContact(this.contactInfo.getPhotoUrl());
            mTitleView.setText(this.contactInfo.getDisplayName());
            subtitleView.setTextColor(ResourceUtils.getColor(this.contactInfo.getIconRes()));
            CharSequence subTitleText = this.contactInfo.getCorpNameForDisplay();
            // The prefix is added only when a company name exists, so an empty name leaves the
            // subtitle empty rather than showing a bare prefix.
            if (!TextUtils.isEmpty(subTitleText)) {
                subTitleText = TextUtils.concat(ResourceUtils.getString(2131824052), subTitleText);
            }
            subtitleView.setText(subTitleText);
        }
    }

    @Override
    public void bindView() {
        super.bindView();

        avatarView = (PhotoImageView) findViewById(2131296425);
        mTitleView = (TextView) findViewById(2131296427);
        subtitleView = (TextView) findViewById(2131296426);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(2131493246, this);
    }

    @Override
    public void initView() {
        super.initView();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            AddMemberConfirmActivity.start(getContext(), item);
        }

        if (v.getId() == 2131296425) {
            AddMemberConfirmActivity.start(getContext(), item);
        }
    }

}
