package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the members of a call send each other while a document is shared: the operations on the
 * shared document (a page turned, a shape drawn) and the points of a remote gesture. The bytes of
 * an operation's data are protobuf wire format, field numbers as written below.
 */
public class VoipProto {

    /** An event of a call's room as the engine hands it on: the presenter it names. */
    public static class CallEventHandler implements VoipProtocol.CallEventHandler {
        public long presenterVid;
    }

    /**
     * The invitation message of a call (the engine's buffer that a call's create or add notice
     * carries): the room (group ids, id, key), the call id, the inviter, the invitation and the
     * control data.
     */
    public static final class MessageBuffer extends MessageNano {
        public String groupId = "";
        public int roomid;
        public long roomkey;
        public String callId = "";
        public long inviterId;
        public String serverGroupId = "";
        public String clientGroupId = "";
        public String openGroupId = "";
        public int openRoomId;
        public String inviteInfo = "";
        public String ctrlData = "";
        public int source;
        public int scene;
        public int sdkEngineType;

        public static MessageBuffer parse(byte[] data) throws IOException {
            return MessageNano.mergeFrom(new MessageBuffer(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, groupId);
            output.writeInt32(2, roomid);
            output.writeInt64(3, roomkey);
            output.writeString(4, callId);
            output.writeInt64(5, inviterId);
            output.writeString(6, serverGroupId);
            output.writeString(7, clientGroupId);
            output.writeString(8, openGroupId);
            output.writeInt32(9, openRoomId);
            output.writeString(10, inviteInfo);
            output.writeString(11, ctrlData);
            output.writeInt32(12, source);
            output.writeInt32(13, scene);
            output.writeInt32(14, sdkEngineType);
        }

        @Override
        protected int computeSerializedSize() {
            return 0
                    + CodedOutputByteBufferNano.computeStringSize(1, groupId)
                    + CodedOutputByteBufferNano.computeInt32Size(2, roomid)
                    + CodedOutputByteBufferNano.computeInt64Size(3, roomkey)
                    + CodedOutputByteBufferNano.computeStringSize(4, callId)
                    + CodedOutputByteBufferNano.computeInt64Size(5, inviterId)
                    + CodedOutputByteBufferNano.computeStringSize(6, serverGroupId)
                    + CodedOutputByteBufferNano.computeStringSize(7, clientGroupId)
                    + CodedOutputByteBufferNano.computeStringSize(8, openGroupId)
                    + CodedOutputByteBufferNano.computeInt32Size(9, openRoomId)
                    + CodedOutputByteBufferNano.computeStringSize(10, inviteInfo)
                    + CodedOutputByteBufferNano.computeStringSize(11, ctrlData)
                    + CodedOutputByteBufferNano.computeInt32Size(12, source)
                    + CodedOutputByteBufferNano.computeInt32Size(13, scene)
                    + CodedOutputByteBufferNano.computeInt32Size(14, sdkEngineType);
        }

        @Override
        public MessageBuffer mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (int tag; (tag = input.readTag()) != 0; ) {
                if (tag == -1) {
                    break;
                } else if (tag == 10) {
                    groupId = input.readString();
                } else if (tag == 16) {
                    roomid = input.readInt32();
                } else if (tag == 24) {
                    roomkey = input.readInt64();
                } else if (tag == 34) {
                    callId = input.readString();
                } else if (tag == 40) {
                    inviterId = input.readInt64();
                } else if (tag == 50) {
                    serverGroupId = input.readString();
                } else if (tag == 58) {
                    clientGroupId = input.readString();
                } else if (tag == 66) {
                    openGroupId = input.readString();
                } else if (tag == 72) {
                    openRoomId = input.readInt32();
                } else if (tag == 82) {
                    inviteInfo = input.readString();
                } else if (tag == 90) {
                    ctrlData = input.readString();
                } else if (tag == 96) {
                    source = input.readInt32();
                } else if (tag == 104) {
                    scene = input.readInt32();
                } else if (tag == 112) {
                    sdkEngineType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }
    }

    /** A meeting: its id, conversation, host and presenter. */
    public static class MeetingInfo {
        public long meetingId;
        public long convid;
        public long presenterVid;
        public com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember hostMember;
    }

    /** A member of a call as the room knows it (the same profile as the call engine's). */
    public static class MemberProfile extends VoipProtocol.MemberProfile {
    }


    /** One operation on the shared document: type 1 turns to a page, type 3 draws a shape. */
    public static class ShareDocOp {
        public int type;
        /** The page the operation is on, 1-based. */
        public int page;
        /** PageInfo (type 1) or ShapeOp (type 3) bytes. */
        public byte[] data;
    }

    /** The page turned to, 1-based. */
    public static class PageInfo {
        public int index;

        public static PageInfo parse(byte[] data) throws IOException {
            PageInfo info = new PageInfo();
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return info;
                } else if (tag == 8) {
                    info.index = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return info;
                }
            }
        }

    }

