/*
 * Lists language choices as setting rows and puts a check icon on the row whose locale matches the
 * current one. setLanguages supplies LanguageItem entries and setCurrentLocale the locale to mark.
 * bindView resets each recycled row through its ViewHolder, then fills in the name, dividers and
 * check.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends BaseListAdapter {
    private List<LanguageItem> mLanguages = new ArrayList<LanguageItem>();
    private Drawable mCheckedIcon = null;

    private Locale mCurrentLocale;

    public LanguageListAdapter(Context context) {
        super(context);

        // Loaded once and shared by whichever row is checked.
        mCheckedIcon = context.getResources().getDrawable(2131233322);
    }

    @Override
    protected View createView(int position, ViewGroup parent, int itemViewType) {
        final View view = LayoutInflater.from(mContext).inflate(
                2131495699, null);

        // The holder is stored as the view's tag so bindView can reach the row's CommonItemView
        // again without another lookup.
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return view;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must, or the list keeps showing the old rows.
     */
    public void setLanguages(List<LanguageItem> languageList) {
        mLanguages = languageList;
    }

    @Override
    public int getCount() {
        return mLanguages == null ? 0 : mLanguages.size();
    }

    @Override
    public Object getItem(int position) {
        return mLanguages == null ? null : mLanguages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected void bindView(View view, int position, int itemViewType) {
        final Object obj = getItem(position);
        // Views without a ViewHolder tag, or positions without a LanguageItem, are logged and left
        // as they are.
        if (!(view.getTag() instanceof ViewHolder) || !(obj instanceof LanguageItem)) {
            Logger.t("SettingLanguageListAdapter", "bindView", "invalid view Tag");
            return;
        }


        final ViewHolder holder = (ViewHolder) view.getTag();
        // Resetting first makes a recycled row drop the check icon and other state from the
        // language it showed before.
        holder.reset();

        final LanguageItem item = (LanguageItem) obj;
        holder.mItemView.setContentInfo(item.mDisplayName);

        holder.mItemView.setContentInfoVisible(true);
        // The first row gets a top divider; the last gets bottom divider type 0 and the rest type
        // 1. With a single language, position 0 takes the first branch, so that row has a top
        // divider and type 1.
        if (position == 0) {
            holder.mItemView.setTopDividerVisible(true);
            holder.mItemView.setBottomDividerType(1);
        } else if (position == mLanguages.size() - 1) {
            holder.mItemView.setTopDividerVisible(false);
            holder.mItemView.setBottomDividerType(0);
        } else {
            holder.mItemView.setTopDividerVisible(false);
            holder.mItemView.setBottomDividerType(1);
        }

        // setCurrentLocale must run before rows bind, since this calls equals on the stored
        // locale.
        if (mCurrentLocale.equals(item.mLocale)) {
            holder.mItemView.setButtonOne(mCheckedIcon);
        }
    }



    public void setCurrentLocale(Locale locale) {
        // A null locale falls back to the current locale from ResourceUtils.
        if (locale == null) {
            mCurrentLocale = ResourceUtils.getCurrentLocale();
        } else {
            mCurrentLocale = locale;
        }
    }

    public class ViewHolder {
        public CommonItemView mItemView = null;

        public ViewHolder(View view) {
            this.mItemView = ((CommonItemView) view.findViewById(2131300991));
            this.mItemView.setIconVisible(false);
            this.mItemView.setSwitchVisible(false);
        }

        /**
         * Clears every field bindView may set, plus the red count and the second button text.
         */
        private void reset() {
            this.mItemView.setRedCountText(0);
            this.mItemView.setButtonTwo("");
            this.mItemView.setArrowVisible(false); // Hide the arrow on the right side
            this.mItemView.setBackgroundResource(2131236469);
            this.mItemView.setTopDividerVisible(false);
            this.mItemView.setContentStatVisible(false);
            this.mItemView.setButtonOne(null);
        }
    }
}
