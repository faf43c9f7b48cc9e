package unnamed;

import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

/** How many pauses (commas) a dialled verify code's comma stands for, as the corp's config sets it. */
public class DigitSpacingHelper {

    /** The corp config's "dialSpacingCount"; 0 when it sets none. */
    public static int getSpacingCount() {
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        JSONObject config = corp == null ? null : corp.optJSONObject("config");
        return config == null ? 0 : config.optInt("dialSpacingCount", 0);
    }
}
