package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import java.util.Arrays;

import unnamed.EnterpriseService;
import unnamed.ReceiptInfoListAdapter;
import unnamed.ReceiptInfoSelectListAdapter;

/**
 * The enterprise's invoice titles to pick one from, for the scanned page that asks for one
 * (extra_url); the picked row shows the mark. Without a page to pick for, it lists the titles.
 */
public class ReceiptInfoSelectListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.receipt_select_title);
        title.setTextSize(20);
        root.addView(title);
        ListView list = new ListView(this);
        root.addView(list);
        setContentView(root);
        if (getIntent().getStringExtra("extra_url") == null) {
            ReceiptInfoListAdapter titles = new ReceiptInfoListAdapter(this);
            titles.setInvoices(Arrays.asList(EnterpriseService.getInstance().getInvoiceList(false, null)));
            list.setAdapter(titles);
            return;
        }
        ReceiptInfoSelectListAdapter adapter = new ReceiptInfoSelectListAdapter(this);
        adapter.setSelectedId(-1);
        adapter.setInvoices(Arrays.asList(EnterpriseService.getInstance().getInvoiceList(false, null)));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedId(adapter.getInvoice(position).getInfo().id);
            adapter.notifyDataSetChanged();
        });
    }
}
