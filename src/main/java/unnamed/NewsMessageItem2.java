/*
 * Reads a news message made of articles. The first article fills the item's own title,
 * description, button text, link and picture; the title is trimmed, and HTML labels are replaced
 * in the title and description. Each later article becomes a triple of title, picture URL and link
 * in articleItems. buildMessageSummary runs this and then takes the summary from getNewsTitle.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.ArrayList;
import java.util.List;

public class NewsMessageItem2 extends BaseMessageItem2<WwRichmessage.NewsMsg> {

    // articles after the first one
    protected ArrayList<CardModel.ValueTriple> articleItems = new ArrayList<>();



    protected void fillArticles(WwRichmessage.NewsMsg newsMsg) {
        if (newsMsg == null) return;

        WwRichmessage.NewsMsg.Article[] articles = newsMsg.articles;
        // A null or empty message returns before the clear, so articleItems keeps the articles of
        // an earlier run.
        if (ResourceUtils.isEmpty(articles)) return;

        articleItems.clear();

        // Example: three articles fill the item fields from index 0 and add two triples, for
        // indexes 1 and 2.
        for (int i = 0; i < articles.length; i++) {
            WwRichmessage.NewsMsg.Article article = articles[i];
            if (i == 0) {
                mTitle = StringUtils.decode(article.title);
                mTitle = StringUtils.trim(mTitle);
                mTitle = replaceSpecialHtmlLabel(mTitle);

                extraContent = StringUtils.decode(article.description);
                extraContent = replaceSpecialHtmlLabel(extraContent);

                buttonText = StringUtils.decode(article.btnTxt);
                mUrl = StringUtils.decode(article.url);
                iconUrl = StringUtils.decode(article.picurl);
            } else {
                CardModel.ValueTriple valueTriple = new CardModel.ValueTriple();
                valueTriple.firstValue = StringUtils.decode(article.title);

                // Picture URLs of later articles go through decodeUrl, while the first article's
                // picture uses plain decode.
                valueTriple.secondValue = StringUtils.decodeUrl(article.picurl);
                valueTriple.thirdValue = StringUtils.decode(article.url);
                articleItems.add(valueTriple);
            }
        }
    }

    @Override
    protected MessageNano parseContent(byte[] bytes)
            throws InvalidProtocolBufferNanoException {

        return WwRichmessage.NewsMsg.parseFrom(bytes);
    }


    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card summary = new CardModel.Card();

        fillArticles(getRawMessage());

        CharSequence newsTitle = getNewsTitle(getRawMessage());
        summary.setSummary(newsTitle);

        return summary;
    }

    /**
     * Never returns null: a null list is replaced by a new empty one, which is kept in the field.
     */
    public List<CardModel.ValueTriple> getArticleItems() {
        if (this.articleItems == null) {
            this.articleItems = new ArrayList<CardModel.ValueTriple>();
        }
        return this.articleItems;
    }


    @Override
    protected int getLayoutType(boolean isGroupConversation) {
        return 45;
    }
}
