package com.tencent.wework.enterprise.redenvelopes.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.RedEnvelopesService;

import unnamed.RedEnvelopeCover;
import unnamed.RedEnvelopeCoverManager;
import unnamed.RedEnvelopeCoverSelectAdapter;
import unnamed.RedEnvelopeStatisticsAdapter;

/**
 * The red envelopes the user got, or (Sent) those the user sent, with how many there are; Covers
 * shows the enterprise's envelope covers to choose from, and choosing one the user has not got yet
 * receives it.
 */
public class RedEnvelopePersonalStatisticsActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        Button received = new Button(this);
        received.setId(R.id.red_envelope_received);
        received.setText(R.string.red_envelope_received);
        tabs.addView(received);
        Button sent = new Button(this);
        sent.setId(R.id.red_envelope_sent);
        sent.setText(R.string.red_envelope_sent);
        tabs.addView(sent);
        Button coversTab = new Button(this);
        coversTab.setId(R.id.red_envelope_covers);
        coversTab.setText(R.string.red_envelope_covers);
        tabs.addView(coversTab);
        root.addView(tabs);
        TextView count = new TextView(this);
        root.addView(count);
        RecyclerView covers = new RecyclerView(this);
        covers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        covers.setVisibility(android.view.View.GONE);
        RedEnvelopeCoverSelectAdapter[] coverAdapter = new RedEnvelopeCoverSelectAdapter[1];
        coverAdapter[0] = new RedEnvelopeCoverSelectAdapter(this, (view, position) -> {
            RedEnvelopeCover cover = coverAdapter[0].getItemData(position);
            count.setText(getString(R.string.red_envelope_cover, cover.getCoverName(), cover.getSkinStatusWording()));
            if (cover.isSkinNotGet()) {
                RedEnvelopeCoverManager.getInstance().receiveCover(cover, errorCode -> RedEnvelopeCoverManager.getInstance().fetchCoverList((code, list) -> {
                    coverAdapter[0].setDataList(list);
                    RedEnvelopeCover now = RedEnvelopeCoverManager.getInstance().getCoverById(cover.getId());
                    count.setText(getString(R.string.red_envelope_cover, now.getCoverName(), now.getSkinStatusWording()));
                }));
            }
        });
        covers.setAdapter(coverAdapter[0]);
        RedEnvelopeStatisticsAdapter adapter = new RedEnvelopeStatisticsAdapter(this);
        adapter.setListener(new RedEnvelopeStatisticsAdapter.LoadListener() {
            @Override
            public void onCountChanged(int total) {
                count.setText(getString(R.string.red_envelope_count, total));
            }

            @Override
            public void onLoadStart() {
                count.setText("");
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list);
        root.addView(covers);
        list.setOnItemClickListener((parent, view, position, id) -> {
            RedEnvelopeStatisticsAdapter.RedEnvelopeItem item = (RedEnvelopeStatisticsAdapter.RedEnvelopeItem) adapter.getItem(position);
            startActivity(new Intent(this, RedEnvelopeDetailActivity.class)
                    .putExtra(RedEnvelopeDetailActivity.EXTRA_HONGBAO_ID, item.hongbaoId)
                    .putExtra(RedEnvelopeDetailActivity.EXTRA_TICKET, item.ticket)
                    .putExtra(RedEnvelopeDetailActivity.EXTRA_SENDER_VID, item.vid));
        });
        received.setOnClickListener(v -> {
            showList(list, covers);
            adapter.loadReceiveData(RedEnvelopesService.getService().GetRecvHongBaoList());
        });
        sent.setOnClickListener(v -> {
            showList(list, covers);
            adapter.loadSendData(RedEnvelopesService.getService().GetSendHongBaoList());
        });
        coversTab.setOnClickListener(v -> {
            showList(covers, list);
            count.setText("");
            RedEnvelopeCoverManager.getInstance().fetchCoverList((code, list1) -> coverAdapter[0].setDataList(list1));
        });
        setContentView(root);
        adapter.loadReceiveData(RedEnvelopesService.getService().GetRecvHongBaoList());
    }

    private static void showList(android.view.View shown, android.view.View hidden) {
        shown.setVisibility(android.view.View.VISIBLE);
        hidden.setVisibility(android.view.View.GONE);
    }
}
