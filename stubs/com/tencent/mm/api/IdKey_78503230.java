// Stands in for com.tencent.mm.api.IdKey_78503230 (the messaging SDK's statistics keys of
// mini-program launches), which no registry serves: where a launch came from.
package com.tencent.mm.api;

public class IdKey_78503230 {

    public enum FromScene {
        /** A business card or message of the app itself. */
        BIZ,
        /** The debug list of mini programs. */
        DEBUG,
        /** The workspace's app list. */
        WORKSPACE
    }
}
