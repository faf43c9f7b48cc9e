/*
 * Answers conversation-list views' queries about settings, enterprise flags and conversation type
 * by forwarding each one to the setting, enterprise-manager and conversation-item helpers;
 * getViewType always returns 0.
 */
package unnamed;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;

@KeepAnnotation
public final class ConversationListInjector implements ConversationListDelegate {

  public ConversationListInjector() {}

  public int getViewType() {
    return 0;
  }

  public int getTencentGroupHeadMode() {
    return ISetting.get().getTencentGroupHeadMode();
  }

  public boolean isTencent() {
    return IEnterpriseMgr.get().isTencent();
  }

  public boolean isSpecialType(int conversationType) {
    return ConversationItem2.isTypeSix(conversationType);
  }

}
