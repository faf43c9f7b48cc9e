package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetInvoiceListCallback;
import com.tencent.wework.foundation.model.Invoice;
import com.tencent.wework.foundation.model.pb.WwInvoice;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The enterprise's invoice titles, as the server keeps them ("invoices": id, title, month). */
public class InvoiceService {

    /**
     * The invoice titles held now; bMonth keeps those of this month only. The callback hears when
     * the list is fetched (error 0).
     */
    public Invoice[] GetInvoiceList(boolean bMonth, IGetInvoiceListCallback callback) {
        List<JSONObject> records = EnterpriseServer.objects(EnterpriseServer.get().list("invoices"));
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        java.util.ArrayList<Invoice> invoices = new java.util.ArrayList<>();
        for (JSONObject record : records) {
            if (!bMonth || month.equals(record.optString("month"))) {
                WwInvoice.InvoiceInfo info = new WwInvoice.InvoiceInfo();
                info.id = record.optLong("id");
                info.title = record.optString("title").getBytes(StandardCharsets.UTF_8);
                invoices.add(new Invoice(info));
            }
        }
        if (callback != null) {
            callback.onResult(0);
        }
        return invoices.toArray(new Invoice[0]);
    }

    /**
     * Whether a scanned page that asks for an invoice title may be answered: it may (0) when the
     * enterprise holds a title to pick; else error 1.
     */
    public void CheckURL(String url, com.tencent.wework.foundation.callback.ICommonResultCallback callback) {
        boolean hasTitle = EnterpriseServer.get().list("invoices").length() > 0;
        callback.onResult(url != null && hasTitle ? 0 : 1);
    }
}
