// Stands in for com.tencent.wxmm.IVoipCallBack, the callback by which the voice engine (not
// rebuilt here) reports call events: an event code, an error code and the event's bytes.
package com.tencent.wxmm;

public interface IVoipCallBack {
    void callBackFromVoip1(int event, int errCode, byte[] src);

    byte[] callBackFromVoip2(int event, int errCode, byte[] src);
}
