package unnamed;

import com.tencent.wework.foundation.model.pb.Security;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Security verification: keeps the verify request that the server pushed (it is handed to the
 * third-party auth screen when the app comes to the front), and numbers the shared-document
 * sessions with ids unique in this run.
 */
public final class SecurityVerifier {

    private static final AtomicInteger lastUuid = new AtomicInteger();
    private static volatile Security.VerifyInfo verifyToken;

    private SecurityVerifier() {
    }

    public static void verify(Security.VerifyInfo info) {
        verifyToken = info;
    }

    public static Security.VerifyInfo getVerifyToken() {
        return verifyToken;
    }

    public static int generateUuid() {
        return lastUuid.incrementAndGet();
    }

    public static int getUuid() {
        return lastUuid.get();
    }
}
