package com.tencent.wework.friends.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

/** A tip over the external-contact list: a few contacts' photos and a title. */
public class OutFriendHeaderTipsView extends LinearLayout {

    private final LinearLayout mPhotos;
    private final TextView mTitleView;

    public OutFriendHeaderTipsView(Context context) {
        super(context);
        mPhotos = new LinearLayout(context);
        mTitleView = new TextView(context);
        addView(mPhotos);
        addView(mTitleView);
    }

    /** One photo for each URL, in order. */
    public void setPhotoList(List<String> photoUrls) {
        mPhotos.removeAllViews();
        for (String url : photoUrls) {
            PhotoImageView photo = new PhotoImageView(getContext());
            photo.setContact(url);
            mPhotos.addView(photo);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
