package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import java.util.ArrayList;
import java.util.List;

/** A link an app sent, as an article: its title and picture are the first article's. */
public class LinkAppMessage extends AppMessageItem {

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
            setImageUrl(articles.get(0).getImage());
        }
    }

    @Override
    public List<ArticleContent.MpNewsArticle> getContentList() {
        return articles;
    }
}
