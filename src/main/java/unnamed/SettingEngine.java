/*
 * Keeps the current profile's user settings, server feature switches and system and corp
 * configuration behind one process-wide singleton and a set of static helpers. Most getters first
 * check through IAccount that a profile exists and return a fixed default if not, and the matching
 * setters then do nothing. Static Boolean overrides win over server values once they are set,
 * while a null override means the value is read from system info or the open-API service. Work and
 * off-work times are stored as seconds of day in GMT+8 and converted to the device's zone on the
 * way in and out. Red-point reads and clicks go through TeamService and are reported as
 * RedPointReport events, and the nested Api exposes most of these methods as the ISetting service.
 */
package unnamed;

import com.tencent.wework.R;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.SingleSelectItem;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.observer.IRemindServiceObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import com.tencent.wework.setting.api.ISetting;

public class SettingEngine {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built engine.
     */
    private static volatile SettingEngine instance;
    /**
     * Cached system config message shared by all static readers. It is null until the first
     * refresh or get. getSystemConfig puts an empty message here when the profile has none.
     * refreshSystemConfig can set it back to null if the profile returns null.
     */
    private static WwAllconfig.systemconfig systemConfig = null;
    /**
     * Tri-state override: null means isSupportConversationForceReceipt reads the receipt flag from
     * system config, and a set value wins from then on.
     */
    private static Boolean supportConversationForceReceipt = null;
    /**
     * Cached group-head mode; -1 marks it as not loaded, so the next loadSeeGroupDefaultHead call
     * reads it from profile settings.
     */
    public static int seeGroupDefaultHead = -1;
    /**
     * Feature overrides. Null means the matching getter falls back to system info, the open-API
     * service or a fixed default. A non-null value is returned as is.
     */
    public static Boolean calendarSupported;
    public static Boolean shortcutDockSupported;
    public static Boolean homeschoolClassGroupEnabled;
    public static Boolean shortcutDockCustomerServiceSupported;
    public static Boolean supportAppointment;
    private static Boolean supportAddMemberShareMessage = null;
    public static Boolean supportBizMail;
    public static Boolean supportQQMail;
    /**
     * Cached avatar mode, with -1 as not loaded; loadSeeWeixinAvatar fills it and copies it into
     * User.s_wxh_mode.
     */
    public static int s_wxh_mode = -1;
    /**
     * Starts true and changes only when updateEngNameMode finds a corp config; it becomes false
     * unless the corp language is 2.
     */
    private boolean engNameMode = true;
    /**
     * Filled once with fixed ids by initRedPointIds during construction; being a set, a repeated
     * id is stored once.
     */
    private HashSet<String> redPointIds = new HashSet<>();
    /**
     * Both lists stay null until refreshCorpConfig finds a corp config. While they are null,
     * isItemEditable and isCustomFieldEditable call refreshCorpConfig again on every query.
     */
    private int[] nonEditableIds = null;
    private List<String> nonEditableSelfAttrFieldIds = null;

    /**
     * Private so that getInstance is the only way in; init reads profile state, so an engine built
     * before any profile exists keeps engNameMode true until updateEngNameMode is called again.
     */
    private SettingEngine() {
        init();
    }

