/*
 * Keeps the calendar settings in two stores. Local preferences come from ActivationStore, and some
 * of their keys carry the current account's gid. A synced GlobalCalendar record lives in
 * ProfileSettings under cMDCALENDARSETTING. All the logic sits on one companion instance. Record
 * setters read the whole record through getGlobalCalendar, change a field and write it all back.
 * setDefaultBook stores the chosen book's id, type and mail id, and resolveDefaultCalendar reads
 * them back to pick a loading path. That path is wrapped in the fallback callback classes, so a
 * missing or invalid book ends in the service default. Visibility and account changes post a
 * settings-modified event.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.enterprise.todo.calendar.setting.CalendarNormalScheduleConfigActivity;
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarRemindDurationConfigActivity;
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarWholedayScheduleConfigActivity;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CalendarConfig {
    /**
     * Log tag, also used by SetCalendarCallback and by the error log in getGlobalCalendar.
     */
    static final String TAG = "CalendarConfig";
    /**
     * Day numbers returned by getSaturday, getMonday and getSunday. getSunday's 0 is the weekStart
     * given to a freshly built GlobalCalendar.
     */
    private static final int SATURDAY = 6;
    private static final int MONDAY = 1;
    private static final int SUNDAY = 0;

    /**
     * Preference keys. KEY_IS_MONTH_VIEW and the three KEY_DEFAULT_BOOK keys are used with the
     * current account's gid appended, so each account keeps its own value. The other keys used
     * here are read and written without a suffix.
     */
    private static final String KEY_TODO_TAB = "KEY_CALENDAR_TODO_TAB";
    private static final String KEY_IS_MONTH_VIEW = "KEY_CALENDAR_IS_MONTH_VIEW";
    private static final String KEY_ENABLE_READ_FROM_SYSTEM = "KEY_CALENDAR_ENABLE_READ_FROM_SYSTEM";
    private static final String KEY_SHOW_LUNAR_DAY = "KEY_CALENDAR_SHOW_LAUNAR_DAY";
    private static final String KEY_SHRINK_CALENDAR = "KEY_CALENDAR_SHRINK_CALENDAR";
    private static final String KEY_ENABLE_CALENDAR_ACCOUNT = "KEY_CALENDAR_ENABLE_CALENDAR_ACCOUNT";
    private static final String KEY_MARK_READ = "KEY_CALENDAR_MARK_READ";
    private static final String KEY_START_TIME = "KEY_CALENDAR_START_TIME";
    private static final String KEY_ALARM = "KEY_CALENDAR_ALARM";
    private static final String KEY_DEFAULT_IS_MINE_BOOK = "KEY_CALENDAR_DEFAULT_IS_MINE_BOOK";

    /**
     * Together these three describe the chosen default book: its calendar id, the mail account id
     * for mail books, and its CalendarBookItem type.
     */
    private static final String KEY_DEFAULT_BOOK = "KEY_CALENDAR_DEFAULT_BOOK";
    private static final String KEY_DEFAULT_BOOK_MAIL_ID = "KEY_CALENDAR_DEFAULT_BOOK_MAIL_ID";
    private static final String KEY_DEFAULT_BOOK_TYPE = "KEY_CALENDAR_DEFAULT_BOOK_TYPE";

    /**
     * The single instance through which every setting is read and written. The outer class only
     * exposes the constants.
     */
    public static final CompanionObject Companion = new CompanionObject(null);

    @KeepAnnotation
    public static final class CompanionObject {
        private CompanionObject() {
        }

        /**
         * Bridge that lets AccountCalendarCallback, DefaultFallbackCallback and
         * LoadFallbackCallback reach the private loadDefaultCalendar.
         */
        public static final void access$loadDefaultCalendar(CompanionObject companion, CalendarBookManager.Companion.DetailCallback detailCallback) {
            companion.loadDefaultCalendar(detailCallback);
        }

        /**
         * Default-argument helper. Bit 2 in the mask means the caller left z out, so z becomes
         * true. With mask 2 and z false, the id is still enabled through the preference set; with
         * mask 0, z is kept as passed.
         */
        public static void enableCalendarAccount$default(CompanionObject companion, String str, boolean z, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                z = true;
            }
            companion.enableCalendarAccount(str, z);
        }

        /**
         * Same mask rule as enableCalendarAccount$default: when bit 2 is set, z is forced to true.
         */
        public static void disableCalendarAccount$default(CompanionObject companion, String str, boolean z, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                z = true;
            }
            companion.disableCalendarAccount(str, z);
        }

        /**
         * Records an id as read by adding its decimal string to the set under KEY_MARK_READ and
         * writing the whole set back. For example, 42 becomes "42". Adding the same id twice
         * leaves the set unchanged.
         */
        public final void markRead(long j2) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            Set<String> stringSet = instance.getPrefs().getStringSet(CalendarConfig.getKEY_MARK_READ(), new HashSet());
            stringSet.add(String.valueOf(j2));
            ActivationStore instance2 = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance2, "ConfigFactory.getInstance()");
            instance2.getPrefs().setStringSet(CalendarConfig.getKEY_MARK_READ(), stringSet);
        }

        /**
         * Common fallback for resolveDefaultCalendar and the callback classes. It wraps the
         * service's current default calendar as a local-type book and calls onLoaded directly,
         * within this call.
         */
        private final void loadDefaultCalendar(CalendarBookManager.Companion.DetailCallback detailCallback) {
            CalendarCgi.CalendarDetail GetDefaultCalendar = CalendarService.getService().GetDefaultCalendar();
            Preconditions.checkNotNullValue(GetDefaultCalendar, "CalendarService.getService().GetDefaultCalendar()");
            detailCallback.onLoaded(new CalendarBookItem(GetDefaultCalendar, CalendarBookItem.COMPANION.getTypeLocal()));
        }

        /**
         * Unlike the month-view and default-book keys, this key has no gid appended.
         */
        public final void setAlarm(int i2) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setInt(CalendarConfig.getKEY_ALARM(), i2);
        }

        /**
         * Read-modify-write of the synced record. It fetches the full GlobalCalendar, changes one
         * field and writes the whole record back, passing the caller's callback to setValue.
         */
        public final void setTopInChat(boolean z, ICommonStringCallback iCommonStringCallback) {
            Common.GlobalCalendar call = getGlobalCalendar();
            call.topInChat = z;
            ProfileSettings service = ProfileSettings.getService();
            // A null service ends in Preconditions.throwNpe rather than a call on null. The same
            // guard comes before each ProfileSettings use in this class.
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, call, iCommonStringCallback);
        }

        /**
         * Same read-modify-write as setTopInChat, here for the reminder duration.
         */
        public final void setDuration(int i2, ICommonStringCallback iCommonStringCallback) {
            Common.GlobalCalendar call = getGlobalCalendar();
            call.duration = i2;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, call, iCommonStringCallback);
        }

        /**
         * True only when the first hidden entry is exactly "default"; no other position is
         * checked. So ["x","default"] gives false, and so do an empty array or an empty first
         * entry.
         */
        public final boolean isDefaultCalendarHidden() {
            String[] strArr = CalendarConfig.Companion.getGlobalCalendar().hiddenCalendar;
            return !ResourceUtils.isArrayEmpty(strArr) && !TextUtils.isEmpty(strArr[0]) && Preconditions.areEqual(strArr[0], "default");
        }

        /**
         * Never returns null. A failed or empty read yields a record filled with defaults: Sunday
         * week start, both reminders on and top-in-chat on. After an empty read that record is
         * also written back, so later reads see the same values.
         */
        public final Common.GlobalCalendar getGlobalCalendar() {
            Common.GlobalCalendar globalCalendar = null;
            // Set when the read throws. The defaults built below are then returned but not written
            // back, so the stored record is left as it is.
            boolean readFailed = false;
            try {
                ProfileSettings service = ProfileSettings.getService();
                if (service == null) {
                    Preconditions.throwNpe();
                }
                globalCalendar = service.getValue(Common.cMDCALENDARSETTING);
            } catch (Exception e2) {
                Logger.error(CalendarConfig.TAG, new Object[]{"updateWXFriendAuthToServer Exception. ", e2});
                readFailed = true;
            }
            // Reached after a null read and after a failed one. The duration and both reminder
            // times come from the setting screens' companion defaults.
            if (globalCalendar == null) {
                globalCalendar = new Common.GlobalCalendar();
                globalCalendar.duration = CalendarRemindDurationConfigActivity.COMPANION.getDefaultDuration();
                globalCalendar.weekStart = getSunday();
                globalCalendar.isRemind = true;
                globalCalendar.reminderTime = CalendarNormalScheduleConfigActivity.COMPANION.getDefaultReminderTime();
                globalCalendar.isAlldayRemind = true;
                globalCalendar.alldayReminderTime = CalendarWholedayScheduleConfigActivity.COMPANION.getDefaultAlldayReminderTime();
                globalCalendar.topInChat = true;
                ProfileSettings service2 = ProfileSettings.getService();
                if (service2 == null) {
                    Preconditions.throwNpe();
                }
                if (!readFailed) {
                    service2.setValue(Common.cMDCALENDARSETTING, globalCalendar, null);
                }
            }
            return globalCalendar;
        }

        /**
         * Stored seconds of zero or below mean unset and fall back to 32400000 ms (9 hours). For
         * example, amStartSec 28800 gives 28800000. Multiplying by 1000L makes the product a long.
         */
        public final long getAmStartMillis() {
            long j2 = getGlobalCalendar().amStartSec * 1000L;
            return j2 < 1 ? 32400000 : j2;
        }

        /**
         * Same rule as getAmStartMillis, falling back to 43200000 ms (12 hours) when the stored
         * value is zero or negative.
         */
        public final long getNoonStartMillis() {
            long j2 = getGlobalCalendar().noonStartSec * 1000L;
            return j2 < 1 ? 43200000 : j2;
        }

        /**
         * Same rule as getAmStartMillis, falling back to 50400000 ms (14 hours) when the stored
         * value is zero or negative.
         */
        public final long getPmStartMillis() {
            long j2 = getGlobalCalendar().pmStartSec * 1000L;
            return j2 < 1 ? 50400000 : j2;
        }

        /**
         * Same rule as getAmStartMillis, falling back to 68400000 ms (19 hours) when the stored
         * value is zero or negative.
         */
        public final long getNightStartMillis() {
            long j2 = getGlobalCalendar().nightStartSec * 1000L;
            return j2 < 1 ? 68400000 : j2;
        }

        public final int getCalendarTabIndex() {
            int i2;
            if (isTodoTab()) {
                i2 = 0;
            } else {
                i2 = 1;
            }
            return i2;
        }

        /**
         * The payload is all zeros, so it carries no detail of which setting changed.
         */
        public final void notifySettingChanged() {
            ResourceUtils.getEventBus().post("EVENT_TOPIC_CALENDAR_SETTING_MODIFIED", 0, 0, 0, Integer.valueOf(0));
        }

        public final int getMonday() {
            return CalendarConfig.getMONDAY();
        }

        public final int getSaturday() {
            return CalendarConfig.getSATURDAY();
        }

        public final int getSunday() {
            return CalendarConfig.getSUNDAY();
        }

        /**
         * Reads as true when nothing has been stored yet.
         */
        public final boolean isTodoTab() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            return instance.getPrefs().getBoolean(CalendarConfig.getKEY_TODO_TAB(), true);
        }

        /**
         * Per-account lookup: the key is KEY_CALENDAR_IS_MONTH_VIEW followed by the gid. For
         * example, gid 1001 reads KEY_CALENDAR_IS_MONTH_VIEW1001. An unset value means month view.
         */
        public final boolean isMonthView() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            PreferenceEditor prefs = instance.getPrefs();
            StringBuilder sb = new StringBuilder();
            sb.append(CalendarConfig.getKEY_IS_MONTH_VIEW());
            IAccount iAccount = IAccount.get();
            Preconditions.checkNotNullValue(iAccount, "IAccount.get()");
            sb.append(iAccount.getGid());
            return prefs.getBoolean(sb.toString(), true);
        }

        /**
         * Off unless setReadFromSystem has stored true.
         */
        public final boolean isReadFromSystemEnabled() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            return instance.getPrefs().getBoolean(CalendarConfig.getKEY_ENABLE_READ_FROM_SYSTEM(), false);
        }

        /**
         * Under the English locale lunar days are never shown, whatever the synced showLunar flag
         * holds. Under any other locale the flag decides.
         */
        public final boolean isLunarShown() {
            if (Preconditions.areEqual(LocaleUtil.getLocale(), Locale.ENGLISH)) {
                return false;
            }
            return getGlobalCalendar().showLunar;
        }

        public final boolean isCalendarShrunk() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            return instance.getPrefs().getBoolean(CalendarConfig.getKEY_SHRINK_CALENDAR(), false);
        }

        /**
         * Replaces the enabled-account set with an empty one, then posts the event. After this,
         * every account reads as disabled through isCalendarAccountEnabled with z true.
         */
        public final void clearCalendarAccounts() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), new HashSet());
            notifySettingChanged();
        }

        /**
         * Returns the stored set of account ids enabled through the preference path. When nothing
         * is stored, it returns a new empty set.
         */
        public final Set<String> getCalendarAccounts() {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            Set<String> stringSet = instance.getPrefs().getStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), new HashSet<>());
            Preconditions.checkNotNullValue(stringSet, "ConfigFactory.getInstanc\u2026COUNT, HashSet<String>())");
            return stringSet;
        }

        /**
         * Picks the default book for the current account and delivers it through the callback. The
         * book id and type are read from gid-suffixed keys, and the type defaults to the unset
         * type.
         */
        public final void resolveDefaultCalendar(CalendarBookManager.Companion.DetailCallback detailCallback) {
            Preconditions.checkParameterIsNotNull(detailCallback, "callback");
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            PreferenceEditor prefs = instance.getPrefs();
            StringBuilder sb = new StringBuilder();
            sb.append(CalendarConfig.getKEY_DEFAULT_BOOK());
            IAccount iAccount = IAccount.get();
            Preconditions.checkNotNullValue(iAccount, "IAccount.get()");
            sb.append(iAccount.getGid());
            String string = prefs.getString(sb.toString(), "");
            ActivationStore instance2 = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance2, "ConfigFactory.getInstance()");
            PreferenceEditor prefs2 = instance2.getPrefs();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(CalendarConfig.getKEY_DEFAULT_BOOK_TYPE());
            IAccount iAccount2 = IAccount.get();
            Preconditions.checkNotNullValue(iAccount2, "IAccount.get()");
            sb2.append(iAccount2.getGid());
            int i2 = prefs2.getInt(sb2.toString(), CalendarBookItem.COMPANION.getTypeUnset());
            // Falls back to the service default when no book id is stored. It also falls back when
            // the id is missing from the enabled-account set and no type was recorded. For
            // example, id "b1" with an unset type and an empty enabled set loads the default.
            if (TextUtils.isEmpty(string) || (!isCalendarAccountEnabled(string, true) && i2 == CalendarBookItem.COMPANION.getTypeUnset())) {
                loadDefaultCalendar(detailCallback);
            } else if (i2 == CalendarBookItem.COMPANION.getTypeMail()) {
                ActivationStore instance3 = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance3, "ConfigFactory.getInstance()");
                PreferenceEditor prefs3 = instance3.getPrefs();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(CalendarConfig.getKEY_DEFAULT_BOOK_MAIL_ID());
                IAccount iAccount3 = IAccount.get();
                Preconditions.checkNotNullValue(iAccount3, "IAccount.get()");
                sb3.append(iAccount3.getGid());
                String string2 = prefs3.getString(sb3.toString());
                // An empty mail account id also falls back to the service default.
                if (TextUtils.isEmpty(string2)) {
                    loadDefaultCalendar(detailCallback);
                    return;
                }
                CalendarBookManager.Companion companion = CalendarBookManager.Companion;
                Preconditions.checkNotNullValue(string2, "mailAccountId");
                companion.loadProfileFolder(string2, string, new AccountCalendarCallback(detailCallback));
            } else {
                CalendarCgi.CalendarDetail GetCalendarById = CalendarService.getService().GetCalendarById(string);
                if (GetCalendarById == null || !CalendarDetailKt.isValid(GetCalendarById)) {
                    CalendarBookManager.Companion.loadLocalCalendar(string, new LoadFallbackCallback(detailCallback));
                    return;
                }
                // DefaultFallbackCallback ignores the result code and always reloads. The callback
                // therefore gets whatever the service then returns as its default.
                CalendarService.getService().setDefaultCalendar(string, new DefaultFallbackCallback(detailCallback));
            }
        }

        /**
         * Stores the chosen default book: str is the mail account id, str2 the book id and i2 the
         * type.
         */
        public final void setDefaultBook(String str, String str2, int i2, ISuccessCallback iSuccessCallback) {
            Preconditions.checkParameterIsNotNull(str2, "book");
            // Unset and mail types are kept only in preferences. The callback is given 0 at once,
            // without any service call.
            if (i2 == CalendarBookItem.COMPANION.getTypeUnset() || i2 == CalendarBookItem.COMPANION.getTypeMail()) {
                // A null mail id leaves the previously stored one in place.
                if (str != null) {
                    ActivationStore instance = ActivationStore.getInstance();
                    Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
                    PreferenceEditor prefs = instance.getPrefs();
                    StringBuilder sb = new StringBuilder();
                    sb.append(CalendarConfig.getKEY_DEFAULT_BOOK_MAIL_ID());
                    IAccount iAccount = IAccount.get();
                    Preconditions.checkNotNullValue(iAccount, "IAccount.get()");
                    sb.append(iAccount.getGid());
                    prefs.setString(sb.toString(), str);
                }
                ActivationStore instance2 = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance2, "ConfigFactory.getInstance()");
                PreferenceEditor prefs2 = instance2.getPrefs();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(CalendarConfig.getKEY_DEFAULT_BOOK());
                IAccount iAccount2 = IAccount.get();
                Preconditions.checkNotNullValue(iAccount2, "IAccount.get()");
                sb2.append(iAccount2.getGid());
                prefs2.setString(sb2.toString(), str2);
                ActivationStore instance3 = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance3, "ConfigFactory.getInstance()");
                PreferenceEditor prefs3 = instance3.getPrefs();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(CalendarConfig.getKEY_DEFAULT_BOOK_TYPE());
                IAccount iAccount3 = IAccount.get();
                Preconditions.checkNotNullValue(iAccount3, "IAccount.get()");
                sb3.append(iAccount3.getGid());
                prefs3.setInt(sb3.toString(), i2);
                if (iSuccessCallback != null) {
                    iSuccessCallback.onResult(0);
                    return;
                }
                return;
            }
            // Any other type is stored as local with an empty book id, and str2 is handed to the
            // service's setDefaultCalendar. With the id empty, resolveDefaultCalendar later takes
            // its first branch and reads the service default rather than a stored id.
            ActivationStore instance4 = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance4, "ConfigFactory.getInstance()");
            PreferenceEditor prefs4 = instance4.getPrefs();
            StringBuilder sb4 = new StringBuilder();
            sb4.append(CalendarConfig.getKEY_DEFAULT_BOOK_TYPE());
            IAccount iAccount4 = IAccount.get();
            Preconditions.checkNotNullValue(iAccount4, "IAccount.get()");
            sb4.append(iAccount4.getGid());
            prefs4.setInt(sb4.toString(), CalendarBookItem.COMPANION.getTypeLocal());
            ActivationStore instance5 = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance5, "ConfigFactory.getInstance()");
            PreferenceEditor prefs5 = instance5.getPrefs();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(CalendarConfig.getKEY_DEFAULT_BOOK());
            IAccount iAccount5 = IAccount.get();
            Preconditions.checkNotNullValue(iAccount5, "IAccount.get()");
            sb5.append(iAccount5.getGid());
            prefs5.setString(sb5.toString(), "");
            // The optional callback gets the service's result code through SetCalendarCallback,
            // which also logs it.
            CalendarService.getService().setDefaultCalendar(str2, new SetCalendarCallback(iSuccessCallback, str2));
        }

        /**
         * Same read-modify-write as setTopInChat, here for the reminder switch and time.
         */
        public final void setReminder(boolean z, int i2, ICommonStringCallback iCommonStringCallback) {
            Common.GlobalCalendar call = getGlobalCalendar();
            call.isRemind = z;
            call.reminderTime = i2;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, call, iCommonStringCallback);
        }

        /**
         * A calendar is visible unless its id appears in the synced hidden list. An empty list
         * makes every id visible.
         */
        public final boolean isCalendarVisible(String str) {
            Preconditions.checkParameterIsNotNull(str, "calendarId");
            String[] strArr = CalendarConfig.Companion.getGlobalCalendar().hiddenCalendar;
            if (ResourceUtils.isArrayEmpty(strArr)) {
                return true;
            }
            for (String str2 : strArr) {
                if (Preconditions.areEqual(str2, str)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Rebuilds the hidden list: with z true the id is removed, with z false it is appended.
         * The LinkedHashSet keeps the order and drops duplicates. For example, ["a","b"] with "c"
         * and z false gives ["a","b","c"], and with "a" and z true gives ["b"].
         */
        public final void setCalendarHidden(String str, boolean z) {
            Preconditions.checkParameterIsNotNull(str, "calendarId");
            // The event is posted before the new list is written.
            notifySettingChanged();
            Common.GlobalCalendar globalCalendar = getGlobalCalendar();
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            if (z) {
                String[] strArr = globalCalendar.hiddenCalendar;
                for (String str2 : strArr) {
                    if (!Preconditions.areEqual(str2, str)) {
                        Preconditions.checkNotNullValue(str2, "item");
                        linkedHashSet.add(str2);
                    }
                }
            } else {
                String[] strArr2 = globalCalendar.hiddenCalendar;
                for (String str3 : strArr2) {
                    Preconditions.checkNotNullValue(str3, "item");
                    linkedHashSet.add(str3);
                }
                linkedHashSet.add(str);
            }
            // The array is sized to the set, so the iterator loop below overwrites every
            // pre-filled empty string.
            String[] objArr = new String[linkedHashSet.size()];
            int length = objArr.length;
            int i3 = 0;
            while (i3 < length) {
                objArr[i3] = "";
                i3++;
            }
            Iterator it = linkedHashSet.iterator();
            int i4 = 0;
            while (it.hasNext()) {
                objArr[i4] = (String) it.next();
                i4++;
            }
            globalCalendar.hiddenCalendar = objArr;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, globalCalendar, null);
        }

        /**
         * Posts the event before storing the new week start. i2 is stored as given, with no range
         * check.
         */
        public final void setWeekStart(int i2, ICommonStringCallback iCommonStringCallback) {
            notifySettingChanged();
            Common.GlobalCalendar globalCalendar = getGlobalCalendar();
            globalCalendar.weekStart = i2;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, globalCalendar, iCommonStringCallback);
        }

        public final void setStartTime(long j2) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setLong(CalendarConfig.getKEY_START_TIME(), j2);
        }

        /**
         * Feeds isTodoTab and, through it, getCalendarTabIndex.
         */
        public final void setTodoTab(boolean z) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setBoolean(CalendarConfig.getKEY_TODO_TAB(), z);
        }

        /**
         * Writes the same gid-suffixed key that isMonthView reads, so the value applies only to
         * the current account.
         */
        public final void setMonthView(boolean z) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            PreferenceEditor prefs = instance.getPrefs();
            StringBuilder sb = new StringBuilder();
            sb.append(CalendarConfig.getKEY_IS_MONTH_VIEW());
            IAccount iAccount = IAccount.get();
            Preconditions.checkNotNullValue(iAccount, "IAccount.get()");
            sb.append(iAccount.getGid());
            prefs.setBoolean(sb.toString(), z);
        }

        /**
         * The event is posted before the value is stored.
         */
        public final void setReadFromSystem(boolean z) {
            notifySettingChanged();
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setBoolean(CalendarConfig.getKEY_ENABLE_READ_FROM_SYSTEM(), z);
        }

        /**
         * Same read-modify-write, with no callback. isLunarShown still returns false under English
         * whatever is stored here.
         */
        public final void setShowLunar(boolean z) {
            Common.GlobalCalendar call = getGlobalCalendar();
            call.showLunar = z;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, call, null);
        }

        public final void setShrinkCalendar(boolean z) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            instance.getPrefs().setBoolean(CalendarConfig.getKEY_SHRINK_CALENDAR(), z);
        }

        /**
         * Same read-modify-write as setTopInChat, here for the all-day reminder switch and time.
         */
        public final void setAlldayReminder(boolean z, int i2, ICommonStringCallback iCommonStringCallback) {
            Common.GlobalCalendar call = getGlobalCalendar();
            call.isAlldayRemind = z;
            call.alldayReminderTime = i2;
            ProfileSettings service = ProfileSettings.getService();
            if (service == null) {
                Preconditions.throwNpe();
            }
            service.setValue(Common.cMDCALENDARSETTING, call, iCommonStringCallback);
        }

        /**
         * Checks the same decimal-string form that markRead stores, so markRead(42) makes
         * isMarkedRead(42) true.
         */
        public final boolean isMarkedRead(long j2) {
            ActivationStore instance = ActivationStore.getInstance();
            Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
            Set<String> stringSet = instance.getPrefs().getStringSet(CalendarConfig.getKEY_MARK_READ(), new HashSet());
            return stringSet.contains(String.valueOf(j2));
        }

        /**
         * Two account models. With z true, enabled means listed in the preference set; with z
         * false, it means not hidden in the synced record, as isCalendarVisible decides.
         */
        public final boolean isCalendarAccountEnabled(String str, boolean z) {
            Preconditions.checkParameterIsNotNull(str, "account");
            if (z) {
                ActivationStore instance = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
                Set<String> stringSet = instance.getPrefs().getStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), new HashSet());
                return stringSet.contains(str);
            }
            return isCalendarVisible(str);
        }

        /**
         * With z true the id joins the preference set; an id already present returns early and
         * skips both the write and the event. With z false the id is taken out of the hidden list
         * through setCalendarHidden(str, true).
         */
        public final void enableCalendarAccount(String str, boolean z) {
            Preconditions.checkParameterIsNotNull(str, "account");
            if (!z) {
                setCalendarHidden(str, true);
            } else {
                ActivationStore instance = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
                PreferenceEditor prefs = instance.getPrefs();
                Set stringSet = prefs.getStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), new HashSet());
                if (stringSet.contains(str)) {
                    return;
                }
                stringSet.add(str);
                ActivationStore instance2 = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance2, "ConfigFactory.getInstance()");
                instance2.getPrefs().setStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), stringSet);
            }
            notifySettingChanged();
        }

        /**
         * Mirror of enableCalendarAccount. With z true the set is written and the event posted
         * even when the id was absent. With z false, setCalendarHidden(str, false) adds the id to
         * the hidden list.
         */
        public final void disableCalendarAccount(String str, boolean z) {
            Preconditions.checkParameterIsNotNull(str, "account");
            if (!z) {
                setCalendarHidden(str, false);
            } else {
                ActivationStore instance = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance, "ConfigFactory.getInstance()");
                Set<String> stringSet = instance.getPrefs().getStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), new HashSet());
                stringSet.remove(str);
                ActivationStore instance2 = ActivationStore.getInstance();
                Preconditions.checkNotNullValue(instance2, "ConfigFactory.getInstance()");
                instance2.getPrefs().setStringSet(CalendarConfig.getKEY_ENABLE_CALENDAR_ACCOUNT(), stringSet);
            }
            notifySettingChanged();
        }

        public CompanionObject(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessors through which the companion reads the day numbers and preference keys.
     */
    public static final int getMONDAY() {
        return MONDAY;
    }

    public static final int getSATURDAY() {
        return SATURDAY;
    }

    public static final int getSUNDAY() {
        return SUNDAY;
    }

    public static final String getKEY_ALARM() {
        return KEY_ALARM;
    }

    public static final String getKEY_DEFAULT_BOOK() {
        return KEY_DEFAULT_BOOK;
    }

    public static final String getKEY_DEFAULT_BOOK_MAIL_ID() {
        return KEY_DEFAULT_BOOK_MAIL_ID;
    }

    public static final String getKEY_DEFAULT_BOOK_TYPE() {
        return KEY_DEFAULT_BOOK_TYPE;
    }

    public static final String getKEY_ENABLE_CALENDAR_ACCOUNT() {
        return KEY_ENABLE_CALENDAR_ACCOUNT;
    }

    public static final String getKEY_ENABLE_READ_FROM_SYSTEM() {
        return KEY_ENABLE_READ_FROM_SYSTEM;
    }

    public static final String getKEY_IS_MONTH_VIEW() {
        return KEY_IS_MONTH_VIEW;
    }

    public static final String getKEY_MARK_READ() {
        return KEY_MARK_READ;
    }

    public static final String getKEY_SHRINK_CALENDAR() {
        return KEY_SHRINK_CALENDAR;
    }

    public static final String getKEY_START_TIME() {
        return KEY_START_TIME;
    }

    public static final String getKEY_TODO_TAB() {
        return KEY_TODO_TAB;
    }
}
