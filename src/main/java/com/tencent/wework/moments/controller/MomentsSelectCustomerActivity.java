package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import unnamed.CustomerListAdapter;
import unnamed.PassThroughCustomerAdapter;
import unnamed.PassThroughCustomerGridAdapter;
import unnamed.PassThroughCustomerListAdapter;
import unnamed.ReversedCustomerAdapter;
import unnamed.SelectableCustomerAdapter;
import unnamed.SendCustomerListFetcher;

/**
 * The customers a moment can be sent to (those the user serves), to choose from; Done hands the
 * chosen ones back (EXTRA_CUSTOMER_IDS). The list's mode (EXTRA_LIST_MODE): newest first (the
 * default), oldest first, or as the server sends them, in a list or a grid. The chosen ones show
 * under the list in the order they were chosen.
 */
public class MomentsSelectCustomerActivity extends SuperActivity {

    public static final String EXTRA_CUSTOMER_IDS = "extra_customer_ids";
    public static final String EXTRA_LIST_MODE = "extra_list_mode";
    public static final int MODE_NEWEST_FIRST = 0;
    public static final int MODE_OLDEST_FIRST = 1;
    public static final int MODE_AS_SENT = 2;
    public static final int MODE_GRID = 3;

    private static final int PAGE_LIMIT = 50;

    private final Set<Long> chosen = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView chosenView = new TextView(this);
        Button done = new Button(this);
        done.setId(R.id.moments_customers_done);
        done.setText(getString(R.string.moments_customers_done, 0));
        done.setOnClickListener(v -> {
            long[] ids = new long[chosen.size()];
            int i = 0;
            for (long id : chosen) {
                ids[i++] = id;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CUSTOMER_IDS, ids));
            finish();
        });
        int mode = getIntent().getIntExtra(EXTRA_LIST_MODE, MODE_NEWEST_FIRST);
        CustomerListAdapter adapter = mode == MODE_OLDEST_FIRST ? new ReversedCustomerAdapter(this)
                : mode == MODE_AS_SENT ? new PassThroughCustomerListAdapter(this)
                : mode == MODE_GRID ? new PassThroughCustomerGridAdapter(this) : new SelectableCustomerAdapter(this);
        AbsListView list = mode == MODE_GRID ? new GridView(this) : new ListView(this);
        if (list instanceof GridView) {
            ((GridView) list).setNumColumns(2);
        }
        list.setAdapter(adapter);
        PassThroughCustomerAdapter chosenAdapter = new PassThroughCustomerAdapter(this);
        ListView chosenList = new ListView(this);
        chosenList.setAdapter(chosenAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CustomerManageDefine_Customer customer = adapter.getItem(position);
            if (customer.isSpecial()) {
                return;
            }
            if (!chosen.remove(customer.getCustomerId())) {
                chosen.add(customer.getCustomerId());
            }
            List<CharSequence> names = new ArrayList<>();
            List<CustomerManageDefine_Customer> chosenCustomers = new ArrayList<>();
            for (CustomerManageDefine_Customer item : adapter.getDataList()) {
                if (chosen.contains(item.getCustomerId())) {
                    names.add(item.getTitle());
                }
            }
            for (long chosenId : chosen) {
                for (CustomerManageDefine_Customer item : adapter.getDataList()) {
                    if (item.getCustomerId() == chosenId) {
                        chosenCustomers.add(item);
                    }
                }
            }
            chosenView.setText(String.join(", ", names));
            chosenAdapter.setCustomers(chosenCustomers, Collections.emptyList());
            done.setText(getString(R.string.moments_customers_done, chosen.size()));
        });
        root.addView(done);
        root.addView(chosenView);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(chosenList, new LinearLayout.LayoutParams(-1, 0, 0.5f));
        setContentView(root);

        WxtimelineModel.FetchSendCustomerParam param = new WxtimelineModel.FetchSendCustomerParam();
        param.limit = PAGE_LIMIT;
        SendCustomerListFetcher.INSTANCE.fetchSendCustomerList(param, result -> {
            IConversation.get().updateUsers(result.getUserList().toArray(new User[0]), 0L, false);
            List<CustomerManageDefine_Customer> customers = new ArrayList<>();
            for (User user : result.getUserList()) {
                WwCustomer.CustomerRelationInfo info = new WwCustomer.CustomerRelationInfo();
                info.customerId = user.getRemoteId();
                info.createTime = user.getCreateTime();
                customers.add(new CustomerManageDefine_Customer(info));
            }
            adapter.setCustomers(customers, Collections.emptyList());
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
    }
}
