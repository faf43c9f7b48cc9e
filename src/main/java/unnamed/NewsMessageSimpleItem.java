/*
 * A news item that parses the same NewsMsg payload as its parent but picks layout 113 in group
 * conversations and 112 otherwise.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class NewsMessageSimpleItem extends NewsMessageItem2 {

    @Override
    protected MessageNano parseContent(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.NewsMsg.parseFrom(bytes);
    }

    @Override
    protected int getLayoutType(boolean isGroupConversation) {
        return isGroupConversation ? 113 : 112;
    }
}
