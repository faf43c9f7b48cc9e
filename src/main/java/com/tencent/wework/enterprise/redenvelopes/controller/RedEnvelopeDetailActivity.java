package com.tencent.wework.enterprise.redenvelopes.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.RedEnvelopesService;
import com.tencent.wework.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.RedEnvelopeCollectorGridAdapter;
import unnamed.RedEnvelopeDetail;
import unnamed.RedEnvelopeHelper;
import unnamed.RedEnvelopeSummaryItem;
import unnamed.StringUtils;
import unnamed.UserListAdapter;

/**
 * A red envelope's detail: who sent it, how much of it was collected, the collectors' pictures and
 * the collectors' rows (UserListAdapter: their order, name, time and amount).
 */
public class RedEnvelopeDetailActivity extends SuperActivity {

    public static final String EXTRA_HONGBAO_ID = "extra_hongbao_id";
    public static final String EXTRA_TICKET = "extra_hongbao_ticket";
    public static final String EXTRA_SENDER_VID = "extra_sender_vid";

    private RedEnvelopeDetail detail;
    private TextView senderView;
    private TextView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hongbaoId = getIntent().getStringExtra(EXTRA_HONGBAO_ID);
        UserSceneType scene = new UserSceneType(16, hongbaoId);
        RedEnvelopeHelper.updateQueryDetailResult(RedEnvelopesService.getService().QueryHongBaoDetail(hongbaoId));
        detail = new RedEnvelopeSummaryItem(hongbaoId, getIntent().getStringExtra(EXTRA_TICKET),
                getIntent().getLongExtra(EXTRA_SENDER_VID, 0L), 3, scene);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        senderView = new TextView(this);
        root.addView(senderView);
        progressView = new TextView(this);
        root.addView(progressView);
        GridView grid = new GridView(this);
        grid.setNumColumns(6);
        RedEnvelopeCollectorGridAdapter collectors = new RedEnvelopeCollectorGridAdapter(this);
        grid.setAdapter(collectors);
        root.addView(grid);
        RecyclerView collectorList = new RecyclerView(this);
        collectorList.setLayoutManager(new LinearLayoutManager(this));
        UserListAdapter collectorRows = new UserListAdapter(this);
        collectorList.setAdapter(collectorRows);
        root.addView(collectorList);
        setContentView(root);

        RedEnvelopesRecvInfo[] recvInfos = detail.getRecvInfoList();
        long[] vids = new long[recvInfos == null ? 0 : recvInfos.length];
        List<UserListAdapter.BaseItem> rows = new ArrayList<>();
        for (int i = 0; i < vids.length; i++) {
            vids[i] = recvInfos[i].getInfo().vid;
            UserListAdapter.UserItem row = new UserListAdapter.UserItem();
            row.mIndex = i + 1;
            row.userId = vids[i];
            row.amount = recvInfos[i].getInfo().amount;
            row.displayMode = 1;
            row.displayText = StringUtils.formatTime("MM-dd HH:mm", recvInfos[i].getInfo().recvtime * 1000L);
            rows.add(row);
        }
        collectorRows.bindData(rows);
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
        senderView.setText(detail.getDisplayName() + (detail.getWishing() == null || detail.getWishing().isEmpty() ? "" : ": " + detail.getWishing()));
        progressView.setText(detail.getDescription());
    }
}
