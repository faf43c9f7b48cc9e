package com.tencent.wework.homeschool.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeSchoolManager;
import unnamed.NoticeDetailModel;
import unnamed.StringUtil;

/**
 * A school notice's confirmations (NoticeDetailModel): its text, the parents who confirmed it and
 * those who have not, each under its count, a parent a row by the school's remark for them.
 */
public class HomeSchoolNoticeDetailActivity extends SuperActivity implements NoticeDetailModel.NoticeDetailListener {

    private static final String EXTRA_WEB_MSG = "extra_web_msg";

    private NoticeDetailModel model;
    private LinearLayout rows;

    /** The confirmations of this notice (an app's message that asks its parents to confirm it). */
    public static Intent obtainIntent(Context context, WwWebmsg.WebMsg notice) {
        Intent intent = new Intent(context, HomeSchoolNoticeDetailActivity.class);
        intent.putExtra(EXTRA_WEB_MSG, MessageNano.toByteArray(notice));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_notice_detail_title);
        WwWebmsg.WebMsg notice;
        try {
            notice = WwWebmsg.WebMsg.parseFrom(getIntent().getByteArrayExtra(EXTRA_WEB_MSG));
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setId(R.id.home_school_notice_detail_text);
        text.setText(notice.msg == null || notice.msg.text == null ? "" : StringUtil.asString(notice.msg.text.content));
        page.addView(text);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        page.addView(rows);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        model = NoticeDetailModel.COMPANION.getInstance();
        model.setListener(this);
        model.setWebMsg(notice);
        model.loadMore();
    }

    @Override
    protected void onDestroy() {
        if (model != null) {
            model.setListener(null);
            model.release();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int errorCode) {
        rows.removeAllViews();
        addRow(getString(R.string.home_school_notice_detail_failed, errorCode));
    }

    @Override
    public void onNoticesLoaded(int confirmTotal, int unconfirmTotal, List<WwHomeschool.SchoolNoticeItem> unconfirmedNotices,
                                List<WwHomeschool.SchoolNoticeItem> confirmedNotices) {
        List<WwHomeschool.SchoolNoticeItem> confirmed = new ArrayList<>(confirmedNotices);
        List<WwHomeschool.SchoolNoticeItem> unconfirmed = new ArrayList<>(unconfirmedNotices);
        long[] xids = new long[confirmed.size() + unconfirmed.size()];
        for (int i = 0; i < xids.length; i++) {
            xids[i] = (i < confirmed.size() ? confirmed.get(i) : unconfirmed.get(i - confirmed.size())).parentId;
        }
        if (xids.length == 0) {
            showNotices(confirmTotal, unconfirmTotal, confirmed, unconfirmed);
            return;
        }
        // the parents' names are the school's remarks for them
        HomeSchoolManager.getInstance().batchFetchParents(xids, errorCode -> showNotices(confirmTotal, unconfirmTotal, confirmed, unconfirmed));
    }

    @Override
    public void onItemsLoaded(int confirmTotal, int unconfirmTotal, List<WwNewHomeSchool.ConfirmItem> unconfirmedItems,
                              List<WwNewHomeSchool.ConfirmItem> confirmedItems) {
        // a confirm item names its parent as a notice item does
        onNoticesLoaded(confirmTotal, unconfirmTotal, asNotices(unconfirmedItems), asNotices(confirmedItems));
    }

    private static List<WwHomeschool.SchoolNoticeItem> asNotices(List<WwNewHomeSchool.ConfirmItem> items) {
        List<WwHomeschool.SchoolNoticeItem> notices = new ArrayList<>();
        for (WwNewHomeSchool.ConfirmItem item : items) {
            WwHomeschool.SchoolNoticeItem notice = new WwHomeschool.SchoolNoticeItem();
            notice.parentId = item.parentId;
            notices.add(notice);
        }
        return notices;
    }

    private void showNotices(int confirmTotal, int unconfirmTotal, List<WwHomeschool.SchoolNoticeItem> confirmed,
                             List<WwHomeschool.SchoolNoticeItem> unconfirmed) {
        rows.removeAllViews();
        addRow(getString(R.string.home_school_notice_confirmed, confirmTotal));
        for (WwHomeschool.SchoolNoticeItem item : confirmed) {
            addRow(parentName(item.parentId));
        }
        addRow(getString(R.string.home_school_notice_unconfirmed, unconfirmTotal));
        for (WwHomeschool.SchoolNoticeItem item : unconfirmed) {
            addRow(parentName(item.parentId));
        }
    }

    private String parentName(long xid) {
        WwHomeschool.SchoolParentData parent = HomeSchoolManager.getInstance().getParentData(xid);
        String remark = parent == null ? "" : StringUtil.asString(parent.remark);
        return remark.isEmpty() ? getString(R.string.home_school_notice_parent_unnamed) : remark;
    }

    private void addRow(CharSequence text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(0, 8, 0, 8);
        rows.addView(row);
    }
}
