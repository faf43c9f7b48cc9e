/*
 * Shows group members, one row per contact item, drawing robot avatars from each user's robot
 * profile. setData stores the member list, a list of users matched to it by index, and the
 * conversation ID, caches the member count and refreshes the list; bindView reads all three for
 * every row. Each row's ViewHolder is built once in onCreateView and kept as the view's tag, and
 * bindView resets it before filling the title, creator remark, avatar and letter header.
 * findPositionByHeader maps a header letter back to a row index.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupRobotListAdapter extends BaseContextAdapter {
    private List<IContactItem> mMemberList = new ArrayList();
    /**
     * Row count returned by getCount; it is 0 until setData runs and is only updated there.
     */
    private int mCount;
    private ConversationID mConversationID;
    /**
     * Users matched to mMemberList by position; bindView reads an entry only when the row position
     * falls inside this list.
     */
    private List<User> users = new ArrayList<>();



    public GroupRobotListAdapter(final Context context) {
        super(context);
    }

    protected View onCreateView(final int position, final ViewGroup parent,
                                final int viewTypeId) {
        // Inflated without a parent, so the inflater does not apply the row root's layout_*
        // attributes.
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_group_member_list, null);
        final ViewHolder holder = new ViewHolder(view);
        // bindView finds the holder through this tag and skips any row whose tag is not a
        // ViewHolder.
        view.setTag(holder);
        return view;
    }

    /***
     * 设置adapter的数据
     *
     * @param memberList
     *            成员摘要列表
     * @param users
     *            与成员按下标对应的用户列表
     * @param conversationID
     *            会话ID*/
    public void setData(List<IContactItem> memberList,List<User> users, ConversationID conversationID) {
        mMemberList = memberList;
        this.users = users;
        // memberList must be non-null, since its size is read directly; getCount keeps this cached
        // size until setData is called again.
        mCount = memberList.size();
        mConversationID = conversationID;
        notifyDataSetChanged();
    }

    public List<IContactItem> getMemberList() {
        // A null member list gives an empty list; either way the caller gets a read-only view.
        final List<IContactItem> list = mMemberList == null ? new ArrayList()
                : mMemberList;
        return Collections.unmodifiableList(list);
    }

    public boolean isOnlineStatusLimited() {
        // True only when online status is unsupported and there are at least 20 rows; e.g. 25 rows
        // without support gives true, and bindView then shows letter headers.
        return !GroupSettingEngine.isSupportOnlineStatus() && getCount() >= 20;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(final int position) {
        // Negative positions and positions at or past the list size return null instead of
        // throwing; e.g. position 3 in a 3-item list gives null.
        return mMemberList.size() > position && position >= 0 ? mMemberList
                .get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        final IContactItem item = (IContactItem) getItem(position);
        // Rows with no item get ID 0.
        return item == null ? 0 : item.getItemId();
    }

    @Override
    protected void bindView(final View view, final int position,
                            final int viewTypeId) {
        if (!(view.getTag() instanceof ViewHolder)) {
            Logger2.warn("GroupRobotListAdapter", "bindView", "invalid view Tag");
            return;
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Reset first so a recycled view keeps no title, detail or status icon from the row it
        // showed before.
        holder.reset();

        final IContactItem item = (IContactItem) getItem(position);
        if (item == null) {
            return;
        }

        holder.setTitle(item.getDisplayTitle(mConversationID, false, true, false),item.getTitleSuffix(), item.getTitleColorRes());
        String remark ="";
        // Same as position < users.size(); e.g. with 2 users, rows 0 and 1 get a creator remark
        // and row 2 keeps an empty one.
        if (position <=users.size()-1 ) {
            remark=ResourceUtils.getString(R.string.robot_group_user_create,users.get(position).getDisplayName());
        }
        // Keeps remark non-null before it reaches setDetail.
        if (remark == null) {
            remark = "";
        }
        holder.setDetail(remark);
        holder.detailView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        String url = item.getPhotoUrl();
        // Alpha goes back to full before the robot check, because a recycled view may still be
        // dimmed.
        holder.avatarView.setAlpha(1f);
        // When a robot profile exists, its head URL replaces the item's photo URL, and a closed
        // robot is drawn at half opacity.
        if (item.getUser() != null&&item.getUser().getRobotProfile()!=null){
            url = StringUtil2.formatUrl(item.getUser().getRobotProfile().robotHeadUrl);
            if (item.getUser().getRobotProfile().bClose) {
                holder.avatarView.setAlpha(0.5f);
            }else {
                holder.avatarView.setAlpha(1f);
            }
        }
        holder.avatarView.setContact(url,
                R.drawable.icon_avatar_robot_default);
        holder.avatarView.setImageStatus(-1);
        holder.setStatusIconVisible(false);

        String header = "";
        // Letter headers appear only under the limit from isOnlineStatusLimited; otherwise the
        // empty header is passed to setHeader.
        if (isOnlineStatusLimited()) {
            header = item.getHeaderLetter();
        }
        holder.setHeader(header);
    }

    /***
     * 根据label，查找对应数据下标
     *
     * @param label
     * @return 如果找到，返回对应下标，如果没找到，返回-1
     */
    public int findPositionByHeader(String label) {
        // Scans in list order with a case-insensitive match, so when letters repeat the first
        // matching row wins.
        for (int i = 0; i < ResourceUtils.sizeOf(this.mMemberList); i++) {
            IContactItem item = mMemberList.get(i);
            if (item.getHeaderLetter() != null
                    && item.getHeaderLetter().equalsIgnoreCase(label)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches a row's child views; built in onCreateView and fetched again through the view tag.
     */
    class ViewHolder {
        private CommonExternalContactDisplayView titleView;
        private TextView detailView;
        public PhotoImageView avatarView;
        private ImageView statusIcon;
        private TextView headerView;

        public ViewHolder(View view) {
            titleView = (CommonExternalContactDisplayView) view
                    .findViewById(R.id.contact_item_title_text);
            detailView = (TextView) view.findViewById(R.id.contact_item_detail);
            avatarView = (PhotoImageView) view
                    .findViewById(R.id.contact_item_logo);
            statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            headerView = (TextView) view
                    .findViewById(R.id.contact_item_letter_header);
        }

        public void setStatusIconVisible(Boolean visible) {
            if (visible) {
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Hides title, detail and status icon; avatar and header are not touched here, so bindView
         * sets both on every bind.
         */
        public void reset() {
            titleView.setText(null);
            detailView.setText(null);
            statusIcon.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
        }

        public void setDetail(final CharSequence content) {
            // Null or empty text leaves the detail hidden as reset left it.
            if (content == null || content.length() <= 0) {
                return;
            }

            detailView.setText(content);
            detailView.setVisibility(View.VISIBLE);
        }

        public void setHeader(final String headerLetter) {
            // The text is set only when ViewUtil.setVisible returns true; the visibility it is
            // given depends on the letter being non-empty.
            if (ViewUtil.setVisible(headerView,
                    !TextUtils.isEmpty(headerLetter))) {
                headerView.setText(headerLetter);
            }
        }

        public void setTitle(final CharSequence name,
                             final CharSequence title, final int titleColorRes) {
            // An empty name leaves the title hidden.
            if (name == null || name.length() <= 0) {
                return;
            }
            titleView.setText(name, title,
                    true);
            titleView.setVisibility(View.VISIBLE);
            // Colour ids of 0 or below count as none, so the right text keeps its current colour.
            if (titleColorRes > 0) {
                titleView.setRightTextColor(ResourceUtils.getColor(titleColorRes));
            }
            titleView.setLeftTextViewEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }
}
