/*
 * Encodes and decodes, by hand, a set of nano protobuf messages describing a room.
 * RoomBundle.parseFrom is the decoding entry point: a bundle holds a RoomDetail and repeated
 * RoomMember entries, and a RoomDetail nests a RoomChatMessage, repeated VidMessage entries and a
 * SchoolRoomInfo from another package. Every class follows one pattern: clear restores defaults,
 * writeTo emits only non-default fields in ascending field order, computeSerializedSize must total
 * exactly what writeTo emits, and mergeFrom reads tags until end of input. Unmatched tags go to
 * the superclass's unknown-field store and are written back after the known fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace: it declares no methods, and each message is a nested class.
 */
public interface RoomProtoTypes {
    /**
     * Wraps a single unsigned 64-bit value in field 1; RoomDetail carries a repeated list of these
     * in its field 10.
     */
    public static final class VidMessage extends ExtendableMessageNano<VidMessage> {
        /**
         * Shared zero-length array handed out by emptyArray, so empty repeated fields don't each
         * allocate their own.
         */
        private static volatile VidMessage[] _emptyArray;
        public long vid;

        /**
         * Double-checked lazy init: the volatile field lets the unlocked first check see a fully
         * built array, and the second check under the library's shared lock means at most one
         * array is ever assigned.
         */
        public static VidMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VidMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VidMessage() {
            clear();
        }

