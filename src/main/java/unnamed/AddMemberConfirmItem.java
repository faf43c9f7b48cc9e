/*
 * Carries a row's view type and its confirm parameters.
 */
package unnamed;

import com.tencent.wework.msg.controller.AddMemberConfirmActivity;

public class AddMemberConfirmItem extends BaseListItem {
    public int viewType;
    public AddMemberConfirmActivity.Param confirmParam;
}
