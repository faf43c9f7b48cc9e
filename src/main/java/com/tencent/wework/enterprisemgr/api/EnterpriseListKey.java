package com.tencent.wework.enterprisemgr.api;

import java.io.Serializable;

/**
 * Keys of the list of the user's enterprises.
 */
public class EnterpriseListKey {

    /**
     * How the list opens: to pick an enterprise to share into, the enterprise to mark, whether to
     * go on with the pending action once one is picked, and whether to show a back button.
     */
    public static class Params implements Serializable {
        public boolean shareMode;
        public long corpId;
        public boolean postAction;
        public boolean showBack;
    }
}
