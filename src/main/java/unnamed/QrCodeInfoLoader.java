package unnamed;

import com.tencent.mm.vending.pipeline.PipeableTerminal;

/**
 * Loads what a mini-program QR code stands for. The mini-program servers are not reachable from
 * here, so every load is interrupted with that reason.
 */
public class QrCodeInfoLoader {

    public static PipeableTerminal<String> load(String qrCodeData) {
        PipeableTerminal<String> result = new PipeableTerminal<>();
        if (qrCodeData == null || qrCodeData.isEmpty()) {
            result.interrupt("empty QR code");
        } else {
            result.interrupt("no mini-program server");
        }
        return result;
    }
}
