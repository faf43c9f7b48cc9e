/*
 * Backs a list of font size choices for a settings screen. initData builds the entries once, in
 * the constructor: levels 1 to 5 always, with level 0 placed first only when showAllOption is
 * true. newView creates a row view, and bindView fills it with the entry's text and level and
 * marks the row at selectedIndex as selected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.setting.views.FontSizeSettingItemView;

import java.util.ArrayList;
import java.util.List;

public class FontSizeAdapter extends BaseListAdapter {
    /**
     * A list position, not a font level: with showAllOption false, position 0 holds level 1.
     */
    private int selectedIndex = 0;
    private List<FontSizeItem> mDataList = null;
    private boolean showAllOption = true;

    public FontSizeAdapter(Context context, boolean showAllOption) {
        super(context);
        this.showAllOption = showAllOption;
        initData();
    }

    private void initData() {
        mDataList = new ArrayList<>();
        if (showAllOption) {
            FontSizeItem itemAll = new FontSizeItem();
            itemAll.setFontLevel(0);
            itemAll.setText(ResourceUtils.getString(R.string.bbg));
            mDataList.add(itemAll);
        }

        FontSizeItem itemSmall = new FontSizeItem();
        itemSmall.setFontLevel(1);
        itemSmall.setText(ResourceUtils.getString(R.string.bbi));
        mDataList.add(itemSmall);

        FontSizeItem itemStand = new FontSizeItem();
        itemStand.setFontLevel(2);
        itemStand.setText(ResourceUtils.getString(R.string.bbj));
        mDataList.add(itemStand);

        FontSizeItem itemA = new FontSizeItem();
        itemA.setFontLevel(3);
        itemA.setText(ResourceUtils.getString(R.string.bbe));
        mDataList.add(itemA);

        FontSizeItem itemB = new FontSizeItem();
        itemB.setFontLevel(4);
        itemB.setText(ResourceUtils.getString(R.string.bbf));
        mDataList.add(itemB);

        FontSizeItem itemC = new FontSizeItem();
        itemC.setFontLevel(5);
        itemC.setText(ResourceUtils.getString(R.string.bbh));
        mDataList.add(itemC);
    }

    protected View newView(int position, ViewGroup parent, int viewType) {
        FontSizeSettingItemView itemView = new FontSizeSettingItemView(mContext);
        VideoSurfaceUtils.addView(parent, itemView, -1, ResourceUtils.dpToPx(45.0f));
        return itemView;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    protected void bindView(View view, int position, int viewType) {
        // Views of any other type are left untouched.
        if (!(view instanceof FontSizeSettingItemView)) {
            return;
        }
        FontSizeItem item = (FontSizeItem) getItem(position);
        FontSizeSettingItemView itemView = (FontSizeSettingItemView) view;
        itemView.setText(item.getText());
        itemView.setSelected(position == selectedIndex);
        itemView.setFontLevel(item.getFontLevel());
    }

    public void setSelectedIndex(int index) {
        // Triggers a rebind of all rows, so the previously selected row loses its highlight.
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
