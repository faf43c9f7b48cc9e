/*
 * Array indexed by State ordinal: ADD maps to 1, DEL maps to 2, and every other state stays 0,
 * which a switch over these values treats as no match.
 */
package unnamed;

import com.tencent.wework.msg.views.ToolPanelItemView;

/**
 * 工具面板条目状态到分支序号的映射
 */
@KeepAnnotation
public final class ToolPanelStateMapping {
  public static final int[] $EnumSwitchMapping$0 =
      new int[ToolPanelItemView.Companion.State.values().length];

  static {
    $EnumSwitchMapping$0[ToolPanelItemView.Companion.State.ADD.ordinal()] = 1;
    $EnumSwitchMapping$0[ToolPanelItemView.Companion.State.DEL.ordinal()] = 2;
  }
}
