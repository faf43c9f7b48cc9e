/*
 * Binds each join request in the list to a row that shows the applicant's name, avatar and a
 * status-dependent action label. createView inflates a row and stores an ApplyViewHolder as its
 * tag. bindView resets that holder and then styles the label by the request's status, wiring a
 * click listener only for status 1. For status 6 the holder looks up the inviter's display name
 * asynchronously and rewrites the label when the name arrives, using its stored inviter id and its
 * showsInviter flag to ignore results meant for an earlier binding.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

/**
 * 企业：加入申请列表
 *
 */
public class ApplyMemberListAdapter extends BaseApplyAdapter {

    /**
     * 点击接口Listener
     */
    private ActionListener listener = null;

    public ApplyMemberListAdapter(Activity context, ActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createView(int viewType, ViewGroup viewGroup, int position) {
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.apply_member_item_view, null);
        rowView.setTag(new ApplyViewHolder(rowView));
        return rowView;
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        // Rows whose tag is not this holder type are logged and left untouched.
        if (!(view.getTag() instanceof ApplyViewHolder)) {
            Logger2.t("ApplyForJoinMemberListAdapter", "bindView", "invalid view Tag");
            return;
        }
        final ApplyViewHolder tag = (ApplyViewHolder) view.getTag();
        // Rows are reused, so reset clears the previous item's text, click handler, inviter flag
        // and image before any new values are set.
        tag.reset();
        //获取申请对象
        final ApplicationItem applyItem = getItemAt(position);
        if (applyItem == null) {
            return;
        }
        //申请人名称
        tag.setName(applyItem.getName());
        //头像
        tag.setPhoto(applyItem.getAvatarUrl());
        // The row gets the highlighted background when the record has been read or its status is 2
        // or 3, and the divider background otherwise.
        tag.setHighlighted(applyItem.hasRead() || ApplicationItem.isPending(applyItem));
        // Each status branch changes the width on this params object, and the object is applied
        // once after the switch.
        final ViewGroup.LayoutParams actionTextParam = tag.actionText.getLayoutParams();
        switch (applyItem.getStatus()) {
            case 1: {
                // Status 1 is the only branch that makes the label clickable, handing the clicked
                // view and this item to the listener.
                tag.setActionText(ResourceUtils.getString(R.string.apply_for_join_want_to_join_team));
                tag.actionText.setBackgroundResource(R.drawable.round_rect_with_solid_contact_bg);
                tag.actionText.setTextColor(ResourceUtils.getColor(R.color.C7));
                tag.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onActionClick(v, applyItem);
                        }
                    }
                });
                actionTextParam.width = ResourceUtils.getDimensionPixelSize(R.dimen.apply_action_button_width);
            }
            break;
            case 2: {
                // Statuses 2, 3 and 5 show a read-only label on the disabled-style background at
                // the fixed button width, differing only in text and color.
                tag.setActionText(ResourceUtils.getString(R.string.apply_for_join_agreed));
                tag.actionText.setBackgroundResource(R.drawable.round_rect_with_disable_bg);
                tag.actionText.setTextColor(ResourceUtils.getColor(R.color.C15));
                tag.actionText.setEnabled(true);
                actionTextParam.width = ResourceUtils.getDimensionPixelSize(R.dimen.apply_action_button_width);
            }
                break;
            case 3: {
                tag.setActionText(ResourceUtils.getString(R.string.apply_for_join_refuse));
                tag.actionText.setBackgroundResource(R.drawable.round_rect_with_disable_bg);
                tag.actionText.setTextColor(ResourceUtils.getColor(R.color.C28));
                tag.actionText.setEnabled(true);
                actionTextParam.width = ResourceUtils.getDimensionPixelSize(R.dimen.apply_action_button_width);
            }
                break;
            case 5: {
                tag.setActionText(ResourceUtils.getString(2131829002));
                tag.actionText.setBackgroundResource(R.drawable.round_rect_with_disable_bg);
                tag.actionText.setTextColor(ResourceUtils.getColor(R.color.C15));
                tag.actionText.setEnabled(true);
                actionTextParam.width = ResourceUtils.getDimensionPixelSize(R.dimen.apply_action_button_width);
            }
                break;
            case 6: {
                tag.setActionText(ResourceUtils.getString(R.string.apply_for_join_agreed));
                // The agreed text is set first; bindInviter may replace it with the inviter
                // sentence, at once if the name is cached or later from the lookup.
                tag.bindInviter(applyItem.getInviterVid());
                tag.actionText.setBackgroundResource(R.drawable.round_rect_with_disable_bg);
                tag.actionText.setTextColor(ResourceUtils.getColor(R.color.C15));
                tag.actionText.setEnabled(true);
                // This label sizes to its text instead of taking the fixed width the other
                // statuses use.
                actionTextParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            break;
            default: {
                // An unknown status is only logged, leaving the label as reset cleared it and the
                // width as the previous binding left it.
                Logger2.e("ApplyForJoinMemberListAdapter", "unknown Apply Member state:", applyItem.getStatus());
            }
        }
        tag.actionText.setLayoutParams(actionTextParam);
    }

    class ApplyViewHolder {

        private View mRootView = null;
        private PhotoImageView photo = null;
        private TextView nameView = null;
        private TextView actionText = null;

        /**
         * The inviter id and name survive reset, so a row rebound to the same inviter reuses the
         * name already fetched.
         */
        private long inviterVid = 0L;
        private String inviterName = "";
        private boolean showsInviter = false;

        /**
         * 加入申请列表中下的姓名条目ViewHolder
         */
        public ApplyViewHolder(View rowView) {
            mRootView = rowView.findViewById(R.id.apply_item_layout);
            photo = (PhotoImageView) rowView.findViewById(R.id.common_list_item_image);
            new AvatarLoader(photo);
            nameView = (TextView) rowView.findViewById(R.id.apply_item_name);
            actionText = (TextView) rowView.findViewById(R.id.apply_item_action_text);
            new AvatarLoader(photo);
        }

        private void loadInviterName(long inviterVid) {
            final long vid = inviterVid;
            IUserManager.get().getUserByIdWithScene(new long[]{inviterVid}, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(final int errorCode, final User[] user) {
                    Logger2.d("ApplyForJoinMemberListAdapter", "inflateInviterName", "error code", errorCode, "user length", user == null ? 0 : user.length);
                    // The result is applied only if this holder still refers to the same inviter,
                    // so a late reply for a recycled row is dropped. The label is rewritten only
                    // while showsInviter is set.
                    if (user != null && user.length > 0 && ApplyViewHolder.this.inviterVid == vid) {
                        inviterName = user[0].getDisplayName();
                        if (showsInviter) {
                            actionText.setText(ResourceUtils.getString(R.string.apply_for_join_want_to_join_invite_inviter, inviterName));
                        }
                    }
                }
            });
        }

        public void bindInviter(long inviterVid) {
            showsInviter = true;
            // With the same inviter as before, the cached name is shown, or fetched again if it is
            // still empty. A new inviter id is stored before fetching, so callbacks for the old id
            // no longer match.
            if (this.inviterVid == inviterVid) {
                if (StringUtils.isEmpty(inviterName)) {
                    loadInviterName(this.inviterVid);
                } else {
                    this.actionText.setText(ResourceUtils.getString(R.string.apply_for_join_want_to_join_invite_inviter, inviterName));
                }
            } else {
                this.inviterVid = inviterVid;
                loadInviterName(this.inviterVid);
            }
        }

        public void setHighlighted(boolean isHighlighted) {
            if (!isHighlighted) {
                mRootView.setBackgroundResource(R.drawable.common_divider);
            } else {
                mRootView.setBackgroundResource(R.drawable.new_mark_background);
            }
        }

        public void reset() {
            // Sets the highlighted background as the default; bindView then chooses the final
            // background through setHighlighted.
            mRootView.setBackgroundResource(R.drawable.new_mark_background);
            nameView.setText(null);
            actionText.setText(null);
            actionText.setOnClickListener(null);
            showsInviter = false;
            photo.setImage(null, null);
        }

        /**
         * 设置名字
         */
        public void setName(String name) {
            // An empty name leaves the text that reset cleared instead of overwriting it.
            if (!StringUtils.isEmpty(name)) {
                nameView.setText(name);
                nameView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 联系人的图片
         */
        public void setPhoto(String photoPath) {
            photo.setContact(photoPath, R.drawable.default_photo);
        }

        /**
         * 设置描述信息
         */
        public void setActionText(String text) {
            if (!StringUtils.isEmpty(text)) {
                actionText.setText(text);
                actionText.setVisibility(View.VISIBLE);
            }
        }

    }

    public interface ActionListener {
        /**
         * 按钮点击回调
         */
        void onActionClick(View clickView, ApplicationItem applyItem);
    }
}
