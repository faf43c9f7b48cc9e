/*
 * Reads and writes the profile's break status and builds texts for when rest ends and work
 * resumes. A seven-bit work-day mask drives the texts: the (DAY_OF_WEEK + 5) % 7 mapping puts
 * Monday at bit 0 and Sunday at bit 6. getRestStatusResId finds the next day whose bit is set and
 * picks a string resource for it. getRestEndTimeInfo and getWorkTimeInfo fill those resources with
 * the configured work start hour and minute. Read and write errors are swallowed and fall back to
 * defaults.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Common;

import java.util.Date;
import java.util.GregorianCalendar;

public class RestManager {
    /**
     * Reads the current status object, or starts a new one if it is missing or the read throws. It
     * then sets breakStatus and writes it back; a failing write is ignored.
     */
    public static void setRestType(int typeValue) {
        Common.GlobalBreakStatus statusItem = null;
        try {
            statusItem = SettingEngine.getProfileSetting().getValue(Common.cMDBREAKSTATUS);
            if (statusItem == null) {
                statusItem = new Common.GlobalBreakStatus();
            }
        } catch (Exception e) {
            if (statusItem == null) {
                statusItem = new Common.GlobalBreakStatus();
            }
        }
        try {
            statusItem.breakStatus = typeValue;
            SettingEngine.getProfileSetting().setValue(Common.cMDBREAKSTATUS, statusItem);
            Logger2.d("RestManager", "setRestType type", Integer.valueOf(typeValue));
        } catch (Exception e2) {
        }
    }

    /**
     * Returns a string resource for the next day whose bit is set in the work-day mask. A null
     * calendar means now, and a null mask means SettingEngine's stored mask. showLongMon picks the
     * first or second id of each pair.
     */
    public static int getRestStatusResId(GregorianCalendar calendar, boolean showLongMon, Integer iWeekData) {
        GregorianCalendar curCalendar = calendar;
        if (calendar == null) {
            curCalendar = new GregorianCalendar();
            curCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        int workDayData;
        if (iWeekData == null) {
            workDayData = SettingEngine.getWorkDayData();
        } else {
            workDayData = iWeekData;
        }
        int curDayOfWeek = curCalendar.get(7);
        // days until the next day whose bit is set in the week mask
        int toDayInterval = 1;
        // Example: Friday (DAY_OF_WEEK 6) with mask 0x1F (Monday to Friday). Interval 1 tests bit
        // 5 (Saturday), 2 tests bit 6 (Sunday), and 3 tests bit 0 (Monday), which is set, so the
        // loop stops at 3. An empty mask runs the loop to 8.
        while (toDayInterval <= 7 && ((1 << ((curDayOfWeek + toDayInterval + 5) % 7)) & workDayData) <= 0) {
            toDayInterval++;
        }
        // The next day gets its own pair of resources, separate from the weekday cases.
        if (toDayInterval == 1) {
            return showLongMon ? 2131831725 : 2131831726;
        } else {
            // The key is the target day's DAY_OF_WEEK mod 7, so 0 is Saturday, 1 Sunday and 2
            // Monday. The Friday example gives (6 + 3) % 7 = 2, and an interval of 8 lands on
            // tomorrow's weekday here.
            switch ((curDayOfWeek + toDayInterval) % 7) {
                case 0:
                    return showLongMon ? 2131831718 : 2131831719;
                case 1:
                    return showLongMon ? 2131831720 : 2131831721;
                case 2:
                    return showLongMon ? 2131831716 : 2131831717;
                case 3:
                    return showLongMon ? 2131831727 : 2131831728;
                case 4:
                    return showLongMon ? 2131831729 : 2131831730;
                case 5:
                    return showLongMon ? 2131831722 : 2131831723;
                case 6:
                    return showLongMon ? 2131831714 : 2131831715;
                default:
                    return showLongMon ? 2131831725 : 2131831726;
            }
        }
    }

    /**
     * If restEndTime falls today, the text shows its clock time. Otherwise it names the next
     * working day counted from now and fills in the work start hour and minute. Non-null arguments
     * override the stored mask and work time.
     */
    public static String getRestEndTimeInfo(long restEndTime, boolean isLong, Integer tempSettingWeekDayData, Integer settingCommonWorkTime) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int formatStringRes;
        long settingTime = restEndTime;
        if (DateUtil.isToday(settingTime)) {
            formatStringRes = isLong ? 2131831694 : 2131831480;
            String settingTimeStr = DateUtil.formatTime(settingTime, false, true);
            return ResourceUtils.getString(formatStringRes, settingTimeStr);
        }
        formatStringRes = getRestStatusResId(calendar, isLong, tempSettingWeekDayData);
        int[] timeArray = SettingEngine.getWorkTimeHourMin(new int[2], settingCommonWorkTime);
        return ResourceUtils.getString(formatStringRes, Integer.valueOf(timeArray[0]), Integer.valueOf(timeArray[1]));
    }

    /**
     * Returns 0 when the read throws, including when the status object is null.
     */
    public static int getRestType() {
        int type = 0;
        try {
            type = SettingEngine.getProfileSetting().getValue(Common.cMDBREAKSTATUS).breakStatus;
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Before today's work start on a day whose bit is set, one of two fixed resources chosen by
     * isLong is used. Otherwise the text names the next working day. Both fill in the configured
     * start hour and minute.
     */
    public static String getWorkTimeInfo(boolean isLong) {
        Date curDate = new Date();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(curDate.getTime());
        // Hour (11 = HOUR_OF_DAY) and minute (12 = MINUTE) go through the same TimeConverter call
        // as the configured time, so both compare on one scale.
        int secondCurrent = TimeConverter.toSeconds(calendar.get(11), calendar.get(12));
        int[] timeArray = SettingEngine.getWorkTimeHourMinArray(new int[2]);
        int settingTimeInSec = TimeConverter.toSeconds(timeArray);
        int formatStringRes;
        if (secondCurrent < settingTimeInSec && isRestDay()) {
            formatStringRes = isLong ? 2131831724 : 2131831726;
            return ResourceUtils.getString(formatStringRes, Integer.valueOf(timeArray[0]), Integer.valueOf(timeArray[1]));
        }
        return ResourceUtils.getString(getRestStatusResId(calendar, isLong, null), Integer.valueOf(timeArray[0]), Integer.valueOf(timeArray[1]));
    }

    /**
     * Returns true when today's bit is set in the work-day mask, using the same Monday = bit 0
     * mapping.
     */
    private static boolean isRestDay() {
        int dayBitSet = SettingEngine.getWorkDayData();
        Date curDate = new Date();
        GregorianCalendar curC = new GregorianCalendar();
        curC.setTimeInMillis(curDate.getTime());
        if ((dayBitSet & (1 << ((curC.get(7) + 5) % 7))) > 0) {
            return true;
        }
        return false;
    }
}
