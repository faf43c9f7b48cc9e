/*
 * Shows invoices as rows whose one filled field is the normalized invoice title. newView tags each
 * inflated row with a ReceiptInfoViewHolder; bindView checks that tag, clears the holder, looks up
 * the invoice through the base adapter's getInvoice, and sets its title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.foundation.model.Invoice;

public class ReceiptInfoListAdapter extends ReceiptInfoListBaseAdapter {
   private final String TAG = "ReceiptInfoListAdapter";

   public ReceiptInfoListAdapter(Context context) {
      super(context);
   }

   private void setInvoiceTitle(Invoice invoice, ReceiptInfoViewHolder holder, int position) {
      if (invoice != null && holder != null) {
         holder.setMainText(StringUtils.normalizeTitle(invoice.getInfo().title));
      }

   }

   protected View newView(int position, ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.mContext).inflate(2131495642, null);
      view.setTag(new ReceiptInfoViewHolder(view));
      return view;
   }

   protected void bindView(View view, int position, int viewType) {
      // Views not made by newView lack this tag and are only logged.
      if (!(view.getTag() instanceof ReceiptInfoViewHolder)) {
         Logger2.log("ReceiptInfoListAdapter", new Object[]{"bindView", "invalid view Tag"});
      } else {
         ReceiptInfoViewHolder holder = (ReceiptInfoViewHolder)view.getTag();
         // Cleared before the lookup, so a position with no invoice shows a blank row.
         holder.reset();
         Invoice invoice = this.getInvoice(position);
         if (invoice == null) {
            return;
         }

         this.setInvoiceTitle(invoice, holder, position);
      }
   }
}
