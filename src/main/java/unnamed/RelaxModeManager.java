/*
 * Tracks the signed-in user's rest status (0 to 3 per the doc comment below) and builds the texts
 * shown for it. Whether the feature is on comes from enterprise checks plus a profile boolean. The
 * rest timer lives in SettingEngine, and the chosen type is stored in the profile's holiday info
 * and sent to the server through DepartmentService. The do* methods go through setRelaxTime into
 * setSelfRelaxModeType, and stopRest clears both. The singleton also observes users passed to
 * batchFetchHolidayInfo and reacts to their property changes.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IModifyUserInfoCallback;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.observer.IUserObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.Collection;
import com.tencent.wework.setting.api.IRelaxMode;

/**
 * Implements IUserObserver so the singleton can be added as an observer to the User objects it
 * fetches holiday info for.
 */
public class RelaxModeManager implements IUserObserver {
    private static final String TAG = "RelaxModeManager";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization keeps that to a single instance.
     */
    private static class SingletonHolder {
        private static RelaxModeManager INSTANCE = new RelaxModeManager();
    }

    public static RelaxModeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the rest length in seconds for a type. Types 2 and 3 pass nine hours' worth of
     * seconds through TimeConverter. Types 0 and 1, and any unknown value, get 3600.
     */
    public static int getRestTime(int relaxType) {
        int restTimeSecond;
        switch (relaxType) {
            case 2:
            case 3:
                restTimeSecond = TimeConverter.convert(32400); // 9 * 60 *60
                break;
            case 0:
            case 1:
            default:
                restTimeSecond = 1 * 60 * 60; // default 60m rest
                break;
        }
        return restTimeSecond;
    }

    public static int getRelaxModeType() {
        return getRelaxModeType(MK.service(IAccount.class).getLoginUser());
    }