        /**
         * cachedSize of -1 marks the serialized size as not yet computed, so the next size query
         * recomputes it instead of reusing a value from before the reset.
         */
        public VidMessage clear() {
            this.vid = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Zero is the default and is left out of the output; a reader that sees no field 1
            // leaves vid at 0, so the value still round-trips.
            if (this.vid != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.vid);
            }
            // Appends any unknown fields kept from an earlier parse after the known field.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            // Adds the tag-plus-varint size only under the same non-zero test writeTo uses; the
            // two must agree, because the length prefix written when this message is nested comes
            // from this size.
            return this.vid != 0 ? iComputeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(1, this.vid) : iComputeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VidMessage mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // readTag returns 0 at end of input. Tag 8 is field 1 with the varint wire type,
                // (1 << 3) | 0.
                int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    break;
                } else if (tag != 8) {
                    // Any other tag is kept as an unknown field; if the superclass returns false,
                    // parsing stops and the fields read so far are kept.
                    if (!super.storeUnknownField(codedInputByteBufferNano, tag)) {
                        break;
                    }
                } else {
                    // A repeated field 1 simply overwrites, so the last occurrence wins.
                    this.vid = codedInputByteBufferNano.readUInt64();
                }
            }
            return this;
        }
    }

    /**
     * Describes one room and is decoded as field 1 of RoomBundle. Fields 1 to 16 are handled
     * except 11, which has no case here and so falls to the unknown-field store.
     */
    public static final class RoomDetail extends ExtendableMessageNano<RoomDetail> {
        public int createtime;
        public int customerRoomType;
        public int flag;
        /**
         * Byte fields default to the library's shared zero-length array, not null.
         */
        public byte[] extInfo = WireFormatNano.EMPTY_BYTES;
        public byte[] roomLiveUrl = WireFormatNano.EMPTY_BYTES;
        public byte[] roomname = WireFormatNano.EMPTY_BYTES;
        public byte[] extraData = WireFormatNano.EMPTY_BYTES;
        public WwConversation.SchoolRoomInfo schoolRoomInfo = null;

        public RoomDetail() {
            clear();
        }

        /**
         * Resets every field back to its default, including the ones declared with initializers at
         * the bottom of the class.
         */
        public RoomDetail clear() {
            this.roomid = 0L;
            this.roomname = WireFormatNano.EMPTY_BYTES;
            this.ownerTimestamp = 0L;
            this.createtime = 0;
            this.flag = 0;
            this.roomStatus = 0;
            this.lastMessage = null;
            this.lastActiveTime = 0L;
            this.extraData = WireFormatNano.EMPTY_BYTES;
            this.memberVids = VidMessage.emptyArray();
            this.roomLiveUrl = WireFormatNano.EMPTY_BYTES;
            this.customerRoomType = 0;
            this.updateTopmsgTime = 0;
            this.extInfo = WireFormatNano.EMPTY_BYTES;
            this.schoolRoomInfo = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Each scalar is written only when non-zero, matching the defaults set by clear.
            if (this.roomid != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.roomid);
            }
            // Arrays.equals compares contents, so any zero-length array counts as unset, not just
            // the shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(2, this.roomname);
            }
            if (this.ownerTimestamp != 0) {
                codedOutputByteBufferNano.writeUInt64(3, this.ownerTimestamp);
            }
            if (this.createtime != 0) {
                // createtime is a Java int sent as an unsigned 32-bit varint; mergeFrom reads it
                // back into the same int.
                codedOutputByteBufferNano.writeUInt32(4, this.createtime);
            }
            if (this.flag != 0) {
                codedOutputByteBufferNano.writeUInt32(5, this.flag);
            }
            if (this.roomStatus != 0) {
                codedOutputByteBufferNano.writeUInt32(6, this.roomStatus);
            }
            // Embedded messages are written under wire type 2 with a length prefix taken from the
            // nested message's own size.
            if (this.lastMessage != null) {
                codedOutputByteBufferNano.writeMessage(7, this.lastMessage);
            }
            if (this.lastActiveTime != 0) {
                codedOutputByteBufferNano.writeUInt64(8, this.lastActiveTime);
            }
            if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(9, this.extraData);
            }
            // Each element becomes its own field-10 entry in array order; null slots are skipped
            // here and in computeSerializedSize alike, so they vanish on a round trip.
            if (this.memberVids != null && this.memberVids.length > 0) {
                for (int i = 0; i < this.memberVids.length; i++) {
                    VidMessage vidMessage = this.memberVids[i];
                    if (vidMessage != null) {
                        codedOutputByteBufferNano.writeMessage(10, vidMessage);
                    }
                }
            }
            // Numbering jumps from 10 to 12: field 11 is never written here and mergeFrom has no
            // case for it.
            if (!Arrays.equals(this.roomLiveUrl, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(12, this.roomLiveUrl);
            }
            if (this.customerRoomType != 0) {
                codedOutputByteBufferNano.writeUInt32(13, this.customerRoomType);
            }
            if (this.updateTopmsgTime != 0) {
                codedOutputByteBufferNano.writeUInt32(14, this.updateTopmsgTime);
            }
            if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(15, this.extInfo);
            }
            if (this.schoolRoomInfo != null) {
                codedOutputByteBufferNano.writeMessage(16, this.schoolRoomInfo);
            }
            // Unknown fields kept from an earlier parse are appended after all known fields.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Sums the same fields under the same conditions as writeTo, branch for branch; a
            // field added to one method has to be added to the other.
            int iComputeSerializedSize = super.computeSerializedSize();
            if (this.roomid != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomid);
            }
            if (!Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.roomname);
            }
            if (this.ownerTimestamp != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, this.ownerTimestamp);
            }
            if (this.createtime != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.createtime);
            }
            if (this.flag != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.flag);
            }
            if (this.roomStatus != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.roomStatus);
            }
            if (this.lastMessage != null) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, this.lastMessage);
            }
            if (this.lastActiveTime != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(8, this.lastActiveTime);
            }
            if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(9, this.extraData);
            }
            // Counts one tagged message per non-null element, matching the loop in writeTo.
            if (this.memberVids != null && this.memberVids.length > 0) {
                for (int i = 0; i < this.memberVids.length; i++) {
                    VidMessage vidMessage = this.memberVids[i];
                    if (vidMessage != null) {
                        iComputeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, vidMessage);
                    }
                }
            }
            if (!Arrays.equals(this.roomLiveUrl, WireFormatNano.EMPTY_BYTES)) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(12, this.roomLiveUrl);
            }
            if (this.customerRoomType != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(13, this.customerRoomType);
            }
            if (this.updateTopmsgTime != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(14, this.updateTopmsgTime);
            }
            if (!Arrays.equals(this.extInfo, WireFormatNano.EMPTY_BYTES)) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(15, this.extInfo);
            }
            // Field 16 needs a two-byte tag, which computeMessageSize works out from the field
            // number.
            return this.schoolRoomInfo != null ? iComputeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(16, this.schoolRoomInfo) : iComputeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RoomDetail mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                // Each case label is (field number << 3) | wire type, with 0 for varints and 2 for
                // bytes and embedded messages. For example 18 is field 2 as bytes, 82 is field 10
                // as a message and 130 is field 16 as a message.
                switch (tag) {
                    case 0:
                        // End of input: return with whatever has been read.
                        return this;
                    case 8:
                        this.roomid = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 18:
                        this.roomname = codedInputByteBufferNano.readBytes();
                        continue;
                    case 24:
                        this.ownerTimestamp = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 32:
                        this.createtime = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 40:
                        this.flag = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 48:
                        this.roomStatus = codedInputByteBufferNano.readUInt32();
                        continue;
                    // Tag 58, field 7: a repeated occurrence merges into the existing
                    // RoomChatMessage instead of replacing it, so fields from both occurrences
                    // combine.
                    case 58:
                        if (this.lastMessage == null) {
                            this.lastMessage = new RoomChatMessage();
                        }
                        codedInputByteBufferNano.readMessage(this.lastMessage);
                        continue;
                    case 64:
                        this.lastActiveTime = codedInputByteBufferNano.readUInt64();
                        continue;
                    case 74:
                        this.extraData = codedInputByteBufferNano.readBytes();
                        continue;
                    // Tag 82, field 10: decodes a run of back-to-back field-10 entries in one pass
                    // and appends them after any elements already present.
                    case 82:
                        // Counts how many field-10 entries follow consecutively, starting with the
                        // current one, then rewinds so no input is consumed.
                        int iRepeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 82);
                        int length = this.memberVids == null ? 0 : this.memberVids.length;
                        // Example: two existing elements and three consecutive entries give an
                        // array of 5; the loop below fills indices 2 and 3, and the statements
                        // after it fill index 4.
                        VidMessage[] vidMessageArr = new VidMessage[iRepeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.memberVids, 0, vidMessageArr, 0, length);
                        }
                        // Stops one short of the end so the last entry can be read without
                        // consuming the tag that follows it.
                        while (length < vidMessageArr.length - 1) {
                            vidMessageArr[length] = new VidMessage();
                            codedInputByteBufferNano.readMessage(vidMessageArr[length]);
                            // Consumes the tag of the next entry, already known to be 82 from the
                            // count, so the next readMessage starts at its length prefix.
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The last entry is read without consuming the next tag, so the outer
                        // loop's readTag sees the following field.
                        vidMessageArr[length] = new VidMessage();
                        codedInputByteBufferNano.readMessage(vidMessageArr[length]);
                        // The old array is replaced, not changed in place, so any caller holding
                        // the earlier array keeps the shorter list.
                        this.memberVids = vidMessageArr;
                        continue;
                    case 98:
                        this.roomLiveUrl = codedInputByteBufferNano.readBytes();
                        continue;
                    case 104:
                        this.customerRoomType = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 112:
                        this.updateTopmsgTime = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 122:
                        this.extInfo = codedInputByteBufferNano.readBytes();
                        continue;
                    // Tag 130 is field 16 as an embedded message; as with field 7, a later
                    // occurrence merges into the existing instance.
                    case 130:
                        if (this.schoolRoomInfo == null) {
                            this.schoolRoomInfo = new WwConversation.SchoolRoomInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.schoolRoomInfo);
                        continue;
                    // Unmatched tags, including field 11, go to the unknown-field store; parsing
                    // ends if the superclass returns false.
                    default:
                        if (!super.storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * These initializers run before the constructor body wherever they are declared, and
         * clear() in the constructor then sets the same defaults.
         */
        public long roomid = 0;
        public long ownerTimestamp = 0;
        public int roomStatus = 0;
        public RoomChatMessage lastMessage = null;
        public long lastActiveTime = 0;
        public VidMessage[] memberVids = VidMessage.emptyArray();
        public int updateTopmsgTime = 0;
    }

    /**
     * Top-level record: one RoomDetail in field 1 and a repeated list of RoomMember in field 2.
     */
    public static final class RoomBundle extends ExtendableMessageNano<RoomBundle> {
        private static volatile RoomBundle[] _emptyArray;
        public RoomMember[] members;
        public RoomDetail info = null;

        public static RoomBundle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomBundle[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Decodes one complete serialized bundle into a fresh instance; malformed input surfaces
         * as InvalidProtocolBufferNanoException.
         */
        public static RoomBundle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomBundle(), data);
        }

        public RoomBundle() {
            clear();
        }

        public RoomBundle clear() {
            this.info = null;
            // Reset to the shared empty array rather than null, so a following parse appends from
            // length 0.
            this.members = RoomMember.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // info is written first, then each non-null member as its own field-2 entry, matching
            // ascending field order.
            if (this.info != null) {
                codedOutputByteBufferNano.writeMessage(1, this.info);
            }
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    RoomMember roomMember = this.members[i];
                    if (roomMember != null) {
                        codedOutputByteBufferNano.writeMessage(2, roomMember);
                    }
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // i ends up as the superclass size plus info plus each non-null member; the else
            // branch just carries the running total over when there are no members.
            int i;
            int iComputeSerializedSize = super.computeSerializedSize();
            if (this.info != null) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            if (this.members != null && this.members.length > 0) {
                i = iComputeSerializedSize;
                for (int i2 = 0; i2 < this.members.length; i2++) {
                    RoomMember roomMember = this.members[i2];
                    if (roomMember != null) {
                        i += CodedOutputByteBufferNano.computeMessageSize(2, roomMember);
                    }
                }
            } else {
                i = iComputeSerializedSize;
            }
            return i;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RoomBundle mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 (info) and tag 18 is field 2 (one member), both
                    // length-delimited.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!super.storeUnknownField(codedInputByteBufferNano, tag)) {
                                break;
                            }
                        } else {
                            // Same batch-append scheme as memberVids in RoomDetail: count the
                            // consecutive tag-18 entries, grow the array by that many, and read
                            // the last one without consuming the tag after it.
                            int iRepeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                            int length2 = this.members == null ? 0 : this.members.length;
                            RoomMember[] roomMemberArr2 = new RoomMember[iRepeatedFieldArrayLength2 + length2];
                            if (length2 != 0) {
                                System.arraycopy(this.members, 0, roomMemberArr2, 0, length2);
                            }
                            while (length2 < roomMemberArr2.length - 1) {
                                roomMemberArr2[length2] = new RoomMember();
                                codedInputByteBufferNano.readMessage(roomMemberArr2[length2]);
                                codedInputByteBufferNano.readTag();
                                length2++;
                            }
                            roomMemberArr2[length2] = new RoomMember();
                            codedInputByteBufferNano.readMessage(roomMemberArr2[length2]);
                            this.members = roomMemberArr2;
                        }
                    } else {
                        // A repeated field 1 merges into the same RoomDetail rather than replacing
                        // it.
                        if (this.info == null) {
                            this.info = new RoomDetail();
                        }
                        codedInputByteBufferNano.readMessage(this.info);
                    }
                } else {
                    break;
                }
            }
            return this;
        }
    }

    /**
     * One member of a room. Field 4 has no case here, so a field-4 value lands in the
     * unknown-field store and is written back unchanged.
     */
    public static final class RoomMember extends ExtendableMessageNano<RoomMember> {
        private static volatile RoomMember[] _emptyArray;
        public long changeReceiptStatusTimestamp;
        public long joinTime;
        public long kfVid;
        public long uin;
        public int memberRole = 0;
        public byte[] memberKey = WireFormatNano.EMPTY_BYTES;
        public int joinScene = 0;

        /**
         * Same lazily created shared empty array as VidMessage.emptyArray, used for
         * RoomBundle.members.
         */
        public static RoomMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomMember[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoomMember() {
            clear();
        }

        /**
         * Resets all eight fields, including banType, which is declared at the end of the class.
         */
        public RoomMember clear() {
            this.uin = 0L;
            this.memberRole = 0;
            this.joinTime = 0L;
            this.banType = 0;
            this.kfVid = 0L;
            this.memberKey = WireFormatNano.EMPTY_BYTES;
            this.changeReceiptStatusTimestamp = 0L;
            this.joinScene = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.uin != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.uin);
            }
            if (this.memberRole != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.memberRole);
            }
            if (this.joinTime != 0) {
                codedOutputByteBufferNano.writeUInt64(3, this.joinTime);
            }
            // Field numbers skip 4; banType is field 5.
            if (this.banType != 0) {
                codedOutputByteBufferNano.writeUInt32(5, this.banType);
            }
            if (this.kfVid != 0) {
                codedOutputByteBufferNano.writeUInt64(6, this.kfVid);
            }
            if (!Arrays.equals(this.memberKey, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(7, this.memberKey);
            }
            if (this.changeReceiptStatusTimestamp != 0) {
                codedOutputByteBufferNano.writeUInt64(8, this.changeReceiptStatusTimestamp);
            }
            if (this.joinScene != 0) {
                codedOutputByteBufferNano.writeUInt32(9, this.joinScene);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            if (this.uin != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
            }
            if (this.memberRole != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.memberRole);
            }
            if (this.joinTime != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, this.joinTime);
            }
            if (this.banType != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.banType);
            }
            if (this.kfVid != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(6, this.kfVid);
            }
            if (!Arrays.equals(this.memberKey, WireFormatNano.EMPTY_BYTES)) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(7, this.memberKey);
            }
            if (this.changeReceiptStatusTimestamp != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(8, this.changeReceiptStatusTimestamp);
            }
            // Adds the field-9 size only when joinScene is non-zero, matching the last test in
            // writeTo.
            return this.joinScene != 0 ? iComputeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(9, this.joinScene) : iComputeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RoomMember mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                if (tag != 0) {
                    // The nested tests act as a switch on the tag: 8, 16 and 24 are fields 1 to 3,
                    // 40 and 48 are fields 5 and 6, 58 is field 7 as bytes, and 64 and 72 are
                    // fields 8 and 9, all varints except 58.
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 24) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 58) {
                                            if (tag != 64) {
                                                if (tag != 72) {
                                                    if (!super.storeUnknownField(codedInputByteBufferNano, tag)) {
                                                        break;
                                                    }
                                                } else {
                                                    this.joinScene = codedInputByteBufferNano.readUInt32();
                                                }
                                            } else {
                                                this.changeReceiptStatusTimestamp = codedInputByteBufferNano.readUInt64();
                                            }
                                        } else {
                                            // Each occurrence replaces the earlier memberKey
                                            // bytes; nothing is concatenated.
                                            this.memberKey = codedInputByteBufferNano.readBytes();
                                        }
                                    } else {
                                        this.kfVid = codedInputByteBufferNano.readUInt64();
                                    }
                                } else {
                                    this.banType = codedInputByteBufferNano.readUInt32();
                                }
                            } else {
                                this.joinTime = codedInputByteBufferNano.readUInt64();
                            }
                        } else {
                            this.memberRole = codedInputByteBufferNano.readUInt32();
                        }
                    } else {
                        this.uin = codedInputByteBufferNano.readUInt64();
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Declared after the methods but still initialized with the other fields before the
         * constructor runs clear().
         */
        public int banType = 0;
    }

    /**
     * Held by RoomDetail as field 7: rich content in field 1, a 32-bit time in field 2 and the
     * sender value in field 3.
     */
    public static final class RoomChatMessage extends ExtendableMessageNano<RoomChatMessage> {
        public WwRichmessage.RichMessage content = null;
        public int time = 0;
        public long sendervid = 0;

        public RoomChatMessage() {
            clear();
        }

        public RoomChatMessage clear() {
            this.content = null;
            this.time = 0;
            this.sendervid = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Content is written only when present; time and sendervid only when non-zero.
            if (this.content != null) {
                codedOutputByteBufferNano.writeMessage(1, this.content);
            }
            if (this.time != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.time);
            }
            if (this.sendervid != 0) {
                codedOutputByteBufferNano.writeUInt64(3, this.sendervid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            if (this.content != null) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.content);
            }
            if (this.time != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.time);
            }
            return this.sendervid != 0 ? iComputeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(3, this.sendervid) : iComputeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RoomChatMessage mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    break;
                } else if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (!super.storeUnknownField(codedInputByteBufferNano, tag)) {
                                break;
                            }
                        } else {
                            this.sendervid = codedInputByteBufferNano.readUInt64();
                        }
                    } else {
                        this.time = codedInputByteBufferNano.readUInt32();
                    }
                } else {
                    // Created on first sight and merged into on later occurrences, so content
                    // split over several entries combines.
                    if (this.content == null) {
                        this.content = new WwRichmessage.RichMessage();
                    }
                    codedInputByteBufferNano.readMessage(this.content);
                }
            }
            return this;
        }
    }
}