    /**
     * Double-checked locking: the unsynchronised null check keeps later calls cheap, and the
     * second check inside the lock stops two racing threads from each building an engine.
     */
    public static SettingEngine getInstance() {
        if (instance == null) {
            synchronized (SettingEngine.class) {
                if (instance == null) {
                    instance = new SettingEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners pick up the tab change by the event name alone; the three ints are 0 and there is
     * no payload.
     */
    public static void notifyMainTabChange() {
        Logger2.debug("SettingEngine", new Object[]{"notifyMainTabChange"});
        ResourceUtils.getEventCenter().postEvent("tab_config_change_event", 0, 0, 0, null);
    }

    public static void notifyAvailableStoreWaringEvent() {
        ResourceUtils.getEventCenter().postEvent("left_available_store_event", 0, 0, 0, null);
    }

    /**
     * The ints are -1 and the payload is the caller's config name, so one event name carries many
     * kinds of change. updateEngNameMode sends "key_setting_contact_name_model_eng", for example.
     */
    public void broadcastConfigChange(String sourceConfigName) {
        ResourceUtils.getEventCenter().postEvent("com.wework.config", -1, -1, -1, sourceConfigName);
    }

    /**
     * Reads the serialized PromotionItem for kfid from TeamService and returns its desc as a
     * string. It returns "" for an empty kfid, when there is no current profile, or when parsing
     * throws, which is only logged.
     */
    public String getPromotionDesc(String kfid) {
        if (StringUtils.isEmpty(kfid)) {
            return "";
        }
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return "";
        }
        WwMessage.PromotionControlInfo.PromotionItem info = null;
        TeamService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService();
        try {
            info = WwMessage.PromotionControlInfo.PromotionItem.parseFrom(service.getPromotionControlInfo(kfid));
        } catch (Exception e) {
            Logger2.warn("SettingEngine", new Object[]{"getPromotionControlInfo parseFrom Exception. ", e});
        }
        if (info != null) {
            return StringUtils.bytesToString(info.desc);
        }
        return "";
    }

    /**
     * Does nothing for an empty kfid or without a current profile; otherwise the one id is wrapped
     * in a single-element array for TeamService.
     */
    public void clearPromotionControlInfo2(String kfid) {
        if (!StringUtils.isEmpty(kfid)) {
            if (Application.getInstance().GetProfileManager().GetCurrentProfile() != null) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().clearPromotionControlInfo(new String[]{kfid});
            }
        }
    }

    /**
     * Runs on first getInstance: the name mode is resolved first, which may broadcast a config
     * change, and then the background task is posted and the red-point ids are filled.
     */
    private void init() {
        updateEngNameMode();
        initBackgroundTask();
        initRedPointIds();
    }

    public void initBackgroundTask() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Called to warm the cache: it re-reads system info into systemConfig; the return value is
     * dropped.
     */
    public static void prepareSystemConfig() {
        refreshSystemConfig();
    }

    /**
     * Only logs when a profile exists, and reads through getSystemConfig, which may fill the cache
     * as a side effect.
     */
    public static void debugInfo() {
        if (MK.service(IAccount.class).isProfileExist()) {
            WwAllconfig.systemconfig config = getSystemConfig();
            if (config != null) {
                Logger2.debug("SettingEngine", new Object[]{"debugInfo", "warnMsgCount", config.warnMsgCount, "warnMsgTime", config.warnMsgTime});
            }
        }
    }

    public static void clearSystemConfig() {
    }

    /**
     * Re-reads system info on every call. Any throwable is logged and the previous cached value is
     * returned unchanged, including the NullPointerException from a missing current profile. A
     * null result from the profile clears the cache.
     */
    public static WwAllconfig.systemconfig refreshSystemConfig() {
        try {
            systemConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger2.warn("SettingEngine", new Object[]{"refreshSystemConfig", e});
        }
        return systemConfig;
    }

    /**
     * Lazy accessor: a cached value is returned without touching the profile. Otherwise it reads
     * system info and substitutes an empty message when the read fails or yields null, so the
     * result is never null. The empty message then stays cached until refreshSystemConfig replaces
     * it.
     */
    public static WwAllconfig.systemconfig getSystemConfig() {
        if (systemConfig != null) {
            return systemConfig;
        }
        WwAllconfig.systemconfig sysconf = null;
        try {
            sysconf = Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger2.warn("SettingEngine", new Object[]{"getSystemConfig", e});
        }
        if (sysconf == null) {
            sysconf = new WwAllconfig.systemconfig();
        }
        systemConfig = sysconf;
        return systemConfig;
    }

    /**
     * Scans the freshly refreshed corp config's options in order and returns the value of the
     * first non-null option whose key equals key. It returns "" when there is no config, no
     * options or no match.
     */
    public static String getCorpConfigValue(String key) {
        Corpinfo.CorpConfig corpConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
        if (corpConfig != null && corpConfig.options != null) {
            for (Corpinfo.config_option opt : corpConfig.options) {
                if (opt != null && TextUtils.equals(opt.key, key)) {
                    return opt.value;
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Refreshes the cache on every call, so the value is current, then returns the first option
     * whose key matches. Keys missing from the options, or an empty option list, fall through to
     * the profile's own lookup below.
     */
    public static String getSystemConfigValue(String key) {
        refreshSystemConfig();
        if (!(systemConfig == null || systemConfig.options == null || systemConfig.options.length <= 0)) {
            for (Corpinfo.config_option opt : systemConfig.options) {
                if (opt != null && StringUtils.equals(opt.key, key)) {
                    Logger2.debug("SettingEngine", new Object[]{"getBoolValueFromSystemConfigOptions ", key});
                    return opt.value;
                }
            }
        }
        // Falls back to the profile's system info when the cached options lack the key
        return Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
    }

    /**
     * Only "true" or "1", in any letter case, count as true. For example "TRUE" gives true, while
     * "yes", "0" and an empty string give false.
     */
    public static boolean getSystemConfigBool(String key) {
        String value = getSystemConfigValue(key);
        return StringUtils.isEqualIgnoreCase(value, "true") || StringUtils.isEqualIgnoreCase(value, "1");
    }

    /**
     * Returns -1 when the value is missing or not a whole number; for example "" throws
     * NumberFormatException and gives -1. A stored "-1" looks the same to the caller.
     */
    public static long getSystemConfigLong(String key) {
        String value = getSystemConfigValue(key);
        try {
            return Long.parseLong(value);
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Same rule as getSystemConfigLong but for int: "42" gives 42, and "4.2" or a value beyond int
     * range gives -1.
     */
    public static int getSystemConfigInt(String key) {
        String value = getSystemConfigValue(key);
        try {
            return Integer.parseInt(value);
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Without an override, the dock is on only when the system info value is above 0, so 0 or a
     * negative value means off.
     */
    public static boolean isShortcutDockSupport() {
        if (shortcutDockSupported == null) {
            return IEnterpriseMgr.get().getSystemInfo("is_app_tray_enable") > 0;
        }
        return shortcutDockSupported.booleanValue();
    }

    public static boolean isHomeschoolClassGroupEnable() {
        if (shortcutDockSupported == null) {
            return IEnterpriseMgr.get().getSystemInfo("is_homeschool_class_group_enable") > 0;
        }
        return homeschoolClassGroupEnabled.booleanValue();
    }

    /**
     * Same pattern as isShortcutDockSupport: the override wins, and otherwise the value must be
     * above 0.
     */
    public static boolean isShortcutDockCustomerServiceSupport() {
        if (shortcutDockCustomerServiceSupported == null) {
            return IEnterpriseMgr.get().getSystemInfo("is_app_tray_feedback_enable") > 0;
        }
        return shortcutDockCustomerServiceSupported.booleanValue();
    }

    /**
     * Off unless a debug setter has stored an override; there is no server fallback.
     */
    public static boolean isSupportBizMail() {
        if (supportBizMail == null) {
            return false;
        }
        return supportBizMail.booleanValue();
    }

    /**
     * Off unless setDebugSupportQQMail has stored an override.
     */
    public static boolean isSupportQQMail() {
        if (supportQQMail == null) {
            return false;
        }
        return supportQQMail.booleanValue();
    }

    /**
     * Without an override, force receipt is on unless the system config sets
     * isCloseRoomReadReceipt. With an override, its value is returned.
     */
    public static boolean isSupportConversationForceReceipt() {
        if (supportConversationForceReceipt == null) {
            boolean z;
            WwAllconfig.systemconfig systemConfig = getSystemConfig();
            if (systemConfig == null) {
                z = true;
            } else {
                z = !systemConfig.isCloseRoomReadReceipt;
            }
            return z;
        } else if (supportConversationForceReceipt.booleanValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The override wins; otherwise system info "enable_room_history_msg" must be above 0.
     */
    public static boolean isSupportAddMemberShareMessage() {
        if (supportAddMemberShareMessage == null) {
            return IEnterpriseMgr.get().getSystemInfo("enable_room_history_msg") > 0;
        } else {
            return supportAddMemberShareMessage.booleanValue();
        }
    }

    /**
     * Once called, the override sticks for the life of the process, since nothing here sets it
     * back to null.
     */
    public static void setSupportAddMemberShareMessage(boolean flag) {
        supportAddMemberShareMessage = Boolean.valueOf(flag);
    }

    /**
     * Defaults to true until setDebugSupportAppointment stores an override.
     */
    public static boolean isSupportAppointment() {
        if (supportAppointment != null) {
            return supportAppointment.booleanValue();
        }
        return true;
    }

    /**
     * Parameter shadows the static field, hence the class-qualified assignment.
     */
    public static void setSupportConversationForceReceipt(boolean supportConversationForceReceipt) {
        SettingEngine.supportConversationForceReceipt = Boolean.valueOf(supportConversationForceReceipt);
    }

    public static void setDebugSupportAppointment(boolean supportFlag) {
        supportAppointment = Boolean.valueOf(supportFlag);
    }

    public static void setDebugSupportBizMail(boolean supportFlag) {
        supportBizMail = Boolean.valueOf(supportFlag);
    }

    public static void setDebugSupportQQMail(boolean supportFlag) {
        supportQQMail = Boolean.valueOf(supportFlag);
    }

    /**
     * Adds each id once at construction; the set is kept for the life of the singleton.
     */
    private void initRedPointIds() {
        this.redPointIds.add("rp.meroot");
        this.redPointIds.add("rp.meinfo");
        this.redPointIds.add("rp.meinfo.avatar");
        this.redPointIds.add("rp.meinfo.name");
        this.redPointIds.add("rp.meinfo.gender");
        this.redPointIds.add("rp.meinfo.phone");
        this.redPointIds.add("rp.meinfo.mobile");
        this.redPointIds.add("rp.mycompany");
        this.redPointIds.add("rp.mycompany.apply");
        this.redPointIds.add("rp.me.fuli");
        this.redPointIds.add("rp.collect");
        this.redPointIds.add("rp.remind");
        this.redPointIds.add("rp.redenvolope");
        this.redPointIds.add("rp.application");
        this.redPointIds.add("rp.application.normal");
        this.redPointIds.add("rp.application.third");
        this.redPointIds.add("rp.application.openapi");
        this.redPointIds.add("rp.live");
        this.redPointIds.add("rp.bbs");
        this.redPointIds.add("rp.setting");
        this.redPointIds.add("rp.setting.account");
        this.redPointIds.add("rp.setting.mobile");
        this.redPointIds.add("rp.setting.notify");
        this.redPointIds.add("rp.setting.notify.appopen");
        this.redPointIds.add("rp.setting.notify.pconline");
        this.redPointIds.add("rp.setting.notify.sound");
        this.redPointIds.add("rp.setting.font");
        this.redPointIds.add("rp.setting.bg");
        this.redPointIds.add("rp.setting.bg.bgchoose");
        this.redPointIds.add("rp.setting.bg.bgfromphoto");
        this.redPointIds.add("rp.setting.bg.bgfromcamera");
        this.redPointIds.add("rp.setting.help");
        this.redPointIds.add("rp.setting.feedback");
        this.redPointIds.add("rp.setting.about");
        this.redPointIds.add("rp.setting.about.intro");
        this.redPointIds.add("rp.setting.about.score");
        this.redPointIds.add("rp.setting.about.update");
        this.redPointIds.add("rp.setting.function");
        this.redPointIds.add("rp.setting.function.remind");
        this.redPointIds.add("rp.setting.function.relax");
        this.redPointIds.add("rp.worklog.statistics.tab");
        this.redPointIds.add("rp.worklog.statistics.datasegment");
    }

    /**
     * Reads the cached systemConfig directly, without refreshing. It returns the avatar URL of the
     * first dynConvInfo entry whose convId matches, or "" when the cache is empty or nothing
     * matches.
     */
    public static String getDefaultUrl(long conv_id) {
        if (systemConfig != null && systemConfig.dynConvInfo != null) {
            for (int i = 0; i < systemConfig.dynConvInfo.length; i++) {
                if (systemConfig.dynConvInfo[i].convId == conv_id) {
                    return StringUtils.toStr(systemConfig.dynConvInfo[i].avatarUrl);
                }
            }
        }
        return "";
    }

    /**
     * Finds the first dynConvInfo entry with this convId and picks the name by language type: 1
     * gives enUS, 2 gives zhHK and any other value gives zhCN. It returns "" when nothing matches.
     */
    public static String getDefaultName(long conv_id) {
        if (systemConfig.dynConvInfo != null) {
            int language = UserStatHelper.getLanguageType();
            for (int i = 0; i < systemConfig.dynConvInfo.length; i++) {
                if (systemConfig.dynConvInfo[i].convId == conv_id) {
                    if (language == 1) {
                        return StringUtils.toStr(systemConfig.dynConvInfo[i].convName.enUS);
                    }
                    if (language == 2) {
                        return StringUtils.toStr(systemConfig.dynConvInfo[i].convName.zhHK);
                    }
                    return StringUtils.toStr(systemConfig.dynConvInfo[i].convName.zhCN);
                }
            }
        }
        return "";
    }

    /**
     * The "open_api_oa_type" option holds a JSON object keyed by OA type. For example
     * {"x":"page1"} with oaType "x" gives "page1". An empty option, or a missing or empty entry,
     * gives "".
     */
    public static String getConfigThirdJumpPageByOaType(String oaType) {
        String oaTypeJson = getSystemConfigValue("open_api_oa_type");
        if (oaTypeJson.length() > 0) {
            String oaJumpPage = JSONObject.parseObject(oaTypeJson).getString(oaType);
            if (!StringUtils.isEmpty(oaJumpPage)) {
                return oaJumpPage;
            }
        }
        return "";
    }

    /**
     * Read fresh on every call, because getSystemConfigValue refreshes the cache.
     */
    public static String getGDTAccessToken() {
        return getSystemConfigValue("android_gdt_accesstoken");
    }

    /**
     * -1 when the option is missing or not a number.
     */
    public static int getProfileLookupLimitNum() {
        return getSystemConfigInt("profile_lookup_limit_num");
    }

    /**
     * oaType is used directly as the system config key. An empty value becomes "0", and anything
     * else is returned unchanged.
     */
    public static String getMarkDownStyle(String oaType) {
        String markDownStyle = getSystemConfigValue(oaType);
        if (markDownStyle.length() < 1) {
            return "0";
        }
        return markDownStyle;
    }

    /**
     * The mask keeps only the low seven bits of the stored int; for example a stored 255 comes
     * back as 127. It returns 0 without a profile.
     */
    public static int getWorkDayData() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        return 127 & Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_DAY_DATA");
    }

    /**
     * Stores the flag as given; the seven-bit mask is applied only when reading.
     */
    public static void setWorkDayData(int flag_work_day) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_DAY_DATA", flag_work_day);
        }
    }

    /**
     * A non-null hint replaces the stored value, and either way the seconds are shifted from GMT+8
     * into the device zone. It returns 0 without a profile.
     */
    private static int getWorkTimeSec(Integer hint) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        if (hint == null) {
            return convertFromGmt8(Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_TIME_SEC"));
        }
        return convertFromGmt8(hint.intValue());
    }

    /**
     * Reuses the caller's array when it holds at least two slots. For example 34200 seconds gives
     * hour 34200/3600 = 9 and minute (34200-32400)/60 = 30.
     */
    public static int[] getWorkTimeHourMin(int[] hourmin, Integer inttHint) {
        if (hourmin == null || hourmin.length < 2) {
            hourmin = new int[2];
        }
        int totalsec = getWorkTimeSec(inttHint);
        hourmin[0] = totalsec / 3600;
        hourmin[1] = (totalsec - (hourmin[0] * 3600)) / 60;
        return hourmin;
    }

    /**
     * Same as getWorkTimeHourMin with no hint, so the stored work time is used.
     */
    public static int[] getWorkTimeHourMinArray(int[] hourmin) {
        return getWorkTimeHourMin(hourmin, null);
    }

    /**
     * Converts hour and minute to seconds of day in the device zone and then to GMT+8 before
     * storing. In a GMT+8 zone, 9:30 is stored as 34200.
     */
    public static void setWorkTime(int hour, int min) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_TIME_SEC", convertToGmt8((hour * 3600) + (min * 60)));
        }
    }

    /**
     * Reads the stored off-work seconds and shifts them into the device zone; 0 without a profile.
     */
    private static int getWorkOffTimeSec() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        return convertFromGmt8(Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_OFF_TIME_SEC"));
    }

    /**
     * Same split as getWorkTimeHourMin, applied to the off-work time.
     */
    public static int[] getWorkOffTimeHourMinArray(int[] hourmin) {
        if (hourmin == null || hourmin.length < 2) {
            hourmin = new int[2];
        }
        int totalsec = getWorkOffTimeSec();
        hourmin[0] = totalsec / 3600;
        hourmin[1] = (totalsec - (hourmin[0] * 3600)) / 60;
        return hourmin;
    }

    /**
     * Stored in GMT+8, like setWorkTime, so both times use the same reference zone.
     */
    public static void setWorkOffTime(int hour, int min) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_OFF_TIME_SEC", convertToGmt8((hour * 3600) + (min * 60)));
        }
    }

    // Stored seconds of day are in GMT+8; shift them into the device's time zone
    private static int convertFromGmt8(int timeInGmt8) {
        TimeZone settingTimeZone = TimeZone.getDefault();
        TimeZone gmt8 = TimeZone.getTimeZone("GMT+8");
        int dayOffSetInSec = 86400;
        // Raw offsets leave out daylight saving, so during summer time the result is off by the
        // DST shift.
        int settingZoneInSec = settingTimeZone.getRawOffset() / 1000;
        int gmt8zoneInSec = gmt8.getRawOffset() / 1000;
        // When both offsets are equal the value needs no shift; this includes any other zone whose
        // raw offset is also 8 hours.
        if (settingZoneInSec == gmt8zoneInSec) {
            return timeInGmt8;
        }
        // Adding a full day keeps the sum non-negative before the modulo. For a UTC+0 device, 3600
        // (01:00 in GMT+8) becomes (0+86400+3600-28800)%86400 = 61200, which is 17:00 local.
        return (settingZoneInSec + dayOffSetInSec + timeInGmt8 - gmt8zoneInSec) % dayOffSetInSec;
    }

    // Seconds of day in the device's time zone, shifted into GMT+8 for storage
    private static int convertToGmt8(int timeInSetZone) {
        TimeZone settingTimeZone = TimeZone.getDefault();
        TimeZone gmt8 = TimeZone.getTimeZone("GMT+8");
        int dayOffSetInSec = 86400;
        // Same raw-offset arithmetic as convertFromGmt8, run the other way so that the two
        // round-trip.
        int settingZoneInSec = settingTimeZone.getRawOffset() / 1000;
        int gmt8zoneInSec = gmt8.getRawOffset() / 1000;
        if (settingZoneInSec == gmt8zoneInSec) {
            return timeInSetZone;
        }
        // For a UTC+0 device, 61200 (17:00 local) becomes (28800+86400-0+61200)%86400 = 3600,
        // which undoes the convertFromGmt8 example.
        return (gmt8zoneInSec + dayOffSetInSec - settingZoneInSec + timeInSetZone) % dayOffSetInSec;
    }

    /**
     * Integer division truncates partial hours; for example 5400 stored seconds give 1.
     */
    public static int getShortTimeHour() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_SHORT_TIME_SEC") / 3600;
    }

    /**
     * Stored as whole hours in seconds; for example 2 becomes 7200.
     */
    public static void setShortTimeHour(int hour) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_SHORT_TIME_SEC", hour * 3600);
        }
    }

    public static void setCancelAutoPushData(int val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger2.debug("SettingEngine", new Object[]{"cancelRestMode: ", Integer.valueOf(val)});
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_CANCEL_AUTO_PUSH_DATA", val);
        }
    }

    /**
     * Returns the stored zone int as is, 0 without a profile; it plays no part in the GMT+8
     * conversions above.
     */
    public static int getSettingTimeZone() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_TIME_ZONE");
    }

