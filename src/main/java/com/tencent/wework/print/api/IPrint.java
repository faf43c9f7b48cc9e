package com.tencent.wework.print.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;

/** Printing to the enterprise's printers. */
public interface IPrint extends IApi {

    static IPrint get() {
        return MK.service(IPrint.class);
    }

    /**
     * A scanned printer code: opens the print jobs it names; runnable runs when done (at once on
     * success, after the error alert is closed on failure).
     */
    void handleCode(SuperActivity activity, String code, Runnable runnable);

    /** The outcome of a print request: 0 once the print page is started, negative on failure. */
    interface PrintCallback {
        void onPrintResult(int result);
    }
}
