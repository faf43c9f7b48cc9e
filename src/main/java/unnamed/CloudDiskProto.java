/*
 * Message classes for the protocol-buffer nano runtime, describing files, spaces, members, share
 * settings, link and file entries, and notice cards. Each class resets its public fields in
 * clearFields, which its constructor calls. It counts its encoded bytes in computeSerializedSize,
 * writes them in writeTo, and reads them back in a tag-switch loop reached through mergeFrom;
 * parseFrom(byte[]) feeds a byte array into that same loop. A field that holds its default value
 * is left off the wire, so the size and write methods must apply the same tests in the same field
 * order. Messages nest: for example, SpaceList holds SpaceInfo records, which hold a
 * CorpGroupList, SpaceMembers and SpaceEntry arrays.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a namespace. Classes nested in an interface are implicitly public and static, so
 * callers name them as CloudDiskProto.FileInfo, CloudDiskProto.SpaceList and so on, and no
 * instance of the interface is ever needed.
 */
public interface CloudDiskProto {
  /**
   * A flat message: an unsigned varint at field 1, two strings at fields 2 and 3, and four raw
   * byte fields at 4 to 7. The runtime converts the strings to and from UTF-8, but the byte fields
   * pass through unchanged, so any text in them is encoded by the caller.
   */
  final class QyCloudDiskFile extends ExtendableMessageNano<QyCloudDiskFile> {

    /**
     * Written as an unsigned 32-bit varint. A negative int still encodes, as its low 32 bits, and
     * then takes five value bytes instead of one or two.
     */
    public int msgtype;

    /**
     * Must never be null, because computeSerializedSize and writeTo call equals on it directly.
     * clearFields starts it at the default string, which those tests skip.
     */
    public String headline;

    public String subhead;

    /**
     * This field and row2Text, row3Text and iconUrl must stay non-null. A zero-length array counts
     * as unset and is left out of the output.
     */
    public byte[] row1Text;

    public byte[] row2Text;

    public byte[] row3Text;

    public byte[] iconUrl;

    /**
     * Calling clearFields here gives every field its skip-on-write default and sets cachedSize to
     * -1 before any parse or write can touch the instance.
     */
    public QyCloudDiskFile() {
      clearFields();
    }

