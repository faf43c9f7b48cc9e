/*
 * Adapter for a flat list of AppItem rows in which each item chooses its own view type. Type 5 is
 * a plain text row, type 20 is inflated from workbench_item_network_disabled_layout with an info
 * button, and any other type is a CommonItemView app row with an icon, badges and an enabled
 * state. createView builds the view for a type, and bindView fills it from the item at that
 * position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.views.CommonItemTextView;

public class WorkbenchGroupedAppListAdapter extends BaseListAdapter<AppItem> {

    public WorkbenchGroupedAppListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 5:
                return new CommonItemTextView(getContext());
            // The CommonViewHolder is stored as the view's tag, so bindView can reach the title
            // and info icon.
            case 20:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.workbench_item_network_disabled_layout, null);
                view.setTag(new CommonViewHolder(view));
                return view;
            default:
                View view2 = new CommonItemView(getContext());
                view2.setMinimumHeight(ResourceUtils.getDimensionPixelSize(R.dimen.base_item_nomarl_height));
                return view2;
        }
    }

    /**
     * The type comes from each item, so rows of different types can be mixed in one list.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Android requires every view type to lie between 0 and this count minus 1, so 21 covers types
     * up to 20, the highest one used here.
     */
    @Override
    public int getViewTypeCount() {
        return 21;
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        AppItem appItem = getItem(position);

        switch (viewType) {
            case 5:
                ((CommonItemTextView) view).setText(appItem.getTitle());
                return;
            // If the tag is not a CommonViewHolder, nothing is bound. The info icon opens a
            // message dialog showing the item's description.
            case 20:
                if (view.getTag() instanceof CommonViewHolder) {
                    CommonViewHolder holder = (CommonViewHolder) view.getTag();
                    ((TextView) holder.findView(R.id.title)).setText(appItem.getTitle());
                    ((ImageView) holder.findView(R.id.info_icon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.showMessageDialog(getContext(), appItem.getDescription().toString(), null, ResourceUtils.getString(R.string.workbench_group_know_6d44e3bc), null);
                        }
                    });
                    return;
                }
                return;
            default:
                CommonItemView commonItemView = (CommonItemView) view;
                // Items without an image use a bundled icon looked up by the id cast to int. With
                // an image, an item with a positive subId gets an icon URL built from its id and
                // sub id string; otherwise the image value is used as it is.
                if (TextUtils.isEmpty(appItem.getImage())) {
                    commonItemView.setBlackTitleWithItemIcon(appItem.getTitle(), ISetting.get().getWorkbenchAppIconResFromBusinessId((int) appItem.getId()));
                } else {
                    String url;
                    if (appItem.getSubId() > 0) {
                        url = ResourceUtils.format("https://icons.example/icon/%1$s_%2$s_out_list.png", appItem.getId(), appItem.getSubIdString());
                    } else {
                        url = appItem.getImage();
                    }
                    commonItemView.setBlackTitleWithItemIcon(appItem.getTitle(), url, IEnterpriseMgr.get().isTencent());
                }

                // The title is capped at 210 dp, converted to pixels, and kept to a single line.
                commonItemView.setTitleMaxWidth(ResourceUtils.dip2px(210.0f));
                commonItemView.setTitleSingleLine();

                // The disabled icon on the right follows isEnable, while the enabled style and
                // enabled state below follow isDisabled; the two flags are read separately.
                if (appItem.isEnable()) {
                    commonItemView.setContentRightIcon(0);
                } else {
                    commonItemView.setContentRightIcon(R.drawable.icon_app_disabled);
                }

                commonItemView.setTipVisible(!TextUtils.isEmpty(appItem.getTipText()));
                commonItemView.setSubTextVisible(true, !TextUtils.isEmpty(appItem.getSubText()));

                // Only the first position gets the first-item prefix icon.
                commonItemView.setPrefixIcon(isFirst(position) ? R.drawable.prefix_icon_first : R.drawable.prefix_icon_normal);
                commonItemView.setEnabledStyle(!appItem.isDisabled());
                commonItemView.setEnabled(!appItem.isDisabled());
        }
    }

    @Override
    protected String logTag() {
        return "WorkbenchGroupedAppListAdapter";
    }
}
