package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDocParserTest {

    private static byte[] wire(int... fieldValuePairs) throws Exception {
        byte[] buffer = new byte[64];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        for (int i = 0; i < fieldValuePairs.length; i += 2) {
            out.writeInt32(fieldValuePairs[i], fieldValuePairs[i + 1]);
        }
        return java.util.Arrays.copyOf(buffer, buffer.length - out.spaceLeft());
    }

    private static VoipProto.ShareDocOp op(int type, int page, byte[] data) {
        VoipProto.ShareDocOp op = new VoipProto.ShareDocOp();
        op.type = type;
        op.page = page;
        op.data = data;
        return op;
    }

    @Test
    public void pageTurnAndShapeReachTheListener() throws Exception {
        final List<Integer> pages = new ArrayList<>();
        final List<BaseShape> shapes = new ArrayList<>();
        ShareDocParser.ShareDocListener listener = new ShareDocParser.ShareDocListener() {
            public boolean isFiltered(int type) {
                return false;
            }

            public void onShape(BaseShape shape) {
                shapes.add(shape);
            }

            public void setPage(int index) {
                pages.add(index);
            }
        };
        VoipProto.ShareDocOp[] ops = {
                op(1, 3, wire(1, 3)),
                // shape 1, complete, points (1000,2000) (3000,4000)
                op(3, 3, wire(1, 1, 2, 1, 3, 1000, 3, 2000, 3, 3000, 3, 4000)),
                op(1, 1, new byte[]{(byte) 0xff}),
        };
        ShareDocParser.parseOps(7, ops, listener);

        assertEquals(java.util.Arrays.asList(2, -1), pages);
        assertEquals(1, shapes.size());
        assertNotNull(shapes.get(0));
        assertEquals(2, shapes.get(0).getPage());
        assertEquals(7, shapes.get(0).opIndex);
        assertTrue(shapes.get(0).isStarted());
    }
}
