package com.tencent.wework.colleague.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.colleague.api.ColleagueNewPostActivity_Param;
import com.tencent.wework.colleague.api.IColleague;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;

/**
 * The colleague board: a post shared as a link (a board link naming the post by its "postid"), and
 * the screen composing a new post.
 */
public class ColleagueImpl implements IColleague {
    private static final String BOARD_LINK_PATH = "/colleague/";
    private static final String NEW_POST_ACTIVITY = "com.tencent.wework.colleague.controller.ColleagueNewPostActivity";

    @Override
    public String getPostIdFromLinkMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null || linkMessage.linkUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(new String(linkMessage.linkUrl, StandardCharsets.UTF_8));
        if (uri.getPath() == null || !uri.getPath().contains(BOARD_LINK_PATH)) {
            return null;
        }
        return uri.getQueryParameter("postid");
    }

    @Override
    public Intent obtainIntent_ColleagueNewPostActivity(Context context, ColleagueNewPostActivity_Param param) {
        return new Intent().setClassName(context, NEW_POST_ACTIVITY).putExtra("data", param);
    }
}
