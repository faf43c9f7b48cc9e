/*
 * Fills each row with a CustomerServerGroupListItemView built from a ScopeGroupData item and sends
 * clicks to an optional listener. createItemView makes a new view on every call, and bindItemView
 * copies the item's icon, texts, colour, dividers and guide text into it before installing two
 * click handlers. The content area reports onItemClick and the bottom guide area reports
 * onGuideClick, each with the position, view type and item captured when the view was bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.customerservice.views.CustomerServerGroupListItemView;

public class ScopeGroupListAdapter extends BaseListAdapter<ScopeGroupData> {
    /**
     * Read when a click happens, not at bind time, so a listener set after binding still gets
     * clicks, and a null listener makes clicks do nothing.
     */
    private OnGroupItemListener listener;

    public interface OnGroupItemListener {
        void onGuideClick(View view, int position, int viewType, ScopeGroupData scopeGroupData);

        void onItemClick(View view, int position, int viewType, ScopeGroupData scopeGroupData);
    }

    public ScopeGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String logTag() {
        return "MomentsManageScopeGroupListAdapter";
    }

    public void setListener(OnGroupItemListener onGroupItemListener) {
        this.listener = onGroupItemListener;
    }

    @Override
    protected void bindItemView(View view, final int position, final int viewType) {
        CustomerServerGroupListItemView customerServerGroupListItemView = (CustomerServerGroupListItemView) view;
        final ScopeGroupData scopeGroupData = getItemData(position);
        customerServerGroupListItemView.setIcon(scopeGroupData.getIcon());
        customerServerGroupListItemView.setTitle(scopeGroupData.getTitle());
        customerServerGroupListItemView.setTitleTextColor(scopeGroupData.getTitleTextColor());
        customerServerGroupListItemView.setDescription(scopeGroupData.getDescription());
        customerServerGroupListItemView.setSubDescriptionMaxLines(scopeGroupData.getSubDescriptionMaxLines());
        customerServerGroupListItemView.setSubDescription(scopeGroupData.getSubDescription());
        customerServerGroupListItemView.setRightIconView(scopeGroupData.getRightIcon());
        customerServerGroupListItemView.setBottomChildGuideDesc(scopeGroupData.getBottomChildGuideDesc());
        customerServerGroupListItemView.setTopDividerVisible(scopeGroupData.isTopDividerVisible());
        customerServerGroupListItemView.setBottomDividerVisible(scopeGroupData.isBottomDividerVisible());
        // Maps the boolean to divider type 1 when the alternate bottom divider is wanted,
        // otherwise 0.
        customerServerGroupListItemView.setBottomDividerType(scopeGroupData.useAltBottomDivider() ? 1 : 0);
        // Binding a view again replaces both handlers, so its clicks carry the values from its
        // latest bind.
        customerServerGroupListItemView.getContentWrap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (ScopeGroupListAdapter.this.listener != null) {
                    ScopeGroupListAdapter.this.listener.onItemClick(view2, position, viewType, scopeGroupData);
                }
            }
        });
        customerServerGroupListItemView.getBottomChildGuideWrap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (ScopeGroupListAdapter.this.listener != null) {
                    ScopeGroupListAdapter.this.listener.onGuideClick(view2, position, viewType, scopeGroupData);
                }
            }
        });
    }

    @Override
    protected View createItemView(int position, ViewGroup viewGroup, int viewType) {
        return new CustomerServerGroupListItemView(getContext());
    }
}
