// Stands in for the host messenger network layer's CGI interceptor (the hook a request passes
// before it goes out), which is not to be had: by default it takes no request, so the request goes
// to the network.
package unnamed;

import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.network.IOnGYNetEnd;

/** A hook that may answer a CGI request itself instead of the network. */
public abstract class CgiInterceptor {

    /** Whether the hook looks at requests of this command type. */
    protected abstract boolean acceptsType(int type);

    /** -1 when the hook leaves the request to the network; else the request was answered here. */
    public int dispatchResponse(CommReqResp reqResp, IOnGYNetEnd netEnd) {
        return -1;
    }
}
