package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of apps on the workbench. The preset groups (group id and order both 0) are the
 * default ones: the group of the apps in no custom group and, after it, the trailing group of the
 * sub-corp apps.
 */
public class AppGroup {

    private final WwOpenapi.WSNewCorpAppGroupInfo info;

    private List<AppItem> apps = new ArrayList<>();

    public AppGroup(WwOpenapi.WSNewCorpAppGroupInfo info) {
        this.info = info;
        if (info.apps != null) {
            for (WwOpenapi.WSNewCorpAppDetail detail : info.apps) {
                apps.add(new AppItem(detail));
            }
        }
    }

    public long getId() {
        return info.groupid;
    }

    public long getOrder() {
        return info.order;
    }

    public String getName() {
        return StringUtil.nullToEmpty(info.name);
    }

    /** The name in the language languageId (0 Chinese, 1 English, 2 traditional Chinese), "" when none was given. */
    public String getNameAt(int languageId) {
        return info.names != null && languageId >= 0 && languageId < info.names.length
                ? StringUtil.nullToEmpty(info.names[languageId]) : "";
    }

    /** The name the group's owner gave it in the user's language. */
    public String getCustomName() {
        return getNameAt(UserStatHelper.getLanguageType());
    }

    public boolean isDefault() {
        return info.groupid == 0 && info.order == 0;
    }

    /** The preset group of the sub-corp apps, which comes after the other preset group. */
    public boolean isTrailing() {
        return isDefault() && getName().equals(ResourceUtils.getString(R.string.group_title_preset_sub_corp_fd37a698));
    }

    /** A group that holds sub-corp apps only. */
    public boolean isSpecialGroup() {
        if (apps.isEmpty()) {
            return false;
        }
        for (AppItem app : apps) {
            if (!app.isSubCorp()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the group can be saved: a preset group, or a custom group with a name. */
    public boolean isValid() {
        return isDefault() || !getName().trim().isEmpty() || !getCustomName().trim().isEmpty();
    }

    public boolean isEmpty() {
        return apps.isEmpty();
    }

    public List<AppItem> getApps() {
        return apps;
    }

    public void setApps(List<AppItem> apps) {
        this.apps = new ArrayList<>(apps);
    }

    /** Takes the given apps' details for the apps of the group that are among them. */
    public void addApps(List<AppItem> updated) {
        for (int i = 0; i < apps.size(); i++) {
            for (AppItem app : updated) {
                if (app.getId() == apps.get(i).getId() && app.getSubId() == apps.get(i).getSubId()) {
                    apps.set(i, app);
                }
            }
        }
    }

    /** The group as the server keeps it, with its apps' details. */
    public WwOpenapi.WSNewCorpAppGroupInfo toInfo() {
        WwOpenapi.WSNewCorpAppGroupInfo copy = new WwOpenapi.WSNewCorpAppGroupInfo();
        copy.groupid = info.groupid;
        copy.order = info.order;
        copy.name = info.name;
        copy.names = info.names;
        copy.apps = new WwOpenapi.WSNewCorpAppDetail[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            copy.apps[i] = apps.get(i).getDetail();
        }
        return copy;
    }
}
