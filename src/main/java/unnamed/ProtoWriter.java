/*
 * Encodes protobuf-style fields into a caller-supplied byte array by forwarding each typed write
 * to a CodedOutput built over that array. Repeated fields are written either as one tagged element
 * at a time, or, for int32 and int64, packed into a single length-delimited field whose size comes
 * from SizeCalculator. Nested messages are written as a length header from computeSize, followed
 * by the message writing its own fields back through this writer.
 */
package unnamed;

import com.tencent.mm.protobuf.BaseProtoBuf;
import com.tencent.mm.protobuf.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

public class ProtoWriter {

	private final byte[] buffer;

	private final CodedOutput encoder;

	private final OutputStream output;

	public ProtoWriter(byte[] bytes) {
		buffer = bytes;
		output = null;
		encoder = CodedOutput.newInstance(bytes);
	}

	public void writeInt32(int fieldNumber, int value) throws IOException {
		encoder.writeInt32(fieldNumber, value);
	}

	public void writeBool(int fieldNumber, boolean value) throws IOException {
		encoder.writeBool(fieldNumber, value);
	}

	public void writeInt64(int fieldNumber, long value) throws IOException {
		encoder.writeInt64(fieldNumber, value);
	}

	/**
	 * dataType selects the element cast: 1 String, 2 Integer, 3 Long, 4 Double, 5 Float, 6
	 * ByteString, 7 Boolean, 8 BaseProtoBuf, and a mismatched element throws ClassCastException. A
	 * null list writes nothing, and the unknown-type check is then skipped as well.
	 */
	public void writeRepeated(int fieldNumber, int dataType, LinkedList<?> list) throws IOException {
		if (list != null) {
			switch (dataType) {
			case 3:
				for (int index = 0; index < list.size(); index++) {
					writeInt64(fieldNumber, ((Long) list.get(index)).longValue());
				}
				return;
			case 4:
				for (int index = 0; index < list.size(); index++) {
					writeDouble(fieldNumber, ((Double) list.get(index)).doubleValue());
				}
				return;
			case 5:
				for (int index = 0; index < list.size(); index++) {
					writeFloat(fieldNumber, ((Float) list.get(index)).floatValue());
				}
				return;
			case 6:
				for (int index = 0; index < list.size(); index++) {
					writeBytes(fieldNumber, (ByteString) list.get(index));
				}
				return;
			case 2:
				for (int index = 0; index < list.size(); index++) {
					writeInt32(fieldNumber, ((Integer) list.get(index)).intValue());
				}
				return;
			case 1:
				for (int index = 0; index < list.size(); index++) {
					writeString(fieldNumber, (String) list.get(index));
				}
				return;
			case 7:
				for (int index = 0; index < list.size(); index++) {
					writeBool(fieldNumber, ((Boolean) list.get(index)).booleanValue());
				}
				return;
			case 8:
				for (int index = 0; index < list.size(); index++) {
					BaseProtoBuf message = (BaseProtoBuf) list.get(index);
					// The length goes out before the fields so a reader knows where the nested
					// message ends, which means computeSize must match the bytes that writeFields
					// produces.
					writeLength(fieldNumber, message.computeSize());
					message.writeFields(this);
				}
				return;
			}
			StringBuilder builder = new StringBuilder();
			builder.append("The data type was not found, the id used was ");
			builder.append(dataType);
			throw new IllegalArgumentException(builder.toString());
		}
	}

	public void writePacked(int fieldNumber, int dataType, LinkedList<?> list) throws IOException {
		if (list != null) {
			int i = 0;
			switch (dataType) {
			case 3:
				// An empty list writes no tag and no length, so the field is absent rather than
				// present as an empty packed field.
				if (list.size() > 0) {
					// Wire type 2 marks the field as length-delimited; the values that follow are
					// raw and carry no tags of their own.
					encoder.writeTag(fieldNumber, 2);
					encoder.writeRawLength(SizeCalculator.computePackedSize(dataType, list));
					for (i = 0; i < list.size(); i++) {
						encoder.writeRawVarint64(((Long) list.get(i)).longValue());
					}
				}
				break;
			case 2:
				if (list.size() > 0) {
					encoder.writeTag(fieldNumber, 2);
					encoder.writeRawLength(SizeCalculator.computePackedSize(dataType, list));
					while (i < list.size()) {
						encoder.writeRawVarint32(((Integer) list.get(i)).intValue());
						i++;
					}
				}
				break;
			default:
				StringBuilder builder = new StringBuilder();
				builder.append("The data type was not found, the id used was ");
				builder.append(dataType);
				throw new IllegalArgumentException(builder.toString());
			}
		}
	}

	public void writeBytes(int fieldNumber, ByteString value) throws IOException {
		encoder.writeBytes(fieldNumber, value);
	}

	public void flush() throws IOException {
		// The only constructor sets output to null, so this call has no effect for writers built
		// from a byte array.
		if (output != null) {
			output.write(buffer);
			output.flush();
		}
	}

	public void writeLength(int fieldNumber, int length) throws IOException {
		encoder.writeLength(fieldNumber, length);
	}

	public void writeEnum(int fieldNumber, int value) throws IOException {
		// Enum values go through the int32 path, so an enum and an int32 with the same number
		// encode identically.
		writeInt32(fieldNumber, value);
	}

	public void writeDouble(int fieldNumber, double value) throws IOException {
		encoder.writeDouble(fieldNumber, value);
	}

	public void writeFloat(int fieldNumber, float value) throws IOException {
		encoder.writeFloat(fieldNumber, value);
	}

	public void writeString(int fieldNumber, String value) throws IOException {
		encoder.writeString(fieldNumber, value);
	}
}
