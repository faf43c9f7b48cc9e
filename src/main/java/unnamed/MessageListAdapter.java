/*
 * Backs a RecyclerView that lists journal entries as timeline rows: the adapter hands each row its
 * item plus its previous and next neighbours, and the holder uses them to decide whether to show a
 * date header and which divider to draw. The list is set once through setData and reused after
 * that. Only items of type 0 get views installed and data bound; other types only get a layout.
 * Each type-0 row clears the creator's avatar and name, then refills them from an asynchronous
 * user lookup.
 */
package unnamed;

import com.google.common.base.Splitter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonApplySubTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter
{
  private int minItemHeight;
  /**
   * Stays null until the first setData call; until then getItemCount reports 0.
   */
  private List<JournalListItem> mList;
  private int unreadCount;
  
  public MessageListAdapter()
  {
    this.mList = null;
    this.minItemHeight = ResourceUtils.dipToPx(102.0F);
    this.unreadCount = 0;
  }
  
  @Override
  public int getItemCount()
  {
    if (this.mList == null) {
      return 0;
    }
    return this.mList.size();
  }
  
  public int getItemViewType(int position)
  {
    // The item's type is used as the RecyclerView view type. onCreateViewHolder picks a layout for
    // values 0 to 3.
    return this.mList.get(position).type;
  }
  
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position)
  {
    // The neighbours let a row compare itself with the rows around it. The previous item is null
    // at position 0, and the next item is null at the last position, for example position 4 of 5.
    MessageViewHolder messageViewHolder = (MessageViewHolder)holder;
    JournalListItem previousItem = null;
    if (position != 0) {
      previousItem = this.mList.get(position - 1);
    }
    JournalListItem nextItem = null;
    if (position != this.mList.size() - 1) {
      nextItem = this.mList.get(position + 1);
    }
    messageViewHolder.bindItem(previousItem, this.mList.get(position), nextItem);
    if ((this.mList.get(position).type == 0) && (messageViewHolder.getView(2131298485).getVisibility() == 0)) {
      this.unreadCount += 1;
    }
  }
  
  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view;
    switch (viewType)
    {
    case 0:
      view = LayoutInflater.from(parent.getContext()).inflate(2131494761, parent, false);
      break;
    case 1:
      view = LayoutInflater.from(parent.getContext()).inflate(2131494702, parent, false);
      break;
    case 2:
      view = LayoutInflater.from(parent.getContext()).inflate(2131494764, parent, false);
      break;
    case 3:
      view = LayoutInflater.from(parent.getContext()).inflate(2131494762, parent, false);
      break;
    default:
      view = null;
      break;
    }
    return new MessageViewHolder(view, viewType, this);
  }
  
  /**
   * The first list passed in is kept as the adapter's own list. Later calls copy their contents
   * into it in place. Nothing here asks the view to refresh.
   */
  public void setData(List<JournalListItem> list)
  {
    if (this.mList == null)
    {
      this.mList = list;
      return;
    }
    this.mList.clear();
    this.mList.addAll(list);
  }
  
  class MessageViewHolder
    extends BaseViewHolder
  {
    private JournalListItem mBoundItem;
    
    public MessageViewHolder(View view, int viewType, BaseRecyclerAdapter adapter)
    {
      super(view, adapter);
      // Only entry rows register the child views that bindMessage later reads through getView;
      // other view types bind nothing.
      if (viewType == 0)
      {
        installView(2131297006, false);
        installView(2131303201);
        installView(2131301262);
        installView(2131296939, false);
        installView(2131304945, false);
        installView(2131298133, false);
        installView(2131304413, false);
        installView(2131298485, false);
        installView(2131298495, false);
        installView(2131297206, false);
        installView(2131297207, false);
      }
    }
    
    public void bindItem(JournalListItem previousItem, JournalListItem currentItem, JournalListItem nextItem)
    {
      if (currentItem.type == 0) {
        bindMessage(previousItem, currentItem, nextItem);
      }
    }
    
    public void bindMessage(JournalListItem previousItem, final JournalListItem entryItem, JournalListItem nextItem)
    {
      // The bound item is recorded so the asynchronous user callback can tell whether this holder
      // has since been recycled for another entry. The avatar and name are cleared so a recycled
      // row never shows the previous entry's creator while the lookup runs.
      this.mBoundItem = entryItem;
      ((PhotoImageView)getView(2131297006)).setContact(null);
      ((TextView)getView(2131304945)).setText("");
      IUserManager.get().getUserByIdWithScene(entryItem.journalEntry.createvid, 4, 0L, new IGetUserCallback()
      {
        @Override
        public void onResult(int errorCode, User user)
        {
          // The result is dropped on error, on a missing user, or if the user is not the entry's
          // creator. It is also dropped if the holder now shows a different entry, which is
          // checked by reference.
          if ((errorCode != 0) || (user == null) || (user.getRemoteId() != entryItem.journalEntry.createvid)
              || (MessageListAdapter.MessageViewHolder.this.mBoundItem != entryItem)) {
            return;
          }
          ((PhotoImageView)MessageListAdapter.MessageViewHolder.this.getView(2131297006)).setContact(user.getHeadUrl());
          ((TextView)MessageListAdapter.MessageViewHolder.this.getView(2131304945)).setText(user.getNameOrEngName());
        }
      });
      CommonApplySubTextView contentView = (CommonApplySubTextView)getView(2131298133);
      // The digest is split on newlines and blank lines are dropped, so "a\n\nb" becomes ["a",
      // "b"]. Zero or one line goes to setText, and two or more go to setMultiText.
      List lines = Splitter.on("\n").omitEmptyStrings().splitToList(WorkLogUtils.getContentDigest(entryItem.journalEntry));
      if (lines.size() == 0) {
        contentView.setText("", 2);
      } else if (lines.size() == 1) {
        contentView.setText((CharSequence)lines.get(0), 2);
      } else {
        contentView.setMultiText((CharSequence[])lines.toArray(new String[lines.size()]));
      }
      // 0 is View.VISIBLE and 8 is View.GONE: the marker shows only while the entry is unread.
      if (!WorkLogUtils.isRead(entryItem.journalEntry)) {
        getView(2131296939).setVisibility(0);
      } else {
        getView(2131296939).setVisibility(8);
      }
      ((TextView)getView(2131304413)).setText(StringUtil.formatTime("HH:mm", entryItem.journalEntry.createtime * 1000L));
      View dateHeaderView = getView(2131298485);
      TextView dateTextView = (TextView)getView(2131298495);
      int visibility;
      // The date header appears only where WorkLogUtils decides a new group starts between the
      // previous item and this one. The date text is set either way.
      if (WorkLogUtils.shouldShowDivider(previousItem, entryItem)) {
        visibility = 0;
      } else {
        visibility = 8;
      }
      dateHeaderView.setVisibility(visibility);
      dateTextView.setText(WorkLogUtils.formatRelativeDate(entryItem.journalEntry.createtime * 1000L));
      View sameDayDivider = getView(2131297206);
      View dayEndDivider = getView(2131297207);
      // Dividers follow the next row. The last row gets neither divider. A next entry on the same
      // day gets the same-day divider. A next entry on another day, or a next row of any other
      // type, gets the day-end divider.
      if (nextItem == null)
      {
        sameDayDivider.setVisibility(8);
        dayEndDivider.setVisibility(8);
      }
      else if (nextItem.type == 0)
      {
        // createtime is in seconds. Multiplying by 1000L promotes it to a long before scaling to
        // milliseconds, so for example 90 becomes 90000 without int overflow.
        if (DateFormatter.isSameDay(nextItem.journalEntry.createtime * 1000L, entryItem.journalEntry.createtime * 1000L))
        {
          sameDayDivider.setVisibility(0);
          dayEndDivider.setVisibility(8);
        }
        else
        {
          sameDayDivider.setVisibility(8);
          dayEndDivider.setVisibility(0);
        }
      }
      else
      {
        sameDayDivider.setVisibility(8);
        dayEndDivider.setVisibility(0);
      }
    }
  }
}
