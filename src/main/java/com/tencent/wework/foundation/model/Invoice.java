package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwInvoice;

/**
 * One invoice title of the enterprise (the company name and tax details its receipts are made out
 * to), as the invoice service lists them; the app reads its info.
 */
public class Invoice {

    private final WwInvoice.InvoiceInfo info;

    public Invoice(WwInvoice.InvoiceInfo info) {
        this.info = info;
    }

    public WwInvoice.InvoiceInfo getInfo() {
        return info;
    }
}