    /**
     * A shape drawn on a page: its kind, whether the stroke is finished, and its points as flat
     * x,y pairs in ten-thousandths of the page.
     */
    public static class ShapeOp {
        public int shape;
        public int complete;
        public int[] points = new int[0];

        public static ShapeOp parse(byte[] data) throws IOException {
            ShapeOp op = new ShapeOp();
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
            int[] points = new int[16];
            int count = 0;
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    op.shape = input.readInt32();
                } else if (tag == 16) {
                    op.complete = input.readInt32();
                } else if (tag == 24) {
                    if (count == points.length) {
                        points = java.util.Arrays.copyOf(points, count * 2);
                    }
                    points[count++] = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            op.points = java.util.Arrays.copyOf(points, count);
            return op;
        }

    }

    /** A point of a remote gesture: its touch type on the wire and where it is. */
    public static class WirePoint {
        public int type;
        public float x;
        public float y;
    }
    /** The room a command of the call engine is about: its id string (uuid), id and key. */
    public static final class RequestHeader extends MessageNano {
        public String uuid = "";
        public int roomId;
        public long roomKey;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, uuid);
            output.writeInt32(2, roomId);
            output.writeInt64(3, roomKey);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, uuid)
                    + CodedOutputByteBufferNano.computeInt32Size(2, roomId)
                    + CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
        }

        @Override
        public RequestHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (int tag; (tag = input.readTag()) != 0; ) {
                if (tag == 10) {
                    uuid = input.readString();
                } else if (tag == 16) {
                    roomId = input.readInt32();
                } else if (tag == 24) {
                    roomKey = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }
    }

    /**
     * A file shared in a call: its type, size, name, digest (digestType 2: an MD5) and how to
     * download it (a PVMergeDSDownloadInfo's bytes).
     */
    public static final class FileInfo extends MessageNano {
        public int type;
        public long size;
        public byte[] name = WireFormatNano.EMPTY_BYTES;
        public int digestType;
        public byte[] digest = WireFormatNano.EMPTY_BYTES;
        public byte[] downloadInfo = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, type);
            output.writeInt64(2, size);
            output.writeBytes(3, name);
            output.writeInt32(4, digestType);
            output.writeBytes(5, digest);
            output.writeBytes(6, downloadInfo);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt32Size(1, type)
                    + CodedOutputByteBufferNano.computeInt64Size(2, size)
                    + CodedOutputByteBufferNano.computeBytesSize(3, name)
                    + CodedOutputByteBufferNano.computeInt32Size(4, digestType)
                    + CodedOutputByteBufferNano.computeBytesSize(5, digest)
                    + CodedOutputByteBufferNano.computeBytesSize(6, downloadInfo);
        }

        @Override
        public FileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (int tag; (tag = input.readTag()) != 0; ) {
                if (tag == 8) {
                    type = input.readInt32();
                } else if (tag == 16) {
                    size = input.readInt64();
                } else if (tag == 26) {
                    name = input.readBytes();
                } else if (tag == 32) {
                    digestType = input.readInt32();
                } else if (tag == 42) {
                    digest = input.readBytes();
                } else if (tag == 50) {
                    downloadInfo = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }
    }

    /** Asks the server to share a file with the members of a call's room. */
    public static final class ShareDocRequest extends MessageNano {
        public RequestHeader header;
        public FileInfo fileInfo;
        public long sessionId;
        /** The sender's tag of this request, given back in the share's sync. */
        public byte[] extra = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (fileInfo != null) {
                output.writeMessage(2, fileInfo);
            }
            output.writeInt64(3, sessionId);
            if (extra != null) {
                output.writeBytes(4, extra);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = CodedOutputByteBufferNano.computeInt64Size(3, sessionId);
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (fileInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, fileInfo);
            }
            if (extra != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, extra);
            }
            return size;
        }

        @Override
        public ShareDocRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (int tag; (tag = input.readTag()) != 0; ) {
                if (tag == 10) {
                    header = new RequestHeader();
                    input.readMessage(header);
                } else if (tag == 18) {
                    fileInfo = new FileInfo();
                    input.readMessage(fileInfo);
                } else if (tag == 24) {
                    sessionId = input.readInt64();
                } else if (tag == 34) {
                    extra = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }
    }
}
