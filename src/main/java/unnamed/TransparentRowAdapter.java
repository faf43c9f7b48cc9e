/*
 * Reuses the parent adapter's row binding unchanged and only makes each row's background
 * transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.wework.common.model.UserSceneType;

public class TransparentRowAdapter extends RoundedRedEnvelopeReceiverListAdapter {
    public TransparentRowAdapter(Context context, UserSceneType sceneType) {
        super(context, sceneType);
    }

    @Override
    protected void bindView(View view, int length, int groups) {
        super.bindView(view, length, groups);
        // Runs after super.bindView, so the transparent colour replaces any background the parent
        // set.
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
