/*
 * Wires each message-related view class to its implementation by calling the class's static setter
 * with a fresh instance. The private constructor makes INSTANCE the only instance. Each call to
 * inject creates new implementations and installs them through the same setters, replacing the
 * earlier ones.
 */
package unnamed;

import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.wework.msg.views.ConversationListBaseItemView;
import com.tencent.wework.msg.views.ConversationMemberInfoView;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.msg.views.SearchResultConverItemView;

/**
 * 向各消息相关视图注入实现
 */
@KeepAnnotation
public final class ViewInjectorInstaller {

    private ViewInjectorInstaller() {
    }

    public void inject() {
        MessageItemTextView.setMessageItemTextView((MessageTextDelegate) (new MessageTextInjector()));
        EmojiInputLayout.setEmojiInputLayout((ExpressionPanelFactory) (new ExpressionPanelProvider()));
        SearchResultConverItemView.setViewInjector((SearchResultViewInjector) (new SearchResultInjector()));
        ConversationListBaseItemView.setViewInjector((ConversationListDelegate) (new ConversationListInjector()));
        ConversationMemberInfoView.setMemberInfoView((ConversationMemberInfoDelegate) (new ConversationMemberInfoProvider()));
    }

    public static final ViewInjectorInstaller INSTANCE = new ViewInjectorInstaller();
}
