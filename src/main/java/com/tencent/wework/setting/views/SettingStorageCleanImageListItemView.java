package com.tencent.wework.setting.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.ListItemCallback;

/**
 * A cached picture's (or video's) cell of the storage clean: the picture, a check box over it
 * (its tap goes to the list's callback), and a mark on a video.
 */
public class SettingStorageCleanImageListItemView extends FrameLayout {

    private final PhotoImageView photo;
    private final CheckBox checkBox;
    private final TextView videoFlag;
    private ListItemCallback callback;
    private int position;

    public SettingStorageCleanImageListItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        photo = new PhotoImageView(context);
        addView(photo, new LayoutParams(size, size));
        checkBox = new CheckBox(context);
        checkBox.setFocusable(false);
        checkBox.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemCheckClick(position);
            }
        });
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
        videoFlag = new TextView(context);
        videoFlag.setText("\u25B6");
        videoFlag.setTextColor(0xFFFFFFFF);
        addView(videoFlag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.START));
    }

    /** The list's callback, kept for the cell. */
    public void setCallback(ListItemCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /** Marks the cell as a video's. */
    public void setVideoFlag(boolean isVideo) {
        videoFlag.setVisibility(isVideo ? VISIBLE : GONE);
    }

    /** The picture at this address. */
    public void setPhoto(String url) {
        photo.setImage(url, 0, null);
    }

    /**
     * A picture kept on the WeChat CDN, by its file key and the secret, IV and key that open it;
     * the CDN is not reached from here, so the picture is looked up by its file key alone.
     */
    public void setPhoto(String fileKey, String fileSecret, String fileIv, String authKey) {
        photo.setImage(fileKey, 0, null);
    }

    /**
     * A picture of the file store by its key (a file id, or an FTN picture's source tag; pictype
     * 1 and 0), its size and the keys of its encryption; the store hands pictures out plain, so
     * the key alone finds it.
     */
    public void setPhoto(String key, long encryptSize, String aesKey, int pictype, byte[] encryptKey, byte[] secondaryKey,
                         byte[] sessionId) {
        photo.setImage(key, 0, null);
    }
}
