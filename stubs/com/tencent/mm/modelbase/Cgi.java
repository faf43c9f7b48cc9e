// Stands in for the host messenger's CGI request base (com.tencent.mm.modelbase), which is not to
// be had: here only the outcome of a request is carried.
package com.tencent.mm.modelbase;

public class Cgi {

    /**
     * How a request ended: error type and code (0 and 0 on success) and a message.
     */
    public static class CgiBack {
        public final int errType;
        public final int errCode;
        public final String errMsg;

        public CgiBack(int errType, int errCode, String errMsg) {
            this.errType = errType;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
