/*
 * News message row: reuses MpNewsMessageItem's article list but fills it from news articles and
 * uses view type 7.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

public class NewsMessageItem extends MpNewsMessageItem {

    protected void parseMessage(final AppMessage message) {
        setViewType(7);
        mContentList.clear();
        for (WwWebmsg.NewsArticle item : message.getInfo().msg.news.articles) {
            mContentList.add(new NewsArticleContent.NewsArticle(item, message.IsEncrypt()));
        }
        // One article gets an empty footer; with several, the one from ResourceUtils.getLast gets
        // a single space; an empty list is left as is.
        if (1 == mContentList.size()) {
            ResourceUtils.getLast(mContentList).setFooter("");
        } else if (mContentList.size() > 1) {
            ResourceUtils.getLast(mContentList).setFooter(" ");
        }
    }
}
