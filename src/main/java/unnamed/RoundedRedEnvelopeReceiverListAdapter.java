/*
 * Behaves like the receiver list adapter except when creating rows: after the parent has set
 * circular mode, each row's avatar is switched to rounded-corner mode with a 2 dp radius.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.model.UserSceneType;

public class RoundedRedEnvelopeReceiverListAdapter extends RedEnvelopeReceiverListAdapter {

    public RoundedRedEnvelopeReceiverListAdapter(Context context, UserSceneType sceneType) {
        super(context, sceneType);
    }

    @Override
    protected View createView(int type, ViewGroup parent, int position) {
        View itemView = super.createView(type, parent, position);
        // The avatar is adjusted only when the parent has tagged the row with a
        // ReceiverViewHolder.
        if (itemView.getTag() instanceof ReceiverViewHolder) {
            ReceiverViewHolder receiverViewHolder = (ReceiverViewHolder) ResourceUtils.cast(itemView.getTag());
            receiverViewHolder.avatarView.setRoundedCornerMode(true, ResourceUtils.dip2px(2.0f));
        }
        return itemView;
    }
}
