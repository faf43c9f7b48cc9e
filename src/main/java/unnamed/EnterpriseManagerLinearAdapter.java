/*
 * Adapts a list of TextItem rows for a RecyclerView and picks a row view from each item's view
 * type: 1 builds a header, 2 a full-width footer button, 3 a title view, 4 an entrance view
 * holding an inner item, and anything else a fixed-height CommonItemView. onCreateViewHolder and
 * onBindViewHolder switch on the same type codes, so a new type has to be handled in both. Plain
 * item rows are filled by bindItem, which asks the private predicates for the red count, the
 * divider and the right-side drawable. Item id 23 is the only one mapped to a red-point key, and
 * item id 22 triggers an exposure report once per adapter instance.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprisemgr.view.EnterpriseManagerListHeadrView;
import com.tencent.wework.enterprisemgr.view.EnterpriseManagerListTitleView;
import com.tencent.wework.enterprisemgr.view.EnterpriseWechatMsgPassApplyEntrance;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.statistics.SS;

public class EnterpriseManagerLinearAdapter extends BaseRecyclerAdapter2<TextItem> {
    /**
     * Set after the first bind of item 22, so its show statistics are reported once per adapter
     * and not on every rebind or scroll.
     */
    private boolean hasShownServiceEntry = false;

    public EnterpriseManagerLinearAdapter(Context context) {
        super(context);
    }


    /**
     * Fills a plain item row; a null view or item leaves the row untouched. It is called for the
     * default view type and for the inner item of type 4.
     */
    private void bindItem(final CommonItemView itemView, TextItem item) {
        if (itemView == null || item == null) {
            return;
        }

        itemView.setBlackTitleWithItemIcon(StringUtil.ensureNotNull(item.getTitle()), item.getIcon());
        itemView.setTitleSingleLine();
        itemView.setTitleMaxWidth(ResourceUtils.dpToPx(300.0f));
        itemView.setLeftIconRadius(ResourceUtils.dpToPx(1.0f));
        itemView.setShowArrow(true);
        // The red count shows for items with a non-empty subtitle and for every entrance-type (4)
        // item, even one without a subtitle.
        itemView.setShowRedCount(hasSubtitle(item));
        itemView.setBottomDividerType(getBottomDividerType(item));

        // Non-empty right text is shown and counted on each bind, so the count grows with every
        // rebind of the row. Empty text is reset to "" because a recycled view may still hold the
        // previous item's text.
        if (!StringUtil.isEmpty(item.getText())) {
            itemView.setRightText(item.getText());
            SS.reportCount(SS.EmCountReportItem.INDUSTRY_RED_APPEAR, 1);
        } else {
            itemView.setRightText("");
        }

        // A pending red point and a selectable item with non-blank right text get the same
        // drawable. Otherwise the drawable is cleared so a recycled row does not keep an
        // indicator.
        if (shouldShowRedDot(item)) {
            if (item.getItemId() == 23) {
                ISetting.get().isShowItemRed("rp.app.managecorp.hbskin");
            }
            itemView.setRightTextDrawable(ResourceUtils.getDrawable(2131235691), false);
        } else if (!StringUtil.isBlank(item.getText(), true) && item.isSelectable()) {
            itemView.setRightTextDrawable(ResourceUtils.getDrawable(2131235691), false);
        } else {
            itemView.setRightTextDrawable(null, true);
        }

        // Reported only on the first bind of item 22. The flag lives on the adapter, so a new
        // adapter instance reports again.
        if (!this.hasShownServiceEntry && item.getItemId() == 22) {
            Logger2.d("EnterpriseManagerLinearAdapter", "EM_VipWelcomeEntry_CorpManage");
            SS.addCommonRecordByVid(79505365, "management_customer_service_show", "1");
            SS.reportCount(SS.EmCountReportItem.MANAGECORP_ONLINEHELP_SHOW, 1);
            this.hasShownServiceEntry = true;
        }
    }

    /**
     * View type 4 is the entrance row that onCreateViewHolder builds around an inner item view.
     */
    private boolean isEntranceType(TextItem item) {
        if (item == null) {
            return false;
        }

        return item.getViewType() == 4;
    }

    private boolean isRedPointItem(TextItem item) {
        if (item == null) {
            return false;
        }

        return item.getItemId() == 23;
    }

    /**
     * Assumes a non-null item; its only caller is bindItem, after its null check.
     */
    private boolean hasSubtitle(TextItem item) {
        return (!TextUtils.isEmpty(item.getSubtitle())) || isEntranceType(item);
    }

    /**
     * Returns 1 when the item has no description and is not an entrance, or when it is item 23;
     * otherwise it returns 0. For example, a type-0 row with description "x" and id 5 gives 0,
     * while item 23 gives 1 even with a description.
     */
    private int getBottomDividerType(TextItem item) {
        int dividerType = (((TextUtils.isEmpty(item.getDescription())) && (!isEntranceType(item))) || isRedPointItem(item)) ? 1 : 0;
        return dividerType;
    }

    /**
     * Only item 23 maps to a red-point key. Every other item gets an empty key and returns false
     * without querying settings.
     */
    private boolean shouldShowRedDot(TextItem item) {
        if (item == null) {
            return false;
        }

        String redKey = "";
        if (item.getItemId() == 23) {
            redKey = "rp.app.managecorp.hbskin";
        }

        if (StringUtil.isEmpty(redKey)) {
            return false;
        }

        return ISetting.get().ShouldDisplayRedPoint(redKey);
    }

    /**
     * Marks item 23's red point as clicked when the team service still reports it as displayed; a
     * null item or any other item does nothing.
     */
    public void checkRedPoint(TextItem item) {
        if (item == null) {
            return;
        }

        String redKey = "";
        if (item.getItemId() == 23) {
            redKey = "rp.app.managecorp.hbskin";
        }

        if (StringUtil.isEmpty(redKey)) {
            return;
        }

        // Any Throwable from the profile and service lookup chain is caught, and the red point is
        // left unmarked.
        try {
            boolean isShowRed = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(redKey);
            Logger2.d("EnterpriseManagerLinearAdapter", "isShowItemRed :", redKey, isShowRed);
            if (isShowRed) {
                ISetting.get().setItemRedClicked(redKey);
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when the item lookup or the item itself fails. Both view-holder methods route
        // -1 to their default branch, giving a plain CommonItemView row.
        try {
            return getDataItem(position).getViewType();
        } catch (Throwable throwable) {
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextItem item = getDataItem(position);

        if (item == null)
            return;

        if (holder == null)
            return;

        // Switches on the holder's type, not the item's, so each cast matches the view that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 1: {
                EnterpriseManagerListHeadrView headrView = (EnterpriseManagerListHeadrView) holder.itemView;
                headrView.setText(item.getTitle());
            }
            break;
            case 2: {
                CommonItemTextView footerView = (CommonItemTextView) holder.itemView;
                footerView.setText(item.getTitle());
            }
            break;
            case 3: {
                // Title rows take no data from the item.
                EnterpriseManagerListTitleView titleItemView = (EnterpriseManagerListTitleView) holder.itemView;
            }
            break;
            case 4: {

                // Type 4 nests the item row inside the entrance view, so the row is found by id
                // and its clicks go to the holder.
                CommonItemView commonItemView = (CommonItemView) holder.itemView.findViewById(R.id.wechat_message_pass_enterance_item);
                if (commonItemView != null) {
                    bindItem(commonItemView, item);
                    commonItemView.setOnClickListener((ClickableViewHolder) holder);
                }
            }
            break;
            default: {
                CommonItemView commonItemView = (CommonItemView) holder.itemView;
                if (commonItemView != null) {
                    bindItem(commonItemView, item);
                }
            }
        }
    }

    /**
     * Every holder is a ClickableViewHolder tied to this adapter, which the type-4 cast in
     * onBindViewHolder depends on.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: {
                EnterpriseManagerListHeadrView headrView = new EnterpriseManagerListHeadrView(getContext());
                holder = new ClickableViewHolder(this, headrView);
            }
            break;
            case 2: {
                CommonItemTextView footerView = new CommonItemTextView(getContext());
                holder = new ClickableViewHolder(this, footerView);
                footerView.setFooterButtonStyle();
                footerView.setTextColor(ResourceUtils.getTextColor(2131100773));
                // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the footer is
                // full width and as tall as its content.
                VideoSurfaceUtils.setLayoutSize(footerView, -1, -2);
            }
            break;
            case 3: {
                EnterpriseManagerListTitleView titleView = new EnterpriseManagerListTitleView(getContext());
                holder = new ClickableViewHolder(this, titleView);
            }
            break;
            case 4: {
                holder = new ClickableViewHolder(this, new EnterpriseWechatMsgPassApplyEntrance(getContext()));
            }
            break;
            default: {
                CommonItemView itemView = new CommonItemView(getContext());
                holder = new ClickableViewHolder(this, itemView);
                // Default rows are full width, with a height taken from a dimension resource.
                VideoSurfaceUtils.setLayoutSize(itemView, -1, ResourceUtils.getDimensionPixelSize(2131165877));
            }
        }

        return holder;
    }

}
