package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.jobsummary.JobSummaryJsWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobSummaryUtil {
    private static ArrayList<Long> userIds;

    /**
     * Linear scan that returns the first entry whose type equals i. It returns null when the
     * profile, its corp info or the array is missing, when no entry matches, or when anything
     * throws. Because the loop breaks on a match, index then points at the found entry.
     */
    private static Corpinfo.JobSummaryMngInfo findMngInfoByType(int i) {
        try {
            boolean found = false;
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            if (profile == null || profile.getCorpInfo() == null || profile.getCorpInfo().jobsummaryCliMngInfo == null) {
                return null;
            }
            Corpinfo.JobSummaryMngInfo[] mngInfos = profile.getCorpInfo().jobsummaryCliMngInfo;
            int length = mngInfos.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                Corpinfo.JobSummaryMngInfo mngInfo = mngInfos[index];
                if (mngInfo.type == i) {
                    found = true;
                    break;
                }
                index++;
            }
            if (found) {
                return mngInfos[index];
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Maps a switch type to the config type passed to modifyCorpConfig: 1 gives 17, 2 gives 21, 3
     * gives 20; any other type gives -1, which setSummarySwitchItemEnable treats as nothing to
     * send.
     */
    private static int toCorpConfigType(int i) {
        if (i == 1) {
            return 17;
        }
        if (i == 2) {
            return 21;
        }
        return i == 3 ? 20 : -1;
    }

    /**
     * Returns null, not an empty array, when either input is null or empty, so callers leave the
     * key out. Otherwise it holds one entry per id, in vids order, that maps to a user with a
     * display name. Ids missing from the map, such as hidden users that queryUsers dropped, are
     * skipped, and a repeated id gives a repeated entry. If an exception is thrown part way, the
     * entries built so far are kept.
     */
    private static JSONArray buildUserArray(long[] vids, HashMap<Long, User> userMap) {
        if (vids == null || vids.length <= 0 || userMap == null || userMap.size() <= 0) {
            return null;
        }
        JSONArray users = new JSONArray();
        try {
            for (long vid : vids) {
                User user = userMap.get(Long.valueOf(vid));
                if (user == null || user.getDisplayName() == null) {
                    continue;
                }
                JSONObject userJson = new JSONObject();
                userJson.put("name", user.getDisplayName());
                // fall back to a default avatar when the user has no head image
                userJson.put("headurl", StringUtil.isEmpty(user.getHeadUrl()) ? "https://avatar.example/default/0" : user.getHeadUrl());
                users.put(userJson);
            }
        } catch (Throwable e) {
        }
        return users;
    }

    /**
     * The JSON is built on the calling thread; only template reading, file writing and the
     * activity start are handed to other threads.
     */
    private static void showLeaderPage(final WwRichmessage.JobSummaryLeaderMsg leaderMsg, HashMap<Long, User> hashMap) {
        JSONObject json = new JSONObject();
        try {
            JSONArray partyArray = new JSONArray();
            for (WwRichmessage.JobSummaryPartyInfo partyInfo : leaderMsg.partyinfos) {
                JSONObject partyJson = new JSONObject();
                partyJson.put("partyname", StringUtil.nullToEmpty(partyInfo.partyname));
                partyJson.put("userate", partyInfo.userate);
                partyArray.put(partyJson);
            }
            // The user lists are added only when the lookup produced a non-empty map. With a null
            // map, as when the message has no ids or the query failed, the page gets neither the
            // usevids nor the unusevids key.
            if ((leaderMsg.unusevids != null || leaderMsg.usevids != null) && hashMap != null && hashMap.size() > 0) {
                JSONArray useUsers = buildUserArray(leaderMsg.usevids, hashMap);
                if (useUsers != null) {
                    json.put("usevids", useUsers);
                }
                JSONArray unuseUsers = buildUserArray(leaderMsg.unusevids, hashMap);
                if (unuseUsers != null) {
                    json.put("unusevids", unuseUsers);
                }
            }
            json.put("title", StringUtil.nullToEmpty(leaderMsg.title));
            json.put("partyinfos", partyArray);
            JSONArray useInfoArray = new JSONArray();
            for (WwRichmessage.JobSummarySuperAdminUseInfo useInfo : leaderMsg.useinfos) {
                JSONObject useInfoJson = new JSONObject();
                useInfoJson.put("timeflag", useInfo.timeflag);
                useInfoJson.put("usecnt", useInfo.usecnt);
                useInfoArray.put(useInfoJson);
            }
            json.put("useinfos", useInfoArray);
            json.put("info1", StringUtil.nullToEmpty(leaderMsg.info1));
            json.put("info2", StringUtil.nullToEmpty(leaderMsg.info2));
            json.put("info3", StringUtil.nullToEmpty(leaderMsg.info3));
            json.put("info4", StringUtil.nullToEmpty(leaderMsg.info4));
            json.put("partyid", leaderMsg.partyid);
            json.put("btn_text", StringUtil.nullToEmpty(leaderMsg.btnText));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Serialised here so that the background task captures a finished string rather than the
        // JSONObject.
        final String content = json.toString();
        Logger2.debug("JobSummaryUtil", "JobSummaryUtil.startPage", content);
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append(TemplateUtil.readTemplate(ResourceUtils.appContext, TemplateUtil.LEADER_TEMPLATE));
                // An empty template ends the task quietly: no file is written and no page is
                // opened.
                if (sb.length() <= 0) {
                    return;
                }
                // fill the page template with the JSON content and the UI language
                int indexOf = sb.indexOf("$content$");
                if (indexOf >= 0) {
                    // Only the first occurrence of each placeholder is replaced; 9 and 10 are the
                    // lengths of "$content$" and "$language$".
                    sb.replace(indexOf, indexOf + 9, content);
                }
                int indexOf2 = sb.indexOf("$language$");
                String currentLanguage = LocaleUtil.getCurrentLanguage();
                if (indexOf2 >= 0) {
                    sb.replace(indexOf2, indexOf2 + 10, currentLanguage);
                }
                final String path = FileUtil.getFilePath(TemplateUtil.LEADER_TEMPLATE);
                FileUtil.writeFile(sb.toString(), path);
                // The activity start is posted back to the main thread, together with the original
                // message object.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JobSummaryJsWebActivity.start(ResourceUtils.appContext, StringUtil.nullToEmpty(leaderMsg.h5Title), StringUtil.nullToEmpty(leaderMsg.h5Subtitle), "file://" + path, leaderMsg, "");
                    }
                });
            }
        });
    }

    /**
     * Admin counterpart of showLeaderPage, built on ADMIN_TEMPLATE. Unlike the leader version it
     * accepts a null or empty partyinfos array, sends no info4, and logs the content at verbose
     * level.
     */
    private static void showAdminPage(final WwRichmessage.JobSummarySuperAdminMsg adminMsg, HashMap<Long, User> hashMap) {
        JSONObject json = new JSONObject();
        try {
            JSONArray partyArray = new JSONArray();
            if (adminMsg.partyinfos != null && adminMsg.partyinfos.length > 0) {
                for (WwRichmessage.JobSummaryPartyInfo partyInfo : adminMsg.partyinfos) {
                    JSONObject partyJson = new JSONObject();
                    partyJson.put("partyname", StringUtil.nullToEmpty(partyInfo.partyname));
                    partyJson.put("userate", partyInfo.userate);
                    partyArray.put(partyJson);
                }
            }
            if ((adminMsg.unusevids != null || adminMsg.usevids != null) && hashMap != null && hashMap.size() > 0) {
                JSONArray useUsers = buildUserArray(adminMsg.usevids, hashMap);
                if (useUsers != null) {
                    json.put("usevids", useUsers);
                }
                JSONArray unuseUsers = buildUserArray(adminMsg.unusevids, hashMap);
                if (unuseUsers != null) {
                    json.put("unusevids", unuseUsers);
                }
            }
            JSONArray useInfoArray = new JSONArray();
            for (WwRichmessage.JobSummarySuperAdminUseInfo useInfo : adminMsg.useinfos) {
                JSONObject useInfoJson = new JSONObject();
                useInfoJson.put("timeflag", useInfo.timeflag);
                useInfoJson.put("usecnt", useInfo.usecnt);
                useInfoArray.put(useInfoJson);
            }
            json.put("partyinfos", partyArray);
            json.put("useinfos", useInfoArray);
            json.put("info1", StringUtil.nullToEmpty(adminMsg.info1));
            json.put("info2", StringUtil.nullToEmpty(adminMsg.info2));
            json.put("info3", StringUtil.nullToEmpty(adminMsg.info3));
            json.put("title", StringUtil.nullToEmpty(adminMsg.title));
            json.put("partyid", adminMsg.partyid);
            json.put("btn_text", StringUtil.nullToEmpty(adminMsg.btnText));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final String content = json.toString();
        Logger2.verbose("JobSummaryUtil", "JobSummaryUtil.startPage", content);
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append(TemplateUtil.readTemplate(ResourceUtils.appContext, TemplateUtil.ADMIN_TEMPLATE));
                if (sb.length() <= 0) {
                    return;
                }
                // fill the page template with the JSON content and the UI language
                int indexOf = sb.indexOf("$content$");
                if (indexOf >= 0) {
                    sb.replace(indexOf, indexOf + 9, content);
                }
                int indexOf2 = sb.indexOf("$language$");
                String currentLanguage = LocaleUtil.getCurrentLanguage();
                if (indexOf2 >= 0) {
                    sb.replace(indexOf2, indexOf2 + 10, currentLanguage);
                }
                final String path = FileUtil.getFilePath(TemplateUtil.ADMIN_TEMPLATE);
                FileUtil.writeFile(sb.toString(), path);
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JobSummaryJsWebActivity.start(ResourceUtils.appContext, StringUtil.nullToEmpty(adminMsg.h5Title), StringUtil.nullToEmpty(adminMsg.h5Subtitle), "file://" + path, adminMsg, "");
                    }
                });
            }
        });
    }

    /**
     * Receives the id-to-user map, or null when the lookup failed or returned no users.
     */
    interface UserMapCallback {
        void onUsersLoaded(HashMap<Long, User> hashMap);
    }

    /**
     * Does nothing, and never calls back, when the callback is null or the list is empty; both
     * start methods pass only non-empty lists. Otherwise the ids are copied into a long[] for
     * getUserByIdWithScene. A nonzero result code or an empty result gives null. On success the
     * map is keyed by remote id and skips users hidden in the department tree, so it can be empty
     * when all are hidden, and buildUserArray then yields null. Repeated ids collapse into one map
     * entry.
     */
    private static void queryUsers(ArrayList<Long> arrayList, final UserMapCallback userMapCallback) {
        if (userMapCallback != null) {
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            long[] ids = new long[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ids[i] = arrayList.get(i).longValue();
            }
            IUserManager.get().getUserByIdWithScene(ids, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int i, User[] users) {
                    if (i != 0 || users == null || users.length <= 0) {
                        userMapCallback.onUsersLoaded(null);
                        return;
                    }
                    HashMap<Long, User> hashMap = new HashMap<>();
                    for (User user : users) {
                        if (!DepartmentService.getDepartmentService().IsUserHiddenInArch(user)) {
                            hashMap.put(Long.valueOf(user.getRemoteId()), user);
                        } else {
                            Logger2.warn("JobSummaryUtil", "doQueryContacts DepartmentService.getDepartmentService().IsUserHiddenInArch", Long.valueOf(user.getRemoteId()));
                        }
                    }
                    userMapCallback.onUsersLoaded(hashMap);
                }
            });
        }
    }

    /**
     * Appends the ids in order and keeps duplicates, so an id listed in both usevids and unusevids
     * is queried twice.
     */
    private static void addIds(ArrayList<Long> arrayList, long[] ids) {
        if (arrayList != null && ids != null && ids.length > 0) {
            for (long id : ids) {
                arrayList.add(Long.valueOf(id));
            }
        }
    }

    /**
     * Returns false both for a disabled type and for a type with no entry;
     * isSummarySwitchItemVisible tells the two apart.
     */
    public static boolean isSummarySwitchItemEnable(int i) {
        Corpinfo.JobSummaryMngInfo mngInfo = findMngInfoByType(i);
        if (mngInfo == null) {
            return false;
        }
        return mngInfo.isenable;
    }

    public static boolean isSummarySwitchItemVisible(int i) {
        return findMngInfoByType(i) != null;
    }

    /**
     * True when the profile, its corp info or its list of manager entries is missing or empty, so
     * no switch item would be visible.
     */
    public static boolean isSummarySwitchItemsAllInvisiable() {
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        return profile == null || profile.getCorpInfo() == null || profile.getCorpInfo().jobsummaryCliMngInfo == null || profile.getCorpInfo().jobsummaryCliMngInfo.length <= 0;
    }

    /**
     * The entry returned by findMngInfoByType gets the new flag and is sent as the only element of
     * a fresh CorpConfig; e.g. type 2 is sent as config type 21. The method returns true whenever
     * an entry exists, even when the type maps to -1 and no request goes out. The outcome of the
     * change arrives only through resultCallback4.
     */
    public static boolean setSummarySwitchItemEnable(int i, boolean isenable, ResultCallback4<Integer> resultCallback4) {
        Corpinfo.CorpConfig corpConfig = new Corpinfo.CorpConfig();
        Corpinfo.JobSummaryMngInfo mngInfo = findMngInfoByType(i);
        if (mngInfo == null) {
            Logger2.warn("JobSummaryUtil", "setSummarySwitchItemEnable but no target");
            return false;
        }
        mngInfo.isenable = isenable;
        corpConfig.jobsummaryCliMngInfo = new Corpinfo.JobSummaryMngInfo[1];
        corpConfig.jobsummaryCliMngInfo[0] = mngInfo;
        int corpConfigType = toCorpConfigType(i);
        if (corpConfigType > 0) {
            IEnterpriseMgr.get().modifyCorpConfig(corpConfigType, corpConfig, resultCallback4);
        }
        return true;
    }

    /**
     * Ignores a null message. Ids from usevids come first, then unusevids. With any ids, the page
     * is shown from the lookup callback; otherwise it is shown at once with a null map. Because
     * queryUsers calls back on failure too, a failed lookup still opens the page, just without the
     * user lists.
     */
    public static void startAdminPage(final WwRichmessage.JobSummarySuperAdminMsg adminMsg) {
        if (adminMsg != null) {
            ArrayList<Long> arrayList = new ArrayList<>();
            if (adminMsg.usevids != null) {
                addIds(arrayList, adminMsg.usevids);
            }
            if (adminMsg.unusevids != null) {
                addIds(arrayList, adminMsg.unusevids);
            }
            if (arrayList.size() > 0) {
                queryUsers(arrayList, new UserMapCallback() {
                    @Override
                    public void onUsersLoaded(HashMap<Long, User> hashMap) {
                        showAdminPage(adminMsg, hashMap);
                    }
                });
            } else {
                showAdminPage(adminMsg, null);
            }
        }
    }

    /**
     * Same flow as startAdminPage, for the leader message and page.
     */
    public static void startLeaderPage(final WwRichmessage.JobSummaryLeaderMsg leaderMsg) {
        if (leaderMsg != null) {
            ArrayList<Long> arrayList = new ArrayList<>();
            if (leaderMsg.usevids != null) {
                addIds(arrayList, leaderMsg.usevids);
            }
            if (leaderMsg.unusevids != null) {
                addIds(arrayList, leaderMsg.unusevids);
            }
            if (arrayList.size() > 0) {
                queryUsers(arrayList, new UserMapCallback() {
                    @Override
                    public void onUsersLoaded(HashMap<Long, User> hashMap) {
                        showLeaderPage(leaderMsg, hashMap);
                    }
                });
            } else {
                showLeaderPage(leaderMsg, null);
            }
        }
    }
}
