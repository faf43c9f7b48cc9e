/*
 * Reads two in-call switches from the current company's VoIP A/B test config. It falls back to a
 * default config when none can be read.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig;
import com.tencent.wework.foundation.model.pb.Corpinfo.VoipAbTestConfig;

class VoipAbTestHelper
{

    // 取不到企业配置时使用的默认配置
    private static VoipAbTestConfig defaultAbTestConfig = new VoipAbTestConfig();

    /**
     * 通话中是否应该重新建立longlink
     */
    static boolean shouldResetLongLink()
    {
        return getAbTestConfig().resetLongLinkWhenInCall;
    }

    /**
     * 通话中是否应当清理同步缓存
     */
    static boolean shouldClearSyncCache()
    {
        return getAbTestConfig().clearAllSyncCacheWhenInCall;
    }

    /**
     * 获取当前企业的VoIP AB测试配置
     */
    private static VoipAbTestConfig getAbTestConfig()
    {
        // A null company config, a null test config or any exception all return the shared
        // default.
        try
        {
            CorpConfig corpConfig = ProfileHelper.getCurrentCorpInfo();
            if (corpConfig == null) return defaultAbTestConfig;
            if (corpConfig.voipAbtestConfig == null) return defaultAbTestConfig;
            return corpConfig.voipAbtestConfig;
        }catch(Exception e)
        {
            return defaultAbTestConfig;
        }
    }
}
