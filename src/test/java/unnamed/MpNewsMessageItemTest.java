package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MpNewsMessageItemTest {

    @Test
    public void articlesAreDividedButTheLastEndsTheListAndItsAuthorIsShown() {
        WwWebmsg.WebMsg info = new WwWebmsg.WebMsg();
        info.msg = new WwWebmsg.WebMsgContent();
        info.msg.mpnews = new WwWebmsg.MpNewsMsg();
        info.msg.mpnews.mpnewslist = new WwWebmsg.MpNewsItem[]{article("Berth 7 schedule", "Port office"),
                article("Crane maintenance", "Harbour master")};

        MpNewsMessageItem item = new MpNewsMessageItem();
        item.parseMessage(new AppMessage(info, false));

        List<ArticleContent.MpNewsArticle> articles = item.getContentList();
        assertEquals("Berth 7 schedule", articles.get(0).getTitle().toString());
        assertEquals(" ", articles.get(0).getFooter());
        assertEquals("", articles.get(1).getFooter());
        assertEquals("Harbour master", item.getSenderName().toString());
    }

    private static WwWebmsg.MpNewsItem article(String title, String author) {
        WwWebmsg.MpNewsItem item = new WwWebmsg.MpNewsItem();
        item.title = title.getBytes(StandardCharsets.UTF_8);
        item.author = author.getBytes(StandardCharsets.UTF_8);
        return item;
    }
}
