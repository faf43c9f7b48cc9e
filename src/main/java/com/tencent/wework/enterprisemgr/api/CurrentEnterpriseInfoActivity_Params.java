package com.tencent.wework.enterprisemgr.api;

/** Extra parameters of the current enterprise's information page. */
public class CurrentEnterpriseInfoActivity_Params {

    /** The page it was opened from; 0 for the enterprise management page. */
    public int fromPage;
}
