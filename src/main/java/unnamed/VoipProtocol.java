package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the media room and the session say to each other about a call: the invitation message
 * that starts it, the invitation of one member, the handler of the call's events, the profile of
 * a member, the extra items attached to a call, and the usage statistics sent to the server.
 */
public class VoipProtocol {

    /** Hears the events of a call once it is placed. */
    public interface CallEventHandler {
    }

    /** The invitation message of a call. */
    public static class MessageBuffer {
        public String callId;
        public int source;
        public long inviterId;
        public long roomid;
        public long roomkey;
        public int scene;
        public int sdkEngineType;
        public String serverGroupId;
    }

    /** One member's invitation into a room. */
    public static class InviteInfo {
    }

    /** A member of a call as the room knows it: who, how to reach, which conversation. */
    public static class MemberProfile {
        public long vid;
        public String phonenum;
        public String areacode;
        /** 1: a member of the corp. */
        public int pvtype;
        public String username;
        public String corpname;
        public String headurl;
        public long convid;
        public int convtype;
        public int voipFlag;
    }

    /** An item attached to a call (type 17: the media of the member called, by vid). */
    public static class ExtraBundleItem {
        public int type;
        public String id;
        public String appId;
    }

    /** One usage count: its category and "action%hits". */
    public static final class StatisticsItem extends MessageNano {
        public String category = "";
        public String content = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!category.isEmpty()) {
                output.writeString(1, category);
            }
            if (!content.isEmpty()) {
                output.writeString(2, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!category.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, category);
            }
            if (!content.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            return size;
        }

        @Override
        public StatisticsItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    category = input.readString();
                } else if (tag == 18) {
                    content = input.readString();
                } else if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** The usage statistics of the app, sent with the client report command. */
    public static final class StatisticsReport extends MessageNano {
        public StatisticsItem[] items = new StatisticsItem[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (StatisticsItem item : items) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (StatisticsItem item : items) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
            return size;
        }

        @Override
        public StatisticsReport mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
            java.util.List<StatisticsItem> list = new java.util.ArrayList<>(java.util.Arrays.asList(items));
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    StatisticsItem item = new StatisticsItem();
                    input.readMessage(item);
                    list.add(item);
                } else if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            items = list.toArray(new StatisticsItem[0]);
            return this;
        }
    }
}
