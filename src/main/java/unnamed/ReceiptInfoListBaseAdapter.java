/*
 * Base list adapter that holds a list of Invoice objects and a row holder wrapping a
 * CommonItemView; subclasses inflate and bind the rows. setInvoices replaces the list and
 * notifies. getCount, getItem and getInvoice read the list with null and size checks.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.foundation.model.Invoice;

import java.util.List;

public abstract class ReceiptInfoListBaseAdapter extends BaseListAdapter {

    private final String TAG = "ReceiptInfoListBaseAdapter";
    private List<Invoice> invoices = null;

    public ReceiptInfoListBaseAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns null when the list is missing or empty, or when the position is at or past the end;
     * for example, position 3 of a three-item list gives null.
     */
    public Invoice getInvoice(int position) {
        if (invoices != null && invoices.size() > 0 && invoices.size() > position) {
            return invoices.get(position);
        }
        return null;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (invoices == null || invoices.isEmpty()) {
            return 0;
        }
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvoice(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Expects the row layout to contain the CommonItemView id; its content text gets 30 dp of
     * right padding.
     */
    public class ReceiptInfoViewHolder {
        public CommonItemView itemView = null;

        public ReceiptInfoViewHolder(View view) {
            itemView = (CommonItemView) view.findViewById(2131302854);
            itemView.getContentInfoTv().setPadding(0, 0, ResourceUtils.dpToPx(30.0f), 0);
        }

        public void setButtonIcon(Drawable d) {
            if (itemView == null) {
                return;
            }
            itemView.setButtonOne(d);
        }

        /**
         * Hides the content, divider and accessory so a recycled row starts blank, but leaves the
         * button icon as it was.
         */
        public void reset() {
            if (itemView == null) {
                return;
            }
            itemView.setContentInfoVisible(false);
            itemView.setDividerVisible(false);
            itemView.setAccessoryVisible(false);
        }

        /**
         * Shows the content view again after reset hid it.
         */
        public void setMainText(String text) {
            if (itemView == null) {
                return;
            }
            itemView.setContentInfo(text);
            itemView.setContentInfoVisible(true);
        }
    }
}
