package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import java.util.ArrayList;
import java.util.List;

/** A notice an app sent as articles: the title is the first article's, each article is listed. */
public class NoticeAppMessage extends AppMessageItem {

    private final List<ArticleContent.MpNewsArticle> articles = new ArrayList<>();

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.mpnews != null && content.mpnews.mpnewslist != null) {
            for (WwWebmsg.MpNewsItem item : content.mpnews.mpnewslist) {
                articles.add(new ArticleContent.MpNewsArticle(item, message.IsEncrypt()));
            }
        }
        if (!articles.isEmpty()) {
            setTitle(articles.get(0).getTitle());
        }
    }

    @Override
    public List<ArticleContent.MpNewsArticle> getContentList() {
        return articles;
    }
}
