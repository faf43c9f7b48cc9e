package com.tencent.wework.customerservice.controller;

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
}
