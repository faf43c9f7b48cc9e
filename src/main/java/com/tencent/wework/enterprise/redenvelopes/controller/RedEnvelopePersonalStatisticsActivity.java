package com.tencent.wework.enterprise.redenvelopes.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.RedEnvelopesService;

import unnamed.RedEnvelopeStatisticsAdapter;

/** The red envelopes the user got, or (Sent) those the user sent, with how many there are. */
public class RedEnvelopePersonalStatisticsActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        Button received = new Button(this);
        received.setId(R.id.red_envelope_join_received);
        received.setText(R.string.red_envelope_join_received);
        tabs.addView(received);
        Button sent = new Button(this);
        sent.setId(R.id.red_envelope_join_sent);
        sent.setText(R.string.red_envelope_join_sent);
        tabs.addView(sent);
        root.addView(tabs);
        TextView count = new TextView(this);
        root.addView(count);
        RedEnvelopeStatisticsAdapter adapter = new RedEnvelopeStatisticsAdapter(this);
        adapter.setListener(new RedEnvelopeStatisticsAdapter.LoadListener() {
            @Override
            public void onCountChanged(int total) {
                count.setText(getString(R.string.red_envelope_join_count, total));
            }

            @Override
            public void onLoadStart() {
                count.setText("");
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list);
        received.setOnClickListener(v -> adapter.loadReceiveData(RedEnvelopesService.getService().GetRecvHongBaoList()));
        sent.setOnClickListener(v -> adapter.loadSendData(RedEnvelopesService.getService().GetSendHongBaoList()));
        setContentView(root);
        adapter.loadReceiveData(RedEnvelopesService.getService().GetRecvHongBaoList());
    }
}
