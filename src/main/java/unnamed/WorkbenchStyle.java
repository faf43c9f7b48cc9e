/*
 * Reports whether the current corp uses the squared workbench layout, returning false when no corp
 * info is available.
 */
package unnamed;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;

public class WorkbenchStyle {
    public static boolean isWorkbenchSquared() {
        return (IEnterpriseMgr.get().getCurrentCorpInfo() == null || IEnterpriseMgr.get().getCurrentCorpInfo() == null) ? false : IEnterpriseMgr.get().getCurrentCorpInfo().isWorkbenchSquared;
    }
}
