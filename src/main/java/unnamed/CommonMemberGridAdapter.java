/*
 * Shows a conversation's members in a grid, followed by an add cell and, for group conversations,
 * a remove cell. setData turns ConvMember records into MemberItems, using the conversation manager
 * for the photo and display name, while setMembers takes ready-made items; both set the list and
 * count and notify the grid. newView attaches click handling by cell type once per view, and
 * bindView writes the type, id and name that the click handler later reads back from the view to
 * call the matching MemberClickListener method.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.foundation.model.pb.WwConversation.ConvMember;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.views.CommonMemberGridItemView;

import java.util.ArrayList;
import java.util.List;

public class CommonMemberGridAdapter extends BaseGridAdapter implements MemberGridListener {
   private int mCount = 0;
   private boolean mEditable = false;
   private ConversationID mConversationId;
   private MemberClickListener mMemberListener = null;
   private List<MemberItem> mMembers = new ArrayList(4);

   public CommonMemberGridAdapter(Context context) {
      super(context);
   }

   protected View newView(int position, ViewGroup parent, int viewType) {
      // The view's setup follows the type of the item at the position it is created for, not the
      // viewType argument.
      MemberItem item = this.mMembers.get(position);
      View view = new CommonMemberGridItemView(this.mContext);
      switch(item.mType) {
      case 0:
         CommonMemberGridItemView memberView = (CommonMemberGridItemView)view;
         View.OnClickListener deleteListener = new View.OnClickListener() {
            public void onClick(View clickedView) {
               // Only a member cell's delete ImageView triggers this, and its tag must hold the
               // member id as a Long.
               if(CommonMemberGridAdapter.this.mMemberListener != null && clickedView instanceof ImageView) {
                  CommonMemberGridAdapter.this.mMemberListener.onDeleteClick(clickedView, (Long)clickedView.getTag());
               }

            }
         };
         memberView.setDeleteButtonListener(deleteListener);
         break;
      case 1:
         ((CommonMemberGridItemView)view).setAddMemberItem();
         break;
      case 2:
         ((CommonMemberGridItemView)view).setDelMemberItem();
      }

      ((CommonMemberGridItemView)view).setItemViewListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            // The type and member id are read from the clicked view, so the callback reflects what
            // the view was last bound to rather than where it was created; every branch does
            // nothing when no listener is set.
            if(clickedView instanceof CommonMemberGridItemView) {
               CommonMemberGridItemView itemView = (CommonMemberGridItemView)clickedView;
               int type = itemView.getType();
               switch(type) {
               case 0:
                  if(CommonMemberGridAdapter.this.mMemberListener != null) {
                     CommonMemberGridAdapter.this.mMemberListener.onItemClick(clickedView, type, itemView.getMemberID());
                  }
                  break;
               case 1:
                  if(CommonMemberGridAdapter.this.mMemberListener != null) {
                     CommonMemberGridAdapter.this.mMemberListener.onAddClick(clickedView, type, itemView.getMemberID());
                  }
                  break;
               case 2:
                  if(CommonMemberGridAdapter.this.mMemberListener != null) {
                     CommonMemberGridAdapter.this.mMemberListener.onDelClick(clickedView, type, itemView.getMemberID());
                  }
               }
            }

         }
      });
      return view;
   }

   public void setData(ConversationID conversationId, List<ConvMember> memberList) {
      this.mConversationId = conversationId;
      ArrayList items = new ArrayList();
      List members = memberList;
      // A null list is treated as empty, leaving just the add cell.
      if(memberList == null) {
         members = new ArrayList();
      }

      for(ConvMember member : (List<ConvMember>)members) {
         long userRemoteId = member.userRemoteId;
         ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationStateById(member.userRemoteId);
         // Members the conversation manager cannot resolve are dropped from the grid.
         if(user != null) {
            String photoUrl = user.getPhotoUrl();
            AccountCacheHelper accountHelper = AccountCacheHelper.fromUser(user.getUser());
            String name;
            // Without an account helper the name is empty; otherwise the display name is chosen
            // using the member's nickname in this conversation.
            if(accountHelper == null) {
               name = "";
            } else {
               name = accountHelper.getDisplayName(ConversationManager.getInstance().getConversationNickName(accountHelper.getRemoteId(), this.mConversationId), false);
            }

            items.add(new MemberItem(Long.valueOf(userRemoteId), photoUrl, name));
         }
      }

      items.add(new MemberItem((Long)null, (String)null, 1));
      // The remove cell needs a group conversation and at least one member cell before the add
      // cell. Example: three resolved members in a group give 3 + add + remove = 5 cells, while no
      // resolved members give the add cell alone.
      if(GroupSettingEngine.getInstance().getConversationType() == ConversationItem.TYPE_GROUP && items.size() != 1) {
         items.add(new MemberItem((Long)null, (String)null, 2));
      }

      // Clears the old list object before replacing it, which also empties any list the caller
      // passed to setMembers.
      this.mMembers.clear();
      this.mMembers = items;
      this.mCount = items.size();
      this.notifyDataSetChanged();
   }

   @Override
   public void setListener(MemberClickListener listener) {
      this.mMemberListener = listener;
   }

   @Override
   public void setMembers(List<MemberItem> members) {
      // Keeps the caller's list as is; the add and remove cells appear only if it contains them.
      this.mMembers = members;
      this.mCount = ResourceUtils.getSize(members);
      this.notifyDataSetChanged();
   }

   public int getCount() {
      return this.mCount;
   }

   public Object getItem(int position) {
      return this.mMembers.get(position);
   }

   public long getItemId(int position) {
      return 0L;
   }

   public int getItemViewType(int position) {
      MemberItem item = this.mMembers.get(position);
      int viewType;
      // Types at or above VIEW_TYPE_COUNT (3) are reported as 0.
      if(item.mType < MemberItem.VIEW_TYPE_COUNT) {
         viewType = item.mType;
      } else {
         viewType = 0;
      }

      return viewType;
   }

   public int getViewTypeCount() {
      return MemberItem.VIEW_TYPE_COUNT;
   }

   protected void bindView(View view, int position, int viewType) {
      if(view instanceof CommonMemberGridItemView) {
         MemberItem item = this.mMembers.get(position);
         CommonMemberGridItemView itemView = (CommonMemberGridItemView)view;
         // The content description is reset on each bind, so a reused view does not keep the add
         // cell's value; only the add cell sets one.
         itemView.setContentDescription("");
         switch(item.mType) {
         case 0:
            itemView.setMemberName(item.name);
            itemView.setMemberAvatar(item.photoUrl, item.avatarType);
            // Member cells need a non-null memberId because it is unboxed here; setData always
            // provides one.
            itemView.setMemberID(Long.valueOf(item.memberId.longValue()));
            itemView.setTag(item.memberId);
            itemView.setType(0);
            break;
         case 1:
            itemView.setType(1);
            itemView.setContentDescription(String.valueOf(1));
            break;
         case 2:
            itemView.setType(2);
         }
      }

   }

   /**
    * One cell of the grid: a member (type 0) with its id, photo and name, the add cell (type 1)
    * or the remove cell (type 2).
    */
   public static class MemberItem {
      public static int VIEW_TYPE_COUNT = 3;
      public Long memberId;
      public String photoUrl;
      public String name;
      /**
       * Stays 0 unless a caller sets it; bindView passes it along with the photo URL.
       */
      public int avatarType;
      public int mType;

      /**
       * Member cell; mType keeps its default of 0.
       */
      public MemberItem(Long memberId, String photoUrl, String name) {
         this.memberId = memberId;
         this.photoUrl = photoUrl;
         this.name = name;
      }

      /**
       * Used for the add and remove cells; name stays null.
       */
      public MemberItem(Long memberId, String photoUrl, int type) {
         this.memberId = memberId;
         this.photoUrl = photoUrl;
         this.mType = type;
      }
   }
}
