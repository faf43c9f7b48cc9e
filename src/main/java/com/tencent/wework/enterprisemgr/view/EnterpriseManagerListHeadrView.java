package com.tencent.wework.enterprisemgr.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** The heading of a group of rows in the enterprise management list: small grey text. */
public class EnterpriseManagerListHeadrView extends TextView {

    public EnterpriseManagerListHeadrView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 4);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF888888);
    }
}
