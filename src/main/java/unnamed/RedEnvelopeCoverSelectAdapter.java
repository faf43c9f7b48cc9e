/*
 * Fills a RecyclerView of red envelope covers. RecyclerView's create and bind callbacks are routed
 * to createItemHolder and bindItem. Together they build one RedEnvelopeCoverSelectItemView per
 * row, give it the RedEnvelopeCover at that position, mark it selected through isItemSelected, and
 * pad the two ends of the list more widely than the rows between them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.wework.enterprise.redenvelopes.view.RedEnvelopeCoverSelectItemView;

public class RedEnvelopeCoverSelectAdapter extends BaseRecyclerAdapter<RedEnvelopeCover> {

    private static final int horizontalInsetSum = ResourceUtils.getDimensionPixelSize(2131166867) + 2 * ResourceUtils.getDimensionPixelSize(2131166863);//左右的边距之和，为了是自适应屏幕宽度。
    private static final int DEFAULT_PADDING = ResourceUtils.dip2px(10.0f);

    public RedEnvelopeCoverSelectAdapter(Context context, ItemListener itemListener) {
        super(context, itemListener);
    }

    @Override
    public void bindItem(BaseViewHolder viewholder, int position) {
        super.bindItem(viewholder, position);

        if (viewholder instanceof CoverViewHolder) {
            CoverViewHolder coverViewHolder = (CoverViewHolder) ResourceUtils.cast(viewholder);

            RedEnvelopeCover cover = getItemData(position);

            // Rows whose holder has no item view, or whose position has no data, are left as they
            // are.
            if (coverViewHolder.getItemView() != null && cover != null) {

                coverViewHolder.getItemView().setData(cover);
                coverViewHolder.getItemView().setSelected(isItemSelected(cover));
                int left = 0;
                int right = 0;
                // Only the first row gets the wide left padding and only the last row gets the
                // wide right padding, both equal to half of the screen width minus
                // horizontalInsetSum. For example, a 1080 px screen and a 480 px sum give 300 px.
                // Inner sides use the 10 dp DEFAULT_PADDING, and a one-item list gets the wide
                // value on both sides.
                if (position == 0) {
                    left = ((ResourceUtils.getScreenWidth() - horizontalInsetSum) / 2);
                } else {
                    left = DEFAULT_PADDING;
                }
                if (getItemCount() - 1 == position) {
                    right = ((ResourceUtils.getScreenWidth() - horizontalInsetSum) / 2);
                } else {
                    right = DEFAULT_PADDING;
                }
                coverViewHolder.getItemView().setPadding(left, 0, right, 0);
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItem((BaseViewHolder) viewholder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same kind of view.
        return new CoverViewHolder(new RedEnvelopeCoverSelectItemView(getContext()));
    }
}