    /**
     * 拿倒计时的提示文本
     */
    public static String getRelaxModeInfo(int restType) {
        // The target time is fixed at 9:00, so the formatted text below is always 09:00,
        // optionally preceded by the next-day prefix.
        long localHour = 9;
        long localMinute = 0;
        String nextDayTip = "";
        // Compares seconds elapsed since the start of today with nine hours. At 10:30, 37800 >
        // 32400, so the next-day prefix is added; at 08:00, 28800 is not, so it is omitted.
        if (System.currentTimeMillis() / 1000 - DurationFormatter.getTodayStartSeconds() > 9 * 60 * 60) {
            nextDayTip = ResourceUtils.getString(R.string.pm6);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(nextDayTip).append(String.format("%1$02d:%2$02d", localHour, localMinute));
        String timeText = builder.toString();
        CharSequence relaxTips = "";
        // Type 0 and unknown values leave the tips empty. Types 2 and 3 end with the time text.
        // Type 1 formats the hour count instead: getRestTime(1) = 3600, and 3600 / 60 / 60 = 1.
        switch (restType) {
            case 0:
                break;
            case 2:
                relaxTips = TextUtils.concat(ResourceUtils.getString(2131831707), timeText);
                break;
            case 3:
                relaxTips = TextUtils.concat(ResourceUtils.getString(R.string.l_), ResourceUtils.getString(R.string.xz), ResourceUtils.getString(R.string.da), timeText);
                break;
            case 1:
                relaxTips = ResourceUtils.getString(R.string.l9, new Object[]{Long.valueOf(getRestTime(restType) / 60 / 60)});
                break;
        }
        return StringUtil.toSafeString(relaxTips);
    }

    public static boolean isRelaxModeEnabled() {
        // The enterprise check gives the default. The profile flag is read only when that default
        // is true, so other enterprises stay disabled whatever the flag holds.
        boolean isTencent = IEnterpriseMgr.get().isTencent();
        boolean isRelaxModeEnabled = (isTencent || IEnterpriseMgr.get().isShowSettingDebugEntry());
        if (MK.service(IAccount.class).isProfileExist()) {
            if (isRelaxModeEnabled) {
                try {
                    Common.GlobalBool flag = SettingEngine.getProfileSetting().getValue(Common.cMDBOOLCLOSENEWTODOWORKSTATEMODE);
                    // The stored flag means "closed", so it is inverted. If reading it throws, for
                    // example on a null value, the default above is kept.
                    isRelaxModeEnabled = !(flag.value);
                } catch (Exception e) {
                    // keep the enterprise-based default
                }
            }
        }
        return isRelaxModeEnabled;
    }

    /**
     * 一键开关闲暇模式
     * @param isRelaxEnabled true 开启
     */
    public static void setRelaxModeEnabled(boolean isRelaxEnabled) {
        // Does nothing when no profile exists. The inverse is stored because the key means
        // "closed", and write failures are swallowed.
        if (MK.service(IAccount.class).isProfileExist()) {
            Common.GlobalBool flag = new Common.GlobalBool();
            flag.value = !isRelaxEnabled;
            try {
                SettingEngine.getProfileSetting().setValue(Common.cMDBOOLCLOSENEWTODOWORKSTATEMODE, flag);
            } catch (Exception e) {
            }
        }

    }

    /**
     * 获取休息中的状态文案
     * @param type 不同的闲暇模式取不同的后缀
     */
    public static String getRelaxModeRestSummary(int type) {

        CharSequence relaxTips;
        switch (type) {
            case 2:
                relaxTips = TextUtils.concat("", ResourceUtils.getString(R.string.bpg));
                break;
            case 3:
                relaxTips = TextUtils.concat(ResourceUtils.getString(R.string.l_), ResourceUtils.getString(R.string.xz));
                break;
            case 1:
            default:
                relaxTips = TextUtils.concat("", ResourceUtils.getString(R.string.bpg));
                break;
        }
        // The end time is in seconds, as shown by the subtraction of current seconds and the *
        // 1000L conversion below.
        int relaxEndTime = SettingEngine.getRelaxEndTime();
        Integer handler = null;
        // Remaining seconds until the rest ends. With the end 3600 s ahead, passTime = 3600, which
        // lies in (0, 86400], so both the handler and passTime are passed. If the rest has already
        // ended or is more than a day away, both are passed as null.
        Integer passTime = (int) (relaxEndTime - DurationFormatter.getCurrentSeconds());
        Logger2.info(TAG, "getRelaxModeRestSummary relaxEndTime", relaxEndTime, "workTimeHourSec", passTime);
        // only pass the remaining time when the end is within one day
        if (passTime > 0 && passTime <= 86400L) {
            handler = 127;
        } else {
            passTime = null;
        }
        String timeEnd = RestManager.getRestEndTimeInfo(relaxEndTime * 1000L, false, handler, passTime);
        // Final text is the type prefix, then the da string, then the formatted end time.
        return StringUtils.toSafeString(TextUtils.concat(relaxTips, ResourceUtils.getString(R.string.da), timeEnd).toString());
    }

    /**
     * 获取当前用户的状态文案
     */
    public static String getRelaxModeSummary(boolean isHideNextDayPrefix) {
        CharSequence summary = "";
        // While resting, the text comes from the user's own rest type. Otherwise it is the login
        // user's status description, and when that is empty the a4z string is used.
        if (isInRest()) {
            summary = getRelaxModeRestSummary(getRelaxModeType());
        } else {
            if (MK.service(IAccount.class).getLoginUser() != null) {
                summary = MK.service(IAccount.class).getLoginUser().getUserStatusDesc();
            }
        }
        if (TextUtils.isEmpty(summary)) {
            summary = ResourceUtils.getString(R.string.a4z);
        }
        return StringUtils.toSafeString(summary);
    }

    /**
     * 获取闲暇模式状态值
     * @return 0=无状态 1=休闲 2=下班 3=休假
     */
    public static int getRelaxModeType(User user) {
        // For the signed-in user, the type comes from the profile, and only when the feature is
        // enabled; otherwise it stays 0. For other users it is read from their info extras. Any
        // throw, including a null in that chain, yields 0.
        int status = 0;
        try {
            if (IConversation.get().isSelf(user)) {
                if (isRelaxModeEnabled()) {
                    status = getSelfRelaxModeType();
                }
            } else {
                status = user.getInfo().extras.holidayInfo.holidayStatusNew;
            }
        } catch (Throwable throwable) {
            // do nothing
        }
        return status;
    }

    public static void doRelax(IModifyUserInfoCallback callback) {
        Logger2.d(TAG, "doRelax");
        // Skips only when already resting with this same type. Otherwise the timer restarts:
        // resting as type 2 and calling doRelax sets 3600 s with type 1.
        if (!isInRest() || 1 != getRelaxModeType()) {
            setRelaxTime(getRestTime(1), 1, callback);
        }
    }

    public static void doOffDuty(IModifyUserInfoCallback callback) {
        Logger2.d(TAG, "doOffDuty");
        if (!isInRest() || 2 != getRelaxModeType()) {
            setRelaxTime(getRestTime(2), 2, callback);
        }
    }

    public static void doVacation(IModifyUserInfoCallback callback) {
        Logger2.d(TAG, "doVacation");
        if (!isInRest() || 3 != getRelaxModeType()) {
            setRelaxTime(getRestTime(3), 3, callback);
        }
    }

    public static void stopRest(IModifyUserInfoCallback callback) {
        // Clears the timer first and records the current epoch second for auto-push cancelling. It
        // then sets type 0, which uploads only if the stored type differed.
        SettingEngine.setRestTime(0);
        SettingEngine.setCancelAutoPushData((int) (System.currentTimeMillis() / 1000 + 0));
        setSelfRelaxModeType(0, callback);
    }

    public static boolean isInRest() {
        return SettingEngine.isInRestMode();
    }

    public static void setRelaxTime(long time, int relaxType, IModifyUserInfoCallback callback) {
        // The timer is stored even when the feature is disabled. The type is then forced to 0, so
        // no rest status is uploaded.
        SettingEngine.setRestTime(time);
        boolean relaxModeEnabled = isRelaxModeEnabled();
        Logger2.d(TAG, "setRelaxTime time", time, "relaxType", relaxType, "isRelaxModeEnabled", relaxModeEnabled);
        if (!relaxModeEnabled) {
            relaxType = 0;
        }
        setSelfRelaxModeType(relaxType, callback);
    }

    private static int getSelfRelaxModeType() {
        int status = 0;
        try {
            // A missing profile value or holiday info throws inside the try; the error is logged
            // and 0 is returned.
            Common.GlobalHolidayInfo globalHolidayInfo = SettingEngine.getProfileSetting().getValue(Common.cMDBOOLHOLIDAYPUSH);
            status = globalHolidayInfo.holidayinfo.holidayStatusNew;
        } catch (Exception e) {
            Logger2.error(TAG, "getSelfRelaxModeType e", e);
        }
        return status;
    }

    public static void setSelfRelaxModeType(int relaxMode, IModifyUserInfoCallback callback) {
        Common.GlobalHolidayInfo globalHolidayInfo;
        try {
            // A missing or unreadable stored value is replaced by a fresh object, so the
            // comparison below always has an instance to work on.
            globalHolidayInfo = SettingEngine.getProfileSetting().getValue(Common.cMDBOOLHOLIDAYPUSH);
            if (globalHolidayInfo == null) {
                globalHolidayInfo = new Common.GlobalHolidayInfo();
            }
        } catch (Exception ex) {
            globalHolidayInfo = new Common.GlobalHolidayInfo();
        }
        try {
            if (globalHolidayInfo.holidayinfo == null) {
                globalHolidayInfo.holidayinfo = new Common.HolidayInfo();
            }

            // only store and upload when the status actually changes
            if (globalHolidayInfo.holidayinfo.holidayStatusNew != relaxMode) {
                globalHolidayInfo.holidayinfo.holidayStatusNew = relaxMode;
                Logger2.d(TAG, "doSetStatus holidayStatus", globalHolidayInfo.holidayinfo.holidayStatus, "holidayIconIndex", globalHolidayInfo.holidayinfo.holidayIconIndex, "holidayStatusNew", globalHolidayInfo.holidayinfo.holidayStatusNew);
                // The local profile is updated before the server request. A failed upload still
                // leaves the new type stored locally, and that type is what getSelfRelaxModeType
                // returns.
                SettingEngine.getProfileSetting().setValue(Common.cMDBOOLHOLIDAYPUSH, globalHolidayInfo);
                DepartmentService.getDepartmentService().ModifyUserHolidayInfo(globalHolidayInfo.holidayinfo, new IModifyUserInfoCallback() {
                    @Override
                    public void onResult(int errorCode) {
                        Logger2.d(TAG, "setSelfRelaxModeType errorCode", errorCode);
                        // The server error code is forwarded unchanged; a null callback is
                        // allowed.
                        if (callback != null) {
                            callback.onResult(errorCode);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.error(TAG, "setSelfRelaxModeType e", e);
        }
    }

    public void batchFetchHolidayInfo(Collection<User> users) {
        // Converts the collection to an array sized by ResourceUtils and delegates; nothing
        // happens when ResourceUtils reports it empty.
        if (!ResourceUtils.isEmpty(users)) {
            batchFetchHolidayInfo(users.toArray(new User[ResourceUtils.size(users)]));
        }
    }

    public void batchFetchHolidayInfo(User[] users) {
        // Must run on the main thread. It returns early when there is no profile, when the array
        // is empty, or when IUserManager rejects the user count.
        Check.ensureInMainThread();
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        if (ResourceUtils.isArrayEmpty(users) || !IUserManager.get().checkUserCount(ResourceUtils.length(users))) {
            return;
        }
        Logger2.d(TAG, "batchFetchHolidayInfo vids", ResourceUtils.toLogString(users));
        // Each user is observed before the request is sent, so holiday info updates arrive through
        // onPropertyChanged.
        for (User user : users) {
            user.AddObserver(this);
        }
        DepartmentService.getDepartmentService().BatchFetchHolidayInfo(IUserManager.get().toUserIds(users));
    }

    public static String getSelfHeadUrl() {
        // Returns an empty string rather than null when no user is signed in.
        String result = "";
        User user = MK.service(IAccount.class).getLoginUser();
        if (user != null) {
            result = user.getHeadUrl();
        }
        return result;
    }

    @Override
    public void onPropertyChanged(User user) {
        // Refreshes the conversation cache for the changed user with its update flag. The
        // relax-mode event is posted only while the feature is enabled.
        long updateFlag = AccountCacheHelper.getUpdateFlag(user);
        IConversation.get().updateUserCache(user, updateFlag);
        boolean relaxModeEnabled = isRelaxModeEnabled();
        if (relaxModeEnabled) {
            EventBusHelper.getInstance().postEvent("event_topic_relax_mode", 100, 0, 0, null);
        }
    }

    /**
     * Online and work status changes are not handled here; only property changes trigger a
     * refresh.
     */
    @Override
    public void onOnlineStatusChange(User user, int i) {

    }

    @Override
    public void onWorkStatusChange(User user) {

    }

    /**
     * The rest-mode service (IRelaxMode) as this class carries it out; ServiceRegistry registers it at
     * start.
     */
    public static class Api implements IRelaxMode {

        @Override
        public String getRelaxModeSummary(boolean isHideNextDayPrefix) {
            return RelaxModeManager.getRelaxModeSummary(isHideNextDayPrefix);
        }

        @Override
        public int getRelaxModeType() {
            return RelaxModeManager.getRelaxModeType();
        }

        @Override
        public String getSelfHeadUrl() {
            return RelaxModeManager.getSelfHeadUrl();
        }

        @Override
        public boolean isInRest() {
            return RelaxModeManager.isInRest();
        }

        @Override
        public boolean isRelaxModeEnabled() {
            return RelaxModeManager.isRelaxModeEnabled();
        }
    }
}
