/*
 * Backs a member list for one conversation: setMembers stores the items, a cached count and the
 * conversation id, and each row is inflated once with a MemberViewHolder tag and then bound from
 * the item at its position. Binding resets the holder and then fills the title and remark, a right
 * status icon, the detail line, avatar, mask, creator icon and an optional index header.
 * GroupSettingEngine supplies the creator id and online-status support, and IUserManager supplies
 * work conditions. An optional MemberFilter decides which rows are masked. The adapter also
 * listens for the work status icon event and redraws when it arrives with arg1 100.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.search.SearchedUser;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.setting.api.IWorkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationMemberListAdapter extends BaseAdapter implements TPFEventListener{
	/**
	 * Hook that a host sets through the listener field; returning true shows the mask view over
	 * that member's row.
	 */
	public static interface MemberFilter{
		public boolean shouldMask(IContactItem item);
	}

	/**
	 * Row count cached by setMembers and returned by getCount, so changes made directly to the
	 * list are not counted until setMembers runs again.
	 */
	private int mCount;

	private List<IContactItem> mMemberList = new ArrayList<IContactItem>(1);

	/**
	 * Passed to display-name and detail lookups so they are resolved for this conversation.
	 */
	private ConversationID mConversationID;

	/**
	 * A creator id of zero or below never matches, so no row gets the creator icon while the
	 * engine has no positive creator id.
	 */
	protected boolean isCreator(final IContactItem item){
		if(item == null){
			return false;
		}

		return GroupSettingEngine.getInstance().getCreatorId() > 0
				&& GroupSettingEngine.getInstance().getCreatorId() == item.getItemId();
	}

	/**
	 * Hook for subclasses; here status is never hidden. bindItemView also passes this result as
	 * the in-group flag to name, remark and detail lookups.
	 */
	protected boolean shouldHideStatus(final IContactItem item){

		return false;
	}

	@Override
	protected View inflateItemView(final int position, final ViewGroup root, final int type){
		final View rootView = LayoutInflater.from(mContext)
				.inflate(R.layout.listview_conversation_member_item, null);
		// The holder is stored as the tag so bindItemView can reuse the looked-up child views;
		// rows whose tag is not a MemberViewHolder are skipped there.
		rootView.setTag(new MemberViewHolder(rootView));
		return rootView;
	}

	public List<IContactItem> getMemberList(){
		final List<IContactItem> list = mMemberList != null ? mMemberList : new ArrayList<IContactItem>();
		// Read-only view over the current list rather than a copy, so later changes to the list
		// given to setMembers show through; with no list an empty one is returned.
		return Collections.unmodifiableList(list);
	}

	public void setMembers(final List<IContactItem> items, final ConversationID conversationID){
		mMemberList = items;
		// items must not be null; its size becomes the row count.
		mCount = items.size();
		mConversationID = conversationID;
		notifyDataSetChanged();
	}

	public boolean isLargeGroupWithoutStatus(){
		// True, for example, with 25 members and no online-status support; bindItemView then shows
		// each non-search row's index key as a header.
		return !GroupSettingEngine.isSupportOnlineStatus() && getCount() >= 20;
	}

	protected CharSequence getItemDetail(final IContactItem item, final boolean isInGroup){
		CharSequence detail;
		// Search hits describe what matched; other rows use their own description, with status
		// hidden when shouldHideStatus says so.
		if(item.isSearchResult()){
			detail = getSearchMatchDetail(item, isInGroup);
		} else{
			detail = item.getDescription(item.getDescriptionType(), shouldHideStatus(item));
		}
		return detail;
	}

	protected CharSequence getSearchMatchDetail(final IContactItem item, final boolean isInGroup){
		if(item == null){
			return null;
		}

		try{
			final SearchedUser searcheduser = (SearchedUser)item.getSearchedData();
			// Only a matched string that begins with the global-search prefix resource gets
			// special handling; every other case falls back to the conversation detail below.
			if(searcheduser != null
					&& searcheduser.getUser() != null
					&& !StringUtils.isEmpty(searcheduser.getUser().mSearchedMatchedStr)
					&& searcheduser.getUser().mSearchedMatchedStr.startsWith(ResourceUtils.getString(R.string.searched_global_startwith))){
				final String selfId = item.formatSearchedMatchedStr(searcheduser.getUser().mSearchedMatchedStr);
				final String[] selfIds = selfId.split("\n");
				if(selfIds != null && selfIds.length > 0){
					// The first line of the formatted match is compared with the display name; if
					// the name already contains it, the conversation detail is used instead,
					// otherwise the first line of the raw matched string is returned, so a
					// two-line raw match yields just its first line.
					final String selfIdStr = selfIds[0];
					final String matchedDetail = item.getDisplayName(mConversationID, true, isInGroup, false).toString();
					if(!StringUtils.isEmpty(selfId)
							&& !matchedDetail.contains(selfIdStr)){
						final String[] ids = searcheduser.getUser().mSearchedMatchedStr.split("\n");
						if(ids != null && ids.length > 0){
							return ids[0];
						}
					}
				}

			}
			return item.getConversationDetail(mConversationID);
		} catch(final Throwable e){
		}
		// Any failure, such as searched data that is not a SearchedUser, yields an empty detail.
		return "";
	}

	@Override
	public int getCount(){
		return mCount;
	}

	@Override
	public Object getItem(final int position){

		// Bounds are checked against the real list, so a position past its end gives null even
		// when mCount is larger.
		if(mMemberList.size() > position && position >= 0){
			return mMemberList.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(final int position){
		final IContactItem member = (IContactItem)getItem(position);

		if(member == null){
			return 0;
		}

		return member.getItemId();
	}

	@Override
	public int getItemViewType(final int position){
		final IContactItem item = (IContactItem)getItem(position);

		if(item == null){
			// A missing item uses type 13 and any type of 14 or more is folded into 13, so this
			// method never reports a type above 13.
			return 13;
		}

		return item.getViewType() < 14 ? item.getViewType() : 13;
	}

	@Override
	protected void bindItemView(final View container, final int position, final int type){

		if(!(container.getTag() instanceof MemberViewHolder)){
			Logger2.error("ConversationMemberListAdapter", "bindView", "invalid view Tag");
			return;
		}

		final MemberViewHolder holder = (MemberViewHolder)container.getTag();
		// Views are recycled, so the holder is cleared first; title and detail stay hidden unless
		// the setters below receive non-empty text.
		holder.reset();

		final IContactItem item = (IContactItem)getItem(position);
		if(item == null){
			// With no item the row stays in its reset state.
			return;
		}

		// 显示成员时，内容是否遮挡
		boolean shouldMask = false;
		if(null != listener){
			shouldMask = listener.shouldMask(item);
		}

		// Same value as shouldHideStatus, which is false unless a subclass overrides it.
		final boolean isInGroup = shouldHideStatus(item);

		final User user = item.getUser();
		// A member counts as external when not in the same corp, or when the user is a circle-corp
		// or group-corp friend; the flag is passed to getDisplayName.
		final boolean isExternal = !ConversationUser.isSameCorp(item.getUser()) ||
				(user != null && (user.isCircleCorpFriend() || user.isGroupCorpFriend()));

		holder.setTitle(item.getDisplayName(mConversationID, false, isInGroup, isExternal),
				item.getRemark(isInGroup), item.getCorpNameColor());

		int workCondtion = 0;

		int rightIcon = 0;
		// The work condition and its icon are looked up only when status is shown and IUserManager
		// accepts the current row count; otherwise both stay 0, giving no right icon and avatar
		// status -1.
		if(!shouldHideStatus(item)){
			if(IUserManager.get().checkUserCount(getCount())){
				workCondtion = IUserManager.get().getWorkCondition(item.getUser()).first;
				// work condition 1 uses a fixed list icon
				rightIcon = workCondtion != 1 ? IWorkStatus.get().workConditionToListIcon(workCondtion) : 2131234602;
			}
		}
		holder.setRightIcon(rightIcon);

		CharSequence detail = getItemDetail(item, isInGroup);
		// A null detail becomes an empty string, which setDetail leaves hidden.
		if(detail == null){
			detail = "";
		}

		holder.setDetail(detail);
		// TruncateAt.MIDDLE keeps both the start and the end of a long detail, with an ellipsis
		// between them.
		holder.detailView.setEllipsize(TruncateAt.MIDDLE);
		holder.setMask(shouldMask);

		final String contactId = item.getPhotoUrl();
		holder.avatarView.setContact(contactId);
		// Avatar status 2 is set only for work condition 3; every other condition clears it with
		// -1.
		holder.avatarView.setImageStatus(3 == workCondtion ? 2 : -1);
		holder.setStatusIconVisible(isCreator(item));

		holder.setBadgeVisible(false);

		// Headers appear only for large groups without status and only for non-search rows; every
		// other row passes an empty key to setHeader.
		final String searchKey = isLargeGroupWithoutStatus() && !item.isSearchResult() ? item.getIndexKey() : "";

		holder.setHeader(searchKey);
	}

	/**
	 * Holds a row's child views, looked up once at inflation; each setter changes only the views
	 * it owns.
	 */
	public class MemberViewHolder{
		public PhotoImageView avatarView;
		private View mRoot;
		private CommonExternalContactDisplayView titleView;
		private TextView detailView;
		private ImageView badgeView;
		private TextView headerView;
		private ImageView statusIconView;
		private View maskView = null;

		public MemberViewHolder(final View view){
			mRoot = view;
			titleView = (CommonExternalContactDisplayView)mRoot
					.findViewById(R.id.conversation_member_listview_item_title);
			detailView = (TextView)mRoot.findViewById(R.id.conversation_member_listview_item_detail);

			avatarView = (PhotoImageView)mRoot.findViewById(R.id.conversation_member_listview_item_photo);
			badgeView = (ImageView)mRoot.findViewById(R.id.conversation_member_exception_badge);
			headerView = (TextView)mRoot.findViewById(R.id.conversation_member_listview_item_header_view);
			statusIconView = (ImageView)mRoot.findViewById(R.id.conversation_member_listview_item_status_icon);
			maskView = view.findViewById(R.id.conversation_head_photo_mask_view);
		}

		public void setRightIcon(final int iconId){
			titleView.setRightRightDrawable(iconId);
		}

		public void setBadgeVisible(final Boolean isVisible){
			if(isVisible){
				badgeView.setVisibility(View.VISIBLE);
			} else{
				badgeView.setVisibility(View.GONE);
			}
		}

		public void setStatusIconVisible(final boolean isVisible){
			if(isVisible){
				statusIconView.setVisibility(View.VISIBLE);
			} else{
				statusIconView.setVisibility(View.GONE);
			}

		}

		/**
		 * Header, mask and avatar are not reset here because bindItemView sets them on every bind.
		 */
		public void reset(){
			titleView.setText(null);
			detailView.setText(null);

			badgeView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			statusIconView.setVisibility(View.GONE);
		}

		public void setDetail(final CharSequence detail){

			// An empty or null detail leaves the view as reset left it, blank and hidden.
			if(detail != null && detail.length() > 0){
				detailView.setText(detail);
				detailView.setVisibility(View.VISIBLE);
			}
		}

		public void setHeader(final String text){
			if(VideoSurfaceUtils.setVisibleOrGone(headerView, !TextUtils.isEmpty(text))){
				headerView.setText(text);
			}

		}

		public void setMask(final boolean shouldMask){
			VideoSurfaceUtils.setVisibleOrGone(maskView, shouldMask);
		}

		public void setTitle(final CharSequence title, final CharSequence remark, final int corpColor){

			if(title != null && title.length() > 0){
				titleView.setText(title, remark, true);
				titleView.setVisibility(View.VISIBLE);

				// corpColor is a color resource id; 0 or below leaves the right text color
				// unchanged.
				if(corpColor > 0){
					titleView.setRightTextColor(ResourceUtils.getColor(corpColor));
				}
			}
		}

	}

	/**
	 * Optional; when null, no row is masked.
	 */
	public MemberFilter listener;

	public ConversationMemberListAdapter(final Context context){
		super(context);
		// Subscribes to the work status icon event handled in onTPFEvent.
		ResourceUtils.getEventCenter().register(this, new String[]{"work_status_icon_updata"});
	}

	@Override
	public void onTPFEvent(final String eventName, final int arg1, final int arg2, final int arg3, final Object obj){
		if(TextUtils.equals(eventName, "work_status_icon_updata")){

			// Only arg1 100 triggers a redraw; other values of this event are ignored.
			if(arg1 == 100){
				notifyDataSetChanged();
			}
		}
	}

	public int findPositionByKey(final String uniquekey){
		// Linear scan comparing index keys without regard to case; rows with no key are skipped,
		// and -1 means no match. It walks the stored list, not the cached count.
		for(int i = 0;i < ResourceUtils.sizeOf(mMemberList);i++){
			final IContactItem item = mMemberList.get(i);
			if(item.getIndexKey() != null && item.getIndexKey().equalsIgnoreCase(uniquekey)){
				return i;
			}
		}

		return -1;
	}

}
