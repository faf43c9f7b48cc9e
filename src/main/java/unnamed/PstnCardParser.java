package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Reads the card of a phone-call notice (content type 12): a text card whose description is the notice. */
public final class PstnCardParser {

    private PstnCardParser() {
    }

    public static final class Notice {
        public final String description;

        Notice(String description) {
            this.description = description;
        }
    }

    public static final class CardInfo {
        public final String title;
        public final Notice notice;

        private CardInfo(String title, Notice notice) {
            this.title = title;
            this.notice = notice;
        }

        public static CardInfo parse(byte[] content) throws InvalidProtocolBufferNanoException {
            WwRichmessage.API_TextCard card = WwRichmessage.API_TextCard.parseFrom(content);
            return new CardInfo(StringUtils.decode(card.title), new Notice(StringUtils.decode(card.description)));
        }
    }
}
