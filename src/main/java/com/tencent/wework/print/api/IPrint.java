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

    /** Whether a file of this name is of a type the printers take. */
    boolean canPrint(String fileName);

    /**
     * Prints a file kept on the server (by its store id and object id): its name, type and size,
     * and the keys of an encrypted file (or null); the callback (or null) hears the outcome.
     */
    void print(SuperActivity activity, String fileId, String objectId, String fileName, int fileType, long fileSize,
               long fileKey, String aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId, String checkCode,
               byte[] fileMd5, PrintCallback callback);

    /** The outcome of a print request: 0 once the print page is started, negative on failure. */
    interface PrintCallback {
        void onPrintResult(int result);
    }
}
