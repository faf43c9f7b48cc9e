package com.tencent.wework.qydisk;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;

/**
 * The disk's search screen, opened in a scene of the disk's main screen (sceneType: 0 browsing,
 * 1 choosing a folder for a forwarded message, 5 choosing where to save a local file, 8 and 10
 * moving or copying files) with what that scene carries, under the same extras; a space or file
 * found opens the scene's flow there.
 */
public class EnterpriseDiskSearchActivity extends SuperActivity {

    static final String EXTRA_SOURCE_SPACE_ID = "extra_source_space_id";

    public int getSceneType() {
        return getIntent().getIntExtra(EnterpriseDiskMainActivity.EXTRA_SCENE_TYPE, 0);
    }

    public String getLocalPath() {
        return getIntent().getStringExtra(EnterpriseDiskMainActivity.EXTRA_LOCAL_PATH);
    }

    /** What saving carries on (scene 5): the ids of the files being moved or copied. */
    public ArrayList<String> getSaveExtraInfo() {
        return getIntent().getStringArrayListExtra(EnterpriseDiskMainActivity.EXTRA_MOVE_COPY_FILES);
    }

    /** What choosing a folder carries on (scene 1): the forwarded message's protocol data. */
    public byte[] getSelectExtraInfo() {
        return getIntent().getByteArrayExtra(EnterpriseDiskMainActivity.EXTRA_IM_CONTENT);
    }

    /** The space of the files being moved or copied (scenes 8 and 10). */
    public String getSourceSpaceId() {
        return getIntent().getStringExtra(EXTRA_SOURCE_SPACE_ID);
    }

    public ArrayList<String> getSourceFileList() {
        return getIntent().getStringArrayListExtra(EnterpriseDiskMainActivity.EXTRA_MOVE_COPY_FILES);
    }
}
