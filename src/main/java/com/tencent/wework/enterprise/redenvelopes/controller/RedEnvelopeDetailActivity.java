package com.tencent.wework.enterprise.redenvelopes.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.RedEnvelopesService;
import com.tencent.wework.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.RedEnvelopeCollectorGridAdapter;
import unnamed.RedEnvelopeDetail;
import unnamed.RedEnvelopeHelper;
import unnamed.RedEnvelopeReceiverListAdapter;
import unnamed.RedEnvelopeSummaryItem;
import unnamed.UserListAdapter;

/**
 * A red envelope's detail: the envelope (UserListAdapter's message row: its sender, wishing and
 * amount), how much of it was collected, the collectors' pictures and the collectors' rows
 * (RedEnvelopeReceiverListAdapter: their name, time and amount).
 */
public class RedEnvelopeDetailActivity extends SuperActivity {

    public static final String EXTRA_HONGBAO_ID = "extra_hongbao_id";
    public static final String EXTRA_TICKET = "extra_hongbao_ticket";
    public static final String EXTRA_SENDER_VID = "extra_sender_vid";

    private RedEnvelopeDetail detail;
    private RedEnvelopesQueryDetailResult result;
    private UserListAdapter envelopeRow;
    private TextView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hongbaoId = getIntent().getStringExtra(EXTRA_HONGBAO_ID);
        UserSceneType scene = new UserSceneType(16, hongbaoId);
        result = RedEnvelopesService.getService().QueryHongBaoDetail(hongbaoId);
        RedEnvelopeHelper.updateQueryDetailResult(result);
        detail = new RedEnvelopeSummaryItem(hongbaoId, getIntent().getStringExtra(EXTRA_TICKET),
                getIntent().getLongExtra(EXTRA_SENDER_VID, 0L), 3, scene);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView envelope = new RecyclerView(this);
        envelope.setLayoutManager(new LinearLayoutManager(this));
        envelopeRow = new UserListAdapter(this);
        envelope.setAdapter(envelopeRow);
        root.addView(envelope);
        progressView = new TextView(this);
        root.addView(progressView);
        GridView grid = new GridView(this);
        grid.setNumColumns(6);
        RedEnvelopeCollectorGridAdapter collectors = new RedEnvelopeCollectorGridAdapter(this);
        grid.setAdapter(collectors);
        root.addView(grid);
        ListView collectorList = new ListView(this);
        RedEnvelopeReceiverListAdapter collectorRows = new RedEnvelopeReceiverListAdapter(this, scene);
        collectorList.setAdapter(collectorRows);
        root.addView(collectorList, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);

        collectorRows.setReceiveData(1, 0, detail.getRecvInfoList(), detail.getTotalNum());
        long[] vids = new long[detail.getRecvInfoList() == null ? 0 : detail.getRecvInfoList().length];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = detail.getRecvInfoList()[i].getInfo().vid;
        }
        IUserManager.get().getUserByIdWithScene(vids, scene, (errCode, users) -> {
            ArrayList<String> avatars = new ArrayList<>();
            for (User user : users == null ? new User[0] : users) {
                avatars.add(user.getHeadUrl());
            }
            runOnUiThread(() -> collectors.setItemsWithLimit(avatars, 6));
        });
        root.post(this::show);
    }

    /** The sender's name comes back from the user lookup, so the texts are set once it has answered. */
    private void show() {
        UserListAdapter.MessageItem envelope = new UserListAdapter.MessageItem();
        envelope.userId = getIntent().getLongExtra(EXTRA_SENDER_VID, 0L);
        envelope.userIds = new long[] {envelope.userId};
        envelope.amount = result == null ? 0 : result.getInfo().totalamount;
        envelope.message = detail.getWishing();
        List<UserListAdapter.BaseItem> rows = new ArrayList<>();
        rows.add(envelope);
        envelopeRow.bindData(rows);
        progressView.setText(detail.getDescription());
    }
}
