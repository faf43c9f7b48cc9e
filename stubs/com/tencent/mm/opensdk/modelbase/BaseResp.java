// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): the WeChat app's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** The WeChat app's answer codes. */
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
