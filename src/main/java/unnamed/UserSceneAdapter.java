/*
 * Reuses RedEnvelopeReceiverListAdapter for a given user scene type, but builds each row from the
 * red_envelope_exchange_item layout with a ReceiverViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.model.UserSceneType;

public class UserSceneAdapter extends RedEnvelopeReceiverListAdapter {

    public UserSceneAdapter(Context context, UserSceneType type) {
        super(context, type);
    }

    @Override
    protected View createView(int type, ViewGroup parent, int position) {
        // Inflates a new row on each call with no parent, so type, parent and position do not
        // affect the result.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.red_envelope_exchange_item, null);
        // The holder is stored as the view's tag.
        view.setTag(new ReceiverViewHolder(view));
        return view;
    }
}
