package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.mm.protobuf.ByteString;

import java.io.IOException;

/** Protobuf fields written into a byte array: tags, varints, lengths and the field types. */
public final class CodedOutput {
    private final CodedOutputByteBufferNano out;

    private CodedOutput(byte[] bytes) {
        out = CodedOutputByteBufferNano.newInstance(bytes);
    }

    public static CodedOutput newInstance(byte[] bytes) {
        return new CodedOutput(bytes);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        out.writeInt32(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        out.writeBool(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        out.writeInt64(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        out.writeDouble(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        out.writeFloat(fieldNumber, value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        out.writeString(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        out.writeBytes(fieldNumber, value.toByteArray());
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        out.writeTag(fieldNumber, wireType);
    }

    /** The tag of a length-delimited field and the length that follows it. */
    public void writeLength(int fieldNumber, int length) throws IOException {
        out.writeTag(fieldNumber, 2);
        out.writeRawVarint32(length);
    }

    public void writeRawLength(int length) throws IOException {
        out.writeRawVarint32(length);
    }

    public void writeRawVarint32(int value) throws IOException {
        out.writeRawVarint32(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        out.writeRawVarint64(value);
    }
}
