package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation.ConvMember;

import java.util.HashMap;
import java.util.List;

/** What the conversation member view asks of the app: binding members, their names and kinds. */
public interface ConversationMemberInfoDelegate {

    String bindSingleMember(PhotoImageView avatar, List<ConvMember> list, TextView name, String nameValue,
                            TextView nameSuffixView);

    void bindAdapterAvatars(MemberBaseAdapter adapter, List<ConvMember> list);

    HashMap<Long, User> getUserInfoMap();

    MemberBaseAdapter createAdapter(Context context);

    String getDisplayName4(User user);

    int getConversationType();

    String getMemberName(User user);

    boolean isCurrentEnterpriseUser(User user);

    boolean isWechatStranger(User user);
}
