package unnamed;

import com.tencent.wework.foundation.model.pb.WwWebmsg;

/**
 * Marks an item whose content is a news article; ArticleItem joins it to ArticleContent.
 */
public interface NewsArticleContent {

    /** One article of a news message: its title, description, picture and link. */
    class NewsArticle extends ArticleContent.MpNewsArticle {

        public NewsArticle(final WwWebmsg.NewsArticle article, boolean encrypted) {
            super(null, encrypted);
            if (article != null) {
                setTitle(StringUtil.asString(article.title));
                setImage(StringUtil.asString(article.picurl), R.drawable.a2q);
                setDescription(StringUtil.asString(article.description));
                setLink(StringUtil.asString(article.url));
            }
        }
    }
}
