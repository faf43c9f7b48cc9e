/*
 * MpNews message row: each news item becomes an MpNewsArticle in mContentList, which is exposed
 * read-only, and the sender name shown is the article author.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MpNewsMessageItem extends AppMessageItem {

    private String author;
    protected List<ArticleContent.MpNewsArticle> mContentList = new ArrayList<>();

    public CharSequence getSenderName() {
        return getAuthor();
    }

    protected void parseMessage(final AppMessage message) {
        setViewType(1);
        mContentList.clear();
        for (WwWebmsg.MpNewsItem item : message.getInfo().msg.mpnews.mpnewslist) {
            // Overwritten for each item, so the author kept is the last item's.
            this.setAuthor(StringUtil.asString(item.author));
            ArticleContent.MpNewsArticle article = new ArticleContent.MpNewsArticle(item, message.IsEncrypt());
            // Each article starts with a one-space footer; after the loop, the one returned by
            // ResourceUtils.getLast gets an empty footer instead.
            article.setFooter(" ");
            mContentList.add(article);
        }
        if (mContentList.size() > 0) {
            ResourceUtils.getLast(mContentList).setFooter("");
        }
    }

    public List<ArticleContent.MpNewsArticle> getContentList() {
        // Returns a read-only view, so callers cannot add or remove articles.
        return Collections.unmodifiableList(mContentList);
    }

    public String getAuthor() {
        return StringUtil.nullToEmpty(author);
    }

    public void setAuthor(final String author) {
        this.author = StringUtil.nullToEmpty(author);
    }

}
