/*
 * Drives a RecyclerView showing a name card's detail screen from a mixed list of DetailItem
 * models, such as info rows, the card itself, comments, replies, tag rows, a remark field,
 * contacts and spacing rows. getItemViewType returns each item's mType unchanged.
 * createItemViewHolder then inflates a layout or builds a tag view for that type, and
 * ItemViewHolder caches the children it needs by id and sends binding to a per-type bind method.
 * bindItemView hands each item over with its neighbours, so some binders can decide on separator
 * lines. Holders copy the click, editor-action and tag listeners when they are created, so those
 * setters must be called before the list is first laid out. Comment, reply and card-comment rows
 * look up the author asynchronously and fill in name and avatar from the callback.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qmui.widget.QMUIFloatLayout;
import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.ConfigurableEditText;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.namecard.view.TagListView;
import com.tencent.wework.namecard.view.TagListViewStack;

import java.util.ArrayList;
import java.util.List;

public class NameCardDetailAdapter extends RecyclerView.Adapter<NameCardDetailAdapter.ItemViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private boolean cardStack = false;
    /**
     * Handed to every holder at creation; only type 14 holders register it, on their TagListView
     * root.
     */
    private TagListView.TagListener tagListener;

    /**
     * Base row model. mType doubles as the RecyclerView view type, so it must be one of the types
     * createItemViewHolder handles, and bindItem casts the item to the subclass that matches it. A
     * type with no case leaves the inflated view null, and the RecyclerView.ViewHolder constructor
     * rejects a null itemView.
     */
    public static abstract class DetailItem {
        public int mType = 0;

        protected DetailItem(int type) {
            this.mType = type;
        }
    }

    /**
     * Held by reference and replaced as a whole by bindData; getItems returns this same list, so
     * any change made through it shows only after a notify call.
     */
    private List<DetailItem> mArray = new ArrayList<DetailItem>();
    /**
     * Copied into each holder at creation; receives clicks and long clicks from rows and from
     * installed child views.
     */
    private ItemActionListener itemListener = null;
    /**
     * Copied into each holder at creation; remark, link and button rows attach it to their text
     * views when bound.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = null;

    public Context mContext;

    /**
     * Callback for row interaction. type is the holder's view type, view is the exact view tapped
     * (the row root or an installed child), holderView is the row root, and position comes from
     * getAdapterPosition, which can be RecyclerView.NO_POSITION while the layout is changing.
     */
    public interface ItemActionListener {

        void onItemClick(int type, int position, View view, View holderView, DetailItem item);

        /**
         * The returned value becomes onLongClick's result, so returning true consumes the long
         * press.
         */
        boolean onItemLongClick(int type, int position, View view, View holderView, DetailItem item);
    }

    /**
     * Comment row, view type 5. mIndex picks the colour of the side strip in bindComment through
     * mIndex % 3.
     */
    public static class CommentItem extends DetailItem {
        private int mIndex;
        private WwBusinesscard.SharedCardComment comment;//评论

        public CommentItem() {
            super(5);
        }

        /**
         * mType is public and can be changed after construction, so the type is checked again. A
         * null comment gives an empty string rather than an exception.
         */
        public String getCommentText() {
            if (mType == 5) {
                return (comment != null) ? StringUtils.bytesToString(comment.content) : "";
            }
            return "";
        }
    }

    public static class ReplyItem extends DetailItem {
        private WwBusinesscard.SharedCardComment comment;//回复

        public ReplyItem() {
            super(13);
        }
    }

    /**
     * Tag list row, view type 14, rendered by a TagListView created in code rather than inflated.
     */
    public static class TagListItem extends DetailItem {
        private ArrayList<WwBusinesscard.TagItem> tagList;//标签列表

        public TagListItem() {
            super(14);
        }

        public ArrayList getTagList() {
            return this.tagList;
        }

        /**
         * The argument is cast to ArrayList, so a List of any other implementation fails here with
         * a ClassCastException.
         */
        public void setTagList(List<WwBusinesscard.TagItem> list) {
            this.tagList = (ArrayList) list;
        }
    }

    /**
     * Tag stack row, view type 19; bindTagStack passes tagNames straight to
     * TagListViewStack.setTags.
     */
    public static class TagStackItem extends DetailItem {
        private ArrayList<String> tagNames;//标签名字

        public TagStackItem() {
            super(19);
        }

        public ArrayList getTagList() {
            return this.tagNames;
        }

    }

    /**
     * Stacked-card counter row, view type 2. In bindCount a count of 1 or 2 picks which stack
     * views to show; any other value leaves the views as they are.
     */
    public static class CountItem extends DetailItem {
        private int count;//叠加片数

        public CountItem() {
            super(2);
        }
    }

    /**
     * Card comment row, view type 15. user starts null and is filled in by bindCommentAvatar only
     * when the looked-up user's remote id matches the comment author.
     */
    public static class CardCommentItem extends DetailItem {
        private WwBusinesscard.SharedCardComment comment = null;//名片评论
        private User user = null;

        public CardCommentItem(WwBusinesscard.SharedCardComment c) {
            super(15);
            comment = c;
        }

        public WwBusinesscard.SharedCardComment getComment() {
            return comment;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Six-slot tag picker, view type 12. Each slot i lines up with the i-th TextView in the
     * holder's tagList.
     */
    public static class TagsItem extends DetailItem {
        private String[] tagTexts = new String[6];
        private boolean[] checked = new boolean[6];

        /**
         * The given array replaces the default one, so it must hold at least six entries, or
         * bindTags throws ArrayIndexOutOfBoundsException. checked keeps its fixed length of six.
         */
        public TagsItem(String[] textList) {
            super(12);
            tagTexts = textList;
        }

        /**
         * Valid indexes are 0 to 5.
         */
        public boolean isTagChecked(int index) {
            return checked[index];
        }
    }

    /**
     * Editable remark row, view type 20. bindRemark's TextWatcher writes every edit back into
     * remark, so getRemark returns what the user typed.
     */
    public static class RemarkItem extends DetailItem {
        private String remark;//备注

        public RemarkItem() {
            super(20);
        }

        public void setRemark(String r) {
            this.remark = r;
        }

        public String getRemark() {
            return this.remark;
        }
    }

    /**
     * Every InfoItem uses view type 0. dataType is a separate code that bindInfo reads to choose
     * between an icon, a title, or neither. The default of 7 is always overwritten by the
     * constructor.
     */
    public static class InfoItem extends DetailItem {//信息类型
        private String content = "";//卡片信息
        private int dataType = 7;
        private String mTitle = "";//卡片标题

        public InfoItem(int type, String title, String text) {
            super(0);
            this.mTitle = title;
            this.content = text;
            this.dataType = type;
        }

        public String getContent() {
            return this.content;
        }

        public int getDataType() {
            return this.dataType;
        }
    }

    /**
     * The card itself, view type 3. lines must be non-null because isEmpty and bindCard read
     * lines.length, and tags must be non-null whenever cardStack is true.
     */
    public static class CardItem extends DetailItem {
        //卡片显示
        public String[] lines;
        public String subtitle;
        public String mName;
        public String[] tags;
        public User[] users;
        private boolean cardStack = false;
        private boolean showAction = false;

        public CardItem(String name, String title, String[] texts, User[] userInfo) {
            super(3);
            this.lines = texts;
            this.subtitle = title;
            this.mName = name;
            this.users = userInfo;
        }

        public boolean isShowAction() {
            return showAction;
        }

        /**
         * Returns null when users is null or empty, so callers must check before using the result.
         */
        public User getFirstUser() {
            if ((users != null) && (users.length > 0)) {
                return users[0];
            }
            return null;
        }

        public String getName() {
            return mName;
        }

        /**
         * A name or subtitle that is only whitespace counts as missing, but any entry in lines,
         * even an empty string, counts. For example, name " ", subtitle null and lines {} give
         * true, while lines {""} gives false.
         */
        public boolean isEmpty() {
            boolean bHasName = ((mName != null) && !mName.trim().equals(""));
            boolean bHasSubTitle = ((subtitle != null) && !subtitle.trim().equals(""));
            boolean bHasLine = (lines.length > 0);
            return !bHasName && !bHasSubTitle && !bHasLine;
        }

        /**
         * When true, bindCard shows either the tag strip or, if there are no tags, the stack view.
         */
        public void setCardStack(boolean stack) {
            cardStack = stack;
        }

        public void setShowAction(boolean b) {
            showAction = b;
        }

    }

    /**
     * Contact row, view type 10. bindContact shows only mName and avatarUrl; mUser is kept for
     * whoever reads the item later.
     */
    public static class ContactItem extends DetailItem {
        //联系人显示
        private String mName = "";//联系人名字
        public User mUser;//联系人信息
        private String avatarUrl = "";//联系人头像

        public ContactItem() {
            super(10);
        }

        public void setAvatarUrl(String url) {
            avatarUrl = url;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setUser(User user) {
            mUser = user;
        }
    }

    /**
     * Spacing row, view type 9; its layout is inflated, but the holder installs no children and
     * bindItem has no case for it.
     */
    public static class SpaceItem extends DetailItem {
        public SpaceItem() {
            super(9);
        }
    }

    /**
     * View type 8; handled like SpaceItem, with layout only and nothing bound.
     */
    public static class EmptyItem extends DetailItem {
        public EmptyItem() {
            super(8);
        }
    }

    // placeholder
    public static class PlaceholderItem extends DetailItem {
        /**
         * View type 7. The holder installs one child, and bindPlaceholder changes nothing.
         */
        public PlaceholderItem() {
            super(7);
        }
    }

    /**
     * Toggle row, view type 11. bindToggle does not read checked, so the views it shows are set up
     * only in the holder constructor.
     */
    public static class ToggleItem extends DetailItem {
        // toggle button
        private boolean checked = false;

        public ToggleItem() {
            super(11);
        }


        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean c) {
            checked = c;
        }

    }

    /**
     * Button row, view type 16. It shares its child id with LinkItem, and binding only attaches
     * the editor-action listener.
     */
    public static class ButtonItem extends DetailItem {
        // btn
        public ButtonItem() {
            super(16);
        }

    }

    /**
     * Link row, view type 18; bound the same way as ButtonItem.
     */
    public static class LinkItem extends DetailItem {
        // link
        public LinkItem() {
            super(18);
        }

    }

    /**
     * Divider, view type 4. A layout is inflated, but no children are installed and nothing is
     * bound.
     */
    public static class DividerItem extends DetailItem {
        public DividerItem() {
            super(4);
        }
    }

    /**
     * Footer, view type 17; layout only, since the constructor case and bindItem both do nothing
     * for it.
     */
    public static class FooterItem extends DetailItem {
        public FooterItem() {
            super(17);
        }
    }

    /**
     * One holder per row view. Children are looked up once in the constructor and cached by id.
     * item is replaced on every bind, so click callbacks always report the model the row currently
     * shows.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Keyed by resource id. Ids that were not found are stored as null, so getView returns
         * null for them.
         */
        SparseArray<View> mViewMap = new SparseArray<View>();
        int mViewType = 0;// 哪种类型的item

        /**
         * Stays null until the first bindItem call; a click before that passes a null item to the
         * listener.
         */
        private DetailItem item = null;// 哪一项 item, 某种类型的holder的view是复用的，对应的datamodel可能不一样, 这个做指引

        private ItemActionListener listener = null;// 监听回调

        private TextView.OnEditorActionListener mOnEditorActionListener = null;// 监听回调
        private TagListView.TagListener tagListener = null;// 监听回调
        public Context mContext;

        /**
         * Used only by type 12 holders. It is filled in a fixed order so that list index i matches
         * TagsItem slot i.
         */
        private List<TextView> tagList = new ArrayList<TextView>();

        /**
         * The cast is unchecked. Assigning the result to the wrong view type fails with a
         * ClassCastException at the call site, not here.
         */
        @SuppressWarnings("unchecked")
        private <T extends View> T getView(int viewId) {
            return (T) mViewMap.get(viewId);
        }

        private void installView(int rid) {
            installView(rid, true);
        }

        /**
         * Looks up the child within this row only. Unless told otherwise, it makes the holder the
         * child's click and long-click handler. A missing child is logged and still stored as
         * null.
         */
        private void installView(int rid, boolean bInstallListener) {
            View v = itemView.findViewById(rid);
            if (null != v) {
                if (bInstallListener) {
                    v.setOnClickListener(this);
                    v.setOnLongClickListener(this);
                }
            } else {
                Logger2.log("NameCardDetailAdapter", "MapViewHolder.installView view is null");
            }
            mViewMap.put(rid, v);
        }

        /**
         * The row root gets click handling too, so taps outside the installed children still reach
         * the listener. The switch then caches the children each type binds. Types 4, 8 and 9 have
         * no case, and 17 and 19 cache nothing.
         */
        public ItemViewHolder(View itemView, int viewType, ItemActionListener l, TextView.OnEditorActionListener editorListener, TagListView.TagListener tag, Context context) {
            super(itemView);
            mViewType = viewType;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            mOnEditorActionListener = editorListener;

            listener = l;
            tagListener = tag;

            mContext = context;

            switch (mViewType) {
                case 0: {
                    // 信息显示
                    installView(2131300727);
                    installView(2131300745);
                    installView(2131300681);
                    installView(2131300386);
                    installView(2131298784);
                    break;
                }
                case 3: {
                    // 名片单片显示
                    installView(2131297583);
                    installView(2131302493);
                    installView(2131297582);
                    installView(2131296411);
                    installView(2131297580);
                    // The avatar and the display view two lines down are installed without click
                    // listeners, unlike their siblings. Circular mode is set once here because the
                    // holder is reused for every card.
                    installView(2131297579, false);
                    ((PhotoImageView) getView(2131297579)).setCircularMode(true);
                    installView(2131297581, false);
                    installView(2131297183);
                    installView(2131304279);
                    installView(2131296452);
                    break;
                }
                case 15: {
                    //评论
                    installView(2131303569);
                    installView(2131301986);
                    installView(2131298133);
                    installView(2131304413);
                    installView(2131298794);
                    break;
                }
                case 18: {
                    // Link
                    installView(2131296451);
                    break;
                }
                case 2: {
                    // 叠加卡片计数
                    installView(2131297378);
                    installView(2131297379);
                    installView(2131297380);
                    break;
                }
                case 16: {
                    // Btn
                    installView(2131296451);

                    break;
                }
                case 20: {
                    // Remark
                    installView(2131297860);
                    installView(2131303211);
                    break;
                }
                case 7: {
                    // Placeholder
                    installView(2131296409);
                    break;
                }
                case 11: {
                    // Toggle
                    installView(2131300545);
                    installView(2131296409);
                    final TextView contentView = getView(2131296409);
                    final EditText editView = getView(2131300545);
                    // The switch is on the constant MODE_STATIC, so the static branch runs: the
                    // edit field is hidden and not clickable, and the plain text view is shown.
                    switch (MODE_STATIC) {
                        case MODE_EDITOR:
                            editView.setImeOptions(EditorInfo.IME_ACTION_SEND);
                            editView.setImeActionLabel(ResourceUtils.getString(2131830526),
                                    EditorInfo.IME_ACTION_SEND);
                            editView.setOnEditorActionListener(mOnEditorActionListener);
                            editView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                            break;
                        case MODE_STATIC:
                            editView.setClickable(false);
                            editView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                            break;
                    }
                    installView(2131302486);
                    break;
                }
                case 5: {
                    // 评论内容
                    installView(2131304342);
                    installView(2131304249);
                    break;
                }
                case 13: {
                    // 回复内容
                    installView(2131303569);
                    installView(2131301986);
                    installView(2131304342);
                    break;
                }
                case 12: {
                    // 标签选择TagsItem

                    installView(2131304253);
                    installView(2131304254);
                    installView(2131304255);
                    installView(2131304256);
                    installView(2131304257);
                    installView(2131304258);

                    installView(2131303529);
                    if (null == tagList) {
                        tagList = new ArrayList<TextView>();
                    } else {
                        tagList.clear();
                    }
                    // The order of these adds fixes which TextView shows which TagsItem slot.
                    tagList.add((TextView) getView(2131304253));
                    tagList.add((TextView) getView(2131304254));
                    tagList.add((TextView) getView(2131304255));
                    tagList.add((TextView) getView(2131304256));
                    tagList.add((TextView) getView(2131304257));
                    tagList.add((TextView) getView(2131304258));

                    // Stores each view's slot index as its tag, so a clicked tag view can be
                    // mapped back to its TagsItem index.
                    for (int i = 0; i < tagList.size(); i++) {
                        tagList.get(i).setTag(i);
                    }

                    break;

                }
                case 10: {
                    //联系人 Contact
                    installView(2131304135);
                    installView(2131303569);

                    break;
                }
                case 14: {
                    // 标签显示TagListItem
                    TagListView tagListview = (TagListView) itemView;
                    tagListview.setListener(tag);
                    break;
                }
                case 19: {
                    //标签显示TagStackItem
                    break;
                }
                case 17: {
                    //footer
                    break;
                }

            }

        }

        /**
         * Records the item for click callbacks, then casts it to the subclass that matches this
         * holder's type. Of the neighbours, only nextItem is read, by the info and card-comment
         * binders. Types with no case bind nothing.
         */
        public void bindItem(DetailItem lastItem, DetailItem item, DetailItem nextItem) {
            this.item = item;

            switch (mViewType) {
                case 13: {
                    bindReply((ReplyItem) item);
                    break;
                }
                case 0: {
                    bindInfo((InfoItem) item, nextItem);
                    break;
                }
                case 2: {
                    bindCount((CountItem) item);
                    break;
                }
                case 3: {
                    bindCard((CardItem) item);
                    break;
                }
                case 16: {
                    bindButton((ButtonItem) item);
                    break;
                }
                case 18: {
                    bindLink((LinkItem) item);
                    break;
                }
                case 20: {
                    bindRemark((RemarkItem) item);
                    break;
                }
                case 10: {
                    //Contact
                    bindContact((ContactItem) item);
                    break;
                }
                case 15: {
                    bindCardComment((CardCommentItem) item, nextItem);
                    break;
                }
                case 7: {
                    bindPlaceholder((PlaceholderItem) item);
                    break;
                }
                case 11: {
                    // Toggle
                    bindToggle((ToggleItem) item);
                    break;
                }
                case 5: {
                    bindComment((CommentItem) item);
                    break;
                }
                case 12: {
                    bindTags((TagsItem) item);
                    break;
                }

                case 14: {
                    bindTagList((TagListItem) item);
                    break;
                }
                case 19: {
                    bindTagStack((TagStackItem) item);
                    break;
                }
            }
        }

        /**
         * The comment text is set only in the lookup callback, and it is formatted together with
         * the author's name. If the lookup fails, returns nothing, or returns a user whose remote
         * id differs from vid, the name passed in is empty. The strip colour is set right away.
         */
        private void bindComment(CommentItem comment) {
            long vid = comment.comment.userinfo.vid;
            IUserManager userManager = IUserManager.get();
            IGetUserByIdCallback cb = new IGetUserByIdCallback() {
                @Override
                public void onResult(int errCode, User[] list) {
                    String name = "";
                    String urlHead = "";
                    if (errCode == 0) {
                        if ((null != list) && (list.length != 0)) {
                            if (vid == list[0].getRemoteId()) {
                                urlHead = list[0].getHeadUrl();
                                // Head URLs that don't start with http get "https:" in front,
                                // which turns a scheme-relative address into an absolute one.
                                if (!urlHead.startsWith("http")) {
                                    urlHead = "https:" + urlHead;
                                }
                                name = list[0].getDisplayName();
                            }
                        }
                    }
                    ((TextView) getView(2131304342)).setText(ResourceUtils.getString(2131830507, name, comment.getCommentText()));
                }
            };

            long[] vids = new long[]{vid};

            // The callback writes into this holder's views whenever it arrives, which may be after
            // the holder has been rebound to another item.
            userManager.getUserByIdWithScene(vids, 4, 0, cb);

            View tipsView = getView(2131304249);
            // mIndex cycles through three colours; for example, index 4 gives 4 % 3 = 1 and the
            // second colour. A negative index gives a negative remainder, matches no case, and
            // leaves the background unchanged.
            switch (comment.mIndex % 3) {
                case 0:
                    tipsView.setBackgroundColor(ResourceUtils.getColor(2131101353));
                    break;
                case 1:
                    tipsView.setBackgroundColor(ResourceUtils.getColor(2131101354));
                    break;
                case 2:
                    tipsView.setBackgroundColor(ResourceUtils.getColor(2131101333));
                    break;
            }

        }

        private void bindToggle(ToggleItem toggle) {
        }

        private void bindPlaceholder(PlaceholderItem placeholder) {
        }


        /**
         * For type 19 the root is the TagListViewStack built in createItemViewHolder, so the cast
         * holds.
         */
        private void bindTagStack(TagStackItem tagStackItem) {
            TagListViewStack tagListViewStack = (TagListViewStack) itemView;
            tagListViewStack.setTags(tagStackItem.getTagList());
        }

        /**
         * Fills the edit field with the remark, a hint and the editor-action listener. The text is
         * set before the watcher is added, so the initial fill does not fire this item's own
         * watcher. After that, each edit is copied back into the RemarkItem.
         */
        private void bindRemark(final RemarkItem remark) {
            // remark
            ConfigurableEditText rEdit = getView(2131297860);
            rEdit.setOnEditorActionListener(mOnEditorActionListener);
            rEdit.setText(remark.getRemark());

            rEdit.setHint(ResourceUtils.getString(2131830468));
            rEdit.setHintTextColor(ResourceUtils.getColor(2131101352));

            rEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    remark.setRemark(s.toString());
                }
            });
        }

        /**
         * Only attaches the adapter's editor-action listener; the link text comes from the layout.
         */
        private void bindLink(LinkItem item) {
            //link
            TextView textView = getView(2131296451);
            textView.setOnEditorActionListener(mOnEditorActionListener);
        }

        /**
         * Same child id and handling as bindLink.
         */
        private void bindButton(ButtonItem b) {
            TextView btn = getView(2131296451);
            btn.setOnEditorActionListener(mOnEditorActionListener);
        }

        /**
         * Shows the comment text and its date, then fetches the author for the avatar and name.
         * createTime is read as seconds and multiplied by 1000 for the millisecond formatter; for
         * example, 86400 becomes 86,400,000 and is shown as month-day.
         */
        private void bindCardComment(CardCommentItem comment, DetailItem nextItem) {
            //comment Item
            TextView tv = getView(2131298133);
            tv.setText(StringUtils.bytesToString(comment.comment.content));

            TextView date = getView(2131304413);
            date.setText(StringUtils.formatTime("MM-dd", comment.comment.createTime * 1000));

            long vid = comment.comment.userinfo.vid;

            // The separator shows only when the next row is also a card comment. INVISIBLE rather
            // than GONE keeps the row height the same for the last comment.
            if (nextItem != null && nextItem.mType == 15) {
                getView(2131298794).setVisibility(View.VISIBLE);
            } else {
                getView(2131298794).setVisibility(View.INVISIBLE);
            }

            IUserManager userManager = IUserManager.get();
            // Passing vid and the item lets bindCommentAvatar check that the result is this author
            // and store the User on the item.
            IGetUserByIdCallback cb = (errCode, users) -> bindCommentAvatar(vid, comment, errCode, users);

            long[] vids = new long[]{vid};

            userManager.getUserByIdWithScene(vids, 4, 0, cb);
        }

        /**
         * Sets the title and content, then uses dataType to choose the leading decoration. Codes
         * 4, 5, 6, 101 and 103 show their own icon and hide the title. Code 102 shows the title
         * and no icon. Any other code hides both. The text colour is the same in every case.
         */
        private void bindInfo(InfoItem item, DetailItem nextItem) {
            //InfoItem
            View icon = getView(2131300386);
            int type = item.getDataType();
            TextView title = getView(2131300745);
            title.setText((item.mTitle));
            TextView text = getView(2131300681);
            text.setText((item.getContent()));

            if (nextItem != null && nextItem.mType != 0) {
                getView(2131298784).setVisibility(View.VISIBLE);
            } else {
                getView(2131298784).setVisibility(View.VISIBLE);
            }

            switch (type) {
                case 4: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    ((ImageView) icon).setImageResource(2131235253);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                case 5: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    ((ImageView) icon).setImageResource(2131235250);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                case 6: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    ((ImageView) icon).setImageResource(2131235249);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                case 101: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    ((ImageView) icon).setImageResource(2131235251);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                case 102: {
                    title.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                case 103: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    ((ImageView) icon).setImageResource(2131235252);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
                default: {
                    title.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    text.setTextColor(ResourceUtils.getColor(2131100761));
                    break;
                }
            }

        }

        /**
         * Count 1 shows the first two stack views and count 2 shows the third. Nothing is hidden
         * here, so the starting visibility comes from the inflated layout.
         */
        private void bindCount(CountItem count) {
            // 叠加卡片计数
            switch (count.count) {
                case 1:
                    getView(2131297378).setVisibility(View.VISIBLE);
                    getView(2131297379).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    getView(2131297380).setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Rebuilds the whole card view for a reused holder, in this order: name, text lines, the
         * tag strip or stack view, subtitle, the avatar or add-contact area, and the action view.
         * Empty or null name and subtitle hide their views instead of showing blank text.
         */
        private void bindCard(CardItem card) {

            boolean emptyTitle = StringUtils.isEmpty(card.subtitle);
            boolean emptyName = StringUtils.isEmpty(card.mName);
            // name
            TextView nameView = getView(2131297583);
            if (emptyName) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(card.mName);
            }

            // text lines
            LinearLayout layout = getView(2131302493);
            // The line views are created per bind, so the old ones are removed first; otherwise
            // lines from an earlier card would pile up.
            layout.removeAllViews();

            for (int i = 0; i < card.lines.length; ++i) {
                ConfigurableTextView lineItem = new ConfigurableTextView(mContext);
                lineItem.setLines(1);
                lineItem.setTextColor(ResourceUtils.getColor(2131100761));
                lineItem.setTextSize(16);
                lineItem.setText(card.lines[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 6);
                lineItem.setLayoutParams(params);
                layout.addView(lineItem);
            }

            RelativeLayout stackView = getView(2131296452);
            QMUIFloatLayout tagsView = getView(2131304279);
            tagsView.setChildHorizontalSpacing(24);
            tagsView.setChildVerticalSpacing(18);

            // A stacked card with tags shows an inflated leading view followed by one small text
            // view per tag, and hides the stack view. A stacked card without tags shows the stack
            // view instead. A card that is not stacked hides both.
            if (card.cardStack) {
                if (card.tags.length > 0) {
                    stackView.setVisibility(View.GONE);
                    tagsView.setVisibility(View.VISIBLE);
                    tagsView.removeAllViews();
                    View flag = LayoutInflater.from(mContext).inflate(2131495304, null);
                    tagsView.addView(flag);
                    for (int i = 0; i < card.tags.length; i++) {
                        ConfigurableTextView tagItem = new ConfigurableTextView(mContext);
                        tagItem.setLines(1);
                        tagItem.setTextColor(ResourceUtils.getColor(2131101340));
                        tagItem.setTextSize(12);
                        tagItem.setText(card.tags[i]);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagItem.setLayoutParams(params);
                        tagsView.addView(tagItem);
                    }
                } else {
                    stackView.setVisibility(View.VISIBLE);
                    tagsView.setVisibility(View.GONE);
                }
            } else {
                stackView.setVisibility(View.GONE);
                tagsView.setVisibility(View.GONE);
            }

            // title
            TextView titleView = getView(2131297582);
            if (emptyTitle) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(card.subtitle);
            }

            // avatar
            if (card.users != null && card.users.length > 0) {
                boolean unAdd = false;
                if (AccountCacheHelper.isExternal(card.users[0].getCorpId())) {
                    boolean isAdd = ContactService.getService().IsContactAdded(card.users[0].getRemoteId());
                    if (!isAdd) {
                        unAdd = true;
                    }
                } else {
                    unAdd = false;
                }
                if (unAdd) {
                    getView(2131296411).setVisibility(View.VISIBLE);
                } else {
                    getView(2131296411).setVisibility(View.GONE);
                    if (card.users != null && card.users.length > 0) {
                        IContactItem contactItem = IContact.get().initContactItem(1, card.users[0], false, false);
                        if (ContactDisplayHelper.shouldShowContact(contactItem)) {
                            getView(2131297580).setVisibility(View.VISIBLE);
                            ((PhotoImageView) getView(2131297579)).setContact(contactItem.getPhotoUrl());
                            CharSequence name = contactItem.getDisplayName(false);
                            CharSequence company = contactItem.getCompanyName();
                            // The name display is filled in only when the display name is
                            // non-empty, so an empty name leaves that view as it was.
                            if (name != null && name.length() > 0) {
                                CommonExternalContactDisplayView commonExternalContactDisplayView = getView(2131297581);
                                commonExternalContactDisplayView.setText(name, 2131235203, company);
                                commonExternalContactDisplayView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            getView(2131297580).setVisibility(View.GONE);
                        }
                    } else {
                        getView(2131297580).setVisibility(View.GONE);
                    }
                }
            } else {
                getView(2131296411).setVisibility(View.GONE);
            }

            // action
            View action = getView(2131297183);
            action.setVisibility(card.isShowAction() ? View.VISIBLE : View.GONE);

        }

        /**
         * Shows the stored name and avatar URL directly, with no user lookup.
         */
        private void bindContact(ContactItem contact) {
            ((TextView) getView(2131304135)).setText(contact.mName);
            ((PhotoImageView) getView(2131303569)).setContact(contact.avatarUrl);
        }

        /**
         * The reply text is set right away. The author's avatar and name arrive later through
         * bindAvatar, which clears them if the lookup does not match.
         */
        private void bindReply(ReplyItem comment) {
            TextView tv = getView(2131304342);
            tv.setText(StringUtils.bytesToString(comment.comment.content));

            long vid = comment.comment.userinfo.vid;
            IUserManager userManager = IUserManager.get();

            IGetUserByIdCallback cb = (errCode, users) -> bindAvatar(vid, errCode, users);
            long[] vids = new long[]{vid};

            userManager.getUserByIdWithScene(vids, 4, 0, cb);
        }

        /**
         * Walks the six tag views, setting each one's text and its checked or unchecked style, and
         * counts the checked slots. For example, checked {true, false, true, false, false, false}
         * gives checkCount 2, and the extra view is shown; with no slot checked it is hidden.
         */
        private void bindTags(TagsItem item) {
            int checkCount = 0;
            // tags
            for (int i = 0; i < tagList.size(); ++i) {
                tagList.get(i).setText((item.tagTexts[i]));
                if (item.isTagChecked(i)) {
                    // 选中
                    checkCount++;
                    tagList.get(i).setBackgroundResource(2131235195);
                    tagList.get(i).setTextColor(ResourceUtils.getColor(2131101324));
                } else {
                    // 未选择
                    tagList.get(i).setBackgroundResource(2131235194);
                    tagList.get(i).setTextColor(ResourceUtils.getColor(2131101338));
                }
            }

            // 有选中时显示
            if (checkCount != 0) {
                getView(2131303529).setVisibility(View.VISIBLE);
            } else {
                getView(2131303529).setVisibility(View.GONE);
            }
        }

        private void bindTagList(TagListItem tagListItem) {
            TagListView tagListView = (TagListView) itemView;
            tagListView.setTags(tagListItem.getTagList());
        }

        /**
         * url and name stay empty on an error code, a null or empty list, or a first user whose
         * remote id is not vid. Empty values are still applied, which clears anything left from an
         * earlier bind.
         */
        private void bindAvatar(long vid, int errCode, User[] list) {
            String url = "";
            String name = "";

            if (errCode == 0) {
                if (null != list) {
                    if (list.length != 0) {
                        if (vid == list[0].getRemoteId()) {
                            url = list[0].getHeadUrl();

                            if (!url.startsWith("http")) {
                                url = "https:" + url;
                            }

                            name = list[0].getDisplayName();
                        }
                    }
                }
            }
            ((PhotoImageView) getView(2131303569)).setContact(url);
            ((TextView) getView(2131301986)).setText(name);
        }

        /**
         * Same matching rules as bindAvatar. In addition, the matched User is stored on the item,
         * so CardCommentItem.getUser returns it after the lookup.
         */
        private void bindCommentAvatar(long vid, CardCommentItem commentItem, int errCode, User[] list) {
            String url = "";
            String name = "";

            if (errCode == 0) {
                if (null != list) {
                    if (list.length != 0) {
                        if (vid == list[0].getRemoteId()) {
                            url = list[0].getHeadUrl();

                            if (!url.startsWith("http")) {
                                url = "https:" + url;
                            }

                            name = list[0].getDisplayName();
                            //保存user
                            commentItem.setUser(list[0]);
                        }
                    }
                }
            }
            ((PhotoImageView) getView(2131303569)).setContact(url);
            ((TextView) getView(2131301986)).setText(name);
        }

        /**
         * Forwards every click, from the root or an installed child, together with the currently
         * bound item.
         */
        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(mViewType, getAdapterPosition(), v, itemView, item);
            }

            if (mViewType == 12) {
                final TagsItem tags = (TagsItem) item;
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        }

        /**
         * Returns false when no listener is set, so the long press is not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (null != listener) {
                return listener.onItemLongClick(mViewType, getAdapterPosition(), v, itemView, item);
            }

            return false;
        }
    }

    public NameCardDetailAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Used only in the type 11 holder setup, to choose between the edit view and the plain text
     * view.
     */
    private static final int MODE_EDITOR = 1; // I am Editor
    private static final int MODE_STATIC = 2; // I am Normal

    /**
     * Types 14 and 19 build their tag view in code, so for them the holder's root is that view.
     * The other types inflate a layout against parent without attaching it, because RecyclerView
     * attaches the row itself. The holder receives whatever listeners are set at this moment.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        switch (viewType) {
            case 0: {
                //信息显示
                view = mLayoutInflater.inflate(2131495291, parent, false);
                break;
            }
            case 3: {
                //名片显示
                view = mLayoutInflater.inflate(2131495293, parent, false);
                break;
            }
            case 15: {
                //评论
                view = mLayoutInflater.inflate(2131495286, parent, false);
                break;
            }
            case 4: {
                //分割线
                view = mLayoutInflater.inflate(2131495280, parent, false);
                break;
            }
            case 18: {
                //Link
                view = mLayoutInflater.inflate(2131495279, parent, false);
                break;
            }
            case 2: {
                //叠加卡片计数
                view = mLayoutInflater.inflate(2131493906, parent, false);
                break;
            }
            case 16: {
                //Btn
                view = mLayoutInflater.inflate(2131495278, parent, false);
                break;
            }
            case 20: {
                //Remark
                view = mLayoutInflater.inflate(2131495290, parent, false);
                break;
            }
            case 7: {
                //Placeholder
                view = mLayoutInflater.inflate(2131495288, parent, false);
                break;
            }
            case 8: {
                view = mLayoutInflater.inflate(2131495287, parent, false);
                break;
            }
            case 9: {
                view = mLayoutInflater.inflate(2131495282, parent, false);
                break;
            }
            case 11: {
                //Toggle
                view = mLayoutInflater.inflate(2131495283, parent, false);
                break;
            }
            case 5: {
                // 评论内容
                view = mLayoutInflater.inflate(2131495284, parent, false);
                break;
            }
            case 13: {
                // 回复内容
                view = mLayoutInflater.inflate(2131495285, parent, false);
                break;
            }
            case 12: {
                // 标签选择
                view = mLayoutInflater.inflate(2131495289, parent, false);
                break;

            }
            case 10: {
                //联系人
                view = mLayoutInflater.inflate(2131495281, parent, false);
                break;
            }
            case 14: {
                //标签显示
                view = new TagListView(mContext);
                break;
            }
            case 19: {
                //标签叠加显示
                view = new TagListViewStack(mContext);
                break;
            }
            case 17: {
                //footer
                view = mLayoutInflater.inflate(2131495292, parent, false);
                break;
            }

        }

        return new ItemViewHolder(
                view,
                viewType,
                itemListener,
                mOnEditorActionListener,
                tagListener,
                mContext
        );
    }

    /**
     * Only holders created after this call get the new listener.
     */
    public void setTagListener(TagListView.TagListener l) {
        tagListener = l;
    }

    /**
     * Looks up the neighbours of pos, using null at either end. For a list of three, pos 0 binds
     * (null, item 0, item 1) and pos 2 binds (item 1, item 2, null); a single-item list gets null
     * on both sides.
     */
    public void bindItemView(ItemViewHolder holder, int pos) {
        DetailItem l = null, n = null, c = mArray.get(pos);

        if (pos != 0)
            l = mArray.get(pos - 1);

        if (pos != mArray.size() - 1)
            n = mArray.get(pos + 1);

        holder.bindItem(l, c, n);
    }

    /**
     * Holders keep the listener they were given at creation, so call this before rows are created.
     */
    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }

    /**
     * Keeps the caller's list itself and refreshes every row. A null list would make getItemCount
     * throw.
     */
    public void bindData(List<DetailItem> array) {
        mArray = array;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter renders, not a copy.
     */
    public List<DetailItem> getItems() {
        return mArray;
    }

    @Override
    public int getItemCount() {
        return mArray.size();
    }

    /**
     * The model's mType is the view type, so rows with the same mType share holders.
     */
    @Override
    public int getItemViewType(int position) {

        DetailItem item = mArray.get(position);
        return item.mType;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Stores the flag on the adapter; card rows read CardItem's own cardStack flag when bound.
     */
    public void setCardStack(boolean stack) {
        cardStack = stack;
    }

    /**
     * Like the other listener setters, this reaches only holders created after the call.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        mOnEditorActionListener = l;
    }
}
