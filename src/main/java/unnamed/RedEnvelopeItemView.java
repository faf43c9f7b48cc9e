/*
 * A contract for a view that shows a red-envelope message: it exposes the avatar and item views,
 * binds the message content for a user scene, and styles the bubble using group and system flags.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/**
 * 红包消息的视图
 */
public interface RedEnvelopeItemView {
    public PhotoImageView getAvatarView(boolean needHeadImageViewLay);

    public View getItemView(boolean needHeadImageViewLay);

    public void setRedEnvelopeItem(WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent, UserSceneType sceneType, boolean needHeadImageViewLay);

    public void setRedEnvelopeMessageItemBubble(WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent, boolean isSystemAndHasRemiAt, boolean isGroup);
}
