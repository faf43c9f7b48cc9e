// Stands in for the host messenger network layer's dispatcher of answers made in the app (mock
// answers), which is not to be had: it ends the request at once, as a success with the response
// as filled, or as a failure.
package unnamed;

import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.network.IOnGYNetEnd;

/** Ends a request that the app answered itself. */
public final class CgiMockDispatcher {

    /** The error type of a request whose answer could not be made. */
    private static final int ERR_TYPE_LOCAL = 3;

    private CgiMockDispatcher() {
    }

    /** Ends the request as a success; 0, the request was answered. */
    public static int completeWithMock(CommReqResp reqResp, IOnGYNetEnd netEnd) {
        netEnd.onGYNetEnd(0, 0, 0, "", reqResp, null);
        return 0;
    }

    /** Ends the request as failed; 0, the request was answered. */
    public static int completeWithError(CommReqResp reqResp, IOnGYNetEnd netEnd) {
        netEnd.onGYNetEnd(0, ERR_TYPE_LOCAL, -1, "mock failed", reqResp, null);
        return 0;
    }
}