    public static void setSettingTimeZone(int timezone) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_TIME_ZONE", timezone);
        }
    }

    /**
     * Callers must handle the null returned when no profile exists.
     */
    public static ProfileSettings getProfileSetting() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        }
        return null;
    }

    /**
     * Any exception from the corp info lookup gives the fallback limit of 5000.
     */
    public static int getEmergencyNotificationSenderLimit() {
        try {
            return Profile.getInstance().GetCorpInfoIntValueByKey("urgentsendmaxsize");
        } catch (Exception e) {
            return 5000;
        }
    }

    /**
     * False without a current profile; otherwise TeamService decides.
     */
    public static boolean ShouldDisplayRedPoint(String itemid) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(itemid);
    }

    /**
     * Builds a list with a "default" entry first, followed by the device's notification sounds. It
     * shows a single-choice dialog preselecting the entry that matches item by uri or title, plays
     * a preview on each tap and passes a copy of the confirmed entry to callback.
     */
    public static void showRingtoneSelector(SingleSelectItem item, final Context context, Resources res, final RingUtils.RingCallback callback) {
        // Without context or resources no strings can be loaded, so it logs and returns.
        if (context == null || res == null) {
            Logger2.warn("SettingEngine", new Object[]{"showRingtoneSelector failed: context or resources null"});
            return;
        }
        final ArrayList<SingleSelectItem> ringtoneList = new ArrayList();
        ArrayList<SingleSelectItem> allRingtonePaths = RingUtils.getAllNotificationRings(context);
        // The default entry goes in at index 0, so the list is never empty and the preselect falls
        // back to it.
        SingleSelectItem defImportantRingtone = new SingleSelectItem();
        defImportantRingtone.setmTitle(context.getString(R.string.do_not_disturb_sound_select_item_default));
        defImportantRingtone.setmUri(RingUtils.defaultRingtoneUri);
        ringtoneList.add(defImportantRingtone);
        if (allRingtonePaths != null) {
            ringtoneList.addAll(allRingtonePaths);
        }
        if (ringtoneList.size() <= 0) {
            Logger2.warn("SettingEngine", new Object[]{"showRingtoneSelector failed: get allRingtonePaths empty"});
            return;
        }
        // The first entry whose non-empty uri equals item's uri, or whose title equals item's
        // title, is preselected. With no match or a null item, index 0 (the default) is
        // preselected.
        int ord = 0;
        if (item != null) {
            int size = ringtoneList.size();
            for (int i = 0; i < size; i++) {
                SingleSelectItem ringtone = ringtoneList.get(i);
                if (ringtone != null && !StringUtils.isEmpty(ringtone.getmUri()) && (ringtone.getmUri().equals(item.getmUri()) || ringtone.getmTitle().equals(item.getmTitle()))) {
                    ord = i;
                    break;
                }
            }
        }
        // The confirm button and the "clear" button both lead to this listener, told apart by
        // which.
        DialogHelper.showSingleChoiceDialog(context, res.getString(R.string.do_not_disturb_sound_set), ringtoneList, ord, res.getString(R.string.common_ok), res.getString(R.string.clear), new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button builds and
                // delivers a result; any other button just stops the preview and clears the list.
                if (-1 == which) {
                    int size = ringtoneList.size();
                    // The selected index lives in DialogHelper rather than in the dialog, so it is
                    // bounds-checked against the list before use.
                    int selectedIndex = DialogHelper.getSelectedIndex();
                    if (selectedIndex >= 0 && selectedIndex < size) {
                        // The preview is stopped before the callback so that a chosen sound does
                        // not keep playing.
                        SoundPlayer.getInstance().stop();
                        long model = ringtoneList.get(selectedIndex).getmId();
                        String uri = ringtoneList.get(selectedIndex).getmUri();
                        String data = ringtoneList.get(selectedIndex).getmData();
                        boolean isRing = ringtoneList.get(selectedIndex).getmIsRingTone();
                        String title = ringtoneList.get(selectedIndex).getmTitle();
                        // A new item copies id, ring flag, data, uri and title, so the callback
                        // never holds the list entry, which is cleared right after.
                        SingleSelectItem resultItem = new SingleSelectItem();
                        resultItem.setmId(model);
                        resultItem.setmIsRingTone(isRing);
                        resultItem.setmData(data);
                        // With skipRingtoneUri set, the uri is set only to null, and only when it
                        // is empty; otherwise the uri is copied.
                        if (IssueSettings.skipRingtoneUri) {
                            if (TextUtils.isEmpty(uri)) {
                                resultItem.setmUri(null);
                            }
                        } else {
                            resultItem.setmUri(uri);
                        }
                        resultItem.setmTitle(title);
                        if (callback != null) {
                            callback.onItemSelected(resultItem);
                        }
                    }
                    // Each dialog exit clears the list, so callbacks after the dialog closes see
                    // size 0 and their bounds checks skip any work.
                    ringtoneList.clear();
                    return;
                }
                SoundPlayer.getInstance().stop();
                ringtoneList.clear();
            }
        }, new OnItemClickListener() {
            // A tap toggles the row's radio and records the position. When the row has no radio
            // the index is not updated, so the previously selected sound is previewed again.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RadioButton radio = (RadioButton) view.findViewById(R.id.select_img);
                if (radio != null) {
                    radio.setChecked(!radio.isChecked());
                    DialogHelper.setSelectedIndex(position);
                }
                int size = ringtoneList.size();
                int selectedIndex = DialogHelper.getSelectedIndex();
                if (selectedIndex >= 0 && selectedIndex < size) {
                    SoundPlayer.getInstance().play(ringtoneList.get(selectedIndex).getmUri());
                }
            }
        }, new OnCancelListener() {
            // Cancelling, for example by back press, stops the preview and clears the list, like
            // the non-confirm buttons.
            public void onCancel(DialogInterface dialogInterface) {
                SoundPlayer.getInstance().stop();
                ringtoneList.clear();
            }
        }, true);
    }

    /**
     * Defaults to true both without a profile and when the setting is missing.
     */
    public static boolean isAllowGeneralNumber() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLVISITTINGCARDOFFICEPHONE, true);
        }
        return true;
    }

    public static void setVisitingCardOfficePhone(boolean isOpen) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLVISITTINGCARDOFFICEPHONE, isOpen);
        }
    }

    /**
     * Any exception, such as a missing relax setting, is logged as an error and gives false.
     */
    public static boolean isGeneralNumberNoDisturb() {
        boolean result = false;
        try {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDRELAXSETTING).pstnOfficePhoneNotDisturb;
        } catch (Exception e) {
            Logger2.error("SettingEngine", new Object[]{"isGeneralNumberNoDisturb", e});
            return result;
        }
    }

    /**
     * Read-modify-write: the other fields of the existing relax setting are kept, and a fresh
     * setting is created only when none is stored. Failures are logged, not thrown.
     */
    public static void setGeneralNumberNoDisturb(boolean flag) {
        try {
            ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            Common.GlobalRelaxSetting relaxSetting = settings.getValueNoThrow(Common.cMDRELAXSETTING, null);
            if (relaxSetting == null) {
                relaxSetting = new Common.GlobalRelaxSetting();
            }
            relaxSetting.pstnOfficePhoneNotDisturb = flag;
            settings.setValueNoThrow(Common.cMDRELAXSETTING, relaxSetting);
        } catch (Exception e) {
            Logger2.warn("SettingEngine", new Object[]{"setGeneralNumberNoDisturb", e});
        }
    }

    /**
     * Replaces the whole stored list; failures, including a missing profile, are only logged.
     */
    public static void setGlobalOtherCorpMsg(Common.GlobalOtherCorpMsgList list) {
        try {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(Common.cMDOTHERCORPMSGLIST, list);
        } catch (Exception e) {
            Logger2.warn("SettingEngine", new Object[]{"setGlobalOtherCorpMsg", e});
        }
    }

    /**
     * Null when the read fails; callers must handle that.
     */
    public static Common.GlobalOtherCorpMsgList getGlobalOtherCorpMsgList() {
        try {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDOTHERCORPMSGLIST);
        } catch (Exception e) {
            Logger2.warn("SettingEngine", new Object[]{"isGeneralNumberNoDisturb", e});
            return null;
        }
    }

    /**
     * False without a profile.
     */
    public static boolean isAllowStarContactPush() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_ALLOW_STAR_CONTACT_NOTIFY");
        }
        return false;
    }

    public static void setAllowStarContactPush(boolean isAllow) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_ALLOW_STAR_CONTACT_NOTIFY", isAllow);
        }
    }

    /**
     * 0 without a profile; otherwise the value comes from ProfileSettings.
     */
    public static int getRelaxEndTime() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getRelaxEndTime();
        }
        return 0;
    }

    /**
     * Stores the duration and an absolute expiry in epoch seconds. For example, now 1000000 s with
     * restTime 3600 gives a timeout of 1003600, and restTime 0 clears both values. Both values are
     * cast down to int.
     */
    @Deprecated
    public static void setRestTime(long restTime) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger2.debug("SettingEngine", new Object[]{"setRestTime: ", Long.valueOf(restTime)});
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_TIME", (int) restTime);
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_TIME_OUT", (int) (0 == restTime ? 0 : (new Date().getTime() / 1000) + restTime));
        }
    }

    /**
     * Checks that the profile is logged in, which is stricter than the profile-exists check the
     * other getters use.
     */
    public static boolean isInRestMode() {
        if (MK.service(IAccount.class).isCurrentProfileLogin()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isRelaxTime();
        }
        return false;
    }

    public static void setGoHomeNoDisturbMode(boolean isNoDisturb) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_OPEN_WORK_OFF_NO_DISTURB_MODE", isNoDisturb);
        }
    }

    public static boolean isGoHomeNoDisturbMode() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_OPEN_WORK_OFF_NO_DISTURB_MODE");
        }
        return false;
    }

    /**
     * Writes the app's language type only when the locale is supported and a profile exists. Any
     * throwable is logged so that startup callers never see it.
     */
    public static void setAppLanguage() {
        try {
            if (LocaleUtil.isLanguageSupported() && MK.service(IAccount.class).isProfileExist()) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueGlobalLangType(Common.languageType, UserStatHelper.getLanguageType());
            }
        } catch (Throwable th) {
            Logger2.warn("SettingEngine", new Object[]{"setAppLanguage ", th});
        }
    }

    /**
     * Reports whether the open-API service lists app 10085 as available.
     */
    public static boolean meetingEnabled() {
        return IOpenApi.get().isAppAvailable(10085);
    }

    /**
     * Asks about the same app id as meetingEnabled, so both always agree.
     */
    public static boolean voipConferenceEnable() {
        return IOpenApi.get().isAppAvailable(10085);
    }

    /**
     * The override wins; otherwise the open-API service decides for app 10084.
     */
    public static boolean calendarEnabled() {
        if (calendarSupported == null) {
            return IOpenApi.get().isAppAvailable(10084);
        }
        return calendarSupported.booleanValue();
    }

    /**
     * The build-time force flag wins; otherwise the system config's "docmsg_open" must read "true"
     * or "1".
     */
    public static boolean isDocumentEnable() {
        if (AppConfig.FORCE_DOCUMENT_ENABLE) {
            return true;
        }
        return getSystemConfigBool("docmsg_open");
    }

    /**
     * Only a corp value of exactly 1 counts; a lookup exception gives false.
     */
    public static boolean isDocumentUseFastUrl() {
        boolean result = false;
        try {
            return Profile.getInstance().GetCorpInfoIntValueByKey("use_qqdoc_fast_url") == 1;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Build flag first, then the system config option.
     */
    public static boolean isDocumentUseOfflineResource() {
        if (AppConfig.FORCE_DOCUMENT_OFFLINE_RESOURCE) {
            return true;
        }
        return getSystemConfigBool("use_qqdoc_offline_resource");
    }

    /**
     * Build flag first, then the system config option.
     */
    public static boolean isOpenWxVoipMode() {
        if (AppConfig.FORCE_WX_VOIP_MODE) {
            return true;
        }
        return getSystemConfigBool("is_open_wx_single_voip_mode");
    }

    public static boolean isOpenEncryptedClientCheckDataReport() {
        return getSystemConfigBool("open_wx_security");
    }

    public static boolean isOpenBlockMonitor() {
        return getSystemConfigBool("block_monitor_flag");
    }

    /**
     * -1 when the option is missing or not a number.
     */
    public static long getOfflineLimitTime() {
        return getSystemConfigLong("offline_limit_time_seconds");
    }

    /**
     * Build flag first; after that only a system info value of exactly 1 counts, and any exception
     * gives false.
     */
    public static boolean enableStarRobot() {
        if (AppConfig.FORCE_STAR_ROBOT) {
            return true;
        }
        try {
            if (Profile.getInstance().GetSystemInfoIntValueByKey("enable_star_robot") == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only a system info value of exactly 1 means finished; an exception gives false.
     */
    public static boolean isMomentsTestFinish() {
        try {
            if (Profile.getInstance().GetSystemInfoIntValueByKey("wxtimeline_test_finish") == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 0 without a current profile; otherwise the value comes from TeamService.
     */
    public static long getPublicTestFinishTime() {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().getPublicTestFinishTime();
    }

    /**
     * "" without a current profile.
     */
    public static String getPublicTestUrl() {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return "";
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().getPublicTestUrl();
    }

    /**
     * Only a corp value of exactly 1 enables the cache; an exception gives false.
     */
    public static boolean useCacheInWedoc() {
        boolean result = false;
        try {
            if (Profile.getInstance().GetCorpInfoIntValueByKey("kMailDocCacheSwitch") == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return result;
        }
    }

    public static boolean getCalendarEntranceShow() {
        return IEnterprise.get().CalendarConfig_topInChat();
    }

    public static boolean getToDoEntranceShow() {
        if (!AppConfig.IS_TODO_VISIBLE) {
            return false;
        }
        if (isRelaxModeEnabled()) {
            return false;
        }
        return getInstance().isTodoEntranceStick();
    }

    public static boolean isRelaxModeEnabled() {
        return RelaxModeManager.isRelaxModeEnabled();
    }

    /**
     * Never returns null: a null or empty input gives an empty list, and otherwise each byte array
     * becomes one string in the same order.
     */
    public static ArrayList<String> toStringList(byte[][] list) {
        ArrayList<String> stringList = new ArrayList();
        if (list != null && list.length > 0) {
            for (byte[] bytes : list) {
                stringList.add(StringUtils.bytesToString(bytes));
            }
        }
        return stringList;
    }

    /**
     * Fills the cache on first use; if it is still null (no profile or no corp config) every field
     * counts as editable. A listed id makes the field non-editable by exact string match.
     */
    public boolean isCustomFieldEditable(String id) {
        if (this.nonEditableSelfAttrFieldIds == null) {
            refreshCorpConfig();
        }
        if (this.nonEditableSelfAttrFieldIds == null) {
            return true;
        }
        for (String fieldId : this.nonEditableSelfAttrFieldIds) {
            if (fieldId.equals(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same lazy fill as isCustomFieldEditable, with ids compared as ints; an unavailable config
     * means editable.
     */
    public boolean isItemEditable(int id) {
        if (this.nonEditableIds == null) {
            refreshCorpConfig();
        }
        if (this.nonEditableIds == null) {
            return true;
        }
        for (int tmp : this.nonEditableIds) {
            if (tmp == id) {
                return false;
            }
        }
        return true;
    }

    public boolean isMergedShieldConversation() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        // The profile exists at this point, and a null settings object still gives false.
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_OPEN_SHIELD_CONVERSATION");
        }
        return false;
    }

    /**
     * Stores the type before logging; nothing is stored or logged without a profile.
     */
    public void setMobileNoticeType(int type) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_AUTO_PUSH", type);
            Logger2.debug("SettingEngine", new Object[]{"setMobileNotice type: ", Integer.valueOf(type)});
        }
    }

    /**
     * -2 is returned when no profile exists, a value the stored setting is not shown to use.
     */
    public int getMobileNotice() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return -2;
        }
        int notice = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_AUTO_PUSH");
        Logger2.debug("SettingEngine", new Object[]{"getMobileNotice notice: ", Integer.valueOf(notice)});
        return notice;
    }

    public static boolean toolPanelEnabled() {
        return IMsg.get().toolPanelEnabled();
    }

    /**
     * False both without a profile and when the flag is missing.
     */
    public boolean isJobSummaryRankListHidden() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLJOBSUMMARYRANKFLAG, false);
        }
        return false;
    }

    public void setJobSummaryRankListHidden(boolean flag) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLJOBSUMMARYRANKFLAG, flag);
        }
    }

    /**
     * Only acts when the enterprise-manager check passes and a profile exists. It resets the
     * cached mode to -1 so that the next loadSeeWeixinAvatar reads the new value.
     */
    public void setSeeWeixinAvatar(int avatar) {
        if (IEnterpriseMgr.get().isTencent() && MK.service(IAccount.class).isProfileExist()) {
            s_wxh_mode = -1;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_SEE_WEIXIN_AVATAR", avatar);
        }
    }

    /**
     * Writes first and then resets the cache, so a reload always sees the new value.
     */
    public void setSeeGroupDefaultHead(int avatar) {
        if (IEnterpriseMgr.get().isTencent() && MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_SEE_GROUP_DEFAULT_HEAD", avatar);
            seeGroupDefaultHead = -1;
        }
    }

    /**
     * Read through the cache; outside the enterprise check, or without a profile, the mode is 1.
     */
    public int getTencentHeadMode() {
        if (IEnterpriseMgr.get().isTencent() && MK.service(IAccount.class).isProfileExist()) {
            return loadSeeWeixinAvatar(false);
        }
        return 1;
    }

    /**
     * Read through the cache; outside the enterprise check, or without a profile, the mode is 0.
     */
    public int getTencentGroupHeadMode() {
        if (IEnterpriseMgr.get().isTencent() && MK.service(IAccount.class).isProfileExist()) {
            return loadSeeGroupDefaultHead(false);
        }
        return 0;
    }

    public void setVoicePlayReceiverMode(boolean isReceiver) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_VOICE_PLAY_RECEIVER_MODE", isReceiver);
        }
    }

    /**
     * False without a profile, when settings are null, or when the key is unset.
     */
    public boolean isVoicePlayReceiverMode() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_VOICE_PLAY_RECEIVER_MODE");
        }
        return false;
    }

    /**
     * Stored inverted under the stop-push key, and getRcvNewNotice inverts it back.
     */
    public void setNoticeRcvNewNotice(boolean recv) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDSTOPPUSH, !recv);
        }
    }

    /**
     * English name mode holds when the corp language is 2. The department service gets the
     * opposite as its Chinese mode, and listeners are told through broadcastConfigChange. Without
     * a profile or corp config nothing changes.
     */
    public void updateEngNameMode() {
        if (MK.service(IAccount.class).isProfileExist()) {
            Corpinfo.CorpConfig cfg = Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
            if (cfg == null) {
                return;
            }
            this.engNameMode = cfg.language == 2;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SetChineseMode(!this.engNameMode);
            broadcastConfigChange("key_setting_contact_name_model_eng");
            Logger2.debug("SettingEngine", new Object[]{"updateEngNameMode", Integer.valueOf(cfg.language), Boolean.valueOf(this.engNameMode)});
        }
    }

    /**
     * Stored inverted under the stop-push-sound key; getSoundEnable inverts it back.
     */
    public void setSoundEnable(boolean enable) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDSTOPPUSHSOUND, !enable);
        }
    }

    /**
     * Stored as is, unlike sound, which is stored inverted.
     */
    public void setVibrationEnable(boolean enable) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLUSESHAKE, enable);
        }
    }

    public void setRcvNewNoticeWhenAppOff(boolean recv) {
    }

    /**
     * Clears the point in TeamService and then reports a click. Without a current profile neither
     * happens.
     */
    public void setItemRedClicked(String itemid) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ClearRedPoints(itemid);
        reportRedPointEvent(false, itemid);
    }

    /**
     * Same clear as setItemRedClicked but without the click report.
     */
    public static void setItemRedClickedNoReport(String itemid) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() != null) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ClearRedPoints(itemid);
        }
    }

    /**
     * True both without a profile and when the flag is missing.
     */
    public boolean getVibrationEnable() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLUSESHAKE, true);
        }
        return true;
    }

    /**
     * The stop-sound flag defaults to false, so sound counts as enabled until someone turns it
     * off.
     */
    public boolean getSoundEnable() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return !Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDSTOPPUSHSOUND, false);
        }
        return true;
    }

    /**
     * Stop-push defaults to false, so notices are received unless turned off.
     */
    public boolean getRcvNewNotice() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return !Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDSTOPPUSH, false);
        }
        return true;
    }

    public boolean isRcvNewNoticeWhenAppOff() {
        return true;
    }

    /**
     * True without a profile, but once a profile exists the stored boolean decides.
     */
    public boolean getShowMsgDetail() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_SHOW_MESSAGE_DETAIL");
        }
        return true;
    }

    public void setShowMsgDetail(boolean showMsgDetail) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_SHOW_MESSAGE_DETAIL", showMsgDetail);
        }
    }

    /**
     * False without a profile.
     */
    public boolean isOtherCorpSessionDisable() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_BOOL_OTHER_CORP_SESSION_DISABLE");
        }
        return false;
    }

    public void setOtherCorpSessionDisable(boolean val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_OTHER_CORP_SESSION_DISABLE", val);
        }
    }

    /**
     * True without a profile, yet false when a profile exists and the flag is missing.
     */
    public boolean isVacationSyncDisabled() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLVACATIONSYNCDISABLE, false);
        }
        return true;
    }

    public void setVacationSyncDisabled(boolean val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLVACATIONSYNCDISABLE, val);
        }
    }

    /**
     * The matching getter returns true without a profile, although this setter then stores
     * nothing.
     */
    public void setAttendanceAutoCheckInEnable(boolean val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLENABLEBINARYAUTO, val);
        }
    }

    public void setAttendanceOffAutoCheckInEnable(boolean val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLENABLEOFFBINARYAUTO, val);
        }
    }

    public void setAttendanceShowOutCheckInFirst(boolean val) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLCHECKINOUTERHIGHPRIORITY, val);
        }
    }

    /**
     * Asks settings to update from the server, then re-reads corp info and replaces both caches. A
     * null corp config leaves the old caches. The ids are logged only in non-publish builds.
     */
    public void refreshCorpConfig() {
        if (MK.service(IAccount.class).isProfileExist()) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            // Runs before refreshCorpInfo so the corp info read follows the update request.
            profile.getSettings().UpdateFromServer();
            Corpinfo.CorpConfig corpConfig = profile.refreshCorpInfo();
            if (corpConfig != null) {
                this.nonEditableIds = corpConfig.nonEditableId;
                this.nonEditableSelfAttrFieldIds = toStringList(corpConfig.nonEditableSelfAttrFieldId);
                if (!AppConfig.IS_PUBLISH) {
                    if (this.nonEditableIds != null) {
                        for (int i : this.nonEditableIds) {
                            Logger2.debug("SettingEngine", new Object[]{"configInfoItemEditable", "Item:", Integer.valueOf(i)});
                        }
                    }
                    if (this.nonEditableSelfAttrFieldIds != null) {
                        for (String fieldId : this.nonEditableSelfAttrFieldIds) {
                            Logger2.debug("SettingEngine", new Object[]{"configInfoItemEditable", "CustomItem:", fieldId});
                        }
                    }
                }
            }
        }
    }

    public boolean isAtNightAndNoDisturb() {
        if (isNoPushNight()) {
            // setToNow fills the hour in the device's default time zone, so the night window
            // follows local time.
            Time time = new Time();
            time.setToNow();
            // Night runs from 22:00 until 07:59
            if (time.hour > 21 || time.hour < 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * False without a profile.
     */
    public boolean isNoPushNight() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLNOPUSHNIGHT, false);
        }
        return false;
    }

    public void setNoPushNight(boolean noPushNight) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLNOPUSHNIGHT, noPushNight);
        }
    }

    /**
     * False without a profile.
     */
    public static boolean getOnlyImportantContactNotify() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_ONLY_STAR_CONTACT_ALERT");
        }
        return false;
    }

    /**
     * The stats event is sent before the profile check, so it is counted even when nothing is
     * stored.
     */
    public void setOnlyStarContactAlert(boolean s) {
        if (s) {
            SS.e(78502137, "open_only_keyman_tips", 1);
        } else {
            SS.e(78502137, "close_only_keyman_tips", 1);
        }
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_ONLY_STAR_CONTACT_ALERT", s);
        }
    }

    /**
     * True without a profile but false when a profile has no stored value; the two checks that
     * follow behave the same way.
     */
    public boolean getAttendanceAutoCheckInEnable() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLENABLEBINARYAUTO, false);
        }
        return true;
    }

    public boolean getAttendanceOffAutoCheckInEnable() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLENABLEOFFBINARYAUTO, false);
        }
        return true;
    }

    public boolean getAttendanceShowOutCheckInFirst() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLCHECKINOUTERHIGHPRIORITY, false);
        }
        return true;
    }

    /**
     * Always true.
     */
    public boolean isFourMainTab() {
        return true;
    }

    /**
     * Returns the cached mode and does not re-read corp config.
     */
    public boolean isEngNameMode() {
        return this.engNameMode;
    }

    /**
     * False without a profile or settings.
     */
    public boolean isCloseRecommendWechatWorkmate() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_IS_CLOSE_RECOMMAND_WECHAT_WORKMATE");
        }
        return false;
    }

    public void setIsCloseRecommendWechatWorkmate(boolean isClose) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_IS_CLOSE_RECOMMAND_WECHAT_WORKMATE", isClose);
        }
    }

    /**
     * Unlike isItemEditable, this always updates from the server and reads corp info afresh,
     * leaves the cache alone, and returns false without a profile. A null config or a null id list
     * means editable.
     */
    public boolean isCorpConfigEditable(int id) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        profile.getSettings().UpdateFromServer();
        Corpinfo.CorpConfig corpConfig = profile.refreshCorpInfo();
        if (corpConfig == null) {
            return true;
        }
        if (corpConfig.nonEditableId != null) {
            for (int tmp : corpConfig.nonEditableId) {
                if (tmp == id) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every true answer also sends an exposure report, so callers that poll it report once per
     * poll.
     */
    public boolean isShowItemRed(String itemid) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return false;
        }
        boolean result = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(itemid);
        Logger2.debug("SettingEngine", new Object[]{"isShowItemRed :", itemid, Boolean.valueOf(result)});
        if (result) {
            reportRedPointEvent(true, itemid);
        }
        return result;
    }

    /**
     * Reports nothing without a profile or case ids. Only the first case id is used, with action
     * "expo" for exposure and "click" otherwise, and the item id as the source.
     */
    public void reportRedPointEvent(boolean isExpo, String itemid) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() != null) {
            long[] caseIds = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().GetRedPointCaseId();
            if (caseIds != null && caseIds.length > 0) {
                RedPointReport report = new RedPointReport();
                String str;
                if (isExpo) {
                    str = "expo";
                } else {
                    str = "click";
                }
                report.setAction(str);
                report.setCaseId(caseIds[0]);
                report.setSource(itemid);
                report.report();
                Logger2.verbose("SettingEngine", new Object[]{"SettingEngine.reportRedPointEvent", report.toString()});
            }
        }
    }

    /**
     * A null voice is ignored; only the uri is kept, not the title.
     */
    public void setImportantContactVoiceItem(SingleSelectItem voice) {
        if (voice != null) {
            ActivationStore.getInstance().getPreferences().setString("key_setting_only_important_contact_voice_new_uri", voice.getmUri());
        }
    }

    /**
     * An empty stored uri gives the system default notification uri. The default item exists only
     * to carry that uri.
     */
    public String getImportantContactVoiceUri() {
        String uri = ActivationStore.getInstance().getPreferences().getString("key_setting_only_important_contact_voice_new_uri");
        SingleSelectItem defImportantContactVoice = new SingleSelectItem();
        defImportantContactVoice.setmTitle(ResourceUtils.getString(R.string.do_not_disturb_sound_select_item_default));
        defImportantContactVoice.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        if (StringUtils.isEmpty(uri)) {
            return defImportantContactVoice.getmUri();
        }
        return uri;
    }

    /**
     * Prefers the first sound the device lists and falls back to the system default notification
     * item.
     */
    public SingleSelectItem getDefaultRingtoneItem() {
        SingleSelectItem singleSelectItem = new SingleSelectItem();
        singleSelectItem.setmTitle(ResourceUtils.getString(R.string.do_not_disturb_sound_select_item_default));
        singleSelectItem.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        ArrayList<SingleSelectItem> ringtoneList = RingUtils.getAllNotificationRings(ResourceUtils.appContext);
        if (ringtoneList != null && ringtoneList.size() > 0) {
            return ringtoneList.get(0);
        }
        return singleSelectItem;
    }

    /**
     * A stored default or empty uri gives the default item at once. Otherwise the device's sounds
     * are searched for an exact uri match, and the default item is returned when none matches.
     */
    public SingleSelectItem getImportantContactRingtoneItem() {
        String uri = ActivationStore.getInstance().getPreferences().getString("key_setting_only_important_contact_voice_new_uri");
        SingleSelectItem singleSelectItem = new SingleSelectItem();
        singleSelectItem.setmTitle(ResourceUtils.getString(R.string.do_not_disturb_sound_select_item_default));
        singleSelectItem.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        if (uri.equals(singleSelectItem.getmUri()) || StringUtils.isEmpty(uri)) {
            return singleSelectItem;
        }
        ArrayList<SingleSelectItem> ringtoneList = RingUtils.getAllNotificationRings(ResourceUtils.appContext);
        int size = ringtoneList.size();
        for (int i = 0; i < size; i++) {
            SingleSelectItem ringtone = ringtoneList.get(i);
            if (ringtone != null && !StringUtils.isEmpty(ringtone.getmUri()) && ringtone.getmUri().equals(uri)) {
                Logger2.debug("jdoe", new Object[]{"onSmsRingClick: selected ringtone title = ", ringtone.getmTitle(), "Uri = ", ringtone.getmUri()});
                return ringtone;
            }
        }
        return singleSelectItem;
    }

    /**
     * Runs only with a profile, a context and the first-time flag still set. Each such call posts
     * a reset of the important-contact sound to the default ringtone. If star contacts already
     * exist it returns false and leaves the flag set. Otherwise it shows the tip once, clears the
     * flag and returns true.
     */
    public boolean doCheckNotifyFavoriteInfo(Context context) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        long[] favoriteList = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getContactStarList();
        boolean needSendToMobile = ActivationStore.getInstance().getPreferences().getBoolean("key_set_important_contact_first", true);
        if (context == null) {
            return false;
        }
        if (!needSendToMobile) {
            return false;
        }
        // The reset runs on ThreadUtil's thread, since listing the device's sounds may be slow.
        ThreadUtil.post(new Runnable() {
            public void run() {
                SingleSelectItem defImportantContactVoice = SettingEngine.getInstance().getDefaultRingtoneItem();
                SettingEngine.getInstance().setImportantContactVoiceItem(defImportantContactVoice);
            }
        });
        if (favoriteList != null && favoriteList.length > 0) {
            return false;
        }
        DialogHelper.showMessageDialog(context, ResourceUtils.getString(R.string.important_contact_tips_title), ResourceUtils.getString(R.string.important_contact_tips_desc), ResourceUtils.getString(R.string.common_ok), null, null);
        // Cleared only after the dialog is shown, so later calls return false at the flag check.
        ActivationStore.getInstance().getPreferences().setBoolean("key_set_important_contact_first", false);
        return true;
    }

    /**
     * False without a profile.
     */
    public boolean isTodoEntranceStick() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_BOOL_TODO_ENTRANCE_STICK");
    }

    public void setTodoEntranceStick(boolean isStick) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_TODO_ENTRANCE_STICK", isStick);
        }
    }

    /**
     * True only while the stick key has never been written, so the first setTodoEntranceStick call
     * ends it.
     */
    public boolean getIsToDoFirstCreate() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        if (Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().contains("KEY_BOOL_TODO_ENTRANCE_STICK")) {
            return false;
        }
        return true;
    }

    /**
     * True without a profile, yet false when a profile has no stored value.
     */
    public boolean isHideSeeRTXAvatarBubble() {
        if (MK.service(IAccount.class).isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLHIDEBUBBLE, false);
        }
        return true;
    }

    public void setIsHideSeeRTXAvatarBubble(boolean flag) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLHIDEBUBBLE, flag);
        }
    }

    /**
     * False without a profile, without settings, or when the key is unset; the card getters below
     * follow the same pattern.
     */
    public boolean isShowConvWeappEntrance() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_SHOW_CONV_WEAPP_ENTRANCE");
        }
        return false;
    }

    public void setShowConvWeappEntrance(boolean isShow) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_SHOW_CONV_WEAPP_ENTRANCE", isShow);
        }
    }

    public boolean isWxCardMobileEnable() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_WX_CARD_MOBILE_ENABLE");
        }
        return false;
    }

    public boolean isVisitingCardMobile() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MOBILE");
        }
        return false;
    }

    public void setVisitingCardMobile(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_VISITTINGCARD_MOBILE", isEnabled);
        }
    }

    public void setWxCardMobileEnable(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_WX_CARD_MOBILE_ENABLE", isEnabled);
        }
    }

    public boolean isWxCardMailEnable() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_WX_CARD_MAIL_ENABLE");
        }
        return false;
    }

    public boolean isVisitingCardMail() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MAIL");
        }
        return false;
    }

    public void setVisitingCardMail(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_VISITTINGCARD_MAIL", isEnabled);
        }
    }

    public void setWxCardMailEnable(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_WX_CARD_MAIL_ENABLE", isEnabled);
        }
    }

    public boolean isWxCardJobEnable() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_WX_CARD_JOB_ENABLE");
        }
        return false;
    }

    public boolean isVisitingCardPost() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        if (profileSettings != null) {
            return profileSettings.getBool("KEY_BOOL_VISITTINGCARD_POST");
        }
        return false;
    }

    public void setVisitingCardPost(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_VISITTINGCARD_POST", isEnabled);
        }
    }

    public void setWxCardJobEnable(boolean isEnabled) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_WX_CARD_JOB_ENABLE", isEnabled);
        }
    }

    public void setMergedShieldConversation(boolean isMerged) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_OPEN_SHIELD_CONVERSATION", isMerged);
        }
    }

    /**
     * Only when share is supported and the settings service exists; a missing stored value gives
     * false.
     */
    public static boolean isAddMemberShareHistoryMessageDefaultSelected() {
        if (isSupportAddMemberShareMessage() && ProfileSettings.getService() != null) {
            Common.GlobalBool bRet = ProfileSettings.getService().getValueNoThrow(Common.cMDBOOLSHAREROOMHISTORYMSG, null);
            if (bRet != null) {
                return bRet.value;
            }
        }
        return false;
    }

    /**
     * Wraps the flag in a GlobalBool; nothing is stored when the service is absent.
     */
    public static void setAddMemberShareHistoryMessageDefaultSelected(boolean bMerge) {
        if (ProfileSettings.getService() != null) {
            Common.GlobalBool bData = new Common.GlobalBool();
            bData.value = bMerge;
            ProfileSettings.getService().setValueNoThrow(Common.cMDBOOLSHAREROOMHISTORYMSG, bData);
        }
    }

    /**
     * Reads settings only when forced or not yet loaded, and caches the result in the shared
     * static. If settings are null the cache keeps its old value, possibly -1.
     */
    public int loadSeeGroupDefaultHead(boolean bForce) {
        if (bForce || seeGroupDefaultHead == -1) {
            ProfileSettings pSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            if (pSettings != null) {
                seeGroupDefaultHead = pSettings.getInt("KEY_SEE_GROUP_DEFAULT_HEAD");
            }
        }
        return seeGroupDefaultHead;
    }

    /**
     * Same caching as loadSeeGroupDefaultHead, and it also copies the mode into User.s_wxh_mode so
     * both stay in step.
     */
    public int loadSeeWeixinAvatar(boolean bForce) {
        if (bForce || s_wxh_mode == -1) {
            ProfileSettings pSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            if (pSettings != null) {
                s_wxh_mode = pSettings.getInt("KEY_SEE_WEIXIN_AVATAR");
                User.s_wxh_mode = s_wxh_mode;
            }
        }
        return s_wxh_mode;
    }

    /**
     * The settings service (ISetting) as this class and its neighbours carry it out; ServiceRegistry
     * registers it at start.
     */
    public static class Api implements ISetting {

        /**
         * Kept as given by setIdentityRecognitionBundle.
         */
        private WebAppParams identityRecognitionBundle;

        @Override
        public boolean handleConvTransferScheme(String qrStr) {
            // Handing conversations over to another device is not done here; no code is one.
            return false;
        }

        /**
         * Parses the service's raw reply into IsVoicePrintSetRsp. Null data or a parse failure
         * gives a null rsp, and the callback always receives the service's error code.
         */
        @Override
        public void GetVoicePrintInfo(String key, VoicePrintInfoCallback callback) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getIDVerifyService()
                    .GetVoicePrintInfo(key, (errorCode, data) -> {
                        com.tencent.wework.foundation.model.pb.WwIdVerify.IsVoicePrintSetRsp rsp = null;
                        try {
                            rsp = data == null ? null : com.tencent.wework.foundation.model.pb.WwIdVerify.IsVoicePrintSetRsp.parseFrom(data);
                        } catch (java.io.IOException e) {
                            Logger2.e("SettingEngine", "GetVoicePrintInfo", e);
                        }
                        callback.onResult(errorCode, rsp);
                    });
        }

        @Override
        public void setIdentityRecognitionBundle(WebAppParams bundle) {
            // Replaces any earlier bundle; null is stored as is.
            identityRecognitionBundle = bundle;
        }

        @Override
        public AppListManager initEnterpriseAppMainHelper(ToggleCallback callback) {
            return new AppListManager(callback);
        }

        @Override
        public String getDefaultUrl(long conversationId) {
            return SettingEngine.getDefaultUrl(conversationId);
        }

        @Override
        public int getDefaultAppIconResFromBusinessId(int businessId) {
            // Both approval app ids get the approval icon, and every other id gets the generic
            // default icon.
            return businessId == OpenApiEngine.APP_ID_APPROVAL || businessId == OpenApiEngine.APP_ID_INTELLIGENT_APPROVE ? com.tencent.wework.R.drawable.biz_msg_tool_panel_icon_approval
                    : com.tencent.wework.R.drawable.doc_list_work_app_handler_default_icon_res;
        }

        @Override
        public void doDeleteAnnouncement(long announceId) {
            AnnounceDataManager.getInstance().doDeleteAnnouncement(String.valueOf(announceId));
        }

        @Override
        public void clearCache_AnnouncementDataManager() {
            AnnounceDataManager.clear();
        }

        @Override
        public void initRemindDataManager() {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().AddObserver(RemindDataManager.getInstance());
        }

        @Override
        public void checkVersionUpdate(UpdateResultCallback callback, boolean byUser) {
            UpdateHelper.checkVersionUpdate(callback, byUser);
        }

        @Override
        public void getRemindAlertList(RemindAlertCallback callback) {
            RemindDataManager.getInstance().getRemindAlertList(callback);
        }

        /**
         * Compares Julian day numbers, so a 23:59 to 00:01 gap counts as one day. For example a
         * difference of 1 gives "tomorrow" and -1 gives "yesterday". Other days show MM-dd in the
         * current year and yyyy-MM-dd otherwise.
         */
        @Override
        public String initDate_RemindUiItem(Time now, Time remindTime) {
            int days = Time.getJulianDay(remindTime.toMillis(false), remindTime.gmtoff) - Time.getJulianDay(now.toMillis(false), now.gmtoff);
            if (days == 0) {
                return ResourceUtils.getString(R.string.today);
            } else if (days == 1) {
                return ResourceUtils.getString(R.string.appointment_tommorow);
            } else if (days == -1) {
                return ResourceUtils.getString(R.string.yesterday);
            }
            return DateUtil.formatDate(now.year == remindTime.year ? "MM-dd" : "yyyy-MM-dd", remindTime.toMillis(false));
        }

        @Override
        public String initTime_RemindUiItem(Time remindTime) {
            return DateUtil.formatTime("HH:mm", remindTime.toMillis(false));
        }

        /**
         * Joins the parts in order: a part with contentType 0 and data has its TextMessage content
         * parsed, and other parts use their title. A part that fails to parse is logged and
         * skipped, so the rest still appear.
         */
        @Override
        public String initContent_RemindUiItem(WwRemind.Alert alert, WwRichmessage.RichMessage message) {
            StringBuilder text = new StringBuilder();
            for (WwRichmessage.Message part : message.messages) {
                try {
                    if (part.contentType == 0 && part.data != null) {
                        text.append(StringUtils.asString(WwRichmessage.TextMessage.parseFrom(part.data).content));
                    } else if (part.title != null) {
                        text.append(StringUtils.asString(part.title));
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger2.e("SettingEngine", "initContent_RemindUiItem", e.getMessage());
                }
            }
            return text.toString();
        }

        /**
         * The callback runs only when the alert's content does not parse as a RichMessage, and
         * then gets the raw content as a string. It is not called for null alerts or content, or
         * when parsing succeeds.
         */
        @Override
        public void checkContentEncrypt(ResultCallback3<String> callback, WwRemind.Alert alert) {
            if (alert == null || alert.content == null) {
                return;
            }
            try {
                WwRichmessage.RichMessage.parseFrom(alert.content);
            } catch (InvalidProtocolBufferNanoException e) {
                callback.call(StringUtils.asString(alert.content));
            }
        }

        @Override
        public RemindableItem initCalEventRemindItem(WwCalendar.CalOccurrence occurrence, long remindTime) {
            return new CalendarRemindItem(occurrence, remindTime);
        }

        @Override
        public boolean ShouldDisplayRedPoint(String itemId) {
            return SettingEngine.ShouldDisplayRedPoint(itemId);
        }

        @Override
        public void UpdateHolidayClickInfo() {
            WorkStatusUtils.UpdateHolidayClickInfo();
        }

        @Override
        public boolean calendarEnabled() {
            return SettingEngine.calendarEnabled();
        }

        @Override
        public boolean checkUrl(Context context, String url, DialogInterface.OnClickListener listener) {
            return LiveVerifyManager.checkUrl(context, url, listener);
        }

        @Override
        public String getGDTAccessToken() {
            return SettingEngine.getGDTAccessToken();
        }

        @Override
        public String getMarkDownStyle(String oaType) {
            return SettingEngine.getMarkDownStyle(oaType);
        }

        @Override
        public boolean getOnlyImportantContactNotify() {
            return SettingEngine.getOnlyImportantContactNotify();
        }

        @Override
        public ProfileSettings getProfileSetting() {
            return SettingEngine.getProfileSetting();
        }

        @Override
        public WwAllconfig.systemconfig getSystemConfig() {
            return SettingEngine.getSystemConfig();
        }

        @Override
        public boolean getRcvNewNotice() {
            return SettingEngine.getInstance().getRcvNewNotice();
        }

        @Override
        public int getSettingTimeZone() {
            return SettingEngine.getSettingTimeZone();
        }

        @Override
        public void setSettingTimeZone(int timezone) {
            SettingEngine.setSettingTimeZone(timezone);
        }

        @Override
        public int getTencentGroupHeadMode() {
            return SettingEngine.getInstance().getTencentGroupHeadMode();
        }

        @Override
        public int getWorkbenchAppIconResFromBusinessId(int businessId) {
            return IOpenApi.get().getWorkbenchAppIconResFromBusinessIdImpl(businessId);
        }

        @Override
        public boolean isAllowGeneralNumber() {
            return SettingEngine.isAllowGeneralNumber();
        }

        @Override
        public boolean isAllowStarContactPush() {
            return SettingEngine.isAllowStarContactPush();
        }

        @Override
        public boolean isAppOpen(int businessId) {
            // Resolved by name each call; false when the class is absent or the call returns
            // anything but TRUE.
            return Boolean.TRUE.equals(callByName("unnamed.AppTransformer", "isAppOpen", new Class<?>[] {int.class}, businessId));
        }

        @Override
        public boolean isDocumentEnable() {
            return SettingEngine.isDocumentEnable();
        }

        @Override
        public boolean isEngNameMode() {
            return SettingEngine.getInstance().isEngNameMode();
        }

        /** No setting changes an avatar view's look, so the view keeps what its layout gives it. */
        @Override
        public void initConfigurableViewHelper(View view) {
        }

        @Override
        public void updateEngNameMode() {
            SettingEngine.getInstance().updateEngNameMode();
        }

        @Override
        public boolean isFourMainTab() {
            return SettingEngine.getInstance().isFourMainTab();
        }

        @Override
        public boolean isInRestMode() {
            return SettingEngine.isInRestMode();
        }

        @Override
        public boolean isItemEditable(int id) {
            return SettingEngine.getInstance().isItemEditable(id);
        }

        @Override
        public boolean isMergedShieldConversation() {
            return SettingEngine.getInstance().isMergedShieldConversation();
        }

        @Override
        public boolean isOpenBlockMonitor() {
            return SettingEngine.isOpenBlockMonitor();
        }

        @Override
        public boolean isOpenWxVoipMode() {
            return SettingEngine.isOpenWxVoipMode();
        }

        @Override
        public boolean isShortcutDockSupport() {
            return SettingEngine.isShortcutDockSupport();
        }

        @Override
        public boolean isShortcutDockCustomerServiceSupport() {
            return SettingEngine.isShortcutDockCustomerServiceSupport();
        }

        @Override
        public boolean isShowItemRed(String itemId) {
            return SettingEngine.getInstance().isShowItemRed(itemId);
        }

        @Override
        public void setItemRedClicked(String itemId) {
            SettingEngine.getInstance().setItemRedClicked(itemId);
        }

        @Override
        public void reportRedPointEvent(boolean isExpo, String itemId) {
            SettingEngine.getInstance().reportRedPointEvent(isExpo, itemId);
        }

        @Override
        public boolean isSupportBbs() {
            // A no-argument static call by name; a missing class gives false.
            return Boolean.TRUE.equals(callByName("unnamed.BbsEngine", "isSupportBbs", new Class<?>[0]));
        }

        @Override
        public boolean isSupportConversationForceReceipt() {
            return SettingEngine.isSupportConversationForceReceipt();
        }

        @Override
        public boolean isVoicePlayReceiverMode() {
            return SettingEngine.getInstance().isVoicePlayReceiverMode();
        }

        @Override
        public boolean isWechatAddFriendApplicationEnabled() {
            // Same by-name call pattern as isSupportBbs.
            return Boolean.TRUE.equals(callByName("unnamed.GrandSettingManager", "isWechatAddFriendApplicationEnabled", new Class<?>[0]));
        }

        @Override
        public void notifyMainTabChange() {
            SettingEngine.notifyMainTabChange();
        }

        @Override
        public void setAppLanguage() {
            SettingEngine.setAppLanguage();
        }

        /**
         * Sets the shared cache directly. A value of -1 makes the next loadSeeWeixinAvatar reload,
         * while any other value is served without reading settings, and User.s_wxh_mode is not
         * updated here.
         */
        @Override
        public void set_s_wxh_mode(int mode) {
            SettingEngine.s_wxh_mode = mode;
        }

        @Override
        public void set_s_gdh_mode(int mode) {
            // Writes the group-head cache directly, with the same -1 reload rule as
            // loadSeeGroupDefaultHead.
            SettingEngine.seeGroupDefaultHead = mode;
        }

        @Override
        public void showUpdateDialog(Context context, boolean isUserChecked, boolean isManual) {
            UpdateHelper.showUpdateDialog(context, isUserChecked, isManual);
        }

        @Override
        public String getConfigOption(String key) {
            // Unlike getSystemConfigValue, this skips the cached options and asks the profile
            // directly.
            return Profile.getInstance().GetSystemInfoStringValueByKey(key);
        }

        @Override
        public String getCorpConfigOption(String key) {
            // optJSONObject gives null when "config" is missing or not an object, and optString
            // gives "" for a missing key.
            org.json.JSONObject config = Profile.getInstance().corp().optJSONObject("config");
            return config == null ? "" : config.optString(key, "");
        }

        @Override
        public String get_TAB_CONFIG_CHANGE_EVENT() {
            return TAB_CONFIG_CHANGE_EVENT;
        }

        @Override
        public String get_LEFT_AVAILABLE_STORE_EVENT() {
            return LEFT_AVAILABLE_STORE_EVENT;
        }

        /**
         * Calls the method of a class that may not be in the build
         * (build/out-of-build.txt) by name, as ServiceRegistry registers such services; null while
         * the class is out. Static when target is a class name.
         */
        private static Object callByName(Object target, String method, Class<?>[] types, Object... args) {
            try {
                // A String target is loaded as a class and its method is called statically with a
                // null receiver; any other target uses its own runtime class.
                Class<?> type = target instanceof String ? Class.forName((String) target) : target.getClass();
                return type.getMethod(method, types).invoke(target instanceof String ? null : target, args);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                // A missing method, wrong arguments, or an exception thrown inside the called
                // method (wrapped by invoke) is rethrown as IllegalStateException naming the
                // method.
                throw new IllegalStateException(method, e);
            }
        }
    }
}
