package unnamed;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.login.api.IAccount;

/**
 * The signed-in user's ids as the statistics and the caches read them. The vid and the corp id
 * are kept once read, until the account is signed out (setCached...(0)).
 */
public class ProfileHelper {

    private static volatile long cachedVid;
    private static volatile long cachedCorpId;

    public static boolean isProfileExist() {
        return IAccount.get().isProfileExist();
    }

    public static boolean isCurrentProfileLogin() {
        return IAccount.get().isCurrentProfileLogin();
    }

    public static long getVid() {
        long vid = cachedVid;
        if (vid == 0L) {
            vid = IAccount.get().getVid();
            cachedVid = vid;
        }
        return vid;
    }

    public static long getCurrentVid() {
        return getVid();
    }

    public static long getCorpId() {
        long corpId = cachedCorpId;
        if (corpId == 0L) {
            corpId = IAccount.get().getCorpId();
            cachedCorpId = corpId;
        }
        return corpId;
    }

    public static long getGid() {
        return IAccount.get().getGid();
    }

    /** The info and configuration of the user's enterprise, null when nobody is signed in. */
    public static Corpinfo.CorpConfig getCurrentCorpInfo() {
        if (!isProfileExist()) {
            return null;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
    }

    public static void setCachedVid(long vid) {
        cachedVid = vid;
    }

    public static void setCachedCorpId(long corpId) {
        cachedCorpId = corpId;
    }
}
