/*
 * Builds a list of the user's departments and other profile rows, each ListItem choosing its row
 * kind through mViewType. setDepartments reads departments from an AccountCacheHelper, optionally
 * caps them per setShowOnlyOne, and replaces both the item list and the cached count. createView
 * picks a view class by the item's type and bindView fills it. Types 0 to 5 map to a department
 * row, a centered text row, a header, two kinds of arrow row and a footer, which is why
 * VIEW_TYPE_COUNT is 6.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.views.CommonListFooterItemView;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.Common.AttrInfo;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.setting.views.DepartmentListItemView;

import java.util.ArrayList;
import java.util.List;

public class MineInfoListAdapter extends BaseListAdapter {

    public static class ListItem {
        /**
         * getViewTypeCount returns this, so every mViewType must stay within 0 to 5.
         */
        public static int VIEW_TYPE_COUNT = 6;
        public int mViewType = 0;
    }

    public static class DepartmentItem extends ListItem {
        public String selfDepartmentName = null;
        public String parentDepartmentName = null;
        /**
         * Set from the cache entry; binding reads only the two names.
         */
        public Department mDepartment = null;

        public DepartmentItem(String pSelfDepartmentName, String pParentDepartmentName) {
            this.selfDepartmentName = pSelfDepartmentName;
            this.parentDepartmentName = pParentDepartmentName;

            // Type 0 is the department row; setDepartments overrides it to 1 for the row it adds
            // when capping.
            this.mViewType = 0;
        }
    }

    public static class AttrItem extends ListItem {
        public AttrInfo attrInfo;
    }

    public static class TitleItem extends ListItem {
        public String title;
    }

    /**
     * Cached size of mItems, set only in setDepartments, and returned by getCount.
     */
    private int mCount = 0;

    private ArrayList<ListItem> mItems;
    private boolean mShowOnlyOne = false;

    public MineInfoListAdapter(Context context) {
        super(context);

        // Starts empty, so getCount is 0 until setDepartments runs.
        this.mItems = new ArrayList<ListItem>(4);
    }

    private View createArrowItemView(ViewGroup parent) {
        CommonItemView item = new CommonItemView(this.mContext);
        item.setTitleSingleLine();
        item.setArrowVisible(true);
        VideoSurfaceUtils.setLayoutParams(parent, item, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(2131165867));
        return item;
    }

    private View createFooterView(ViewGroup parent) {
        CommonListFooterItemView item = new CommonListFooterItemView(this.mContext);
        item.setFooterVisible(true);
        item.setMoreText(null);
        VideoSurfaceUtils.setTopMargin(item.getFooterView(), ResourceUtils.getDimensionPixelSize(2131165888));
        return item;
    }

    private View createEmptyView() {
        TextView contentView = new ConfigurableTextView(this.mContext);
        contentView.setTextColor(ResourceUtils.getColor(2131100775));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setText(2131824396);
        contentView.setBackgroundDrawable(ResourceUtils.getDrawable(2131231825));
        contentView.setGravity(Gravity.CENTER);
        contentView.setLayoutParams(new AbsListView.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(2131165877)));
        return contentView;
    }

    private View createHeaderView() {
        CommonItemTextView item = new CommonItemTextView(this.mContext);
        item.setHeaderStyle();
        return item;
    }

    public void setDepartments(AccountCacheHelper cacheHelper) {
        // Asks the cache for its departments with argument 2; a null result leaves the list empty.
        List<AccountCacheHelper.DepartmentCache> cacheLevel2 = cacheHelper.getDepartments(2);

        // Clears the old list object before the new one replaces it.
        this.mItems.clear();

        List<ListItem> items = new ArrayList<ListItem>();

        if (cacheLevel2 != null) {
            for (AccountCacheHelper.DepartmentCache cache2 : cacheLevel2) {
                // The check runs before each department is added, so with setShowOnlyOne(true) and
                // five departments, the first two are added, the third pass appends a type 1 row
                // and stops; with two or fewer departments no type 1 row appears.
                if ((mShowOnlyOne) && (items.size() > 1)) {
                    DepartmentItem footerItem = new DepartmentItem(null, null);
                    footerItem.mViewType = 1;
                    items.add(footerItem);

                    break;
                }

                DepartmentItem item = new DepartmentItem(cache2.getSelfDepartmentName(), cache2.getParentDepartmentName());
                item.mDepartment = cache2.getDepartment();
                items.add(item);

                Logger.d("SettingMineInfoListAdapter", item);
            }
        }

        this.mItems = ((ArrayList<ListItem>) items);
        // The count is stored with the list so getCount matches it until the next call.
        this.mCount = this.mItems.size();
        notifyDataSetChanged();
    }

    public ListItem getItemAt(int pos) {
        return this.mItems.get(pos);
    }

    protected View createView(int position, ViewGroup parent, int itemViewType) {
        View contentView = null;
        // Switches on the item's own type, which equals itemViewType because getItemViewType
        // returns the same field.
        switch (this.mItems.get(position).mViewType) {
            case 1:
                // Type 1 is a centered text row showing a fixed string at a set height.
                contentView = createEmptyView();
                break;
            case 2:
                contentView = createHeaderView();
                break;
            // Types 3 and 4 share the arrow row; bindView tells them apart.
            case 3:
                contentView = createArrowItemView(parent);
                break;
            case 4:
                contentView = createArrowItemView(parent);
                break;
            case 5:
                contentView = createFooterView(parent);
                break;
            default:
                contentView = new DepartmentListItemView(this.mContext);
                break;
        }


        return contentView;
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        return this.mItems.get(position).mViewType;
    }

    @Override
    public int getViewTypeCount() {
        return ListItem.VIEW_TYPE_COUNT;
    }

    protected void bindView(View view, int position, int itemViewType) {
        ListItem item = getItemAt(position);
        switch (item.mViewType) {
            case 1:
                break;
            case 2:
                // Each case returns without binding if the recycled view is of another class.
                if (!(view instanceof CommonItemTextView)) {
                    return;
                }
                CommonItemTextView headerView = (CommonItemTextView) view;
                headerView.setText(ResourceUtils.getString(2131830938));
                break;
            case 3:
                if (!(view instanceof CommonItemView)) {
                    return;
                }
                CommonItemView arrowView = (CommonItemView) view;
                if ((item instanceof AttrItem)) {
                    AttrItem attrItem = (AttrItem) item;
                    arrowView.setBlackTitle(StringUtils.nullToEmpty(attrItem.attrInfo.fieldName));

                    String name = null;

                    // Field type 1 shows the URL's name, type 2 the app's name, and any other type
                    // the plain value; missing URL or app info leaves name null. For example,
                    // field type 2 with null appInfo ends up with the fallback string below.
                    if (attrItem.attrInfo.fieldType == 1) {
                        if (attrItem.attrInfo.urlInfo != null) {
                            name = StringUtils.nullToEmpty(attrItem.attrInfo.urlInfo.name);
                        }
                    } else if (attrItem.attrInfo.fieldType == 2) {
                        if (attrItem.attrInfo.appInfo != null)
                            name = StringUtils.nullToEmpty(attrItem.attrInfo.appInfo.name);
                    } else {
                        name = StringUtils.nullToEmpty(attrItem.attrInfo.fieldValue);
                    }

                    // A null or empty value is replaced by a string resource.
                    if (StringUtils.isEmpty(name)) {
                        name = ResourceUtils.getString(2131823987);
                    }
                    arrowView.setRightText(name);
                }
                break;
            case 4:
                if (!(view instanceof CommonItemView)) {
                    return;
                }
                CommonItemView titleView = (CommonItemView) view;
                if ((item instanceof TitleItem)) {
                    TitleItem titleItem = (TitleItem) item;
                    titleView.setBlackTitle(titleItem.title);

                    // Title rows always show a top divider.
                    titleView.setTopDividerVisible(true);
                }
                break;
            case 5:
                break;
            default:
                if (!(view instanceof DepartmentListItemView)) {
                    return;
                }
                DepartmentListItemView departmentView = (DepartmentListItemView) view;
                // Reads the same entry as item above.
                ListItem listItem = this.mItems.get(position);
                if ((listItem instanceof DepartmentItem)) {
                    DepartmentItem departmentItem = (DepartmentItem) listItem;
                    departmentView.setSelfDepartmentName(departmentItem.selfDepartmentName);
                    departmentView.setParentDepartmentName(departmentItem.parentDepartmentName);
                }
                break;
        }
    }

    /**
     * Takes effect only at the next setDepartments call, where the cap is applied.
     */
    public void setShowOnlyOne(boolean value) {
        mShowOnlyOne = value;
    }
}
