/*
 * Backs a RecyclerView of work-log reporters. mDataList and users are parallel lists matched by
 * position: users supplies each row's avatar and name, and mDataList supplies its report items.
 * The mine flag, the list kind passed as viewType and the mode set through setMode decide whether
 * a row shows the earliest report time, a count and an arrow, and whether it is clickable. When
 * the list is not mine, a trailing footer row offers a button that opens a group chat with every
 * listed user. mContext is captured in onCreateViewHolder and later used by click handlers to
 * start activities.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprise.worklog.controller.LogDetailActivity;
import com.tencent.wework.enterprise.worklog.controller.LogReportTransitionListActivity;
import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;

import java.util.List;

public class ReporterListAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private Context mContext;
  private List<WwJournal.WorkLogReporterItem> mDataList;
  /**
   * When true, no footer row is added and each row shows its earliest report time.
   */
  private final boolean mine;
  private int mode;
  private int status;
  private String title;
  private int total;
  /**
   * This is a list kind (2, 3 or 4 in onBindViewHolder), not the RecyclerView view type;
   * onCreateViewHolder's parameter of the same name shadows it.
   */
  private final int viewType;
  private List<User> users;
  
  public ReporterListAdapter(boolean mine, int viewType)
  {
    this.mine = mine;
    this.viewType = viewType;
  }
  
  /**
   * Returns before touching either view when item is null. It hides the time view and returns
   * early when the formatted text is empty, so in both cases dateView keeps its earlier
   * visibility.
   */
  private void bindReportTime(WwJournal.WorkLogSituationReporterItem item, TextView timeView, ReporterViewHolder viewHolder)
  {
    int visibility = 0;
    if (item == null) {
      return;
    }
    // reporttime is in seconds. Times within the current year use the shorter format.
    long time = item.reporttime * 1000L;
    String timeText = DateUtil.formatDateTime(time);
    if (DateUtil.isThisYear(time)) {
      timeText = DateUtil.formatShortDateTime(time);
    }
    if (StringUtil.isEmpty(timeText))
    {
      timeView.setVisibility(8);
      return;
    }
    timeView.setVisibility(0);
    timeView.setText(timeText);
    // The clock part is taken as the text after the first space. For a text such as "D 14:20", the
    // suffix becomes " 14:20". If there is no space, the suffix is empty.
    String[] parts = timeText.split(" ");
    String clockText = "";
    if (parts.length > 1) {
      clockText = parts[1];
    }
    String suffix = clockText;
    if (!StringUtil.isEmpty(clockText)) {
      suffix = " " + clockText;
    }
    // For today or yesterday, the date part is replaced by a localized word plus the clock suffix;
    // other days keep the formatted text.
    boolean today = DateUtil.isToday(time);
    boolean yesterday = DateUtil.isYesterday(time);
    if (today) {
      timeView.setText(ResourceUtils.getString(2131833036) + suffix);
    } else if (yesterday) {
      timeView.setText(ResourceUtils.getString(2131834390) + suffix);
    }
    TextView dateView = viewHolder.dateView;
    // The date view is shown only when bit 0 of flag is set.
    if ((item.flag & 0x1) == 0) {
      visibility = 8;
    }
    dateView.setVisibility(visibility);
  }
  
  private void showJournalDetail(WwJournal.WorkLogSituationReporterItem item)
  {
    if (item == null) {
      return;
    }
    // Only the journal id is filled in; the other id parts are zero.
    JournalEntryId entryId = new JournalEntryId(0, item.journalid, 0L, 0L);
    // The cached callback is ignored, so the detail screen opens only once the entry is loaded; a
    // load error shows a toast instead.
    WorkLogConfig.getInstance().getJournalEntry(entryId, new WorkLogConfig.EntryLoadListener()
    {
      @Override
      public void onEntryCached(WwJournal.JournalEntry entry, boolean fromCache) {}
      
      @Override
      public void onEntryLoaded(WwJournal.JournalEntry entry)
      {
        ReporterListAdapter.this.mContext.startActivity(LogDetailActivity.obtainIntent(entry, false));
      }
      
      @Override
      public void onError(int errorCode)
      {
        ToastUtil.show(ResourceUtils.getString(2131834085), 1);
      }
      
      @Override
      public void onStart() {}
    });
  }
  
  public int getItemCount()
  {
    // An empty or null list gives 0 rows, with no footer even when not mine.
    if (CollectionUtils2.isEmpty(this.mDataList)) {
      return 0;
    }
    if (this.mine) {
      return this.mDataList.size();
    }
    // extra footer row with the group chat button
    return this.mDataList.size() + 1;
  }
  
  /**
   * Type 0 is a reporter row and type 1 is the footer at index mDataList.size(). When mine or
   * empty, the base class default (0) is used, so every row is a reporter row.
   */
  @Override
  public int getItemViewType(int position)
  {
    if ((this.mine) || (CollectionUtils2.isEmpty(this.mDataList))) {
      return super.getItemViewType(position);
    }
    if (position == this.mDataList.size()) {
      return 1;
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The footer position and any non-reporter holder are left unbound.
    if ((position == this.mDataList.size()) || (!(holder instanceof ReporterViewHolder))) {
      return;
    }
    ReporterViewHolder viewHolder = (ReporterViewHolder)holder;
    // The name and avatar come from users at the same index. A null user ends binding, leaving the
    // rest of the row as it was.
    if ((!CollectionUtils2.isEmpty(this.users)) && (position < this.users.size()))
    {
      User user = this.users.get(position);
      if (user == null) {
        return;
      }
      viewHolder.avatarView.setContact(user.getHeadUrl());
      viewHolder.nameView.setText(user.getNameOrEngName());
    }
    if ((CollectionUtils2.isEmpty(this.mDataList)) || (position >= this.mDataList.size())) {
      return;
    }
    WwJournal.WorkLogReporterItem reporterItem = this.mDataList.get(position);
    if (reporterItem == null) {
      return;
    }
    WwJournal.WorkLogSituationReporterItem[] items = reporterItem.itemlist;
    // Clickability, the time and the count are reset first because holders are recycled; the cases
    // below then turn them back on.
    viewHolder.root.setClickable(true);
    viewHolder.timeView.setVisibility(8);
    viewHolder.countView.setVisibility(8);
    // A reporter with no items shows no arrow and gets nothing else bound.
    if ((items == null) || (items.length <= 0))
    {
      viewHolder.arrowView.setVisibility(8);
      return;
    }
    if (this.mine)
    {
      // show the earliest report time
      WwJournal.WorkLogSituationReporterItem earliestItem = items[0];
      // The strict < keeps the first of equal times. For times [300, 100, 100], the second item is
      // chosen.
      int earliestTime = Integer.MAX_VALUE;
      for (WwJournal.WorkLogSituationReporterItem item : items)
      {
        if (item.reporttime < earliestTime)
        {
          earliestTime = item.reporttime;
          earliestItem = item;
        }
      }
      bindReportTime(earliestItem, viewHolder.timeView, viewHolder);
    }
    // The list kind and mode decide the arrow, the count and clickability. Kinds other than 2, 3
    // and 4, and kind 2 with a mode other than 0 or 1, keep the reset state.
    switch (this.viewType)
    {
    case 2:
      if (this.mode == 0)
      {
        if (this.mine)
        {
          viewHolder.arrowView.setVisibility(0);
          break;
        }
        viewHolder.arrowView.setVisibility(8);
        viewHolder.root.setClickable(false);
        break;
      }
      if (this.mode == 1)
      {
        if (this.mine)
        {
          viewHolder.arrowView.setVisibility(0);
          break;
        }
        // In mode 1, other people's rows show how many items the reporter has; for example, 3
        // items feed "3" into the format string.
        viewHolder.countView.setVisibility(0);
        viewHolder.countView.setText(String.format(this.mContext.getResources().getString(2131834070), String.valueOf(items.length)));
        viewHolder.arrowView.setVisibility(0);
      }
      break;
    case 3:
      if (!this.mine)
      {
        viewHolder.root.setClickable(false);
        viewHolder.arrowView.setVisibility(8);
      }
      break;
    case 4:
      if (!this.mine)
      {
        viewHolder.root.setClickable(false);
        viewHolder.arrowView.setVisibility(8);
      }
      break;
    default:
      break;
    }
    // For an enterprise admin or creator viewing their own list, rows are never clickable and show
    // no arrow, overriding the switch above.
    if (((MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) || (MK.service(IAccount.class).isCurrentUserEnterpriseCreator())) && (this.mine))
    {
      viewHolder.root.setClickable(false);
      viewHolder.arrowView.setVisibility(8);
    }
    // Status 1 hides the date view even where bindReportTime showed it.
    if (this.status == 1) {
      viewHolder.dateView.setVisibility(8);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The context kept here is the one the click handlers later use to start activities.
    this.mContext = parent.getContext();
    // Any view type other than 0 produces the group chat footer.
    if (viewType == 0) {
      return new ReporterViewHolder(LayoutInflater.from(this.mContext).inflate(2131494767, parent, false));
    }
    return new GroupChatViewHolder(LayoutInflater.from(this.mContext).inflate(2131494766, parent, false));
  }
  
  /**
   * Both lists are stored as given and must line up by index. Nothing here asks the view to
   * refresh.
   */
  public void setData(List<WwJournal.WorkLogReporterItem> dataList, List<User> users)
  {
    this.mDataList = dataList;
    this.users = users;
  }
  
  public void setMode(int mode)
  {
    this.mode = mode;
  }
  
  /**
   * Only status is read by the shown code.
   */
  public void setReportInfo(int status, int total, String title)
  {
    this.status = status;
    this.total = total;
    this.title = title;
  }
  
  class GroupChatViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener
  {
    Button groupChatButton;
    
    GroupChatViewHolder(View view)
    {
      super(view);
      this.groupChatButton = ((Button)view.findViewById(2131301090));
      this.groupChatButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
      // The button acts only on someone else's list, and only when there are users to add.
      if ((ReporterListAdapter.this.mine) || (CollectionUtils2.isEmpty(ReporterListAdapter.this.users))) {
        return;
      }
      int count = ReporterListAdapter.this.users.size();
      User[] members = new User[count];
      int i = 0;
      while (i < count)
      {
        members[i] = ReporterListAdapter.this.users.get(i);
        i += 1;
      }
      // On success the new conversation's message list opens. On failure a toast shows the error
      // message, if one was returned.
      IConversation.get().createConversation(members, new ICommonConversationOperateCallback()
      {
        @Override
        public void onResult(int errorCode, Conversation conversation, String errorMessage)
        {
          if (errorCode != 0)
          {
            if (!TextUtils.isEmpty(errorMessage)) {
              ToastUtil.show(errorMessage, 3);
            }
            return;
          }
          IMsg.get().startActivityById_MessageListActivity(ReporterListAdapter.this.mContext, conversation.getInfo().id, 0L, null, false);
        }
      });
      // The click is reported right after the request is made, before its result is known.
      SS.report(79500026, "reporter_groupchat_click", 1);
    }
  }
  
  /**
   * One holder is used for every reporter row; both the row and the avatar route clicks to
   * onClick.
   */
  class ReporterViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener
  {
    View arrowView;
    TextView countView;
    TextView dateView;
    PhotoImageView avatarView;
    TextView nameView;
    View root;
    TextView timeView;
    
    ReporterViewHolder(View view)
    {
      super(view);
      this.root = view.findViewById(2131301126);
      this.nameView = ((TextView)view.findViewById(2131301123));
      this.timeView = ((TextView)view.findViewById(2131301124));
      this.dateView = ((TextView)view.findViewById(2131301122));
      this.avatarView = ((PhotoImageView)view.findViewById(2131301120));
      this.countView = ((TextView)view.findViewById(2131301121));
      this.arrowView = view.findViewById(2131301091);
      this.root.setOnClickListener(this);
      this.avatarView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
      // The users entry at the holder's adapter position supplies the clicked person.
      if ((CollectionUtils2.isEmpty(ReporterListAdapter.this.users)) || (ReporterListAdapter.this.users.size() <= getAdapterPosition())) {
        return;
      }
      User user = ReporterListAdapter.this.users.get(getAdapterPosition());
      if (user == null) {
        return;
      }
      // A row click opens that reporter's items, and an avatar click opens the user's contact
      // detail; any other view does nothing.
      switch (view.getId())
      {
      default: 
        return;
      case 2131301126: 
        WwJournal.WorkLogReporterItem reporterItem = ReporterListAdapter.this.mDataList.get(getAdapterPosition());
        LogReportTransitionListActivity.LaunchParams params = new LogReportTransitionListActivity.LaunchParams();
        params.mode = ReporterListAdapter.this.mode;
        params.mine = ReporterListAdapter.this.mine;
        params.reporterItem = reporterItem;
        params.userName = user.getNameOrEngName();
        // On one's own list, a reporter with exactly one item opens that journal directly instead
        // of the transition list.
        if ((ReporterListAdapter.this.mine) && (reporterItem.itemlist != null) && (reporterItem.itemlist.length == 1))
        {
          ReporterListAdapter.this.showJournalDetail(reporterItem.itemlist[0]);
          return;
        }
        ReporterListAdapter.this.mContext.startActivity(LogReportTransitionListActivity.obtainIntent(ReporterListAdapter.this.mContext, params));
        return;
      case 2131301120: 
        // The contact screen opens only when an intent is returned.
        Intent intent = IContact.get().obtainIntent_ContactDetailActivity(ReporterListAdapter.this.mContext, user, -1L, new UserSceneType(4, 0L));
        if (intent != null) {
          ReporterListAdapter.this.mContext.startActivity(intent);
        }
        return;
      }
    }
  }
}
