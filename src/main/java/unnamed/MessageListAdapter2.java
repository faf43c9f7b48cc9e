package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The ListView adapter of a conversation's messages: one row a message, in list order (its sender,
 * time and content), and the messages picked in batch select. A row's view type may be any number (the list keeps one view
 * type), so a recycled view is made again when isNeedsNewView says it was made for another type.
 */
public class MessageListAdapter2 extends BaseAdapter {

    private List<MessageFileItem> messages = new ArrayList<>();
    /** The messages picked in batch select; null while not in edit mode. */
    private Collection selectedMessages;
    /** The view type each row view was made for. */
    private final WeakHashMap<View, Integer> viewTypes = new WeakHashMap<>();

    public MessageListAdapter2(Context context) {
        super(context);
    }

    /**
     * Takes the messages to show; a non-null selected collection replaces the selection, null keeps
     * it. The list is shown after updateData.
     */
    public void updateDataSource(List<? extends MessageFileItem> list, Collection selected) {
        messages = list == null ? new ArrayList<MessageFileItem>() : new ArrayList<MessageFileItem>(list);
        if (selected != null) {
            selectedMessages = selected;
        }
    }

    /** Shows the messages taken last. */
    public void updateData() {
        notifyDataSetChanged();
    }

    public List getMessageList() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The message of the row, null outside the list. */
    public MessageFileItem getItemAt(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /** Batch select is on while a selection is held (set by setSelectedMessages, maybe empty). */
    public boolean isEditMode() {
        return selectedMessages != null;
    }

    /** Replaces the picked messages. */
    public void setSelectedMessages(Collection selected) {
        selectedMessages = selected;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null || isNeedsNewView(position, view, type)) {
            view = newView(position, parent, type);
            viewTypes.put(view, type);
        }
        bindView(view, position, type);
        return view;
    }

    /** A message's row: its sender and time above its content. */
    @Override
    protected View inflateItemView(int position, ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        LinearLayout head = new LinearLayout(mContext);
        head.addView(rowText(R.id.message_row_sender), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        head.addView(rowText(R.id.message_row_time));
        row.addView(head);
        row.addView(rowText(R.id.message_row_content));
        return row;
    }

    private TextView rowText(int id) {
        TextView view = new TextView(mContext);
        view.setId(id);
        return view;
    }

    @Override
    protected void bindItemView(View view, int position, int viewType) {
        BaseMessageItem2 item = BaseMessageItem2.fromItem(getItemAt(position));
        TextView sender = view.findViewById(R.id.message_row_sender);
        if (item == null || sender == null) {
            return;
        }
        sender.setText(ConversationManager.getInstance().getUserName(item.getSenderId(), item.getConversationId()));
        ((TextView) view.findViewById(R.id.message_row_time)).setText(DateFormatter.formatTime(item.getTimeSec() * 1000L));
        // a text shows its content; a card or notice, its summary
        CharSequence content = item.getContent();
        TextView contentView = view.findViewById(R.id.message_row_content);
        contentView.setText(StringUtils.isEmpty(content) ? item.getSummary() : content);
        // a file, link, document or card shows the icon of its kind before its content
        contentView.setCompoundDrawablesWithIntrinsicBounds(ChatListUtils.getListIconRes(item), 0, 0, 0);
    }

    /** True when the old view was made for another view type than the row's. */
    protected boolean isNeedsNewView(int position, View oldView, int type) {
        Integer made = viewTypes.get(oldView);
        return made == null || made != type;
    }
}
