/*
 * Holder for a RedEnvelopeCoverSelectItemView row; BaseViewHolder is parameterized with that view
 * type.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.enterprise.redenvelopes.view.RedEnvelopeCoverSelectItemView;

public class CoverViewHolder extends BaseViewHolder<RedEnvelopeCoverSelectItemView> {
    public CoverViewHolder(View itemView) {
        super(itemView);
    }
}
