package com.tencent.wework.choosecontact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider;
import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItemData;

/**
 * The common chooser's screen: the provider's items with a check each (the ids the provider names
 * checked at first), and a confirm button; confirming or going back tells the provider's callback.
 */
public class CommonChooseActivity extends SuperActivity {

    /** The provider of the screen being opened; a provider cannot travel in an intent. */
    private static ContactItemChooseDataProvider pending;

    private ContactItemChooseDataProvider provider;
    private List<ContactItemData> items;
    private ListView listView;

    public static Intent createIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider provider) {
        pending = provider;
        return new Intent(activity, CommonChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = pending;
        if (provider == null) {
            finish();
            return;
        }
        CommonChooseParams params = provider.params.commonChooseParams;
        setTitle(params.title);
        items = provider.loadItems();
        List<String> names = new ArrayList<>();
        for (ContactItemData item : items) {
            names.add(String.valueOf(item.getName()));
        }
        listView = new ListView(this);
        listView.setChoiceMode(params.isMultiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < items.size(); i++) {
            if (provider.params.selectedIdSet != null && provider.params.selectedIdSet.contains(items.get(i).getId())) {
                listView.setItemChecked(i, true);
            }
        }
        Button confirm = new Button(this);
        confirm.setText(params.confirmTextId);
        confirm.setOnClickListener(v -> close(false));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(confirm);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        close(true);
    }

    /** Tells the callback the checked items (none when cancelled); the screen closes unless the callback closed it. */
    private void close(boolean cancelled) {
        List<ContactItemData> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; !cancelled && i < items.size(); i++) {
            if (checked.get(i)) {
                chosen.add(items.get(i));
            }
        }
        if (!provider.callback.onSelectReulst(this, cancelled, !cancelled, chosen)) {
            finish();
        }
    }
}
