/*
 * Base list adapter that owns the join-request items and answers count and item lookups from them,
 * leaving row creation and binding to subclasses.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入申请条目的数据Adapter基类
 *
 */
public abstract class BaseApplyAdapter extends BaseListAdapter {

    protected List<ApplicationItem> mDataList = new ArrayList<ApplicationItem>(1);

    public BaseApplyAdapter(Context context) {
        super(context);
    }

    /**
     * 申请列表总数统计
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * view数据条目对象获取
     *
     * @param position 索引角标
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * 数据显示模型获取接口
     *
     * @param position 索引角标
     */
    public ApplicationItem getItemAt(int position) {
        // A position that is negative or past the end returns null instead of throwing.
        if (position < 0 || mDataList.size() <= position) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    /**
     * 申请列表数据设置接口
     *
     * @param applyItemDataList 数据Model类集合
     */
    public void setDataList(List<ApplicationItem> applyItemDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The caller's items are copied into this adapter's own list; a null list just empties it
        // before the change notification.
        mDataList.clear();
        if (applyItemDataList != null) {
            mDataList.addAll(applyItemDataList);
        }
        notifyDataSetChanged();
    }
}
