/*
 * Backs a RecyclerView form of editable card fields kept as a list of Item rows. Each Item's
 * getViewType picks the layout in onCreateViewHolder. onBindViewHolder fills the holder, then
 * wires click, focus and text listeners that write typed text back into the same Item and pass
 * events to an ItemListener. The list given to bindData is used in place and returned by getItems,
 * so edits made in the views show up in the caller's list. Text-field edits set the dirty flag,
 * which stays set until clearDirty, and the cardStack flag changes the hint row's title and hint
 * when it is bound.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.namecard.model.NameCardManager;

import java.util.ArrayList;
import java.util.List;

public class CardEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Row models in display order. bindData replaces the list without copying it, so the adapter
     * and its caller share one list.
     */
    private List<Item> mArray = new ArrayList<>();
    private ItemListener listener;
    private boolean cardStack = false;
    private boolean readOnly = false;
    /**
     * Set by the text-field watcher after each edit it accepts; only clearDirty resets it.
     */
    private boolean dirty = false;

    public CardEditAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Picks the keyboard from the row's field type: 4 and 5 get phone input, 6 the email variation
     * and 103 plain text. Other types, and positions outside the list, leave the EditText as it
     * was.
     */
    private void applyInputType(EditText editText, int position) {
        if (position < 0 || position > mArray.size() - 1 || mArray.get(position) == null) {
            return;
        }
        switch (mArray.get(position).mType) {
            case 4:
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 6:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 103:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;

        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Inserts before the last row, keeping the final row last; with an empty list it goes to index
     * 0. The list is told of the row inserted there.
     */
    public void addItem(String title, String value) {
        // New rows use field type 16, which getViewType does not map, so the Item keeps view type
        // 0 and gets the text field layout; applyInputType also leaves its keyboard unchanged.
        Item item = new Item(16, title, value);
        int pos = mArray.size() > 0 ? mArray.size() - 1 : 0;
        mArray.add(pos, item);
        notifyItemInserted(pos);
    }

    public void bindData(List<Item> data) {
        // The list must not be null, because getItemCount calls size on it.
        mArray = data;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. Once a row's cached view type is above 0 it is not
     * derived again, so the new type only changes the layout of a row whose view type was still 0.
     */
    public void updateItem(int pos, int type, CharSequence title) {
        if (pos < 0 || pos >= mArray.size()) {
            return;
        }
        mArray.get(pos).mType = type;
        mArray.get(pos).mTitle = title;
        notifyItemChanged(pos);
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * Returns the live list, not a copy; structural changes made to it need a matching notify call
     * before the RecyclerView sees them.
     */
    public List<Item> getItems() {
        return mArray;
    }

    @Override
    public int getItemCount() {
        return mArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The Item's view type selects the layout in onCreateViewHolder; for example, field type
        // 102 gives 32, the hint layout.
        return mArray.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextFieldHolder) {
            TextFieldHolder textFieldHolder = (TextFieldHolder) holder;
            textFieldHolder.mTitle.setText(mArray.get(position).mTitle);
            textFieldHolder.editText.setText(mArray.get(position).mValue);
            // Only the last row hides its divider; with three rows, only position 2 does.
            textFieldHolder.divider.setVisibility(position == mArray.size() - 1 ? View.GONE : View.VISIBLE);
            // Focus state is reset on each bind. Enabling focus in touch mode also makes the view
            // focusable again, so a tap gives the field focus and fires the focus listener below.
            textFieldHolder.editText.setFocusable(false);
            textFieldHolder.editText.setFocusableInTouchMode(true);
            // The position at bind time, captured by the listeners below. A value of -1
            // (NO_POSITION) means the holder has no laid-out position, and binding stops here.
            final int holderPosition = textFieldHolder.getAdapterPosition();
            if (holderPosition < 0) {
                return;
            }
            // The tag records the row this view was bound to. The focus and text handlers compare
            // it with the holder's current position and ignore events when the two differ, such as
            // after the view is recycled for another row.
            textFieldHolder.editText.setTag(holderPosition);
            textFieldHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (holderPosition < 0) {
                            return;
                        }
                        // Passes the row's view type, its position and its field info so the
                        // listener can act on that field.
                        listener.onFieldClick(mArray.get(holderPosition).getViewType(), holderPosition, mArray.get(holderPosition).fieldInfo);
                    }
                }
            });
            textFieldHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        int pos = (int) textFieldHolder.editText.getTag();
                        if (pos != textFieldHolder.getAdapterPosition()) {
                            return;
                        }
                        // The keyboard type is set when focus arrives, from the row's field type.
                        applyInputType(textFieldHolder.editText, pos);
                        String str = textFieldHolder.editText.getText().toString();
                        // Moves the cursor after the last character; for "hello" that is index 5.
                        textFieldHolder.editText.setSelection(str.length());
                        if (listener != null) {
                            if (holderPosition < 0) {
                                return;
                            }
                            listener.onFieldFocused(mArray.get(holderPosition).getViewType(), holderPosition, mArray.get(holderPosition).fieldInfo);
                        }
                    }
                }
            });
            // Each bind replaces the holder's TextWatcher, so one watcher hears the field; the tag
            // check keeps it from writing to the wrong row.
            textFieldHolder.editText.removeTextChangedListener(textFieldHolder.watcher);
            textFieldHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int pos = (int) textFieldHolder.editText.getTag();
                    if (pos != textFieldHolder.getAdapterPosition()) {
                        return;
                    }
                    Logger.log("NameCardEditAdapter", "afterTextChanged", pos);
                    dirty = true;
                    // Writes the text into the row model, so getItems reflects the edit with no
                    // separate save step.
                    mArray.get(pos).mValue = editable.toString();

                    if (listener != null) {
                        if (pos < 0) {
                            return;
                        }
                        // Passes the holder's view type, the row, its field info and the live
                        // Editable.
                        listener.onFieldTextChanged(textFieldHolder.getItemViewType(), pos, mArray.get(pos).fieldInfo, editable);
                    }
                }
            };
            textFieldHolder.editText.addTextChangedListener(textFieldHolder.watcher);
            textFieldHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A null event, as with a soft-keyboard action, and the Enter key both return
                    // true, so those actions are consumed here; other keys return false.
                    if (event == null) {
                        return true;
                    }
                    return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
        } else if (holder instanceof PlainEditHolder) {
            PlainEditHolder plainEditHolder = (PlainEditHolder) holder;
            plainEditHolder.mTitle.setText(mArray.get(position).mTitle);
            plainEditHolder.editText.setText(mArray.get(position).mValue);
            final int adapterPosition = plainEditHolder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            plainEditHolder.editText.setTag(position);

            plainEditHolder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTitleClick(mArray.get(adapterPosition).getViewType(), adapterPosition);
                    }
                }
            });
            plainEditHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFieldClick(mArray.get(adapterPosition).getViewType(), adapterPosition, mArray.get(adapterPosition).fieldInfo);
                    }
                }
            });
            plainEditHolder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int pos = (int) plainEditHolder.editText.getTag();
                    if (pos != plainEditHolder.getAdapterPosition()) {
                        return;
                    }
                    mArray.get(pos).mValue = editable.toString();
                }
            });
            // In this branch the input type is applied at bind time rather than on focus.
            applyInputType(plainEditHolder.editText, adapterPosition);

        } else if (holder instanceof TitleHolder) {
            // Title rows hold no editable value; they only forward clicks.
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.mTitle.setText(mArray.get(position).mTitle);
            final int adapterPosition = titleHolder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            titleHolder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTitleClick(mArray.get(adapterPosition).getViewType(), adapterPosition);
                    }
                }
            });

        } else if (holder instanceof HintEditHolder) {
            final HintEditHolder hintEditHolder = (HintEditHolder) holder;
            // cardStack is read at bind time, so setCardStack must run before the rows are bound,
            // or be followed by a refresh, to change the title; the hint is set only when
            // cardStack is false.
            hintEditHolder.mTitle.setText(cardStack ? R.string.namecard_edit_card_remark : R.string.namecard_edit_hint);
            hintEditHolder.editText.setText(mArray.get(position).mValue);
            if (!cardStack) {
                hintEditHolder.editText.setHint(R.string.namecard_edit_hint_hint);
            }
            hintEditHolder.editText.setHintTextColor(ResourceUtils.getColor(R.color.text_color_hint));
            hintEditHolder.divider.setVisibility(position == mArray.size() - 1 ? View.GONE : View.VISIBLE);
            final int adapterPosition = hintEditHolder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            hintEditHolder.editText.setTag(adapterPosition);

            hintEditHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        int pos = (int) hintEditHolder.editText.getTag();
                        if (pos != hintEditHolder.getAdapterPosition()) {
                            return;
                        }
                        String str = hintEditHolder.editText.getText().toString();
                        hintEditHolder.editText.setSelection(str.length());
                        if (listener != null) {
                            // The tag check above passed, so the position captured at bind time
                            // equals the holder's current position.
                            listener.onFieldFocused(mArray.get(adapterPosition).getViewType(), adapterPosition, mArray.get(adapterPosition).fieldInfo);
                        }
                    }
                }
            });

            hintEditHolder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    int pos = (int) hintEditHolder.editText.getTag();
                    if (pos != hintEditHolder.getAdapterPosition()) {
                        return;
                    }

                    // Hint rows write the value back but, unlike text fields, neither set dirty
                    // nor call onFieldTextChanged.
                    mArray.get(pos).mValue = editable.toString();
                    Logger.log("NameCardEditAdapter", "onTextChanged", pos);
                }
            });
        } else if (holder instanceof ShareHolder) {
            // The share row shows no model data; its title comes from the asynchronous query
            // below.
            final ShareHolder sholder = (ShareHolder) holder;
            final int adapterPosition = sholder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            sholder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTitleClick(mArray.get(adapterPosition).getViewType(), adapterPosition);
                    }
                }
            });

            // Asks NameCardManager whether a card is shared on creation: result code 0 shows the
            // share text, and any other code shows the cancel-share text.
            NameCardManager.getInstance().GetIsShareWhenCreateCard(new ISuccessCallback() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode == 0) {
                        sholder.title.setText(R.string.namecard_create_true_share);
                    } else {
                        sholder.title.setText(R.string.namecard_create_true_cancel_share);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0, 16 and any other view type use the text field layout
        if (viewType == 48) {
            // Maps view types 48, 32 and 64 to the title, hint and share layouts. Views are
            // inflated with attachToRoot false because RecyclerView attaches them itself.
            return new TitleHolder(
                    mLayoutInflater.inflate(R.layout.card_edit_title_layout, parent, false));
        } else if (viewType == 32) {
            return new HintEditHolder(mLayoutInflater.inflate(R.layout.card_edit_hint_layout, parent, false));
        } else if (viewType == 64) {
            return new ShareHolder(mLayoutInflater.inflate(R.layout.card_share_layout, parent, false));
        } else {
            return new TextFieldHolder(mLayoutInflater.inflate(R.layout.card_edit_text_field_layout, parent, false));
        }
    }

    /**
     * Read only when a hint row is bound.
     */
    public void setCardStack(boolean cardStack) {
        this.cardStack = cardStack;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Row model. The Item(int viewType) constructor fixes the layout directly, while rows built
     * from a field type derive it lazily in getViewType.
     */
    public static class Item {
        public WwBusinesscard.FieldInfo fieldInfo;

        public CharSequence mTitle;
        public String mValue;
        public int mType;
        /**
         * 0 means not yet derived and is also the text field layout, so a row whose type maps to 0
         * is derived again on every call.
         */
        public int mViewType = 0;

        public Item(int viewType) {
            mViewType = viewType;
        }

        public Item(int type, String title, String value) {
            mType = type;
            mTitle = title;
            mValue = value;
        }

        // Derives the view type from the field type once and caches it
        public int getViewType() {
            if (mViewType > 0) {
                return mViewType;
            }
            // For example, type 5 gives 16 and is cached; types 1, 2, 3, 7, 101 and 103 give 0;
            // type 102 gives 32; unlisted types keep 0.
            switch (mType) {
                case 1:
                case 2:
                case 3:
                case 7:
                    mViewType = 0;
                    return mViewType;

                case 4:
                case 5:
                case 6:
                    mViewType = 16;
                    return mViewType;

                case 101:
                case 103:
                    mViewType = 0;
                    return mViewType;

                case 102:
                    mViewType = 32;
                    return mViewType;
            }
            return mViewType;
        }
    }

    /**
     * Views are looked up once per holder. watcher holds the current TextWatcher so the next bind
     * can remove it before adding a new one.
     */
    public static class TextFieldHolder extends RecyclerView.ViewHolder {
        LinearLayout mRoot;
        TextView mTitle;
        public EditText editText;
        View divider;
        View extraView;
        TextWatcher watcher;

        public TextFieldHolder(View itemView) {
            super(itemView);

            mRoot = (LinearLayout) itemView.findViewById(R.id.root_view);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            editText = (EditText) itemView.findViewById(R.id.input_edit);
            extraView = itemView.findViewById(R.id.extra_view);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public static class ShareHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRoot;
        TextView title;

        public ShareHolder(View itemView) {
            super(itemView);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.share_root_view);
            title = (TextView) itemView.findViewById(R.id.share_title);
        }
    }


    public static class PlainEditHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        EditText editText;

        public PlainEditHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Uses the same view ids as the text field holder, inflated from the hint layout.
     */
    public static class HintEditHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        EditText editText;
        View divider;
        View extraView;

        public HintEditHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            editText = (EditText) itemView.findViewById(R.id.input_edit);
            extraView = itemView.findViewById(R.id.extra_view);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * position is the adapter position captured at bind time, except in onFieldTextChanged, which
     * gets the row read from the tag. type is the row's view type, except in onFieldTextChanged,
     * which gets the holder's.
     */
    public interface ItemListener {

        void onTitleClick(int type, int position);

        void onFieldClick(int type, int position, WwBusinesscard.FieldInfo fieldInfo);

        void onFieldFocused(int type, int position, WwBusinesscard.FieldInfo fieldInfo);

        void onFieldTextChanged(int type, int position, WwBusinesscard.FieldInfo fieldInfo, CharSequence s);
    }
}
