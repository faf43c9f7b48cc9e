package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The generated messages on the wire, as the message code builds and reads them. */
public class RichMessageWireTest {

    /** A text part as the forward summary builds it: a TextMessage inside part data. */
    private static WwRichmessage.Message textPart(String text) {
        WwRichmessage.TextMessage textMsg = new WwRichmessage.TextMessage();
        textMsg.content = text.getBytes(StandardCharsets.UTF_8);
        WwRichmessage.Message part = new WwRichmessage.Message();
        part.contentType = 0;
        part.data = MessageNano.toByteArray(textMsg);
        return part;
    }

    @Test
    public void textRichMessageInRoomChatMessageComesBackFromBytes() throws Exception {
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[] {textPart("hello"), textPart("second line")};
        RoomProtoTypes.RoomChatMessage chat = new RoomProtoTypes.RoomChatMessage();
        chat.content = rich;
        chat.time = 1700000000;
        chat.sendervid = 1688850000000001L;

        RoomProtoTypes.RoomChatMessage back = MessageNano.mergeFrom(
                new RoomProtoTypes.RoomChatMessage(), MessageNano.toByteArray(chat));

        assertEquals(1688850000000001L, back.sendervid);
        assertEquals(2, back.content.messages.length);
        assertEquals(0, back.content.messages[1].contentType);
        assertEquals("second line", new String(
                WwRichmessage.TextMessage.parseFrom(back.content.messages[1].data).content,
                StandardCharsets.UTF_8));
    }

    @Test
    public void forwardedPartKeepsItsExtensionThroughBytes() throws Exception {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.md5 = new byte[] {1, 2, 3};
        WwRichmessage.ForwardMessage forward = new WwRichmessage.ForwardMessage();
        forward.setExtension(WwRichmessage.fILEMESSAGE, file);

        WwRichmessage.ForwardMessage back =
                WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forward));

        assertArrayEquals(new byte[] {1, 2, 3}, back.getExtension(WwRichmessage.fILEMESSAGE).md5);
        assertEquals(null, back.getExtension(WwRichmessage.lINKMESSAGE));
    }

    @Test
    public void fieldsUnknownToAReaderSurviveItsRewrite() throws Exception {
        // A part's title means nothing to TextMessage; it is kept and written back out.
        WwRichmessage.Message part = textPart("kept");
        part.title = "a title".getBytes(StandardCharsets.UTF_8);
        WwRichmessage.TextMessage asText = WwRichmessage.TextMessage.parseFrom(MessageNano.toByteArray(part));

        WwRichmessage.Message again = WwRichmessage.Message.parseFrom(MessageNano.toByteArray(asText));

        assertArrayEquals(part.title, again.title);
    }
}
