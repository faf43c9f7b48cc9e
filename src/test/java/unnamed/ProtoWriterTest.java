package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.tencent.mm.protocal.protobuf.WxaAttrSyncResp_KeyValue;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedList;

/** Protobuf fields written into a byte array: packed varints under one length, nested messages after theirs. */
public class ProtoWriterTest {

    @Test
    public void packedVarintsAndNestedMessagesAreWrittenWithTheirLengths() throws Exception {
        WxaAttrSyncResp_KeyValue pair = new WxaAttrSyncResp_KeyValue();
        pair.Key = "k";
        pair.Value = "v";
        byte[] bytes = new byte[20];
        ProtoWriter writer = new ProtoWriter(bytes);
        writer.writePacked(1, 2, new LinkedList<>(Arrays.asList(1, 300)));
        writer.writeRepeated(2, 8, new LinkedList<>(Arrays.asList(pair)));

        // Field 1, length 3: 1 and 300 (two bytes); field 2, length 6: the pair's two strings.
        assertArrayEquals(new byte[]{0x0a, 3, 1, (byte) 0xac, 0x02, 0x12, 6, 0x0a, 1, 'k', 0x12, 1, 'v'}, Arrays.copyOf(bytes, 13));
        CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance(bytes, 5, 8);
        in.readTag();
        WxaAttrSyncResp_KeyValue read = new WxaAttrSyncResp_KeyValue();
        in.readMessage(read);
        assertEquals("v", read.Value);
    }
}
