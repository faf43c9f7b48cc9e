/*
 * Looks up industry and company-size labels and ids in WwAllconfig's two-level IndustryInfo tree
 * and flat CorpScaleInfo list, and sends industry, scale and workbench display changes for the
 * current corporation. The lookups match the target id only against children of top-level entries
 * and take the first match in array order. When the list is null or nothing matches, they fall
 * back to an empty string or 0. The two modify methods send nothing unless an account profile
 * exists; otherwise they build a partial CorpConfig and pass the asynchronous result code to the
 * caller's ResultCallback4.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.login.api.IAccount;

public class EnterpriseTypeUtil {
    /**
     * Returns the name of the top-level entry whose children contain targetId. For example, with
     * [A{children 11,12}, B{children 21}] and targetId 21, A's children miss, result stays empty,
     * B's child matches and "B" is returned. A top-level entry whose own id equals targetId is not
     * matched.
     */
    public static String FindEnterpriseMainTypeById(int targetId, WwAllconfig.IndustryInfo[] industryList) {
        String result = "";
        if (industryList != null) {
            for (WwAllconfig.IndustryInfo industry : industryList) {
                if (industry.children != null) {
                    WwAllconfig.IndustryInfo[] children = industry.children;
                    int length = children.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        if (children[i].id == targetId) {
                            result = StringUtil.valueOf(industry.name);
                            break;
                        }
                        i++;
                    }
                }
                // The outer loop stops only once the name is non-empty, so a matching parent with
                // an empty name lets the search continue into later entries.
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the matching child's name, except when that name equals resource string 2131824004.
     * In that case, if the parent's name differs, both names are passed to format resource
     * 2131823968.
     */
    public static String FindEnterpriseTypeNameById(int targetId, WwAllconfig.IndustryInfo[] industryList) {
        String result = "";
        if (industryList != null) {
            for (WwAllconfig.IndustryInfo industry : industryList) {
                if (industry.children != null) {
                    WwAllconfig.IndustryInfo[] children = industry.children;
                    int length = children.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        WwAllconfig.IndustryInfo child = children[i];
                        if (child.id == targetId) {
                            result = StringUtil.valueOf(child.name);
                            break;
                        }
                        i++;
                    }
                }
                // Unlike the main-type lookup, the first non-empty match returns at once instead
                // of breaking out of the loop.
                if (!StringUtil.isEmpty(result)) {
                    String string = ResourceUtils.getString(2131824004);
                    if (result.equals(string)) {
                        String parentName = StringUtil.valueOf(industry.name);
                        // Example: a child named S (the resource string) under parent "P" yields
                        // getString(2131823968, "P", S); if the parent is also named S, plain S is
                        // returned.
                        return !parentName.equals(string) ? ResourceUtils.getString(2131823968, parentName, string) : result;
                    } else {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same search as FindEnterpriseMainTypeById, but returns the parent's id; with the example
     * tree above and targetId 12, A's id is returned. 0 means no match, and a match under a parent
     * whose id is 0 or below does not stop the outer loop.
     */
    public static int findMainTypeIdById(int targetId, WwAllconfig.IndustryInfo[] industryList) {
        int result = 0;
        if (industryList != null) {
            for (WwAllconfig.IndustryInfo industry : industryList) {
                if (industry.children != null) {
                    WwAllconfig.IndustryInfo[] children = industry.children;
                    int length = children.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        if (children[i].id == targetId) {
                            result = industry.id;
                            break;
                        }
                        i++;
                    }
                }
                if (result > 0) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Flat search over scale entries; the first entry with a matching id wins, so duplicate ids
     * resolve to the earliest name.
     */
    public static String findCorpScaleNameById(int targetId, WwAllconfig.CorpScaleInfo[] scaleList) {
        String str = "";
        if (scaleList != null) {
            for (WwAllconfig.CorpScaleInfo scale : scaleList) {
                if (scale.id == targetId) {
                    return StringUtil.valueOf(scale.name);
                }
            }
        }
        return str;
    }

    public static void modifyCorpIndustryInfo(int industryId, int scale, final ResultCallback4<Integer> callback) {
        // Without a current account profile, no request is made and callback is never called.
        if (MK.service(IAccount.class).isProfileExist()) {
            Corpinfo.CorpConfig config = new Corpinfo.CorpConfig();
            if (config.industryInfo == null) {
                config.industryInfo = new Corpinfo.CorpIndustryInfo();
            }
            // Only positive values are written, so passing 0 for one field sends a config carrying
            // just the other, and the unset field keeps the CorpIndustryInfo default.
            if (industryId > 0) {
                config.industryInfo.id = industryId;
            }
            if (scale > 0) {
                config.industryInfo.scale = scale;
            }
            // The result code t is logged with both inputs and forwarded to callback when present;
            // this wrapper always returns true.
            EnterpriseService.getInstance().modifyCorpConfig(12, config, new ResultCallback4<Integer>() {
                @Override
                public boolean onCallback(Integer t) {
                    Logger.log("EnterpriseManagers", "modifyCorpIndustryInfo()", Integer.valueOf(industryId), Integer.valueOf(scale), t);
                    if (callback != null) {
                        callback.onCallback(t);
                    }
                    return true;
                }
            });
        }
    }

    public static void modifyCorpWorkbenchMode(final boolean isAdd, final ResultCallback4<Integer> callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            // TeamService is reached through the current profile; if it is null, nothing is sent
            // and callback is not called.
            TeamService teamSvc = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService();
            if (teamSvc != null) {
                Corpinfo.CorpConfig config = new Corpinfo.CorpConfig();
                // isAdd true is sent as show mode 1 and false as 0; workbenchShowMode is the only
                // field set on the config.
                config.workbenchShowMode = isAdd ? 1 : 0;
                teamSvc.ModifyCorpConfig(14, config, new ICommonStringCallback() {
                    @Override
                    public void onResult(int result, String data) {
                        Logger.log("EnterpriseManagers", "modifyCorpWorkbenchMode()", Boolean.valueOf(isAdd), Integer.valueOf(result));
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    }
                });
            }
        }
    }
}
