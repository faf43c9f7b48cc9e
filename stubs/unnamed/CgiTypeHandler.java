// Stands in for the host messenger network layer's handler of one CGI command type, which is not
// to be had: it may wrap the request's end callback and may answer the request itself.
package unnamed;

import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.network.IOnGYNetEnd;

/** Handles the requests of one command type. */
public interface CgiTypeHandler {

    int getType();

    IOnGYNetEnd wrapNetEnd(CommReqResp reqResp, IOnGYNetEnd netEnd);

    /** Whether the handler answers the request instead of the network. */
    boolean interceptsRequest();
}
