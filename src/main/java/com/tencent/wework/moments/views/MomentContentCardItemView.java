package com.tencent.wework.moments.views;

import com.tencent.wework.foundation.model.pb.Wxtimeline;

/** The card of a moment's content; here only the picture or video items that it shows. */
public class MomentContentCardItemView {

    /** One picture (type 2) or video (type 3) of a moment, with where its file is stored. */
    public static class ImageItem {
        private final int type;
        private final Wxtimeline.SnsImageData imageData;
        private final Wxtimeline.SnsVideoData videoData;

        public ImageItem(int type, Wxtimeline.SnsImageData imageData, Wxtimeline.SnsVideoData videoData) {
            this.type = type;
            this.imageData = imageData;
            this.videoData = videoData;
        }

        public int getType() {
            return type;
        }

        public Wxtimeline.SnsImageData getImageData() {
            return imageData;
        }

        public Wxtimeline.SnsVideoData getVideoData() {
            return videoData;
        }
    }
}
