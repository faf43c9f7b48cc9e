package com.tencent.wework.foundation.callback;

/** The failure of a server request: its error code and message, or an exception on the way. */
public class CgiError {

    public final int errcode;
    public final String errmsg;
    public final boolean isException;

    private CgiError(int errcode, String errmsg, boolean isException) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.isException = isException;
    }

    /** The server answered with this error code. */
    public static CgiError makeReturn(int errcode, String errmsg) {
        return new CgiError(errcode, errmsg, false);
    }

    /** The server answered with this error code, and no message. */
    public static CgiError serverError(int errcode) {
        return makeReturn(errcode, null);
    }

    /** The request failed on the way with this error code. */
    public static CgiError makeExcept(int errcode, String errmsg) {
        return new CgiError(errcode, errmsg, true);
    }

    @Override
    public String toString() {
        return "CgiError{" + errcode + ", " + errmsg + (isException ? ", exception}" : "}");
    }
}