    /**
     * Builds a fresh instance. The runtime's static mergeFrom wraps the array in an input buffer
     * and calls this class's mergeFrom, which forwards to readFrom. Malformed bytes raise
     * InvalidProtocolBufferNanoException. Well-formed bytes that carry unknown field numbers still
     * parse, and those fields are kept.
     */
    public static QyCloudDiskFile parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QyCloudDiskFile(), data);
    }

    @Override
    public int computeSerializedSize() {
      // The superclass total covers unknown fields kept by storeUnknownField and any extensions,
      // so those bytes are counted and later written back.
      int size = super.computeSerializedSize();
      // Each test here mirrors one in writeTo. When this message is nested, this count becomes the
      // length prefix its parent writes. A field that is counted but not written, or written but
      // not counted, shifts every byte that follows in the parent.
      if (this.msgtype != 0) {
        // Costs one tag byte plus the varint length of the value. For example, msgtype 300 needs
        // two varint bytes, since 300 is over 127, so the field adds 1 + 2 = 3 bytes.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.msgtype);
      }
      if (!this.headline.equals("")) {
        // computeStringSize counts the tag, a length varint and the UTF-8 bytes. A five-character
        // ASCII headline costs 1 + 1 + 5 = 7 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.headline);
      }
      if (!this.subhead.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subhead);
      }
      // Arrays.equals compares contents, so any zero-length array is skipped, not only the shared
      // EMPTY_BYTES instance.
      if (!Arrays.equals(this.row1Text, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.row1Text);
      }
      if (!Arrays.equals(this.row2Text, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.row2Text);
      }
      if (!Arrays.equals(this.row3Text, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, this.row3Text);
      }
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(7, this.iconUrl);
      }
      return size;
    }

    /**
     * Resets every field to the exact value its writeTo test skips, so a cleared message writes
     * nothing except kept unknown data. It returns this so the call can be chained.
     */
    public QyCloudDiskFile clearFields() {
      this.msgtype = 0;
      this.headline = "";
      this.subhead = "";
      this.row1Text = WireFormatNano.EMPTY_BYTES;
      this.row2Text = WireFormatNano.EMPTY_BYTES;
      this.row3Text = WireFormatNano.EMPTY_BYTES;
      this.iconUrl = WireFormatNano.EMPTY_BYTES;
      // Drops unknown fields kept from an earlier parse, so they are not written back after a
      // reset.
      this.unknownFieldData = null;
      // A size of -1 marks the cache as stale, so the next getCachedSize call recomputes it
      // instead of returning a size from before the reset.
      this.cachedSize = -1;
      return this;
    }

    /**
     * Reads tags until the input ends and assigns each known field. It does not clear first.
     * Reading into an instance already in use overwrites the fields present in the input and keeps
     * all the others.
     */
    public QyCloudDiskFile readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // A tag packs the field number and the wire type as number * 8 + type. Field 1 as a varint
        // (type 0) gives 8, and field 2 as length-delimited (type 2) gives 18.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the buffer, or at the end of the current nested limit,
          // which ends this message.
          case 0:
            return this;
          default: {
            // An unrecognised tag is skipped and its bytes are stored for re-serialization. If
            // storeUnknownField returns false, reading stops and the fields read so far are
            // returned.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.msgtype = input.readUInt32();
            break;
          }
          case 18: {
            this.headline = input.readString();
            break;
          }
          case 26: {
            this.subhead = input.readString();
            break;
          }
          // 34 = 4 * 8 + 2: field 4, row1Text, as length-delimited bytes. readBytes returns a new
          // array of the prefixed length.
          case 34: {
            this.row1Text = input.readBytes();
            break;
          }
          case 42: {
            this.row2Text = input.readBytes();
            break;
          }
          case 50: {
            this.row3Text = input.readBytes();
            break;
          }
          // 58 = 7 * 8 + 2: field 7, iconUrl. A second occurrence replaces the first outright.
          case 58: {
            this.iconUrl = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * The runtime's parsing entry point. It returns the same instance that readFrom fills, typed
     * as MessageNano.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes the fields in ascending number order under the same conditions that
      // computeSerializedSize counts, so the written length equals the cached size.
      if (this.msgtype != 0) {
        output.writeUInt32(1, this.msgtype);
      }
      if (!this.headline.equals("")) {
        output.writeString(2, this.headline);
      }
      if (!this.subhead.equals("")) {
        output.writeString(3, this.subhead);
      }
      if (!Arrays.equals(this.row1Text, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.row1Text);
      }
      if (!Arrays.equals(this.row2Text, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.row2Text);
      }
      if (!Arrays.equals(this.row3Text, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, this.row3Text);
      }
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(7, this.iconUrl);
      }
      // Unknown and extension data is written last, after all known fields.
      super.writeTo(output);
    }
  }
 /**
  * Three flags at fields 1 to 3. A flag goes on the wire only when it is true, so a SwitchState
  * with all three false encodes to nothing beyond kept unknown fields.
  */
 final class SwitchState extends ExtendableMessageNano<SwitchState> {

    public boolean open;

    public boolean hidden;

    public boolean pinned;

    /**
     * Starts all three flags at false through clearFields.
     */
    public SwitchState() {
      clearFields();
    }

    public static SwitchState parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SwitchState(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.open) {
        // A bool field costs one tag byte plus one value byte. Each flag that is set adds 2, and
        // all three together add 6.
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.open);
      }
      if (this.hidden) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.hidden);
      }
      if (this.pinned) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.pinned);
      }
      return size;
    }

    public SwitchState clearFields() {
      this.open = false;
      this.hidden = false;
      this.pinned = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * The read loop for the three flags. As with the other messages, a flag that appears twice
     * keeps its last value.
     */
    public SwitchState readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type: n * 8 + 0.
          case 8: {
            // readBool treats any nonzero varint as true, so a sender's 2 or 255 still reads as
            // true.
            this.open = input.readBool();
            break;
          }
          case 16: {
            this.hidden = input.readBool();
            break;
          }
          case 24: {
            this.pinned = input.readBool();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only true values are written. After a round trip, a false flag and an absent one look the
      // same.
      if (this.open) {
        output.writeBool(1, this.open);
      }
      if (this.hidden) {
        output.writeBool(2, this.hidden);
      }
      if (this.pinned) {
        output.writeBool(3, this.pinned);
      }
      super.writeTo(output);
    }
  }
 /**
  * Pairs a level number at field 1 with two optional sub-messages: banner, a CardInfo at field 2,
  * and button, a ButtonInfo at field 3. Both sub-messages default to null and are written only
  * when present.
  */
 final class ShareCard extends ExtendableMessageNano<ShareCard> {

    public int shareLevel;

    /**
     * Null means absent. A non-null but empty CardInfo is still written, as a tag followed by a
     * zero length.
     */
    public CardInfo banner;

    public ButtonInfo button;

    public ShareCard() {
      clearFields();
    }

    public static ShareCard parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShareCard(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // An unsigned varint that is skipped at 0. A level of 1 adds 2 bytes.
      if (this.shareLevel != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.shareLevel);
      }
      if (this.banner != null) {
        // computeMessageSize adds the tag, a length varint and the nested message's own
        // computeSerializedSize. An empty banner therefore costs 1 + 1 + 0 = 2 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.banner);
      }
      if (this.button != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.button);
      }
      return size;
    }

    public ShareCard clearFields() {
      this.shareLevel = 0;
      this.banner = null;
      this.button = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Reads the level and the two sub-messages. A sub-message is created lazily the first time its
     * tag appears.
     */
    public ShareCard readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.shareLevel = input.readUInt32();
            break;
          }
          case 18: {
            // A repeated field 2 merges into the CardInfo already present instead of replacing it.
            // A new instance is made only on the first occurrence.
            if (this.banner == null) {
              this.banner = new CardInfo();
            }
            // readMessage reads the length prefix, limits the input to that length and runs the
            // nested mergeFrom. The nested loop's readTag then returns 0 at the end of the
            // sub-message, not at the end of the whole buffer.
            input.readMessage(this.banner);
            break;
          }
          case 26: {
            // Same lazy create-then-merge step for field 3. Byte fields in ButtonInfo that arrive
            // in both occurrences keep the later value.
            if (this.button == null) {
              this.button = new ButtonInfo();
            }
            input.readMessage(this.button);
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.shareLevel != 0) {
        output.writeUInt32(1, this.shareLevel);
      }
      if (this.banner != null) {
        // writeMessage writes the tag, then the nested message's cached size as the length, then
        // its fields. The size must already have been computed, which computeSerializedSize on
        // this message does.
        output.writeMessage(2, this.banner);
      }
      if (this.button != null) {
        output.writeMessage(3, this.button);
      }
      super.writeTo(output);
    }
  }
 /**
  * Five raw byte fields, numbers 1 to 5. The class has no parseFrom of its own; in this document
  * it is read as ShareCard's field 2.
  */
 final class CardInfo extends ExtendableMessageNano<CardInfo> {

    public byte[] iconUrl;

    public byte[] title;

    public byte[] description;

    public byte[] btnText;

    public byte[] applyReason;

    public CardInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      // Each field that is set costs tag + length varint + bytes. For example, a 200-byte title
      // costs 1 + 2 + 200 = 203 bytes, because the length 200 needs two varint bytes.
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.iconUrl);
      }
      if (!Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
      }
      if (!Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.description);
      }
      if (!Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.btnText);
      }
      if (!Arrays.equals(this.applyReason, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.applyReason);
      }
      return size;
    }

    /**
     * Resets all five fields to the shared empty array, which computeSerializedSize and writeTo
     * skip.
     */
    public CardInfo clearFields() {
      this.iconUrl = WireFormatNano.EMPTY_BYTES;
      this.title = WireFormatNano.EMPTY_BYTES;
      this.description = WireFormatNano.EMPTY_BYTES;
      this.btnText = WireFormatNano.EMPTY_BYTES;
      this.applyReason = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Tag 10 here is field 1 as bytes (1 * 8 + 2). Numbering starts at 1, unlike QyCloudDiskFile,
     * whose byte fields start at field 4.
     */
    public CardInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.iconUrl = input.readBytes();
            break;
          }
          case 18: {
            this.title = input.readBytes();
            break;
          }
          case 26: {
            this.description = input.readBytes();
            break;
          }
          case 34: {
            this.btnText = input.readBytes();
            break;
          }
          case 42: {
            // 42 = 5 * 8 + 2, applyReason. A later occurrence of the same field replaces the
            // earlier bytes.
            this.applyReason = input.readBytes();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * Writes fields 1 to 5 in order. Each call here is matched by a count in
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.iconUrl);
      }
      if (!Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.title);
      }
      if (!Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.description);
      }
      if (!Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.btnText);
      }
      if (!Arrays.equals(this.applyReason, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.applyReason);
      }
      super.writeTo(output);
    }
  }

  /**
   * Four raw byte fields, numbers 1 to 4. The class has no parseFrom of its own; in this document
   * it is read as ShareCard's field 3.
   */
  final class ButtonInfo extends ExtendableMessageNano<ButtonInfo> {

    public byte[] label;

    public byte[] iconUrl;

    public byte[] jumpUrl;

    public byte[] actionUrl;

    public ButtonInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      // Adds tag + length + bytes for each non-empty field. A 30-byte jumpUrl adds 1 + 1 + 30 =
      // 32.
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.label, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.label);
      }
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.iconUrl);
      }
      if (!Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.jumpUrl);
      }
      if (!Arrays.equals(this.actionUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.actionUrl);
      }
      return size;
    }

    public ButtonInfo clearFields() {
      this.label = WireFormatNano.EMPTY_BYTES;
      this.iconUrl = WireFormatNano.EMPTY_BYTES;
      this.jumpUrl = WireFormatNano.EMPTY_BYTES;
      this.actionUrl = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * The same loop as CardInfo's. Tags 10 to 34 step by 8 because each one moves the field number
     * up by one while the wire type stays 2.
     */
    public ButtonInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.label = input.readBytes();
            break;
          }
          case 18: {
            this.iconUrl = input.readBytes();
            break;
          }
          case 26: {
            this.jumpUrl = input.readBytes();
            break;
          }
          case 34: {
            this.actionUrl = input.readBytes();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A zero-length field is left out. A reader then sees the shared empty array from
      // clearFields, so an empty value survives a round trip.
      if (!Arrays.equals(this.label, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.label);
      }
      if (!Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.iconUrl);
      }
      if (!Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.jumpUrl);
      }
      if (!Arrays.equals(this.actionUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.actionUrl);
      }
      super.writeTo(output);
    }
  }

  /**
   * A file record with thirty numbered fields plus a nested FilePathInfo at field 1000. Numbers
   * are unsigned varints, ids and names are raw bytes, and each field is omitted while it holds
   * its default. FileInfoList keeps arrays of it, and FileForwardInfo can embed one.
   */
  final class FileInfo extends ExtendableMessageNano<FileInfo> {

    /**
     * The zero-length array that every caller of emptyArray shares. It is volatile, so a thread
     * that sees it as non-null also sees it fully built.
     */
    private static volatile FileInfo[] cachedArray;

    /**
     * Creates the shared array lazily with double-checked locking on the runtime's common lock.
     * The unlocked test spares later calls the lock. The second test, inside the lock, stops two
     * threads that both saw null from each making an array. A zero-length array has no slots to
     * change, so one instance serves every message.
     */
    public static FileInfo[] emptyArray() {
      if (cachedArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedArray == null) {
            cachedArray = new FileInfo[0];
          }
        }
      }
      return cachedArray;
    }

    public byte[] fileId;

    public byte[] spaceId;

    public byte[] fatherId;

    /**
     * Unsigned 64-bit on the wire but kept in a signed long. A value above Long.MAX_VALUE reads
     * back as a negative number, and a negative long is written as the matching ten-byte unsigned
     * varint.
     */
    public long revision;

    public byte[] name;

    /**
     * Shares its name with the local running total in computeSerializedSize. There the field must
     * be written as this.size, because a bare size means the total.
     */
    public long size;

    public long createTime;

    public long modifyTime;

    /**
     * Read with readUInt32 and no check against known values, unlike the enum-like fields of
     * ShareSettings, so any number sent is kept.
     */
    public int fileType;

    public int fileStatus;

    public long createrVid;

    public long updateVid;

    public byte[] sha;

    public byte[] md5;

    /**
     * Written only when true, as a two-byte field (tag 120 plus value).
     */
    public boolean starred;

    public byte[] thumbnailKey;

    public long delVid;

    public byte[] extraInfo;

    public long sortOrder;

    public byte[] docId;

    public byte[] pinyinKey;

    public byte[] docUrl;

    /**
     * Carried at field 1000, far outside the 1 to 30 range of the other fields. Its tag, 1000 * 8
     * + 2 = 8002, takes two varint bytes.
     */
    public FilePathInfo pathInfo;

    public long updateTime;

    public int uploadState;

    public byte[] ownerSpaceId;

    public int childCount;

    public byte[] cloudFileId;

    public byte[] shareCode;

    /** A file in the recycle bin: the seconds left before it is deleted for good. */
    public long recycleRemainSeconds;

    /** The space whose rights decide whether a file found by a search may be opened. */
    public byte[] authSpaceId;

    public FileInfo() {
      clearFields();
    }

    /**
     * Parses a single FileInfo from bytes. Nested FilePathInfo data arrives through field 1000
     * within the same call.
     */
    public static FileInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
      // Field numbers affect cost. Fields 1 to 15 have one-byte tags, while fields 16 to 30 and
      // 1000 need two, since 16 * 8 = 128 no longer fits in seven bits. A set flag at field 15
      // costs 2 bytes, where the same flag at field 16 would cost 3.
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileId);
      }
      if (!Arrays.equals(this.spaceId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.spaceId);
      }
      if (!Arrays.equals(this.fatherId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.fatherId);
      }
      if (this.revision != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.revision);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.name);
      }
      // this.size is the file's field, while the bare size on the left is the running total. A
      // file size of 1000 adds 1 tag byte + 2 value bytes = 3.
      if (this.size != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.size);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.createTime);
      }
      if (this.modifyTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(8, this.modifyTime);
      }
      if (this.fileType != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(9, this.fileType);
      }
      if (this.fileStatus != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, this.fileStatus);
      }
      if (this.createrVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(11, this.createrVid);
      }
      if (this.updateVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(12, this.updateVid);
      }
      if (!Arrays.equals(this.sha, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(13, this.sha);
      }
      if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(14, this.md5);
      }
      if (this.starred) {
        size += CodedOutputByteBufferNano.computeBoolSize(15, this.starred);
      }
      if (!Arrays.equals(this.thumbnailKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(16, this.thumbnailKey);
      }
      if (this.delVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(17, this.delVid);
      }
      if (!Arrays.equals(this.extraInfo, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(18, this.extraInfo);
      }
      if (this.sortOrder != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(19, this.sortOrder);
      }
      if (!Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(20, this.docId);
      }
      if (!Arrays.equals(this.pinyinKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(21, this.pinyinKey);
      }
      if (!Arrays.equals(this.docUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(22, this.docUrl);
      }
      if (this.pathInfo != null) {
        // Counted between fields 22 and 23, the same place writeTo writes it. The output is
        // therefore not in strict field-number order, which the reader accepts because it
        // dispatches on each tag wherever that tag appears.
        size += CodedOutputByteBufferNano.computeMessageSize(1000, this.pathInfo);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(23, this.updateTime);
      }
      if (this.uploadState != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(24, this.uploadState);
      }
      if (!Arrays.equals(this.ownerSpaceId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(25, this.ownerSpaceId);
      }
      if (this.childCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(26, this.childCount);
      }
      if (!Arrays.equals(this.cloudFileId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(27, this.cloudFileId);
      }
      if (!Arrays.equals(this.shareCode, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(28, this.shareCode);
      }
      // Zero is skipped, so a remaining time of 0 and an absent one parse to the same value.
      if (this.recycleRemainSeconds != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(29, this.recycleRemainSeconds);
      }
      if (!Arrays.equals(this.authSpaceId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(30, this.authSpaceId);
      }
      return size;
    }

    /**
     * Sets every field to its skip-on-write default. A field added to the class must also be reset
     * here; otherwise a reused instance would keep a stale value that writeTo would still emit.
     */
    public FileInfo clearFields() {
      this.fileId = WireFormatNano.EMPTY_BYTES;
      this.spaceId = WireFormatNano.EMPTY_BYTES;
      this.fatherId = WireFormatNano.EMPTY_BYTES;
      this.revision = 0L;
      this.name = WireFormatNano.EMPTY_BYTES;
      this.size = 0L;
      this.createTime = 0L;
      this.modifyTime = 0L;
      this.fileType = 0;
      this.fileStatus = 0;
      this.createrVid = 0L;
      this.updateVid = 0L;
      this.sha = WireFormatNano.EMPTY_BYTES;
      this.md5 = WireFormatNano.EMPTY_BYTES;
      this.starred = false;
      this.thumbnailKey = WireFormatNano.EMPTY_BYTES;
      this.delVid = 0L;
      this.extraInfo = WireFormatNano.EMPTY_BYTES;
      this.sortOrder = 0L;
      this.docId = WireFormatNano.EMPTY_BYTES;
      this.pinyinKey = WireFormatNano.EMPTY_BYTES;
      this.docUrl = WireFormatNano.EMPTY_BYTES;
      this.pathInfo = null;
      this.updateTime = 0L;
      this.uploadState = 0;
      this.ownerSpaceId = WireFormatNano.EMPTY_BYTES;
      this.childCount = 0;
      this.cloudFileId = WireFormatNano.EMPTY_BYTES;
      this.shareCode = WireFormatNano.EMPTY_BYTES;
      this.recycleRemainSeconds = 0L;
      this.authSpaceId = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * The order of cases in the switch does not affect dispatch. The two-byte tags of fields 23 to
     * 30 come first and field 1000 comes last, and each is reached by its value alone.
     */
    public FileInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 226 = 28 * 8 + 2: shareCode as length-delimited bytes.
          case 226: {
            this.shareCode = input.readBytes();
            break;
          }
          // 232 = 29 * 8 + 0: recycleRemainSeconds as a varint.
          case 232: {
            this.recycleRemainSeconds = input.readUInt64();
            break;
          }
          // 242 = 30 * 8 + 2: authSpaceId, the highest regular field number here.
          case 242: {
            this.authSpaceId = input.readBytes();
            break;
          }
          // 184 = 23 * 8. Like every tag from 128 up, it arrives as two varint bytes, but readTag
          // returns the decoded number.
          case 184: {
            this.updateTime = input.readUInt64();
            break;
          }
          case 192: {
            this.uploadState = input.readUInt32();
            break;
          }
          case 202: {
            this.ownerSpaceId = input.readBytes();
            break;
          }
          case 208: {
            this.childCount = input.readUInt32();
            break;
          }
          case 218: {
            this.cloudFileId = input.readBytes();
            break;
          }
          // 10 = 1 * 8 + 2: fileId. Fields 1 to 22 follow in numeric order from here.
          case 10: {
            this.fileId = input.readBytes();
            break;
          }
          case 18: {
            this.spaceId = input.readBytes();
            break;
          }
          case 26: {
            this.fatherId = input.readBytes();
            break;
          }
          case 32: {
            this.revision = input.readUInt64();
            break;
          }
          case 42: {
            this.name = input.readBytes();
            break;
          }
          // 48 = 6 * 8: the size field, read unsigned into a long.
          case 48: {
            this.size = input.readUInt64();
            break;
          }
          case 56: {
            this.createTime = input.readUInt64();
            break;
          }
          case 64: {
            this.modifyTime = input.readUInt64();
            break;
          }
          case 72: {
            this.fileType = input.readUInt32();
            break;
          }
          case 80: {
            this.fileStatus = input.readUInt32();
            break;
          }
          case 88: {
            this.createrVid = input.readUInt64();
            break;
          }
          case 96: {
            this.updateVid = input.readUInt64();
            break;
          }
          case 106: {
            this.sha = input.readBytes();
            break;
          }
          case 114: {
            this.md5 = input.readBytes();
            break;
          }
          // 120 = 15 * 8: starred, the last field in this class with a one-byte tag.
          case 120: {
            this.starred = input.readBool();
            break;
          }
          // 130 = 16 * 8 + 2: thumbnailKey, the first field whose tag needs two bytes.
          case 130: {
            this.thumbnailKey = input.readBytes();
            break;
          }
          case 136: {
            this.delVid = input.readUInt64();
            break;
          }
          case 146: {
            this.extraInfo = input.readBytes();
            break;
          }
          case 152: {
            this.sortOrder = input.readUInt64();
            break;
          }
          case 162: {
            this.docId = input.readBytes();
            break;
          }
          case 170: {
            this.pinyinKey = input.readBytes();
            break;
          }
          case 178: {
            this.docUrl = input.readBytes();
            break;
          }
          // 8002 = 1000 * 8 + 2. A second occurrence merges into the FilePathInfo already present
          // instead of replacing it.
          case 8002: {
            if (this.pathInfo == null) {
              this.pathInfo = new FilePathInfo();
            }
            input.readMessage(this.pathInfo);
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * Each test must match the one for the same field in computeSerializedSize. When this message
     * is nested, its parent has already written that count as the length prefix before calling
     * this method.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.fileId);
      }
      if (!Arrays.equals(this.spaceId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.spaceId);
      }
      if (!Arrays.equals(this.fatherId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.fatherId);
      }
      if (this.revision != 0L) {
        output.writeUInt64(4, this.revision);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.name);
      }
      if (this.size != 0L) {
        output.writeUInt64(6, this.size);
      }
      if (this.createTime != 0L) {
        output.writeUInt64(7, this.createTime);
      }
      if (this.modifyTime != 0L) {
        output.writeUInt64(8, this.modifyTime);
      }
      if (this.fileType != 0) {
        output.writeUInt32(9, this.fileType);
      }
      if (this.fileStatus != 0) {
        output.writeUInt32(10, this.fileStatus);
      }
      if (this.createrVid != 0L) {
        output.writeUInt64(11, this.createrVid);
      }
      if (this.updateVid != 0L) {
        output.writeUInt64(12, this.updateVid);
      }
      if (!Arrays.equals(this.sha, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(13, this.sha);
      }
      if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(14, this.md5);
      }
      // A false starred flag is not written, so false and absent read back alike.
      if (this.starred) {
        output.writeBool(15, this.starred);
      }
      if (!Arrays.equals(this.thumbnailKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(16, this.thumbnailKey);
      }
      if (this.delVid != 0L) {
        output.writeUInt64(17, this.delVid);
      }
      if (!Arrays.equals(this.extraInfo, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(18, this.extraInfo);
      }
      if (this.sortOrder != 0L) {
        output.writeUInt64(19, this.sortOrder);
      }
      if (!Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(20, this.docId);
      }
      if (!Arrays.equals(this.pinyinKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(21, this.pinyinKey);
      }
      if (!Arrays.equals(this.docUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(22, this.docUrl);
      }
      // Written between fields 22 and 23 in step with the size count. Moving it here without
      // moving it there would leave the total unchanged, but keeping both in the same order keeps
      // them easy to compare.
      if (this.pathInfo != null) {
        output.writeMessage(1000, this.pathInfo);
      }
      if (this.updateTime != 0L) {
        output.writeUInt64(23, this.updateTime);
      }
      if (this.uploadState != 0) {
        output.writeUInt32(24, this.uploadState);
      }
      if (!Arrays.equals(this.ownerSpaceId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(25, this.ownerSpaceId);
      }
      if (this.childCount != 0) {
        output.writeUInt32(26, this.childCount);
      }
      if (!Arrays.equals(this.cloudFileId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(27, this.cloudFileId);
      }
      if (!Arrays.equals(this.shareCode, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(28, this.shareCode);
      }
      if (this.recycleRemainSeconds != 0L) {
        output.writeUInt64(29, this.recycleRemainSeconds);
      }
      if (!Arrays.equals(this.authSpaceId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(30, this.authSpaceId);
      }
      super.writeTo(output);
    }
  }
 /**
  * Three strings at fields 1 to 3. Unlike FileInfo's byte ids, these are Java strings that the
  * runtime encodes as UTF-8. The class is reached through FileInfo's field 1000 and has no
  * parseFrom here.
  */
 final class FilePathInfo extends ExtendableMessageNano<FilePathInfo> {

    public String filePath;

    public String fileId;

    public String pinyin;

    public FilePathInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each string must be non-null. clearFields sets each one to the default string that this
      // test skips.
      if (!this.filePath.equals("")) {
        // Counts tag + length + UTF-8 bytes. A path of 12 ASCII characters adds 1 + 1 + 12 = 14.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.filePath);
      }
      if (!this.fileId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.fileId);
      }
      if (!this.pinyin.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.pinyin);
      }
      return size;
    }

    public FilePathInfo clearFields() {
      this.filePath = "";
      this.fileId = "";
      this.pinyin = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FilePathInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // readString decodes the length-delimited bytes as UTF-8. The last occurrence of a field
          // wins.
          case 10: {
            this.filePath = input.readString();
            break;
          }
          case 18: {
            this.fileId = input.readString();
            break;
          }
          case 26: {
            this.pinyin = input.readString();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.filePath.equals("")) {
        output.writeString(1, this.filePath);
      }
      if (!this.fileId.equals("")) {
        output.writeString(2, this.fileId);
      }
      if (!this.pinyin.equals("")) {
        output.writeString(3, this.pinyin);
      }
      super.writeTo(output);
    }
  }
 /**
  * Wraps a single repeated FileInfo field at number 1. Parsing appends each element in arrival
  * order, and writing emits one record per non-null element.
  */
 final class FileInfoList extends ExtendableMessageNano<FileInfoList> {

    /**
     * Holds FileInfo's shared zero-length array after clearFields. Null elements placed here by
     * callers are skipped by both size and write.
     */
    public FileInfo[] fileList;

    public FileInfoList() {
      clearFields();
    }

    public static FileInfoList parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileInfoList(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each element is its own tag-length-message record. Three FileInfo of 10, 20 and 30 bytes
      // cost (1+1+10) + (1+1+20) + (1+1+30) = 66.
      if (this.fileList != null && this.fileList.length > 0) {
        for (int i = 0; i < this.fileList.length; i++) {
          FileInfo element = this.fileList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    public FileInfoList clearFields() {
      this.fileList = FileInfo.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FileInfoList readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // getRepeatedFieldArrayLength looks ahead, counts how many tag-10 records follow back
            // to back (including the one whose tag was just read), then rewinds. The array is
            // therefore resized once per run instead of once per element.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Existing elements are kept, so parsing twice into the same list appends rather than
            // replaces.
            int i = this.fileList == null ? 0 : this.fileList.length;
            FileInfo[] newArray = new FileInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.fileList, 0, newArray, 0, i);
            }
            // Each element except the last is followed by a readTag that consumes the next tag 10
            // already counted. The last element is read without one, so the outer loop's readTag
            // sees whatever follows the run. Example: 2 existing elements and a run of 3 give
            // length 5; indices 2 and 3 are read in the loop and index 4 after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FileInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FileInfo();
            input.readMessage(newArray[i]);
            // The field is replaced only after every element is read. If a read throws first, the
            // field still holds the old array.
            this.fileList = newArray;
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileList != null && this.fileList.length > 0) {
        for (int i = 0; i < this.fileList.length; i++) {
          FileInfo element = this.fileList[i];
          if (element != null) {
            // Element order is kept, so an unchanged list parses back in the same order.
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }
  }
 /**
  * Holds one unsigned count at field 1. Zero is not written, so a zero count and an absent one
  * parse alike.
  */
 final class CountResponse extends ExtendableMessageNano<CountResponse> {

    public int count;

    public CountResponse() {
      clearFields();
    }

    public static CountResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CountResponse(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.count != 0) {
        // A count below 128 takes one varint byte, so the field adds 2 bytes; from 128 up to 16383
        // it adds 3.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
      }
      return size;
    }

    public CountResponse clearFields() {
      this.count = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * A one-field read loop. Repeated occurrences of tag 8 leave the last count.
     */
    public CountResponse readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.count = input.readUInt32();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.count != 0) {
        output.writeUInt32(1, this.count);
      }
      super.writeTo(output);
    }
  }
 /**
  * Sharing options: a creator id, a nested MemberGroups, a set of flags, two checked enum-like
  * numbers, key bytes and an expiry. In this document it is carried inside DocShareInfo and
  * ShareAuthInfo rather than parsed alone.
  */
 final class ShareSettings extends ExtendableMessageNano<ShareSettings> {

    public long createrVid;

    /**
     * Null when absent. When present, it is counted and written as field 2 even if all its lists
     * are empty.
     */
    public MemberGroups memberList;

    public boolean allowDownload;

    /**
     * A signed int32 on the wire. readFrom accepts only 0, 1, 2, 3 and 255, and for any other
     * number it keeps the previous value.
     */
    public int permissionLevel;

    public boolean allowComment;

    public boolean allowShare;

    /**
     * readFrom accepts the same five values here as for permissionLevel.
     */
    public int watermarkType;

    public boolean showWaterMark;

    public boolean forbidCopy;

    public byte[] encryptKey;

    /**
     * An unsigned varint with no range check on read.
     */
    public int expireDays;

    public boolean allowEdit;

    public boolean allowExport;

    public ShareSettings() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.createrVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.createrVid);
      }
      if (this.memberList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.memberList);
      }
      if (this.allowDownload) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.allowDownload);
      }
      if (this.permissionLevel != 0) {
        // computeInt32Size counts ten bytes for a negative value, because a negative int32 is
        // sign-extended to 64 bits on the wire. Of the accepted values, 1 to 3 cost 1 tag + 1
        // value byte and 255 costs 1 + 2 = 3.
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.permissionLevel);
      }
      if (this.allowComment) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.allowComment);
      }
      if (this.allowShare) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.allowShare);
      }
      if (this.watermarkType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.watermarkType);
      }
      if (this.showWaterMark) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.showWaterMark);
      }
      if (this.forbidCopy) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.forbidCopy);
      }
      // Skipped when zero-length. Otherwise it costs tag + length + bytes: a 16-byte value adds 1
      // + 1 + 16 = 18.
      if (!Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(10, this.encryptKey);
      }
      if (this.expireDays != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, this.expireDays);
      }
      if (this.allowEdit) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.allowEdit);
      }
      if (this.allowExport) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, this.allowExport);
      }
      return size;
    }

    public ShareSettings clearFields() {
      this.createrVid = 0L;
      this.memberList = null;
      this.allowDownload = false;
      this.permissionLevel = 0;
      this.allowComment = false;
      this.allowShare = false;
      this.watermarkType = 0;
      this.showWaterMark = false;
      this.forbidCopy = false;
      this.encryptKey = WireFormatNano.EMPTY_BYTES;
      this.expireDays = 0;
      this.allowEdit = false;
      this.allowExport = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Reads all thirteen fields. The two enum-like fields pass through a value check before
     * assignment, and every other field is stored as read.
     */
    public ShareSettings readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.createrVid = input.readUInt64();
            break;
          }
          case 18: {
            // A repeated field 2 merges into the MemberGroups already present, so the member lists
            // from both occurrences are appended together.
            if (this.memberList == null) {
              this.memberList = new MemberGroups();
            }
            input.readMessage(this.memberList);
            break;
          }
          case 24: {
            this.allowDownload = input.readBool();
            break;
          }
          case 32: {
            // The varint is consumed before the check, so a rejected value does not shift the
            // position of the next tag. A rejected value is also not stored as an unknown field,
            // so it is lost on re-serialization.
            int value = input.readInt32();
            // values outside the known enum are ignored
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 255: {
                this.permissionLevel = value;
                break;
              }
            }
            break;
          }
          case 40: {
            this.allowComment = input.readBool();
            break;
          }
          case 48: {
            this.allowShare = input.readBool();
            break;
          }
          case 56: {
            // Same rule as field 4. For example, reading 7 here leaves watermarkType at its
            // earlier value, which is 0 after clearFields.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 255: {
                this.watermarkType = value;
                break;
              }
            }
            break;
          }
          case 64: {
            this.showWaterMark = input.readBool();
            break;
          }
          case 72: {
            this.forbidCopy = input.readBool();
            break;
          }
          // 82 = 10 * 8 + 2: encryptKey as length-delimited bytes, replaced whole on each
          // occurrence.
          case 82: {
            this.encryptKey = input.readBytes();
            break;
          }
          case 88: {
            this.expireDays = input.readUInt32();
            break;
          }
          case 96: {
            this.allowEdit = input.readBool();
            break;
          }
          // 104 = 13 * 8: allowExport, the last field.
          case 104: {
            this.allowExport = input.readBool();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * writeTo checks only against zero, so a value that readFrom would reject can still be set
     * directly and is written as given.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.createrVid != 0L) {
        output.writeUInt64(1, this.createrVid);
      }
      if (this.memberList != null) {
        output.writeMessage(2, this.memberList);
      }
      if (this.allowDownload) {
        output.writeBool(3, this.allowDownload);
      }
      if (this.permissionLevel != 0) {
        // writeInt32 is the signed write that matches readInt32 in readFrom.
        output.writeInt32(4, this.permissionLevel);
      }
      if (this.allowComment) {
        output.writeBool(5, this.allowComment);
      }
      if (this.allowShare) {
        output.writeBool(6, this.allowShare);
      }
      if (this.watermarkType != 0) {
        output.writeInt32(7, this.watermarkType);
      }
      if (this.showWaterMark) {
        output.writeBool(8, this.showWaterMark);
      }
      if (this.forbidCopy) {
        output.writeBool(9, this.forbidCopy);
      }
      if (!Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(10, this.encryptKey);
      }
      if (this.expireDays != 0) {
        output.writeUInt32(11, this.expireDays);
      }
      if (this.allowEdit) {
        output.writeBool(12, this.allowEdit);
      }
      if (this.allowExport) {
        output.writeBool(13, this.allowExport);
      }
      super.writeTo(output);
    }
  }
 /**
  * Seven repeated MemberInfo fields, numbers 1 to 7. Each is parsed and written independently with
  * the same append logic, and each starts as MemberInfo's shared empty array.
  */
 final class MemberGroups extends ExtendableMessageNano<MemberGroups> {

    public MemberInfo[] ownerMembers;

    public MemberInfo[] adminMembers;

    public MemberInfo[] editorMembers;

    public MemberInfo[] commenterMembers;

    public MemberInfo[] readerMembers;

    public MemberInfo[] guestMembers;

    public MemberInfo[] blockedMembers;

    public MemberGroups() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The lists are counted in field order 1 to 7, the same order in which writeTo emits them.
      if (this.ownerMembers != null && this.ownerMembers.length > 0) {
        for (int i = 0; i < this.ownerMembers.length; i++) {
          MemberInfo element = this.ownerMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.adminMembers != null && this.adminMembers.length > 0) {
        for (int i = 0; i < this.adminMembers.length; i++) {
          MemberInfo element = this.adminMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.editorMembers != null && this.editorMembers.length > 0) {
        for (int i = 0; i < this.editorMembers.length; i++) {
          MemberInfo element = this.editorMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.commenterMembers != null && this.commenterMembers.length > 0) {
        for (int i = 0; i < this.commenterMembers.length; i++) {
          MemberInfo element = this.commenterMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.readerMembers != null && this.readerMembers.length > 0) {
        for (int i = 0; i < this.readerMembers.length; i++) {
          MemberInfo element = this.readerMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (this.guestMembers != null && this.guestMembers.length > 0) {
        for (int i = 0; i < this.guestMembers.length; i++) {
          MemberInfo element = this.guestMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (this.blockedMembers != null && this.blockedMembers.length > 0) {
        for (int i = 0; i < this.blockedMembers.length; i++) {
          MemberInfo element = this.blockedMembers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      return size;
    }

    /**
     * All seven lists receive the one shared empty array, so a cleared MemberGroups allocates
     * nothing per list.
     */
    public MemberGroups clearFields() {
      this.ownerMembers = MemberInfo.emptyArray();
      this.adminMembers = MemberInfo.emptyArray();
      this.editorMembers = MemberInfo.emptyArray();
      this.commenterMembers = MemberInfo.emptyArray();
      this.readerMembers = MemberInfo.emptyArray();
      this.guestMembers = MemberInfo.emptyArray();
      this.blockedMembers = MemberInfo.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public MemberGroups readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Tag 10 is field 1 as a length-delimited message. Runs of 18, 26, 34, 42, 50 and 58
            // below follow the same pattern for fields 2 to 7.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Appends, so records for the same list that arrive in two runs, separated by some
            // other field, end up in one array in arrival order.
            int i = this.ownerMembers == null ? 0 : this.ownerMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.ownerMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.ownerMembers = newArray;
            break;
          }
          case 18: {
            // A run of tag 18 is counted on its own. An interleaved tag 10 ends the run and is
            // handled on the next pass of the outer loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.adminMembers == null ? 0 : this.adminMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.adminMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.adminMembers = newArray;
            break;
          }
          case 26: {
            // 26 = 3 * 8 + 2, the third list.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.editorMembers == null ? 0 : this.editorMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.editorMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.editorMembers = newArray;
            break;
          }
          case 34: {
            // 34 = 4 * 8 + 2, the fourth list.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.commenterMembers == null ? 0 : this.commenterMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.commenterMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.commenterMembers = newArray;
            break;
          }
          case 42: {
            // 42 = 5 * 8 + 2, the fifth list.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.readerMembers == null ? 0 : this.readerMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.readerMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.readerMembers = newArray;
            break;
          }
          case 50: {
            // 50 = 6 * 8 + 2, the sixth list.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = this.guestMembers == null ? 0 : this.guestMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.guestMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.guestMembers = newArray;
            break;
          }
          case 58: {
            // 58 = 7 * 8 + 2, the seventh and last list.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.blockedMembers == null ? 0 : this.blockedMembers.length;
            MemberInfo[] newArray = new MemberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.blockedMembers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MemberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new MemberInfo();
            input.readMessage(newArray[i]);
            this.blockedMembers = newArray;
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes every element of one list before starting the next, so a parse followed by a
      // rewrite groups records by list even if the input interleaved them.
      if (this.ownerMembers != null && this.ownerMembers.length > 0) {
        for (int i = 0; i < this.ownerMembers.length; i++) {
          MemberInfo element = this.ownerMembers[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.adminMembers != null && this.adminMembers.length > 0) {
        for (int i = 0; i < this.adminMembers.length; i++) {
          MemberInfo element = this.adminMembers[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.editorMembers != null && this.editorMembers.length > 0) {
        for (int i = 0; i < this.editorMembers.length; i++) {
          MemberInfo element = this.editorMembers[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.commenterMembers != null && this.commenterMembers.length > 0) {
        for (int i = 0; i < this.commenterMembers.length; i++) {
          MemberInfo element = this.commenterMembers[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.readerMembers != null && this.readerMembers.length > 0) {
        for (int i = 0; i < this.readerMembers.length; i++) {
          MemberInfo element = this.readerMembers[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (this.guestMembers != null && this.guestMembers.length > 0) {
        for (int i = 0; i < this.guestMembers.length; i++) {
          MemberInfo element = this.guestMembers[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (this.blockedMembers != null && this.blockedMembers.length > 0) {
        for (int i = 0; i < this.blockedMembers.length; i++) {
          MemberInfo element = this.blockedMembers[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      super.writeTo(output);
    }
  }
 /**
  * One member entry: an id, a checked role number, two byte names, a join time and a source id.
  * MemberGroups keeps arrays of it, which is why it provides a shared empty array.
  */
 final class MemberInfo extends ExtendableMessageNano<MemberInfo> {

    private static volatile MemberInfo[] cachedArray;

    /**
     * Uses the same double-checked lazy creation as FileInfo.emptyArray. MemberGroups.clearFields
     * asks for it seven times and gets the same instance each time.
     */
    public static MemberInfo[] emptyArray() {
      if (cachedArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedArray == null) {
            cachedArray = new MemberInfo[0];
          }
        }
      }
      return cachedArray;
    }

    public long id;

    /**
     * readFrom accepts 0, 1, 2, 3 and 255. Any other number leaves the field as it was.
     */
    public int roleType;

    public byte[] name;

    public byte[] corpName;

    public long joinTime;

    public long fromVid;

    public MemberInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.id);
      }
      if (this.roleType != 0) {
        // Sized as a signed int32. A role of 255 costs 1 tag byte + 2 value bytes = 3.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.roleType);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.name);
      }
      if (!Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.corpName);
      }
      if (this.joinTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.joinTime);
      }
      if (this.fromVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.fromVid);
      }
      return size;
    }

    public MemberInfo clearFields() {
      this.id = 0L;
      this.roleType = 0;
      this.name = WireFormatNano.EMPTY_BYTES;
      this.corpName = WireFormatNano.EMPTY_BYTES;
      this.joinTime = 0L;
      this.fromVid = 0L;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Reads six fields. Only roleType is checked; the ids and times are taken as sent.
     */
    public MemberInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.id = input.readUInt64();
            break;
          }
          // 16 is field 2 as a varint. A rejected value is consumed and then dropped.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 255: {
                this.roleType = value;
                break;
              }
            }
            break;
          }
          case 26: {
            this.name = input.readBytes();
            break;
          }
          case 34: {
            this.corpName = input.readBytes();
            break;
          }
          case 40: {
            this.joinTime = input.readUInt64();
            break;
          }
          case 48: {
            this.fromVid = input.readUInt64();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * Writes fields 1 to 6 in order, then any unknown data kept from a parse.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.id != 0L) {
        output.writeUInt64(1, this.id);
      }
      if (this.roleType != 0) {
        output.writeInt32(2, this.roleType);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.name);
      }
      if (!Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.corpName);
      }
      if (this.joinTime != 0L) {
        output.writeUInt64(5, this.joinTime);
      }
      if (this.fromVid != 0L) {
        output.writeUInt64(6, this.fromVid);
      }
      super.writeTo(output);
    }
  }
 /**
  * Identifies a document by a type, two ids and a byte docId, with optional ShareSettings at field
  * 5. Its type defaults to 1, not 0, which changes the skip test for that field.
  */
 final class DocShareInfo extends ExtendableMessageNano<DocShareInfo> {

    /**
     * Starts at 1. readFrom takes only 1, 2 or 3.
     */
    public int type;

    public long corpId;

    public long vid;

    public byte[] docId;

    public ShareSettings shareSettings;

    public DocShareInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The skip test compares with 1, the default that clearFields sets. Type 1 is never written,
      // and a reader gets it back from its own default. A 0 set by a caller is written as a real
      // value.
      if (this.type != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.corpId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.corpId);
      }
      if (this.vid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.vid);
      }
      if (!Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.docId);
      }
      if (this.shareSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.shareSettings);
      }
      return size;
    }

    /**
     * type is reset to 1 so that it matches the != 1 test. Resetting it to 0 instead would make
     * every cleared instance write a type field.
     */
    public DocShareInfo clearFields() {
      this.type = 1;
      this.corpId = 0L;
      this.vid = 0L;
      this.docId = WireFormatNano.EMPTY_BYTES;
      this.shareSettings = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public DocShareInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Example: reading 4 leaves type at 1 after clearFields, and reading 0 does the same,
            // since 0 is not among the accepted values.
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 3: {
                this.type = value;
                break;
              }
            }
            break;
          }
          case 16: {
            this.corpId = input.readUInt64();
            break;
          }
          case 24: {
            this.vid = input.readUInt64();
            break;
          }
          case 34: {
            this.docId = input.readBytes();
            break;
          }
          case 42: {
            // Merges with any ShareSettings already present, so its member lists append and its
            // scalar fields take the later values.
            if (this.shareSettings == null) {
              this.shareSettings = new ShareSettings();
            }
            input.readMessage(this.shareSettings);
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 1) {
        output.writeInt32(1, this.type);
      }
      if (this.corpId != 0L) {
        output.writeUInt64(2, this.corpId);
      }
      if (this.vid != 0L) {
        output.writeUInt64(3, this.vid);
      }
      if (!Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.docId);
      }
      if (this.shareSettings != null) {
        output.writeMessage(5, this.shareSettings);
      }
      super.writeTo(output);
    }
  }
 /**
  * Couples a flag at field 1 with an optional ShareSettings at field 2. Unlike DocShareInfo, it
  * can be parsed directly through parseFrom.
  */
 final class ShareAuthInfo extends ExtendableMessageNano<ShareAuthInfo> {

    public boolean enableModifyShareAuth;

    public ShareSettings shareSettings;

    public ShareAuthInfo() {
      clearFields();
    }

    public static ShareAuthInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShareAuthInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.enableModifyShareAuth) {
        // A true flag adds 2 bytes; false adds nothing.
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enableModifyShareAuth);
      }
      if (this.shareSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.shareSettings);
      }
      return size;
    }

    public ShareAuthInfo clearFields() {
      this.enableModifyShareAuth = false;
      this.shareSettings = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public ShareAuthInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.enableModifyShareAuth = input.readBool();
            break;
          }
          // 18 = 2 * 8 + 2. readMessage limits the nested read to the prefixed length, so
          // ShareSettings stops at its own end.
          case 18: {
            if (this.shareSettings == null) {
              this.shareSettings = new ShareSettings();
            }
            input.readMessage(this.shareSettings);
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.enableModifyShareAuth) {
        output.writeBool(1, this.enableModifyShareAuth);
      }
      if (this.shareSettings != null) {
        output.writeMessage(2, this.shareSettings);
      }
      super.writeTo(output);
    }
  }
 /**
  * A repeated SpaceEntry at field 1, repeated unsigned 64-bit ids at field 2 and a version at
  * field 3. Ids are written one tagged varint each, but readFrom takes them either way: unpacked
  * under tag 16 or packed under tag 18.
  */
 final class CorpGroupList extends ExtendableMessageNano<CorpGroupList> {

    public SpaceEntry[] groups;

    /**
     * Starts as the runtime's shared zero-length long array. Parsing replaces it with a new array
     * rather than writing into the shared one.
     */
    public long[] groupIds;

    public int version;

    public CorpGroupList() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.groups != null && this.groups.length > 0) {
        for (int i = 0; i < this.groups.length; i++) {
          SpaceEntry element = this.groups[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupIds != null && this.groupIds.length > 0) {
        {
          // Sums the varint bytes without tags. Ids 1, 300 and 2^35 take 1 + 2 + 6 = 9 bytes, and
          // with the three tag bytes added below the field costs 12.
          int dataSize = 0;
          for (int i = 0; i < this.groupIds.length; i++) {
            dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.groupIds[i]);
          }
          size += dataSize;
          // one tag byte per unpacked element
          size += 1 * this.groupIds.length;
        }
      }
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.version);
      }
      return size;
    }

    /**
     * groups and groupIds each receive a shared empty array, and version returns to 0.
     */
    public CorpGroupList clearFields() {
      this.groups = SpaceEntry.emptyArray();
      this.groupIds = WireFormatNano.EMPTY_LONG_ARRAY;
      this.version = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public CorpGroupList readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The same append pattern as the other message lists, here for SpaceEntry elements.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.groups == null ? 0 : this.groups.length;
            SpaceEntry[] newArray = new SpaceEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.groups, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpaceEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SpaceEntry();
            input.readMessage(newArray[i]);
            this.groups = newArray;
            break;
          }
          case 16: {
            // For unpacked ids, the number of back-to-back tag-16 varints sizes the array once.
            // Each id except the last is followed by a readTag that steps over the next tag 16.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = this.groupIds == null ? 0 : this.groupIds.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.groupIds, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.groupIds = newArray;
            break;
          }
          case 18: {
            // packed encoding of the same field
            int length = input.readRawVarint32();
            // pushLimit confines reads to the packed block, and the old limit it returns must be
            // restored by popLimit at the end. Otherwise the outer message's reads would stay
            // confined.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            // The first pass counts the ids by decoding and discarding them. rewindToPosition then
            // returns to the start of the block so the second pass can store them in an array of
            // exact size. Example: a 4-byte block holding 1, 2 and 300 counts 3 ids (1 + 1 + 2
            // bytes).
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            // Packed ids append to any already read, so a mix of packed and unpacked runs for
            // field 2 collects every id in arrival order.
            int i = this.groupIds == null ? 0 : this.groupIds.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.groupIds, 0, newArray, 0, i);
            }
            // Unlike the unpacked case, no readTag is needed between values, because a packed
            // block holds bare varints.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.groupIds = newArray;
            input.popLimit(limit);
            break;
          }
          case 24: {
            this.version = input.readUInt32();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.groups != null && this.groups.length > 0) {
        for (int i = 0; i < this.groups.length; i++) {
          SpaceEntry element = this.groups[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // Writes each id under its own tag 16 (unpacked), which matches the one tag byte per element
      // counted in computeSerializedSize. Readers that expect packed ids must also accept this
      // form, as readFrom does.
      if (this.groupIds != null && this.groupIds.length > 0) {
        for (int i = 0; i < this.groupIds.length; i++) {
          output.writeUInt64(2, this.groupIds[i]);
        }
      }
      if (this.version != 0) {
        output.writeUInt32(3, this.version);
      }
      super.writeTo(output);
    }
  }
 /**
  * A record of twenty-one fields mixing ids, times, counts, strings and checked enum-like numbers.
  * It is the element type of CorpGroupList.groups, SpaceInfo.permissions, SpaceMembers.entries and
  * FileDirInfo.entries.
  */
 final class SpaceEntry extends ExtendableMessageNano<SpaceEntry> {

    private static volatile SpaceEntry[] cachedArray;

    /**
     * The same lazy shared empty array as the other list element types. Four different list fields
     * start from this one instance.
     */
    public static SpaceEntry[] emptyArray() {
      if (cachedArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedArray == null) {
            cachedArray = new SpaceEntry[0];
          }
        }
      }
      return cachedArray;
    }

    public long id;

    /**
     * Defaults to 1, and readFrom keeps only 1 or 2, so a parse can never produce 0.
     */
    public int type;

    /**
     * Read through the same 0, 1, 2, 3, 255 check as MemberInfo.roleType.
     */
    public int roleType;

    public long createTime;

    public long groupid;

    public long circleid;

    public long corpid;

    public int memberCount;

    public long updateTime;

    public long expireTime;

    public String corpname;

    public String groupName;

    public String description;

    /**
     * auth, permission and groupType are signed int32 values with no check on read, unlike type
     * and roleType.
     */
    public int auth;

    public int permission;

    public int groupType;

    public long ownerId;

    public long parentId;

    public String spaceName;

    public String spaceRemark;

    /**
     * A signed int32 at field 21 (tag 168), with no check on read.
     */
    public int version;

    public SpaceEntry() {
      clearFields();
    }

    public static SpaceEntry parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SpaceEntry(), data);
    }

    /**
     * type is reset to 1, its default, to match the != 1 test in computeSerializedSize and
     * writeTo. Each string is reset to the default that those methods skip, so none of them is
     * null afterwards.
     */
    public SpaceEntry clearFields() {
      this.id = 0L;
      this.type = 1;
      this.roleType = 0;
      this.createTime = 0L;
      this.groupid = 0L;
      this.circleid = 0L;
      this.corpid = 0L;
      this.memberCount = 0;
      this.updateTime = 0L;
      this.expireTime = 0L;
      this.corpname = "";
      this.groupName = "";
      this.description = "";
      this.auth = 0;
      this.permission = 0;
      this.groupType = 0;
      this.ownerId = 0L;
      this.parentId = 0L;
      this.spaceName = "";
      this.spaceRemark = "";
      this.version = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.id);
      }
      // Skipped when 1. An entry of type 2 costs 1 tag byte + 1 value byte.
      if (this.type != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      if (this.roleType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.roleType);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.createTime);
      }
      if (this.groupid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.groupid);
      }
      if (this.circleid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.circleid);
      }
      if (this.corpid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.corpid);
      }
      if (this.memberCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(8, this.memberCount);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(9, this.updateTime);
      }
      if (this.expireTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(10, this.expireTime);
      }
      // Strings must stay non-null, because equals is called on them directly.
      if (!this.corpname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.corpname);
      }
      if (!this.groupName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.groupName);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.description);
      }
      if (this.auth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.auth);
      }
      if (this.permission != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.permission);
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, this.groupType);
      }
      if (this.ownerId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(17, this.ownerId);
      }
      if (this.parentId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(18, this.parentId);
      }
      if (!this.spaceName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(19, this.spaceName);
      }
      if (!this.spaceRemark.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(20, this.spaceRemark);
      }
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(21, this.version);
      }
      return size;
    }

    /**
     * The cases for fields 14 to 21, which have two-byte tags from 128 up, come first. Dispatch
     * goes by the tag's value, not by case order.
     */
    public SpaceEntry readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 168 = 21 * 8: version as a varint.
          case 168: {
            this.version = input.readInt32();
            break;
          }
          // 112 = 14 * 8: auth, which still has a one-byte tag.
          case 112: {
            this.auth = input.readInt32();
            break;
          }
          case 120: {
            this.permission = input.readInt32();
            break;
          }
          case 128: {
            this.groupType = input.readInt32();
            break;
          }
          case 136: {
            this.ownerId = input.readUInt64();
            break;
          }
          case 144: {
            this.parentId = input.readUInt64();
            break;
          }
          // 154 = 19 * 8 + 2: spaceName as a length-delimited UTF-8 string.
          case 154: {
            this.spaceName = input.readString();
            break;
          }
          case 162: {
            this.spaceRemark = input.readString();
            break;
          }
          case 8: {
            this.id = input.readUInt64();
            break;
          }
          case 16: {
            // Accepts only 1 or 2. For example, 3 is consumed and dropped, leaving type at 1 in a
            // fresh entry.
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2: {
                this.type = value;
                break;
              }
            }
            break;
          }
          case 24: {
            // A roleType outside 0 to 3 and 255 is dropped in the same way as in MemberInfo.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 255: {
                this.roleType = value;
                break;
              }
            }
            break;
          }
          case 32: {
            this.createTime = input.readUInt64();
            break;
          }
          case 40: {
            this.groupid = input.readUInt64();
            break;
          }
          case 48: {
            this.circleid = input.readUInt64();
            break;
          }
          case 56: {
            this.corpid = input.readUInt64();
            break;
          }
          case 64: {
            this.memberCount = input.readUInt32();
            break;
          }
          case 72: {
            this.updateTime = input.readUInt64();
            break;
          }
          case 80: {
            this.expireTime = input.readUInt64();
            break;
          }
          case 90: {
            this.corpname = input.readString();
            break;
          }
          case 98: {
            this.groupName = input.readString();
            break;
          }
          case 106: {
            this.description = input.readString();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * Writes fields 1 to 21 in order, under the same tests as computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.id != 0L) {
        output.writeUInt64(1, this.id);
      }
      if (this.type != 1) {
        output.writeInt32(2, this.type);
      }
      if (this.roleType != 0) {
        output.writeInt32(3, this.roleType);
      }
      if (this.createTime != 0L) {
        output.writeUInt64(4, this.createTime);
      }
      if (this.groupid != 0L) {
        output.writeUInt64(5, this.groupid);
      }
      if (this.circleid != 0L) {
        output.writeUInt64(6, this.circleid);
      }
      if (this.corpid != 0L) {
        output.writeUInt64(7, this.corpid);
      }
      if (this.memberCount != 0) {
        output.writeUInt32(8, this.memberCount);
      }
      if (this.updateTime != 0L) {
        output.writeUInt64(9, this.updateTime);
      }
      if (this.expireTime != 0L) {
        output.writeUInt64(10, this.expireTime);
      }
      if (!this.corpname.equals("")) {
        output.writeString(11, this.corpname);
      }
      if (!this.groupName.equals("")) {
        output.writeString(12, this.groupName);
      }
      if (!this.description.equals("")) {
        output.writeString(13, this.description);
      }
      if (this.auth != 0) {
        output.writeInt32(14, this.auth);
      }
      if (this.permission != 0) {
        output.writeInt32(15, this.permission);
      }
      if (this.groupType != 0) {
        output.writeInt32(16, this.groupType);
      }
      if (this.ownerId != 0L) {
        output.writeUInt64(17, this.ownerId);
      }
      if (this.parentId != 0L) {
        output.writeUInt64(18, this.parentId);
      }
      if (!this.spaceName.equals("")) {
        output.writeString(19, this.spaceName);
      }
      if (!this.spaceRemark.equals("")) {
        output.writeString(20, this.spaceRemark);
      }
      if (this.version != 0) {
        output.writeInt32(21, this.version);
      }
      super.writeTo(output);
    }
  }
 /**
  * A space record with twenty-seven fields and three nested kinds: a CorpGroupList at field 4, a
  * SpaceMembers at 20 and a repeated SpaceEntry at 26. SpaceList keeps arrays of it.
  */
 final class SpaceInfo extends ExtendableMessageNano<SpaceInfo> {

    private static volatile SpaceInfo[] cachedArray;

    public static SpaceInfo[] emptyArray() {
      if (cachedArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedArray == null) {
            cachedArray = new SpaceInfo[0];
          }
        }
      }
      return cachedArray;
    }

    public byte[] spaceId;

    /**
     * Unsigned and unchecked on read, unlike SpaceEntry.type. It defaults to 0.
     */
    public int type;

    public byte[] name;

    public CorpGroupList groupList;

    public long createTime;

    public long modifyTime;

    public long createrVid;

    public byte[] icon;

    /**
     * Also unchecked on read. roleType (field 9) and role (field 22) are separate fields that are
     * stored independently.
     */
    public int roleType;

    public int status;

    public long lastOpenTime;

    public int sortKey;

    public boolean starred;

    public int pos;

    public int auth;

    public long quota;

    public int usedCount;

    public boolean admin;

    public int shareCount;

    public SpaceMembers members;

    public long updateTime;

    public int role;

    public boolean shared;

    public long corpId;

    public int topOrder;

    /**
     * Field 26. Its tag, 210, needs two bytes, so each element costs 2 tag bytes plus its length
     * and body.
     */
    public SpaceEntry[] permissions;

    /** 1 when the space is turned off. */
    public int disabledFlag;

    public SpaceInfo() {
      clearFields();
    }

    public static SpaceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SpaceInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the superclass count of unknown data and adds each field that is set, in the
      // order writeTo uses.
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.spaceId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.spaceId);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.name);
      }
      // A present CorpGroupList is counted in full, including its group list, ids and version,
      // through its own computeSerializedSize.
      if (this.groupList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.groupList);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.createTime);
      }
      if (this.modifyTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.modifyTime);
      }
      if (this.createrVid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.createrVid);
      }
      if (!Arrays.equals(this.icon, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(8, this.icon);
      }
      if (this.roleType != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(9, this.roleType);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, this.status);
      }
      if (this.lastOpenTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(11, this.lastOpenTime);
      }
      if (this.sortKey != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(12, this.sortKey);
      }
      if (this.starred) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, this.starred);
      }
      if (this.pos != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(14, this.pos);
      }
      if (this.auth != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(15, this.auth);
      }
      if (this.quota != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(16, this.quota);
      }
      if (this.usedCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(17, this.usedCount);
      }
      if (this.admin) {
        size += CodedOutputByteBufferNano.computeBoolSize(18, this.admin);
      }
      if (this.shareCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(19, this.shareCount);
      }
      if (this.members != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.members);
      }
      if (this.updateTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(21, this.updateTime);
      }
      if (this.role != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(22, this.role);
      }
      if (this.shared) {
        size += CodedOutputByteBufferNano.computeBoolSize(23, this.shared);
      }
      if (this.corpId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(24, this.corpId);
      }
      if (this.topOrder != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(25, this.topOrder);
      }
      // Each non-null element counts computeMessageSize(26, element). An empty SpaceEntry costs 2
      // + 1 + 0 = 3 bytes.
      if (this.permissions != null && this.permissions.length > 0) {
        for (int i = 0; i < this.permissions.length; i++) {
          SpaceEntry element = this.permissions[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, element);
          }
        }
      }
      if (this.disabledFlag != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(27, this.disabledFlag);
      }
      return size;
    }

    /**
     * permissions is reset after disabledFlag. The order of these assignments does not matter,
     * since none of them reads another field.
     */
    public SpaceInfo clearFields() {
      this.spaceId = WireFormatNano.EMPTY_BYTES;
      this.type = 0;
      this.name = WireFormatNano.EMPTY_BYTES;
      this.groupList = null;
      this.createTime = 0L;
      this.modifyTime = 0L;
      this.createrVid = 0L;
      this.icon = WireFormatNano.EMPTY_BYTES;
      this.roleType = 0;
      this.status = 0;
      this.lastOpenTime = 0L;
      this.sortKey = 0;
      this.starred = false;
      this.pos = 0;
      this.auth = 0;
      this.quota = 0L;
      this.usedCount = 0;
      this.admin = false;
      this.shareCount = 0;
      this.members = null;
      this.updateTime = 0L;
      this.role = 0;
      this.shared = false;
      this.corpId = 0L;
      this.topOrder = 0;
      this.disabledFlag = 0;
      this.permissions = SpaceEntry.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public SpaceInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // The cases for fields 15 to 27 come first. 120 = 15 * 8 is auth.
          case 120: {
            this.auth = input.readUInt32();
            break;
          }
          case 128: {
            this.quota = input.readUInt64();
            break;
          }
          case 136: {
            this.usedCount = input.readUInt32();
            break;
          }
          case 144: {
            this.admin = input.readBool();
            break;
          }
          case 152: {
            this.shareCount = input.readUInt32();
            break;
          }
          // 162 = 20 * 8 + 2: members, merged into any existing SpaceMembers so that entry runs
          // append.
          case 162: {
            if (this.members == null) {
              this.members = new SpaceMembers();
            }
            input.readMessage(this.members);
            break;
          }
          case 168: {
            this.updateTime = input.readUInt64();
            break;
          }
          case 176: {
            this.role = input.readUInt32();
            break;
          }
          case 184: {
            this.shared = input.readBool();
            break;
          }
          case 192: {
            this.corpId = input.readUInt64();
            break;
          }
          case 200: {
            this.topOrder = input.readUInt32();
            break;
          }
          // 216 = 27 * 8: disabledFlag. It is listed before 210, but case order has no effect.
          case 216: {
            this.disabledFlag = input.readUInt32();
            break;
          }
          // 210 = 26 * 8 + 2. getRepeatedFieldArrayLength receives the same 210 because it
          // compares each following tag with it.
          case 210: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
            int i = this.permissions == null ? 0 : this.permissions.length;
            SpaceEntry[] newArray = new SpaceEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.permissions, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpaceEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SpaceEntry();
            input.readMessage(newArray[i]);
            this.permissions = newArray;
            break;
          }
          case 10: {
            this.spaceId = input.readBytes();
            break;
          }
          case 16: {
            this.type = input.readUInt32();
            break;
          }
          case 26: {
            this.name = input.readBytes();
            break;
          }
          // 34 = 4 * 8 + 2: groupList, created on first sight and merged into afterwards.
          case 34: {
            if (this.groupList == null) {
              this.groupList = new CorpGroupList();
            }
            input.readMessage(this.groupList);
            break;
          }
          case 40: {
            this.createTime = input.readUInt64();
            break;
          }
          case 48: {
            this.modifyTime = input.readUInt64();
            break;
          }
          case 56: {
            this.createrVid = input.readUInt64();
            break;
          }
          case 66: {
            this.icon = input.readBytes();
            break;
          }
          case 72: {
            this.roleType = input.readUInt32();
            break;
          }
          case 80: {
            this.status = input.readUInt32();
            break;
          }
          case 88: {
            this.lastOpenTime = input.readUInt64();
            break;
          }
          case 96: {
            this.sortKey = input.readUInt32();
            break;
          }
          case 104: {
            this.starred = input.readBool();
            break;
          }
          case 112: {
            this.pos = input.readUInt32();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    /**
     * permissions is written between topOrder and disabledFlag, following field numbers 25, 26 and
     * 27 and the counting order above.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.spaceId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.spaceId);
      }
      if (this.type != 0) {
        output.writeUInt32(2, this.type);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.name);
      }
      if (this.groupList != null) {
        output.writeMessage(4, this.groupList);
      }
      if (this.createTime != 0L) {
        output.writeUInt64(5, this.createTime);
      }
      if (this.modifyTime != 0L) {
        output.writeUInt64(6, this.modifyTime);
      }
      if (this.createrVid != 0L) {
        output.writeUInt64(7, this.createrVid);
      }
      if (!Arrays.equals(this.icon, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(8, this.icon);
      }
      if (this.roleType != 0) {
        output.writeUInt32(9, this.roleType);
      }
      if (this.status != 0) {
        output.writeUInt32(10, this.status);
      }
      if (this.lastOpenTime != 0L) {
        output.writeUInt64(11, this.lastOpenTime);
      }
      if (this.sortKey != 0) {
        output.writeUInt32(12, this.sortKey);
      }
      if (this.starred) {
        output.writeBool(13, this.starred);
      }
      if (this.pos != 0) {
        output.writeUInt32(14, this.pos);
      }
      if (this.auth != 0) {
        output.writeUInt32(15, this.auth);
      }
      if (this.quota != 0L) {
        output.writeUInt64(16, this.quota);
      }
      if (this.usedCount != 0) {
        output.writeUInt32(17, this.usedCount);
      }
      if (this.admin) {
        output.writeBool(18, this.admin);
      }
      if (this.shareCount != 0) {
        output.writeUInt32(19, this.shareCount);
      }
      if (this.members != null) {
        output.writeMessage(20, this.members);
      }
      if (this.updateTime != 0L) {
        output.writeUInt64(21, this.updateTime);
      }
      if (this.role != 0) {
        output.writeUInt32(22, this.role);
      }
      if (this.shared) {
        output.writeBool(23, this.shared);
      }
      if (this.corpId != 0L) {
        output.writeUInt64(24, this.corpId);
      }
      if (this.topOrder != 0) {
        output.writeUInt32(25, this.topOrder);
      }
      if (this.permissions != null && this.permissions.length > 0) {
        for (int i = 0; i < this.permissions.length; i++) {
          SpaceEntry element = this.permissions[i];
          if (element != null) {
            output.writeMessage(26, element);
          }
        }
      }
      if (this.disabledFlag != 0) {
        output.writeUInt32(27, this.disabledFlag);
      }
      super.writeTo(output);
    }
  }
 /**
  * A page of SpaceInfo records with a total, offset, limit and next cursor, all unsigned 64-bit
  * values. A zero offset or cursor is not written, so readers see the default in its place.
  */
 final class SpaceList extends ExtendableMessageNano<SpaceList> {

    public SpaceInfo[] spaces;

    public long totalCount;

    public long offset;

    public long limit;

    public long nextCursor;

    public SpaceList() {
      clearFields();
    }

    public static SpaceList parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SpaceList(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each space is counted as a full nested record, so the page size grows with every field set
      // in every SpaceInfo.
      if (this.spaces != null && this.spaces.length > 0) {
        for (int i = 0; i < this.spaces.length; i++) {
          SpaceInfo element = this.spaces[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.totalCount != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.totalCount);
      }
      if (this.offset != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.offset);
      }
      if (this.limit != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.limit);
      }
      if (this.nextCursor != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.nextCursor);
      }
      return size;
    }

    public SpaceList clearFields() {
      this.spaces = SpaceInfo.emptyArray();
      this.totalCount = 0L;
      this.offset = 0L;
      this.limit = 0L;
      this.nextCursor = 0L;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public SpaceList readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Appends to the existing spaces, as the other lists do, so two parses into one page
            // accumulate entries.
            int i = this.spaces == null ? 0 : this.spaces.length;
            SpaceInfo[] newArray = new SpaceInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.spaces, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpaceInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SpaceInfo();
            input.readMessage(newArray[i]);
            this.spaces = newArray;
            break;
          }
          case 16: {
            // 16 = 2 * 8: totalCount as a varint.
            this.totalCount = input.readUInt64();
            break;
          }
          case 24: {
            this.offset = input.readUInt64();
            break;
          }
          case 32: {
            this.limit = input.readUInt64();
            break;
          }
          case 40: {
            this.nextCursor = input.readUInt64();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.spaces != null && this.spaces.length > 0) {
        for (int i = 0; i < this.spaces.length; i++) {
          SpaceInfo element = this.spaces[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.totalCount != 0L) {
        output.writeUInt64(2, this.totalCount);
      }
      if (this.offset != 0L) {
        output.writeUInt64(3, this.offset);
      }
      if (this.limit != 0L) {
        output.writeUInt64(4, this.limit);
      }
      if (this.nextCursor != 0L) {
        output.writeUInt64(5, this.nextCursor);
      }
      super.writeTo(output);
    }
  }
 /**
  * Wraps up to three optional parts, FileMeta at 1, LinkInfo at 2 and FileInfo at 3, each null
  * when absent. FileEntryList keeps two arrays of it.
  */
 final class FileForwardInfo extends ExtendableMessageNano<FileForwardInfo> {

    private static volatile FileForwardInfo[] cachedArray;

    /**
     * A shared zero-length array used as the starting value of both FileEntryList lists.
     */
    public static FileForwardInfo[] emptyArray() {
      if (cachedArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedArray == null) {
            cachedArray = new FileForwardInfo[0];
          }
        }
      }
      return cachedArray;
    }

    public FileMeta fileMeta;

    public LinkInfo linkInfo;

    public FileInfo fileInfo;

    public FileForwardInfo() {
      clearFields();
    }

    public static FileForwardInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileForwardInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A null part adds nothing. A part that is present but empty adds 2 bytes: its tag and a
      // zero length.
      if (this.fileMeta != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.fileMeta);
      }
      if (this.linkInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.linkInfo);
      }
      if (this.fileInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.fileInfo);
      }
      return size;
    }

    public FileForwardInfo clearFields() {
      this.fileMeta = null;
      this.linkInfo = null;
      this.fileInfo = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FileForwardInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 26 = 3 * 8 + 2: fileInfo. It is listed first, but dispatch goes by value, and a repeat
          // merges into the existing FileInfo.
          case 26: {
            if (this.fileInfo == null) {
              this.fileInfo = new FileInfo();
            }
            input.readMessage(this.fileInfo);
            break;
          }
          case 10: {
            if (this.fileMeta == null) {
              this.fileMeta = new FileMeta();
            }
            input.readMessage(this.fileMeta);
            break;
          }
          case 18: {
            if (this.linkInfo == null) {
              this.linkInfo = new LinkInfo();
            }
            input.readMessage(this.linkInfo);
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileMeta != null) {
        output.writeMessage(1, this.fileMeta);
      }
      if (this.linkInfo != null) {
        output.writeMessage(2, this.linkInfo);
      }
      if (this.fileInfo != null) {
        output.writeMessage(3, this.fileInfo);
      }
      super.writeTo(output);
    }
  }
 /**
  * Four raw byte fields, numbers 1 to 4, reached through FileForwardInfo's field 2.
  */
 final class LinkInfo extends ExtendableMessageNano<LinkInfo> {

    public byte[] url;

    public byte[] coverUrl;

    public byte[] title;

    public byte[] description;

    public LinkInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-empty field costs tag + length + bytes. A 40-byte url adds 1 + 1 + 40 = 42.
      if (!Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.url);
      }
      if (!Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.coverUrl);
      }
      if (!Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
      }
      if (!Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.description);
      }
      return size;
    }

    public LinkInfo clearFields() {
      this.url = WireFormatNano.EMPTY_BYTES;
      this.coverUrl = WireFormatNano.EMPTY_BYTES;
      this.title = WireFormatNano.EMPTY_BYTES;
      this.description = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Tags 10, 18, 26 and 34 map to fields 1 to 4. A repeated field keeps its last bytes.
     */
    public LinkInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.url = input.readBytes();
            break;
          }
          case 18: {
            this.coverUrl = input.readBytes();
            break;
          }
          case 26: {
            this.title = input.readBytes();
            break;
          }
          case 34: {
            this.description = input.readBytes();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.url);
      }
      if (!Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.coverUrl);
      }
      if (!Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.title);
      }
      if (!Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.description);
      }
      super.writeTo(output);
    }
  }
 /**
  * A short file description, reached through FileForwardInfo's field 1: three byte fields, an
  * unsigned size and a byte name, numbered 1 to 5.
  */
 final class FileMeta extends ExtendableMessageNano<FileMeta> {

    public byte[] fileId;

    public byte[] thumbnailKey;

    public byte[] md5;

    /**
     * As with FileInfo.size, computeSerializedSize must read this field as this.size, because the
     * local total has the same name.
     */
    public long size;

    public byte[] name;

    public FileMeta() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileId);
      }
      if (!Arrays.equals(this.thumbnailKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.thumbnailKey);
      }
      if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.md5);
      }
      // A size of 1048576 (2^20) needs three varint bytes, so the field costs 4.
      if (this.size != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.size);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.name);
      }
      return size;
    }

    public FileMeta clearFields() {
      this.fileId = WireFormatNano.EMPTY_BYTES;
      this.thumbnailKey = WireFormatNano.EMPTY_BYTES;
      this.md5 = WireFormatNano.EMPTY_BYTES;
      this.size = 0L;
      this.name = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FileMeta readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.fileId = input.readBytes();
            break;
          }
          case 18: {
            this.thumbnailKey = input.readBytes();
            break;
          }
          case 26: {
            this.md5 = input.readBytes();
            break;
          }
          // 32 = 4 * 8: size as an unsigned varint, stored in a signed long.
          case 32: {
            this.size = input.readUInt64();
            break;
          }
          case 42: {
            this.name = input.readBytes();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.fileId);
      }
      if (!Arrays.equals(this.thumbnailKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.thumbnailKey);
      }
      if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.md5);
      }
      if (this.size != 0L) {
        output.writeUInt64(4, this.size);
      }
      if (!Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.name);
      }
      super.writeTo(output);
    }
  }
 /**
  * Two repeated FileForwardInfo lists at fields 1 and 2. Each is appended to on parse and written
  * one whole list at a time.
  */
 final class FileEntryList extends ExtendableMessageNano<FileEntryList> {

    public FileForwardInfo[] fileEntries;

    public FileForwardInfo[] folderEntries;

    public FileEntryList() {
      clearFields();
    }

    public static FileEntryList parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileEntryList(), data);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each element's cost includes all of its nested FileMeta, LinkInfo and FileInfo parts.
      if (this.fileEntries != null && this.fileEntries.length > 0) {
        for (int i = 0; i < this.fileEntries.length; i++) {
          FileForwardInfo element = this.fileEntries[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.folderEntries != null && this.folderEntries.length > 0) {
        for (int i = 0; i < this.folderEntries.length; i++) {
          FileForwardInfo element = this.folderEntries[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    public FileEntryList clearFields() {
      this.fileEntries = FileForwardInfo.emptyArray();
      this.folderEntries = FileForwardInfo.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FileEntryList readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Counts the run of tag-10 records ahead, then grows fileEntries once to hold them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.fileEntries == null ? 0 : this.fileEntries.length;
            FileForwardInfo[] newArray = new FileForwardInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.fileEntries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FileForwardInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FileForwardInfo();
            input.readMessage(newArray[i]);
            this.fileEntries = newArray;
            break;
          }
          case 18: {
            // 18 = 2 * 8 + 2: folderEntries. A run of 18 is sized and read separately from runs of
            // 10.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.folderEntries == null ? 0 : this.folderEntries.length;
            FileForwardInfo[] newArray = new FileForwardInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.folderEntries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FileForwardInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FileForwardInfo();
            input.readMessage(newArray[i]);
            this.folderEntries = newArray;
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileEntries != null && this.fileEntries.length > 0) {
        for (int i = 0; i < this.fileEntries.length; i++) {
          FileForwardInfo element = this.fileEntries[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.folderEntries != null && this.folderEntries.length > 0) {
        for (int i = 0; i < this.folderEntries.length; i++) {
          FileForwardInfo element = this.folderEntries[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }
  }

 /**
  * The members of a space, one entry each.
  */
 final class SpaceMembers extends ExtendableMessageNano<SpaceMembers> {

    /**
     * Starts as SpaceEntry's shared empty array, and stays non-null after clearFields.
     */
    public SpaceEntry[] entries;

    public SpaceMembers() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-null entry adds tag + length + its own size. An entry holding only id 5 costs 1 +
      // 1 + 2 = 4.
      if (this.entries != null && this.entries.length > 0) {
        for (int i = 0; i < this.entries.length; i++) {
          SpaceEntry element = this.entries[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    public SpaceMembers clearFields() {
      this.entries = SpaceEntry.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public SpaceMembers readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Counts the run of tag-10 records ahead and grows the array once for the whole run,
            // keeping the entries already held.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.entries == null ? 0 : this.entries.length;
            SpaceEntry[] newArray = new SpaceEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.entries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpaceEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SpaceEntry();
            input.readMessage(newArray[i]);
            this.entries = newArray;
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.entries != null && this.entries.length > 0) {
        for (int i = 0; i < this.entries.length; i++) {
          SpaceEntry element = this.entries[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }
  }
 /**
  * The entries of a folder, each with the version it has reached.
  */
 final class FileDirInfo extends ExtendableMessageNano<FileDirInfo> {

    /**
     * Also starts as SpaceEntry's shared empty array. Each element is a full SpaceEntry, so its
     * version field is read and written along with the rest.
     */
    public SpaceEntry[] entries;

    public FileDirInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.entries != null && this.entries.length > 0) {
        for (int i = 0; i < this.entries.length; i++) {
          SpaceEntry element = this.entries[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    public FileDirInfo clearFields() {
      this.entries = SpaceEntry.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public FileDirInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Uses the same run-sized append as SpaceMembers, so a second parse adds entries after
            // the existing ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.entries == null ? 0 : this.entries.length;
            SpaceEntry[] newArray = new SpaceEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.entries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpaceEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SpaceEntry();
            input.readMessage(newArray[i]);
            this.entries = newArray;
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.entries != null && this.entries.length > 0) {
        for (int i = 0; i < this.entries.length; i++) {
          SpaceEntry element = this.entries[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }
  }
 /**
  * The user's right on one file (1 read, 2 edit, 3 manage).
  */
 final class PermissionInfo extends ExtendableMessageNano<PermissionInfo> {

    /**
     * Unsigned and unchecked on read. 0 is the default and is not written.
     */
    public int permission;

    public PermissionInfo() {
      clearFields();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.permission != 0) {
        // A permission below 128 costs 2 bytes: tag 8 plus one value byte.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.permission);
      }
      return size;
    }

    public PermissionInfo clearFields() {
      this.permission = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public PermissionInfo readFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.permission = input.readUInt32();
            break;
          }
        }
      }
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.permission != 0) {
        output.writeUInt32(1, this.permission);
      }
      super.writeTo(output);
    }
  }

  /** A notice of the cloud-disk assistant: its texts, card version and notice type. */
  final class CloudDiskAppMessage extends ExtendableMessageNano<CloudDiskAppMessage> {

    /**
     * msgtype and cardVersion are unsigned varints at fields 1 and 2, each skipped at 0.
     */
    public int msgtype;
    public int cardVersion;
    /**
     * Named abstract_ because abstract is a Java keyword. It is field 3, tag 26.
     */
    public byte[] abstract_;
    public byte[] content;
    public byte[] wording;

    public CloudDiskAppMessage() {
      clearFields();
    }

    public static CloudDiskAppMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CloudDiskAppMessage(), data);
    }

    /**
     * Another name for parseFrom, with the same result and the same exception.
     */
    public static CloudDiskAppMessage parse(byte[] data) throws InvalidProtocolBufferNanoException {
      return parseFrom(data);
    }

    public CloudDiskAppMessage clearFields() {
      this.msgtype = 0;
      this.cardVersion = 0;
      this.abstract_ = WireFormatNano.EMPTY_BYTES;
      this.content = WireFormatNano.EMPTY_BYTES;
      this.wording = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Counts fields 1 to 5 in order, the same order writeTo uses.
      int size = super.computeSerializedSize();
      if (this.msgtype != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.msgtype);
      }
      if (this.cardVersion != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.cardVersion);
      }
      if (!Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.abstract_);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.content);
      }
      if (!Arrays.equals(this.wording, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, this.wording);
      }
      return size;
    }

    /**
     * Parses in place instead of delegating to a readFrom, and returns this class's own type. The
     * runtime's static mergeFrom in parseFrom reaches this method.
     */
    public CloudDiskAppMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.msgtype = input.readUInt32();
            break;
          }
          case 16: {
            this.cardVersion = input.readUInt32();
            break;
          }
          // 26 = 3 * 8 + 2: abstract_ as length-delimited bytes.
          case 26: {
            this.abstract_ = input.readBytes();
            break;
          }
          case 34: {
            this.content = input.readBytes();
            break;
          }
          case 42: {
            this.wording = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Writes fields 1 to 5 under the same tests as computeSerializedSize, then any kept unknown
     * data.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msgtype != 0) {
        output.writeUInt32(1, this.msgtype);
      }
      if (this.cardVersion != 0) {
        output.writeUInt32(2, this.cardVersion);
      }
      if (!Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.abstract_);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.content);
      }
      if (!Arrays.equals(this.wording, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.wording);
      }
      super.writeTo(output);
    }
  }

  /** A notice of a change in a cloud-disk folder: its abstract. */
  final class CloudDiskFolderMessage extends ExtendableMessageNano<CloudDiskFolderMessage> {

    /**
     * Field 1, raw bytes. A zero-length array means unset and is not written.
     */
    public byte[] abstract_;

    public CloudDiskFolderMessage() {
      clearFields();
    }

    public static CloudDiskFolderMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CloudDiskFolderMessage(), data);
    }

    public static CloudDiskFolderMessage parse(byte[] data) throws InvalidProtocolBufferNanoException {
      return parseFrom(data);
    }

    public CloudDiskFolderMessage clearFields() {
      this.abstract_ = WireFormatNano.EMPTY_BYTES;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.abstract_);
      }
      return size;
    }

    /**
     * The same in-place loop as CloudDiskAppMessage.mergeFrom, with a single known tag, 10; every
     * other tag is kept as unknown data.
     */
    public CloudDiskFolderMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.abstract_ = input.readBytes();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.abstract_);
      }
      super.writeTo(output);
    }
  }
}
