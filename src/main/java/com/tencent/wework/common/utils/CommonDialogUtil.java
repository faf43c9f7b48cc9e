package com.tencent.wework.common.utils;

import com.tencent.wework.common.model.ResourceKey;

import java.util.ArrayList;
import java.util.List;

/**
 * What a confirm dialog shows before something is sent: its title, content, the avatars of the
 * receivers, an image or a mini-program card, and the button texts.
 */
public class CommonDialogUtil {

    public static class Param {
        private String mTitle;
        private String mContent;
        private String mConfirmText;
        private String mCancelText;
        private PhotoImageKeys mPhotoImageKeys;
        private ResourceKey mImageKey;
        private String mThumbUrl;
        private byte[] mThumbFileId;
        private byte[] mThumbAesKey;
        private long mThumbSize;
        private String mAppName;
        private boolean mMiniApp;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public void setConfirmText(String confirmText) {
            mConfirmText = confirmText;
        }

        public void setCancelText(String cancelText) {
            mCancelText = cancelText;
        }

        public void setPhotoImageKeys(PhotoImageKeys photoImageKeys) {
            mPhotoImageKeys = photoImageKeys;
        }

        public void setImageKey(ResourceKey imageKey) {
            mImageKey = imageKey;
        }

        public void setThumbUrl(String thumbUrl) {
            mThumbUrl = thumbUrl;
        }

        public void setThumbFileId(byte[] thumbFileId) {
            mThumbFileId = thumbFileId;
        }

        public void setThumbAesKey(byte[] thumbAesKey) {
            mThumbAesKey = thumbAesKey;
        }

        public void setThumbSize(long thumbSize) {
            mThumbSize = thumbSize;
        }

        public void setAppName(String appName) {
            mAppName = appName;
        }

        public void setMiniApp(boolean miniApp) {
            mMiniApp = miniApp;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getContent() {
            return mContent;
        }

        public String getConfirmText() {
            return mConfirmText;
        }

        public String getCancelText() {
            return mCancelText;
        }

        public PhotoImageKeys getPhotoImageKeys() {
            return mPhotoImageKeys;
        }

        /** The avatars of one receiver (several for a group) and its name. */
        public static class PhotoImageKeys {
            private final List<ResourceKey> mKeys = new ArrayList<>();
            private final List<String> mPhotos = new ArrayList<>();
            private String mDesc;
            private boolean mGroup;

            public void setDesc(String desc) {
                mDesc = desc;
            }

            public String getDesc() {
                return mDesc;
            }

            /** Adds one avatar; the receiver is a group when the key says so. */
            public void addKey(ResourceKey key, boolean isGroup) {
                mKeys.add(key);
                mPhotos.add(key.mValue);
                mGroup = isGroup;
            }

            public boolean isGroup() {
                return mGroup;
            }

            public List<ResourceKey> getKeys() {
                return mKeys;
            }

            /** The avatars' URLs, in the order added. */
            public List<String> getPhotos() {
                return mPhotos;
            }
        }
    }
}
