package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.customerservice.api.ICustomerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The page that makes a web page for a group send to customers; it returns the page's url, image
 * url, title and description in the result extras that ICustomerService names. Leaving it cancels.
 */
public class CustomerServiceGroupSendCreateWebActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, String extraParam) {
        Intent intent = new Intent(context, CustomerServiceGroupSendCreateWebActivity.class);
        intent.putExtra(EXTRA_PARAM, extraParam);
        return intent;
    }

    /** The page's title, description and link to fill in; Done returns them, with no image. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText title = new EditText(this);
        title.setId(R.id.group_send_title);
        title.setHint(R.string.group_send_title);
        root.addView(title);
        EditText desc = new EditText(this);
        desc.setId(R.id.group_send_desc);
        desc.setHint(R.string.group_send_desc);
        root.addView(desc);
        EditText url = new EditText(this);
        url.setId(R.id.group_send_url);
        url.setHint(R.string.group_send_url);
        root.addView(url);
        Button done = new Button(this);
        done.setId(R.id.group_send_done);
        done.setText(R.string.group_send_done);
        done.setOnClickListener(v -> {
            ICustomerService service = ICustomerService.get();
            setResult(RESULT_OK, new Intent()
                    .putExtra(service.get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity(), title.getText().toString())
                    .putExtra(service.get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity(), desc.getText().toString())
                    .putExtra(service.get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity(), url.getText().toString())
                    .putExtra(service.get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity(), ""));
            finish();
        });
        root.addView(done);
        setContentView(root);
    }
}
