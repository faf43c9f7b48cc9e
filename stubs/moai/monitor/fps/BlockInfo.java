// Stands in for moai.monitor.fps.BlockInfo of the moai monitor library (not served): one reported
// block of the main thread, its time span and the slow messages seen in it.
package moai.monitor.fps;

import java.util.ArrayList;
import java.util.List;

public class BlockInfo {
    private long startMs;
    private long endMs;
    private List<String> traces = new ArrayList<>();
    private String summary = "";

    /** The block's span, wall-clock millis. */
    public void aB(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** The slow messages that ran during the block. */
    public void xe(List<String> traces) {
        this.traces = traces;
    }

    /** One line about the trace collector's state. */
    public void Ec(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("block start:").append(startMs).append(" end:").append(endMs)
                .append(" cost:").append(endMs - startMs).append("ms ").append(summary);
        for (String trace : traces) {
            builder.append("\r\n").append(trace);
        }
        return builder.toString();
    }
}
