package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.util.List;

/** Sizes of protobuf fields as they are written. */
public final class SizeCalculator {

    private SizeCalculator() {
    }

    /** The bytes that the packed varints of a list take: data type 2 ints, 3 longs. */
    public static int computePackedSize(int dataType, List<?> list) {
        int size = 0;
        for (Object value : list) {
            size += dataType == 2 ? CodedOutputByteBufferNano.computeRawVarint32Size((Integer) value)
                    : CodedOutputByteBufferNano.computeRawVarint64Size((Long) value);
        }
        return size;
    }
}
