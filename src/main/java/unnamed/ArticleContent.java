/*
 * Declares MpNewsArticle, a list row built from one MpNewsItem by copying its title, thumbnail
 * address, media id, abstract and link.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.model.pb.WwWebmsg;

public interface ArticleContent {

    public static class MpNewsArticle extends BaseListItem {

        private String link;
        private String mediaId;
        private WwWebmsg.MpNewsItem newsItem;

        /**
         * A null item leaves all fields unset; the thumbnail address is passed to setImage
         * together with drawable a2q.
         */
        public MpNewsArticle(final WwWebmsg.MpNewsItem mpNewsItem, boolean encrypted) {
            this.newsItem = mpNewsItem;
            if (this.newsItem != null) {
                this.setTitle(TextUtils.concat("", StringUtil.asString(this.newsItem.title)));
                this.setImage(StringUtil.asString(this.newsItem.picThumbUrl), R.drawable.a2q);
                this.setMediaId(StringUtil.asString(this.newsItem.mediaId));
                this.setDescription(StringUtil.asString(this.newsItem.abstract_));
                this.setLink(StringUtil.asString(this.newsItem.link));
            }
        }

        public String getLink() {
            return link;
        }

        /**
         * These setters are protected, so only this package and subclasses can change the link and
         * media id.
         */
        protected void setLink(String link) {
            this.link = link;
        }

        protected void setMediaId(final String mediaId) {
            this.mediaId = mediaId;
        }

    }

}
