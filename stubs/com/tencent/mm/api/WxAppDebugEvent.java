// Stands in for the host messenger SDK's mini-program debug event (com.tencent.mm.api), which is
// not to be had: published before a debug package opens, a subscriber may take it over.
package com.tencent.mm.api;

public class WxAppDebugEvent {
    public String cdnUrl;
    public boolean shouldInterrupt;
}
