/*
 * Lists invoices by title and marks the invoice whose info id equals selectedInvoiceId with a
 * drawable button icon. Each row is reset first, then given its title and then its selection icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.foundation.model.Invoice;

public class ReceiptInfoSelectListAdapter extends ReceiptInfoListBaseAdapter {

    private final String TAG = "ReceiptInfoSelectListAdapter";
    /**
     * Compared with each invoice's info id at bind time. setSelectedId does not notify, so callers
     * must refresh the list to show a new choice.
     */
    private long selectedInvoiceId = 0;
    private Drawable selectedDrawable = null;

    public ReceiptInfoSelectListAdapter(Context ctx) {
        super(ctx);
        // Loaded once in the constructor and reused for every selected row.
        selectedDrawable = ctx.getResources().getDrawable(2131233322);
    }

    private void bindTitle(Invoice invoice, ReceiptInfoViewHolder holder, int position) {
        if (invoice == null || holder == null) {
            return;
        }
        // A null title is shown as empty text.
        holder.setMainText(StringUtil.nullToEmpty(invoice.getInfo().title));
    }

    private void bindSelection(Invoice invoice, ReceiptInfoViewHolder holder, int position) {
        if (invoice == null || holder == null) {
            return;
        }

        if (selectedInvoiceId == invoice.getInfo().id) {
            holder.setButtonIcon(selectedDrawable);
        } else {
            // The icon is cleared explicitly because reset leaves the previous button icon on a
            // recycled row.
            holder.setButtonIcon(null);
        }
    }

    @Override
    protected View createItemView(int type, ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(2131495642, null);
        ReceiptInfoViewHolder holder = new ReceiptInfoViewHolder(view);
        // bindView depends on this tag to find the holder.
        view.setTag(holder);
        return view;
    }

    public void setSelectedId(long id) {
        selectedInvoiceId = id;
    }

    @Override
    protected void bindView(View view, int position, int type) {

        // A view without the holder tag is logged and left unbound.
        if (!(view.getTag() instanceof ReceiptInfoViewHolder)) {
            Logger2.log(TAG, "bindView", "invalid view Tag");
            return;
        }

        ReceiptInfoViewHolder holder = (ReceiptInfoViewHolder) view.getTag();
        holder.reset();

        Invoice invoice = getInvoice(position);

        if (invoice == null) {
            return;
        }

        bindTitle(invoice, holder, position);
        bindSelection(invoice, holder, position);

    }
}
