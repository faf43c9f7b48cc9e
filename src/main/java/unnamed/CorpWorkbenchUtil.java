package unnamed;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr._CC;

public class CorpWorkbenchUtil {
    /**
     * Returns false when there is no current corp info; otherwise returns that corp's
     * isWorkbenchSquared flag.
     */
    public static boolean isWorkbenchSquared() {
        return (_CC.get().getCurrentCorpInfo() == null || _CC.get().getCurrentCorpInfo() == null) ? false : _CC.get().getCurrentCorpInfo().isWorkbenchSquared;
    }
}
