package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationWallpaperHelper;
import unnamed.R;
import unnamed.StringUtils;
import unnamed.WallpaperGridAdapter;
import unnamed.WallpaperPicState;

/**
 * The choice of a chat's wallpaper (of every chat when no conversation is given): the default
 * and the server's pictures; the one chosen is kept and marked.
 */
public class WallpaperSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private final List<WallpaperPicState> mPictures = new ArrayList<>();
    private WallpaperGridAdapter mAdapter;
    private long mConversationId;

    /** The wallpaper of the conversation of the id, or of every chat for 0. */
    public static Intent obtainIntent(Context context, long conversationId) {
        return new Intent(context, WallpaperSettingActivity.class).putExtra(EXTRA_CONVERSATION_ID, conversationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.setting_chat_wallpaper));
        page.addView(topBar);
        mPictures.add(WallpaperPicState.createDefault());
        for (WwAllconfig.WallPaperPic picture : ISetting.get().getSystemConfig().wallpaperPics) {
            mPictures.add(WallpaperPicState.create(picture, 3, 0f));
        }
        markChosen();
        GridView grid = new GridView(this);
        grid.setId(R.id.wallpaper_grid_view);
        grid.setNumColumns(3);
        mAdapter = new WallpaperGridAdapter(this, mPictures);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        page.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    private static String fileName(WallpaperPicState picture) {
        return picture.isDefault ? "default"
                : ConversationWallpaperHelper.buildBiFileName(StringUtils.fromBytes(picture.wallpaperPic.wallpaperUrl));
    }

    /** Marks (status 1) the picture the conversation, or every chat, has now: the default when none. */
    private void markChosen() {
        String chosen = mConversationId == 0L ? ConversationWallpaperHelper.getGlobalWallPaperName()
                : ConversationWallpaperHelper.getWallPaperName(mConversationId);
        if (StringUtils.isEmpty(chosen)) {
            chosen = "default";
        }
        for (WallpaperPicState picture : mPictures) {
            picture.status = fileName(picture).equals(chosen) ? 1 : 3;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = fileName(mPictures.get(position));
        if (mConversationId == 0L) {
            ConversationWallpaperHelper.saveGlobalWallPaper(name, position);
        } else {
            ConversationWallpaperHelper.setWallPaper(mConversationId, name, position);
        }
        markChosen();
        mAdapter.notifyDataSetChanged();
    }
}
