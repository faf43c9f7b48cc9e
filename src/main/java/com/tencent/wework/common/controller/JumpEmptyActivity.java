package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.AppItem2;
import unnamed.AppListManager;

/**
 * A screen with no view that a link in a message starts: it opens the enterprise app that the link
 * names (by business id) and closes.
 */
public class JumpEmptyActivity extends Activity {

    private static final String EXTRA_BUSINESS_ID = "extra_business_id";
    private static final String EXTRA_SCENE = "extra_scene";

    /** The text as a link that opens the app of businessId; the scene says where it was shown. */
    public static CharSequence buildJumpLink(final int businessId, final int scene, String text, final boolean underline) {
        SpannableString link = new SpannableString(text == null ? "" : text);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.getContext().startActivity(new Intent(widget.getContext(), JumpEmptyActivity.class)
                        .putExtra(EXTRA_BUSINESS_ID, businessId).putExtra(EXTRA_SCENE, scene)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underline);
            }
        }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppListManager.jumpToAppPage(this, new AppItem2(getIntent().getIntExtra(EXTRA_BUSINESS_ID, 0), 0, "", true), 0);
        finish();
    }
}
