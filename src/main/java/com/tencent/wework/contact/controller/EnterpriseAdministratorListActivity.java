package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant;

/**
 * The picker of one of the enterprise's administrators: lists the users handed to it by name; a
 * click picks that user, back cancels. The callback is told either way; after a pick the picker
 * closes unless the callback has a next step or was asked not to (requestDisallowFinish).
 */
public class EnterpriseAdministratorListActivity extends Activity {

    private static IContactItem[] pendingItems;
    private static SelectFactoryConstant.SelectCallback pendingCallback;

    private IContactItem[] items;
    private SelectFactoryConstant.SelectCallback callback;
    private boolean disallowFinish;

    /** Opens the picker class (this or a subclass) over these users. */
    public static void start(Context context, Class<?> pickerClass, String title, IContactItem[] items,
                             SelectFactoryConstant.SelectCallback callback) {
        pendingItems = items;
        pendingCallback = callback;
        context.startActivity(new Intent(context, pickerClass).putExtra(Intent.EXTRA_TITLE, title));
    }

    /** Keeps the picker open after a pick, until its callback finishes it. */
    public void requestDisallowFinish() {
        disallowFinish = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = pendingItems == null ? new IContactItem[0] : pendingItems;
        callback = pendingCallback;
        pendingItems = null;
        pendingCallback = null;
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].getDisplayName(false);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onSelectReulst(this, false, new IContactItem[]{items[position]});
                if (!callback.hasNext() && !disallowFinish) {
                    finish();
                }
            }
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onSelectReulst(this, true, null);
        }
        super.onBackPressed();
    }
}
