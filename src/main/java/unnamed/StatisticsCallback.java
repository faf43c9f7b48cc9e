package unnamed;

/**
 * The server's answer to a report: the command, its sequence number, the error code (0 when taken)
 * and the answer's bytes.
 */
public interface StatisticsCallback {
    void onResponse(String cmd, int seq, int errCode, byte[] responseBuffer);
}
