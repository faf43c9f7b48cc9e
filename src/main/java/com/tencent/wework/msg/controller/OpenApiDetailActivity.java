package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.homeschool.controller.HomeSchoolNoticeDetailActivity;

import unnamed.AppMessageItem;
import unnamed.ArticleContent;
import unnamed.OpenApiEngine;

/** The page of one of the enterprise's apps: its name, its description and its home page. */
public class OpenApiDetailActivity extends SuperActivity {

    /**
     * Opens the app's page from the activity (with extras, may be null, and the request code);
     * reportLocFlag holds the app's settings of reporting the user's location.
     */
    public static void start(Activity activity, Bundle extras, int requestCode, long appId, String name, String imgId,
                             String homeInfo, String desc, byte[] reportLocFlag) {
        Intent intent = obtainIntent(activity, 0, appId, name, imgId, homeInfo, desc, reportLocFlag);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The app's page, opened from the page of from. */
    public static Intent obtainIntent(android.content.Context context, int from, long appId, String name, String imgId,
                                      String homeInfo, String desc, byte[] reportLocFlag) {
        Intent intent = new Intent(context, OpenApiDetailActivity.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_app_id", appId);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_img_id", imgId);
        intent.putExtra("extra_home", homeInfo);
        intent.putExtra("extra_desc", desc);
        intent.putExtra("extra_report_loc", reportLocFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] {"extra_name", "extra_desc", "extra_home"}) {
            TextView line = new TextView(this);
            line.setText(getIntent().getStringExtra(key));
            page.addView(line);
        }
        // the app's messages to the user, newest first, each as its item gives it
        LinearLayout messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        page.addView(messages);
        OpenApiEngine.getInstance().requestHistoryAppMessageList(getIntent().getLongExtra("extra_app_id", 0), null, 20,
                (result, isGetNew, hasMore, last) -> showMessages(messages));
        // the page of the app's own kind, named by the intent, under the app's lines
        String fragment = getIntent().getStringExtra("extra_key_fragment");
        if (fragment != null) {
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            frame.setId(com.tencent.wework.R.id.open_api_detail_fragment);
            page.addView(frame);
            setContentView(page);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(frame.getId(), android.support.v4.app.Fragment.instantiate(this, fragment, getIntent().getExtras()))
                        .commit();
            }
            return;
        }
        setContentView(page);
    }

    private void showMessages(LinearLayout messages) {
        messages.removeAllViews();
        for (AppMessageItem item : OpenApiEngine.getInstance().getAppMessageList()) {
            addLine(messages, item.getDescription());
            TextView title = addLine(messages, item.getTitle());
            // a school notice that asks its parents to confirm it opens who has and who has not
            WwWebmsg.WebMsg info = item.getAppMessage() == null ? null : item.getAppMessage().getInfo();
            if (title != null && info != null && info.bNeedConfirm != 0) {
                title.setOnClickListener(view -> startActivity(HomeSchoolNoticeDetailActivity.obtainIntent(this, info)));
            }
            for (ArticleContent.MpNewsArticle article : item.getContentList()) {
                addLine(messages, article.getTitle());
                addLine(messages, article.getDescription());
            }
        }
    }

    private TextView addLine(LinearLayout messages, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView line = new TextView(this);
        line.setText(text);
        messages.addView(line);
        return line;
    }
}
