/*
 * Shows a settings list of typed items in a RecyclerView: text rows, feature rows with sort and
 * delete icons, input rows, and section title and subtitle rows. Each Item's mViewType picks the
 * view built in onCreateViewHolder and how onBindViewHolder fills it. Input rows write edits back
 * into their InputItem through one of two shared watchers, one for group 0 and one for the other
 * groups, and also forward them to an outside TextWatcher; getInputText and getFirstInputText read
 * those texts back. Row clicks reach the ItemClickListener through onClick, using the holder
 * stored in each view's tag. Feature rows also report prefix-icon clicks and delete-icon touches.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonEditTextItemView;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;

import java.util.ArrayList;
import java.util.List;

public class SettingsItemAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced, not copied, by bindData and may become null there; every read method treats null
     * as an empty list.
     */
    private List<Item> mArray;
    private final LayoutInflater mLayoutInflater;
    /**
     * Outside listener told of each finished edit in any input row, after the edited item's text
     * has been updated.
     */
    private TextWatcher textWatcher = null;
    /**
     * Receives row clicks and feature-row clicks and touches; while null they are dropped.
     */
    protected SettingsItemAdapter.ItemClickListener itemClickListener = null;
    /**
     * One watcher per input group rather than per view: group 0 uses this one and every other
     * group the secondary one. Two input items of the same group therefore share a watcher, and it
     * writes into whichever of them was bound last.
     */
    private InputWatcher primaryInputWatcher = new InputWatcher();
    private InputWatcher secondaryInputWatcher = new InputWatcher();

    /**
     * Copies each finished edit into the InputItem last given through setItem, then forwards the
     * same Editable to the adapter's outside watcher.
     */
    class InputWatcher implements TextWatcher {

        private SettingsItemAdapter.InputItem item;

        public InputWatcher() {
            super();
        }

        public void setItem(SettingsItemAdapter.InputItem item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stays null until an input row of this watcher's group has been bound.
            if (item != null) {
                item.text = s.toString();
            }

            if (textWatcher != null) {
                textWatcher.afterTextChanged(s);
            }
        }
    }

    public SettingsItemAdapter(Context context) {
        mArray = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the text of the first InputItem, in list order, whose inputGroup equals index, or ""
     * when none matches or the list is null. Example: with [TextItem, InputItem(group 1, "ab")],
     * index 1 gives "ab" and index 0 gives "".
     */
    public String getInputText(int index) {
        String text = "";
        if (mArray != null) {
            for (Item m : mArray) {
                if (m instanceof InputItem) {
                    InputItem item = (InputItem) m;
                    if (item.inputGroup == index) {
                        return item.text;
                    }
                }
            }
        }
        return text;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setItemClickListener(SettingsItemAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next notify;
     * notifyDataSetChanged rebinds every row.
     */
    public void bindData(List<Item> array) {
        mArray = array;
        notifyDataSetChanged();
    }

    /**
     * Ignores inputGroup: returns the text of the first input item in list order, or "" if there
     * is none.
     */
    public String getFirstInputText() {
        String text = "";
        if (mArray != null) {
            for (Item m : mArray) {
                if (m instanceof InputItem) {
                    InputItem item = (InputItem) m;
                    return item.text;
                }
            }
        }
        return text;
    }

    /**
     * Walks the list in display order and writes a running order 0, 1, 2 … into each feature's
     * config in place. Example: [title, featureA, text, featureB] gives A order 0 and B order 1,
     * and returns the same AppItem objects in that order.
     */
    public List<AppItem> collectFeatureItems() {
        List<AppItem> ret = new ArrayList<>();
        if (mArray != null) {
            long i = 0;
            for (Item pos : mArray) {
                if (pos instanceof FeatureItem) {
                    FeatureItem fI = (FeatureItem) pos;
                    fI.feature.getConfig().order = i++;
                    ret.add(fI.feature);
                }
            }
        }
        return ret;
    }

    /**
     * Returns the live backing list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<Item> getItems() {
        return this.mArray;
    }

    @Override
    public int getItemCount() {
        return mArray == null ? 0 : mArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item; onCreateViewHolder builds views only for the
        // values 0 to 4.
        return mArray == null ? 0 : mArray.get(position).mViewType;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The listeners below capture this bind-time position, so they report the index the row
        // had when it was last bound.
        int pos = position;
        Item item = mArray.get(pos);
        switch (item.mViewType) {
            case 0: {// 纯文本
                if (!(holder.itemView instanceof ConfigurableTextView)) {
                    return;
                }
                ConfigurableTextView config = (ConfigurableTextView) holder.itemView;
                final TextItem i = (TextItem) item;
                if (!StringUtils.isEmpty(i.title)) {
                    config.setText(i.title);
                } else {
                    config.setText("");
                }
                break;
            }
            case 1: { // 带有删除按钮
                if (!(holder.itemView instanceof CommonItemView)) {
                    return;
                }
                final CommonItemView v = (CommonItemView) holder.itemView;
                final FeatureItem i = (FeatureItem) item;
                // An empty image URL falls back to the local icon resource; otherwise the URL is
                // loaded, with the isTencent flag passed along.
                if (StringUtils.isEmpty(i.imageUrl)) {
                    v.setBlackTitleWithItemIcon(i.title, i.iconResId);
                } else {
                    v.setBlackTitleWithItemIcon(i.title, i.imageUrl, IEnterpriseMgr.get().isTencent());
                }
                // Enabled features show no right-side mark and a 210dp title limit; disabled ones
                // show the mark_no_select icon and a 180dp limit.
                if (i.feature.isEnable()) {
                    v.setContentRightIcon(0);
                    v.setTitleMaxWidth(ResourceUtils.dpToPx(210));
                } else {
                    v.setContentRightIcon(R.drawable.mark_no_select);
                    v.setTitleMaxWidth(ResourceUtils.dpToPx(180));
                }
                v.setTitleSingleLine();
                v.setTopDividerShow(i.isHead);
                v.setBottomDividerShow(true);
                // A foot item keeps bottom divider type 0; every other feature row uses type 1.
                int type = 0;
                if (!i.isFoot) {
                    type = 1;
                }
                v.setBottomDividerType(type);
                v.setPrefixIcon(R.drawable.item_sort);
                v.setRightIconResource(R.drawable.delete);
                // Clicks on the view returned by showPrefixIcon are reported as onItemClick with
                // type 1, the clicked view, the row and the bound item.
                v.showPrefixIcon(true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SettingsItemAdapter.this.itemClickListener != null) {
                            SettingsItemAdapter.this.itemClickListener.onItemClick(1, pos, view, v, item);
                        }
                    }
                });
                // Only ACTION_DOWN on the delete icon is consumed and forwarded, together with the
                // holder, so the listener hears of it on the first touch; other touch actions
                // return false and are not consumed. The listener's boolean result is not used
                // here.
                v.getRightIcon().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (SettingsItemAdapter.this.itemClickListener != null) {
                                SettingsItemAdapter.this.itemClickListener.onItemTouch(1, pos, view, v, holder);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                break;
            }
            case 2: {
                if (!(holder.itemView instanceof CommonEditTextItemView)) {
                    return;
                }
                CommonEditTextItemView itemView = (CommonEditTextItemView) holder.itemView;
                InputItem m = (InputItem) item;
                itemView.setLabelShow(false);
                // The item's group picks the watcher, which from now on writes edits into this
                // item.
                if (m.inputGroup == 0) {
                    primaryInputWatcher.setItem(m);
                } else {
                    secondaryInputWatcher.setItem(m);
                }
                itemView.setContentEditTextHint(ResourceUtils.getString(R.string.settings_items_adapter_hint));
                itemView.setTopDividerShow(true);
                // Typed and pasted text is cut to at most 8 characters.
                InputFilter[] maxLengthFilter = new InputFilter[1];
                maxLengthFilter[0] = new InputFilter.LengthFilter(8);
                itemView.getContentEditTextView().setFilters(maxLengthFilter);
                itemView.setEditable(true, true);
                // Both watchers are detached before the text is set, so filling in the stored text
                // reaches neither the outside watcher nor the item of the group the reused view
                // had before. Reattaching this group's afterwards keeps one copy on the view.
                itemView.getContentEditTextView().removeTextChangedListener(primaryInputWatcher);
                itemView.getContentEditTextView().removeTextChangedListener(secondaryInputWatcher);
                itemView.setContentEditText(m.text);
                // Places the cursor at the end of the restored text.
                itemView.getContentEditTextView().setSelection(Math.max(itemView.getContentEditText().length(), 0));
                if (m.inputGroup == 0) {
                    itemView.getContentEditTextView().addTextChangedListener(primaryInputWatcher);
                } else {
                    itemView.getContentEditTextView().addTextChangedListener(secondaryInputWatcher);
                }
                itemView.setContentEditTextLeftMargin(14);
                break;
            }
            case 3: {// 段落TITLE
                if (!(holder.itemView instanceof CommonItemView)) {
                    return;
                }
                CommonItemView v = (CommonItemView) holder.itemView;
                // Title rows show a fixed string resource; the only field read from the item is
                // isHead.
                v.setTitle(ResourceUtils.getString(R.string.items_adapter_manage));
                v.setTitleColor(ResourceUtils.getColor(R.color.s_a));
                v.setTopDividerShow(item.isHead);
                v.setBottomDividerShow(true);
                break;
            }
            case 4: { // 副段TITLE
                if (!(holder.itemView instanceof CommonItemView)) {
                    return;
                }
                CommonItemView v = (CommonItemView) holder.itemView;
                v.setTitle(ResourceUtils.getString(R.string.items_adapter_commonly));
                v.setTitleColor(ResourceUtils.getColor(R.color.s_ai));
                v.setTopDividerShow(item.isHead);
                v.setBottomDividerShow(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every created row has its holder as tag and this adapter as click listener. A negative
        // adapter position, meaning the row is not bound to a position, is skipped. Otherwise the
        // row view is passed as both view arguments.
        Object tag = view.getTag();
        if (tag instanceof CommonViewHolder) {
            CommonViewHolder holder = (CommonViewHolder) tag;
            final int pos = holder.getAdapterPosition();
            if (this.itemClickListener != null && pos >= 0) {
                this.itemClickListener.onItemClick(mArray.get(pos).mViewType, pos, view, view, mArray.get(pos));
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = null;
        switch (i) {
            case 0: {// 纯文本
                ConfigurableTextView config = new ConfigurableTextView(mContext);
                config.setMinHeight(ResourceUtils.getDimensionPx(R.dimen.setting_item_group_divider_height));
                config.setBackgroundColor(ResourceUtils.getColor(R.color.s_n));
                config.setTextColor(ResourceUtils.getColor(R.color.s_aw));
                config.setPadding(ResourceUtils.dpToPx(14), ResourceUtils.dpToPx(2), ResourceUtils.dpToPx(14), ResourceUtils.dpToPx(2));
                config.setTextSize(14);
                itemView = config;
                break;
            }
            case 1: { // 带有删除按钮
                CommonItemView v = new CommonItemView(mContext);
                v.setMinimumHeight(ResourceUtils.getDimensionPx(R.dimen.public_number_item_height));
                v.setBackgroundColor(ResourceUtils.getColor(R.color.s_k));
                itemView = v;
                break;
            }
            case 2: { // 文字输入框
                CommonEditTextItemView inputView = new CommonEditTextItemView(mContext);
                inputView.setId(R.id.items_adapter_inputtitle);
                itemView = inputView;
                break;
            }
            case 3: { // 段落TITLE
                CommonItemView v = new CommonItemView(mContext);
                v.setMinimumHeight(ResourceUtils.getDimensionPx(R.dimen.public_number_item_height));
                v.setBackgroundColor(ResourceUtils.getColor(R.color.s_k));
                itemView = v;
                break;
            }
            case 4: { // 副段TITLE
                CommonItemView v = new CommonItemView(mContext);
                v.setMinimumHeight(ResourceUtils.getDimensionPx(R.dimen.public_number_item_height));
                v.setBackgroundColor(ResourceUtils.getColor(R.color.s_k));
                itemView = v;
                break;
            }
        }
        if (itemView != null) {
            CommonViewHolder holder = new CommonViewHolder(itemView);
            itemView.setTag(holder);
            itemView.setOnClickListener(this);
            return holder;
        } else {
            return null;
        }
    }


    /**
     * From onClick both view arguments are the row itself; from feature rows the first is the
     * clicked or touched icon view and the second is the row.
     */
    public static interface ItemClickListener {
        void onItemClick(int viewType, int position, View itemView, View textView, Item Item);

        boolean onItemTouch(int viewType, int position, View itemView, View textView, RecyclerView.ViewHolder holder);
    }

    /**
     * Base row type. Subclasses set mViewType in their constructor, and that value decides view
     * creation and binding. isHead shows a top divider on feature and title rows; isFoot changes
     * the bottom divider type of feature rows.
     */
    public static class Item {
        public int mViewType = 0; // 默认为TextItem类型
        public boolean isHead = false;
        public boolean isFoot = false;
    }

    public static class TextItem extends Item {
        public String title = "";

        public TextItem() {
            mViewType = 0;
        }
    }

    /**
     * feature must be non-null when the row is bound or collected, since isEnable and getConfig
     * are called on it.
     */
    public static class FeatureItem extends Item {
        public String imageUrl = "";
        public int iconResId = 0;
        public String title = "";
        public AppItem feature;
        public FeatureItem() {
            mViewType = 1;
        }
    }

    /**
     * text is both the content shown when the row binds and the live value that the watcher of its
     * inputGroup updates.
     */
    public static class InputItem extends Item {
        public int inputGroup = 0;
        public String text = "";

        public InputItem() {
            mViewType = 2;
        }
    }

    public static class SectionTitleItem extends Item {

        public SectionTitleItem() {
            mViewType = 3;
        }
    }

    public static class SectionSubtitleItem extends Item {

        public SectionSubtitleItem() {
            mViewType = 4;
        }
    }

}
