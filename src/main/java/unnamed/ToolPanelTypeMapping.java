/*
 * Array indexed by Type ordinal in which only TO_DO maps to 1; every other type stays 0, so a
 * switch over these values treats it as no match.
 */
package unnamed;

import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine;

/**
 * 工具面板类型到分支序号的映射
 */
@KeepAnnotation
public final class ToolPanelTypeMapping {
  public static final int[] $EnumSwitchMapping$0 =
      new int[MessageListToolPanelHelperDefine.MessageListToolPanelData.Type.values().length];

  static {
    $EnumSwitchMapping$0[MessageListToolPanelHelperDefine.MessageListToolPanelData.Type.TO_DO.ordinal()] = 1;
  }

  public ToolPanelTypeMapping() {
  }
}
