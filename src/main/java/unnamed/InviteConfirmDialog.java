/*
 * Shows a modal dialog with a title and one row per content string, and reports the user's choice
 * through a callback. Back presses and outside touches cannot dismiss it, so the confirm and
 * cancel buttons are the only ways out. Each button invokes the callback with true or false and
 * then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.ConfigurableTextView;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Metadata;

@Metadata
public final class InviteConfirmDialog extends Dialog implements View.OnClickListener {
    private final List<String> contentList;
    private final Function1<Boolean, Unit> confirmCallback;
    private final String title;

    public InviteConfirmDialog(Context context, String title, List<String> contentList, Function1<? super Boolean, Unit> confirmCallback) {
        super(context, 2131886109);
        this.title = title;
        this.contentList = contentList;
        // The cast narrows the wildcard callback type; this class invokes it only with true or
        // false.
        this.confirmCallback = (Function1<Boolean, Unit>) confirmCallback;
    }

    /**
     * Adds one inflated row per string to contentLayout, in list order. It must run after
     * setContentView so the layout views exist. An empty list leaves the layout untouched.
     */
    private final void addContentItems() {
        if (this.contentList.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Iterator<String> it = this.contentList.iterator();
        while (it.hasNext()) {
            // Passing the parent with attachToRoot false gives the row its layout params without
            // attaching it; addView below does the attaching.
            View itemView = inflater.inflate(2131494108, (LinearLayout) findViewById(R.id.contentLayout), false);
            TextView contentTxt = (TextView) itemView.findViewById(R.id.contentTxt);
            contentTxt.setText((CharSequence) it.next());
            ((LinearLayout) findViewById(R.id.contentLayout)).addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmTxt) {
            this.confirmCallback.invoke(true);
            dismiss();
        } else if (v.getId() == R.id.cancelTxt) {
            this.confirmCallback.invoke(false);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(1);
        setContentView(2131494109);
        ((ConfigurableTextView) findViewById(R.id.cancelTxt)).setOnClickListener(this);
        ((ConfigurableTextView) findViewById(R.id.confirmTxt)).setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText(this.title);
        addContentItems();
    }
}
