package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the members of a call send each other while a document is shared: the operations on the
 * shared document (a page turned, a shape drawn) and the points of a remote gesture. The bytes of
 * an operation's data are protobuf wire format, field numbers as written below.
 */
public class VoipProto {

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
}
