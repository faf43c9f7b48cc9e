package com.tencent.wework.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;

/**
 * Tells the user that the enterprise saves the chat records of its members (shown to those in the
 * saving's range); a tap closes it with RESULT_OK.
 */
public class FinancialTipsActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, FinancialTipsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.financial_tips_chat_record_saved);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(text);
    }
}
