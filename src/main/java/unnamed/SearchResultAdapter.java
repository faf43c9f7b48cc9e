/*
 * Shows journal search results in a RecyclerView, trimming and highlighting each summary around
 * the search key. The items list holds journal rows plus loading or no-more footer rows appended
 * through ItemController, whose footer flags tell getItemViewType what the last position is.
 * onBindViewHolder hands each log row its neighbours so bindLogItem can choose dividers and
 * spacing, and summaries pass through buildSnippet and then highlight.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends RecyclerView.Adapter<CommonViewHolder>{

    /**
     * Null until the first addItems; getItemCount treats null as empty, but ItemController methods
     * expect the list to exist.
     */
    private List<ListItem4> items;
    /**
     * Set by ItemController, which keeps at most one of the two true.
     */
    private boolean hasLoadingFooter = false;
    private boolean hasNoMoreFooter = false;
    private OnEntryClickListener entryClickListener;
    /**
     * Search key from setSearchKey, matched ignoring case; when empty, summaries are neither
     * trimmed nor highlighted.
     */
    private String mKey;
    /**
     * Summary view width in pixels, stored by the layout listener in bindLogItem and shared by all
     * rows; while it is 0 or less buildSnippet cuts without measuring.
     */
    private int contentWidth;

    /**
     * Builds a row's summary. An empty key returns the raw content. Otherwise newlines become
     * spaces, and the text stays whole when the key is absent, matches by index 11, or fits the
     * view. Else it is cut 10 characters before the match and prefixed with an ellipsis, and when
     * width allows some text before the cut is restored. Example: a match at index 30 keeps index
     * 20 onward.
     */
    private String buildSnippet(JournalListItem logItem, float paintSize) {
        final int realMaxScreenLen = 10;
        final String ellipsis = "...";
        String contentPart = StringUtils.nullToEmpty(logItem.journalEntry.searchshowinfo);
        if(StringUtils.isEmpty(contentPart)) {
            return "";
        }
        if (StringUtils.isEmpty(mKey)) {
            return contentPart;
        }
        if(contentPart.contains("\n")) {
            //把原始内容\n替换为空格
            contentPart = contentPart.replaceAll("\n", " ");
        }
        if(contentPart.toLowerCase().contains(mKey.toLowerCase())) {
            int start = contentPart.toLowerCase().indexOf(mKey.toLowerCase());
            // With start 11 the whole text is kept; with start 12 the cut begins at index 2.
            if(start <= realMaxScreenLen + 1) {
                return contentPart;
            }
            int start2 = start - realMaxScreenLen;
            String realContent = contentPart.substring(start2, contentPart.length());
            String showString = ellipsis + realContent;
            if(contentWidth <= 0) {
                return showString;
            }
            Paint paint = new Paint();
            paint.setTextSize(paintSize);
            float mLen = paint.measureText(contentPart);
            if(mLen <= contentWidth) {
                return contentPart;
            } else {
                float realContentLen = paint.measureText(realContent);
                // The tail alone fills the line, so nothing before the cut is restored.
                if(realContentLen >= contentWidth) {
                    return showString;
                }
                String sub = "";
                float ellipsisWidth = paint.measureText(ellipsis);
                // Restoring is tried only when the tail plus the ellipsis is narrower than the
                // view.
                if(realContentLen < (contentWidth - ellipsisWidth)) {
                    // 只取第一个使总宽度达到上限的前文片段，否则不补前文
                    for(int i = start2; i > 0 ; i--) {
                        // The candidate runs from i to the cut, so the first pass is empty and
                        // each pass adds one character on the left; the 50-pixel slack ends the
                        // loop before the text truly fills the line.
                        String candidate = contentPart.substring(i, start2);
                        float subLen = paint.measureText(candidate);
                        if(subLen + realContentLen + ellipsisWidth + 50 >= contentWidth) {
                            sub = candidate;
                            break;
                        }
                    }
                }
                showString = ellipsis + sub + realContent;
                Logger2.v("dev_test_search", "sub:" + sub + "    realContent:" + realContent);
                return showString;
            }
        } else {
            return contentPart;
        }
    }

    private void showLoading(final CommonViewHolder holder) {
        View loadingView = holder.getView(2131303201);
        if(loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one journal row: the date tip and side divider follow WorkLogUtils.shouldShowDivider,
     * the top divider also needs a previous row, avatar and name load asynchronously, and the
     * spacers depend on the next row.
     */
    private void bindLogItem(final CommonViewHolder holder, final JournalListItem item, ListItem4 prev, ListItem4 next) {
        View rootView = holder.getView(2131303201);
        View topDivider = holder.getView(2131298784);
        TextView timeTip = (TextView)holder.getView(2131300702);
        View sideRightDivider = holder.getView(2131300703);
        RelativeLayout item_content_search = (RelativeLayout)holder.getView(2131298485);
        TextView repoter_name = (TextView)holder.getView(2131298495);
        final PhotoImageView ivAvatar = (PhotoImageView) holder.getView(2131297006);
        final TextView tvTitle = (TextView) holder.getView(2131304945);
        RelativeLayout item_content_head = (RelativeLayout)holder.getView(2131299788);
        TextView repoter_time = (TextView)holder.getView(2131304413);
        TextView repoter_summary = (TextView)holder.getView(2131298173);
        View bottomDivider = holder.getView(2131296939);
        TextView attachText = (TextView)holder.getView(2131296623);
        View topSpace = holder.getView(2131297206);
        View bottomSpace = holder.getView(2131297207);

        // A row with no entry is hidden and nothing else is bound.
        if (item.journalEntry == null) {
            VideoSurfaceUtils.hideView(rootView);
            return;
        }

       int realHitCount = item.journalEntry.searchhitcount;

        //头部日志日期和时间等信息
        topDivider.setVisibility(WorkLogUtils.shouldShowDivider(prev, item) && prev != null ? View.VISIBLE : View.GONE);
        //title日志标题
        item_content_search.setVisibility(View.GONE);
        //日期标题
        timeTip.setVisibility(WorkLogUtils.shouldShowDivider(prev, item) ? View.VISIBLE : View.GONE);
        // createtime is scaled by 1000 to milliseconds here and below.
        timeTip.setText(WorkLogUtils.formatRelativeDate(item.journalEntry.createtime * 1000L));
        //分组标题
        sideRightDivider.setVisibility(WorkLogUtils.shouldShowDivider(prev, item) ? View.VISIBLE : View.GONE);

        // The lookup may finish later, so the result is applied only on success, only when the
        // returned user is this entry's creator, and only while the row still shows this entry.
        IUserManager.get().getUserByIdWithScene(item.journalEntry.createvid, 4, 0, new IGetUserCallback(){
            @Override
            public void onResult(int errCode, User user){
                int pos = holder.getAdapterPosition();
                boolean stillBound = pos != RecyclerView.NO_POSITION && items != null
                        && pos < items.size() && items.get(pos) == item;
                if (stillBound && errCode == 0 && user != null && user.getRemoteId() == item.journalEntry.createvid) {
                    ivAvatar.setContact(user.getHeadUrl());
                    tvTitle.setText(user.getDisplayName());
                }
            }
        });
        repoter_time.setText(StringUtils.formatTime("HH:mm", item.journalEntry.createtime * 1000L));
        //正文摘要内容
        repoter_summary.setText(highlight(buildSnippet(item, repoter_summary.getTextSize()), mKey, "#0282F5", 0, 0));
        repoter_summary.setVisibility(View.VISIBLE);
        // Each bind adds a one-shot listener that removes itself on the next layout and stores the
        // width. That width serves later snippet builds, not the one just set, so rows bound
        // before any layout get snippets cut without measuring.
        repoter_summary.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                repoter_summary.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentWidth = repoter_summary.getWidth();
            }
        });
        repoter_summary.setMaxLines(2);
        //真分割线
        bottomDivider.setVisibility(WorkLogUtils.hasNoAttachments(item.journalEntry) ? View.GONE : View.VISIBLE);

        //附件数目
        attachText.setVisibility(View.GONE);

        // The last row shows neither spacer; a next log row from the same day shows only the top
        // spacer; a next row from another day, or a footer, shows only the bottom one. Example:
        // two same-day entries then a footer give top on the first, bottom on the second.
        if (next == null) {
            topSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
        } else {
            if (next.type == ListItem4.TYPE_LOG) {
              // 在一个分组内
            if (DateFormatter.isSameDay(((JournalListItem) next).journalEntry.createtime * 1000L, item.journalEntry.createtime * 1000L)) {
                  topSpace.setVisibility(View.VISIBLE);
                  bottomSpace.setVisibility(View.GONE);
              } else {
                  topSpace.setVisibility(View.GONE);
                  bottomSpace.setVisibility(View.VISIBLE);
              }
            } else {
                topSpace.setVisibility(View.GONE);
                bottomSpace.setVisibility(View.VISIBLE);
            }
        }

        // The listener field is read at click time, so one set after binding still receives this
        // row's entry.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entryClickListener != null) {

                    WwJournal.JournalEntry journalEntry = item.journalEntry;
                    entryClickListener.onEntryClick(journalEntry);
                }
            }
        });

        if (next == null) {
            VideoSurfaceUtils.setViewGone(bottomSpace);
        }
    }

    /**
     * Colours each case-insensitive occurrence of target and returns the spannable, or null when
     * either string is empty. Pattern.quote makes characters such as '.' match literally. preW and
     * backW widen each span before and after the match; this adapter passes 0 for both. Example:
     * "Plan plan" with "PLAN" gets spans 0 to 4 and 5 to 9.
     */
    public static SpannableString highlight(String content, String target, String txtColor,
                                            int preW, int backW) {
        if(StringUtils.isEmpty(content)
                || StringUtils.isEmpty(target)) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        Matcher m = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE).matcher(content);
        while (m.find()) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(txtColor)),
                    m.start() - preW,
                    m.end() + backW, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void setEntryClickListener(OnEntryClickListener listener) {
        this.entryClickListener = listener;
    }

    /**
     * 追加数据，不通知刷新
     */
    public void addItems(List<ListItem4> addItems) {
        // Creates the list on first use; a null argument throws from addAll.
        if (items == null) {
            items = new ArrayList<ListItem4>();
        }
        items.addAll(addItems);
    }

    /**
     * 返回当前数据列表
     */
    public List<ListItem4> getItems() {
        // Returns the live list, so edits made through it send no adapter notifications.
        return items;
    }

    public int getSafeItemCount() {
        if (CollectionUtils2.isEmpty(items)) {
            return 0;
        }

        return items.size();
    }

    public ItemController getItemController() {
        if (itemController == null) {
            itemController = new ItemController();
        }
        return itemController;
    }

    private ItemController itemController;

    public int getItemCount() {
        if (CollectionUtils2.isEmpty(items)) {
            return 0;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer type, loading taking precedence over no-more;
        // every other position reports TYPE_LOG whatever its row's type.
        if (position == items.size() - 1) {
            if (hasLoadingFooter) {
                return ListItem4.TYPE_LOADING;
            }

            if (hasNoMoreFooter) {
                return ListItem4.TYPE_NO_MORE;
            }
        }

        return ListItem4.TYPE_LOG;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        ListItem4 item = items.get(position);
        ListItem4 prev = position == 0 ? null : items.get(position - 1);
        ListItem4 next = position == items.size() - 1 ? null : items.get(position + 1);
        if (item == null) {
            return;
        }


        switch (item.type) {
            case ListItem4.TYPE_LOG:
                bindLogItem(holder, (JournalListItem)item, prev, next);
                break;
            case ListItem4.TYPE_LOADING:
                showLoading(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case ListItem4.TYPE_LOG:
                view = LayoutInflater.from(parent.getContext()).inflate(2131494761, parent, false);
                break;
            case ListItem4.TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(2131494702, parent, false);
                break;
            case ListItem4.TYPE_NO_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(2131494764, parent, false);
                break;
            default:
        }


        return new CommonViewHolder(view);
    }

    public void setSearchKey(String key) {
        mKey = key;
    }

    public interface OnEntryClickListener{
        void onEntryClick(WwJournal.JournalEntry journalEntry);
    }

    /**
     * Edits the adapter's items list and sends the matching fine-grained notification for each
     * change.
     */
    public class ItemController {
        ItemController() {
        }

        public ListItem4 getItem(int position) {
            return items.get(position);
        }

        /**
         * Appends and notifies the new last index, so a footer added here sits where
         * getItemViewType looks for it.
         */
        public void addItem(ListItem4 item) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        /**
         * Removes the first element equal to item and notifies its old position; an absent item is
         * ignored.
         */
        public void removeItem(ListItem4 item) {
            int position = items.indexOf(item);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Clears both flags, then removes the head row until none remain, notifying position 0
         * each time; three rows give three removals at 0.
         */
        public void clear() {
            hasLoadingFooter = false;
            hasNoMoreFooter = false;
            while (getItemCount() > 0) {
                removeItem(getItem(0));
            }
        }

        public void showLoadingFooter() {
            hasLoadingFooter = true;
            hasNoMoreFooter = false;
            this.addItem(new LoadingItem());
        }

        public void showNoMoreFooter() {
            hasLoadingFooter = false;
            hasNoMoreFooter = true;
            this.addItem(new NoMoreItem());
        }

        /**
         * Clears both flags and removes the last row, relying on the footer having been appended
         * last; a null last element is kept.
         */
        public void removeFooter() {
            hasLoadingFooter = false;
            hasNoMoreFooter = false;

            int position = items.size() - 1;
            if (getItem(position) != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }

        }
    }
}
