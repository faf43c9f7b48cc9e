/*
 * Static helpers for work status and holiday features. They map status codes to text and drawable
 * resources, and build and parse holiday icon URLs from prefixes in SettingEngine's system config.
 * They also count unread holiday clicks from DepartmentService's cached click list, start requests
 * whose callbacks set a flag or post an event, render a name, icon and status span, and read or
 * write ActivationStore preference flags. The status resource map is built lazily on the first
 * GetStatusRes call, and the nested Api forwards four helpers through IWorkStatus.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetHolidayInfoListCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.IWorkStatus;

public class WorkStatusUtils
{
  private static SparseArray<String> statusNames;
  private static SparseIntArray statusResMap;
  private static SparseIntArray iconIndexes;
  /**
   * Set true only by a successful, non-empty reply in updateHotUserListOnce, and never reset here.
   */
  private static boolean hotUserListLoaded = false;

  static int[] iconResIds = new int[] { 2131235749, 2131235750, 2131235751, 2131235752, 2131235753,
      2131235754, 2131235755, 2131235756, 2131235757, 2131235758, 2131235759, 2131235760,
      2131235761, 2131235762, 2131235763, 2131235764, 2131235765, 2131235766, 2131235767,
      2131235768, 2131235769, };
  static int[] iconBgResIds = new int[] { 2131235728, 2131235729, 2131235730, 2131235731, 2131235732,
      2131235733, 2131235734, 2131235735, 2131235736, 2131235737, 2131235738, 2131235739,
      2131235740, 2131235741, 2131235742, 2131235743, 2131235744, 2131235745, 2131235746,
      2131235747, 2131235748, };

  private static final Time holidayTime = new Time();
  private static final Time holidayTimeEnd = new Time();
  
  /**
   * Removes every occurrence of the tiny icon prefix and of ".png", then parses what remains: with
   * prefix "pre/", "pre/12.png" gives 12. An empty url or a blank prefix gives 0. A remainder that
   * is not an integer makes Integer.valueOf throw NumberFormatException.
   */
  public static int parseHolidayIconId(String url)
  {
    if (StringUtil.isEmpty(url)) {
      return 0;
    }
    
    String iconIndexPrePath = StringUtil.nullToEmpty(SettingEngine.getSystemConfig().holidayTinyIconUrlPre);
    if (iconIndexPrePath.trim().equals("")) {
      return 0;
    }
    return Integer.valueOf(url.replace(iconIndexPrePath, "").replace(".png", "")).intValue();
  }

  /**
   * Builds the map on first use. Statuses without an entry, such as 0, 1 or 1000, map to 0.
   */
  public static int GetStatusRes(int status)
  {
    if (statusResMap == null) {
      initStatusResMap();
    }
    return statusResMap.get(status, 0);
  }

  /**
   * Finds the position of iconIndex in the configured icon order and returns the background at
   * that same position. With indexes {5, 9}, backgrounds {40, 41} and iconIndex 9, the result is
   * the background prefix + "41.png". Returns "" when either array has fewer than two entries,
   * iconIndex is absent, or the background array is too short.
   */
  public static String getIconBgUrl(int iconIndex)
  {
    int[] indexes = getIconIndexes();
    int[] bgIndexes = getIconBgIndexes();
    if ((indexes.length > 1) && (bgIndexes.length > 1)) {
      for (int i = 0; i < indexes.length; i++) {
        if (indexes[i] != iconIndex) {
          continue;
        }
        // the background shares the position of the matching icon
        if (bgIndexes.length > i) {
          String prePath = StringUtil.nullToEmpty(SettingEngine.getSystemConfig().holidayIconUrlPreBg);
          return prePath + bgIndexes[i] + ".png";
        }
        // Only the first matching position is used; a later duplicate of iconIndex is never tried.
        break;
      }
    }
    return "";
  }
  
  public static void updateHotUserListOnce()
  {
    // The flag turns true only inside the callback. Calls made before a successful reply, or after
    // an error or an empty result, each send a new request.
    if (!hotUserListLoaded && MK.service(IAccount.class).isProfileExist()) {
      DepartmentService.getDepartmentService().getHotUserHolidayList(100, MK.service(IAccount.class).getCorpId(), new IGetUserByIdCallback() {
            @Override
          public void onResult(int errorCode, User[] users) {
          Logger.info("WorkStatus", new Object[] { "UpdateHotUserListOnce onResult error code", Integer.valueOf(errorCode) });
          if ((errorCode == 0) && (users != null) && (users.length > 0)) {
            hotUserListLoaded = true;
          }
        }
          });
    }
  }
  
  /**
   * 获取更新后的未读热门节日点赞数
   */
  public static int getUnreadHolidayClickCount() {
    // Counts cached clicks strictly newer than holidayListReadTime; with no login user or no extra
    // info it returns 0.
    if (MK.service(IAccount.class).getLoginUser() != null) {
      Common.UserHolidayExtraInfo userHolidayExtraInfo = MK.service(IAccount.class).getLoginUser().getHolidayExtraInfo();
      if (userHolidayExtraInfo != null) {
        int count = 0;
        for (Common.HolidayClickInfo info : DepartmentService.getDepartmentService().getCacheHolidayClickList()) {
          if (info.clickTime > userHolidayExtraInfo.holidayListReadTime) {
            count++;
          }
        }
        return count;
      }
    }
    return 0;
  }
  
  public static int getNewLikeCardCount()
  {
      //新的赞数 里面只要有一个数比上次读取的热门列表的更新时间大即加入
    User loginUser = MK.service(IAccount.class).getLoginUser();
    if (loginUser != null) {
      if (MK.service(IAccount.class).getLoginUser().getHolidayExtraInfo() != null) {
        int position = 0;
        // Unlike getUnreadHolidayClickCount, the threshold here is the epoch-second value written
        // by markHolidayListRead. The extra info is checked only for presence.
        int readTime = ActivationStore.getLikeCardReadTime();
        for (Common.HolidayClickInfo info : DepartmentService.getDepartmentService().getCacheHolidayClickList()) {
          if (info.clickTime > readTime) {
            position++;
          }
        }
        return position;
      }
      return 0; 
    }
    return 0;
  }
  
  public static void UpdateHolidayClickInfo() {
    // A request is sent only when a profile exists, a login user is present and that user's
    // holiday id is non-zero. On success the callback posts event 23 on "wework.msg.yunying"
    // without reading infoList; errors post nothing.
    if (MK.service(IAccount.class).isProfileExist()) {
      User loginUser = MK.service(IAccount.class).getLoginUser();
      if (loginUser == null) {
        return;
      }
      long userHolidayCardId = loginUser.getUserHolidayId();
      if (userHolidayCardId == 0L) {
        return;
      }
      DepartmentService.getDepartmentService().getHolidayClickInfoList(userHolidayCardId, new IGetHolidayInfoListCallback() {
        @Override
            public void onResult(int errorCode, byte[][] infoList) {
            if (errorCode == 0) {
            ResourceUtils.getEventBus().post("wework.msg.yunying", 23, 0, 0, null);
          }
        }
      });
    } 
  }
  
  public static String getIconUrl(int index) {
    // Index 0 or a missing system config gives "". Otherwise the result is the tiny icon prefix
    // (null read as empty) plus the index, so 7 gives prefix + "7.png", the form
    // parseHolidayIconId reads back.
    if ((index == 0) || (SettingEngine.getSystemConfig() == null))
      return "";
    String prePath = StringUtil.nullToEmpty(SettingEngine.getSystemConfig().holidayTinyIconUrlPre);
    return prePath + index + ".png";
  }

  public static String getStatusText(int status) {
    // Only codes 2 to 7 have text; any other code, including 0, 1 and 1000, yields "".
    switch (status) {
      case 2:
        return ResourceUtils.getString(2131832442);
      case 3:
        return ResourceUtils.getString(2131832437);
      case 4:
        return ResourceUtils.getString(2131832445);
      case 5:
        return ResourceUtils.getString(2131832433);
      case 6:
        return ResourceUtils.getString(2131832434);
      case 7:
        return ResourceUtils.getString(2131832443);
    }
    return "";
  }

  public static int getDefaultIconRes() {
    return 2131235918;
  }

  public static int workConditionToListIcon(int condition) {
    // Conditions 3 and 5 share one icon; conditions outside 1 to 6 return 0.
    switch (condition) {
      case 1:
        return 2131234602;
      case 2:
        return 2131234601;
      case 3:
        return 2131234605;
      case 4:
        return 2131234606;
      case 5:
        return 2131234605;
      case 6:
        return 2131234607;
    }
    return 0;
  }
  
  /**
   * Lays out the name, a space, the placeholder "[x]", a space and the status text. A 40 by 40
   * DrawableSpan covers the placeholder, and everything after it gets the color and a size in dip.
   * With name "Ann", the drawable covers 4 to 7 and the color runs from 7 to the end. Flag 33 is
   * SPAN_EXCLUSIVE_EXCLUSIVE.
   */
  public static CharSequence buildSpan(Resources resources, CharSequence name, Drawable status, CharSequence status_str, int textHeightDp, int color) {
    int width = 40;
    int height = 40;
    int imgSpanStart = name.length() + 1;
    DrawableSpan span = new DrawableSpan(status, width, height);
    CharSequence input = name + " " + "[x]" + " " + status_str;
    SpannableString ss = new SpannableString(input);
    ss.setSpan(span, imgSpanStart, imgSpanStart + "[x]".length(), 33);
    int index = name.length() + 1 + "[x]".length();
    ss.setSpan(new ForegroundColorSpan(color), index, input.length(), 33);
    ss.setSpan(new AbsoluteSizeSpan(textHeightDp, true), name.length() + 1 + "[x]".length(), input.length(), 33);
    return ss;
  }

  public static void animateHighlight(View view)
  {
    if (view == null) {
      return;
    }

    int w = view.getMeasuredWidth();
    int h = view.getMeasuredHeight();

    float sx = 1.0F;
    float sy = 1.0F;
    // The pivot comes from the measured size, so a view that has not been measured scales about
    // its top-left corner.
    view.setPivotX(w / 2);
    view.setPivotY(h / 2);

    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "ScaleX", new float[] { sx, sx + 0.3F, sx });
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "ScaleY", new float[] { sy, sy + 0.3F, sy });
    AnimatorSet animSet = new AnimatorSet();
    animSet.setDuration(250L);

    animSet.playTogether(new Animator[] { scaleX, scaleY });
    animSet.start();
  }

  public static int[] getIconIndexes()
  {
    // Any Throwable, such as from a null config or icon order, is logged and an empty array is
    // returned, which getIconBgUrl treats as no match.
    try {
      return SettingEngine.getSystemConfig().iconOrder.iconIndex;
    }
    catch (Throwable e) {
      Logger.error("WorkStatus", new Object[] { "WorkStatus.getIconIndexArr", e }); }
    return new int[0];
  }

  public static int[] getIconBgIndexes()
  {
    try {
      return SettingEngine.getSystemConfig().iconOrder.iconIndexBg;
    } catch (Throwable e) {
      Logger.error("WorkStatus", new Object[] { "WorkStatus.getIconBgArr", e });
    }return new int[0];
  }

  private static void initStatusResMap()
  {
    statusResMap = new SparseIntArray(4);
    statusResMap.put(2, 2131236882);
    statusResMap.put(3, 2131236904);
    statusResMap.put(4, 2131236915);
    statusResMap.put(5, 2131236926);
    statusResMap.put(6, 2131236871);
    statusResMap.put(7, 2131236893);
  }

  public static Drawable getWorkStatusIcon(final User user, final ImageLoadCallback callback)
  {
    // With no user or an empty status description, any given callback is posted to run 1 ms later
    // with ("", 0, null), and null is returned.
    if ((user == null) || (TextUtils.isEmpty(user.getUserStatusDesc()))) {
      if (callback != null) {
        ThreadUtil.postDelayed(new Runnable() {
          public void run() {
            callback.onCallBack("", 0, null);
          }
        }
        , 1L);
      }
      return null; }
    // Statuses 0 and 1 return null without calling the callback.
    if ((user.getUserStatus() == 0) || (user.getUserStatus() == 1)) {
      return null;
    }
    // Status 1000 loads the custom icon by its index through ImageLoader. The callback gets the
    // bitmap with its type forced to 0, then "work_status_icon_updata" is posted. The method
    // returns whatever load returns.
    if (user.getUserStatus() == 1000) {
      return ImageLoader.getInstance().load(getIconUrl(user.getUserStatusIconIndex()), null, new ImageLoadCallback() {
        @Override
        public void onCallBack(Object e, int type, BitmapDrawable bitmap) {
          if (callback != null) {
            callback.onCallBack(e, 0, bitmap);
          }

          EventBusHelper.getInstance().post("work_status_icon_updata", 100, 0, 0, null);
        }
      });
    }

    // Any other status decodes the resource chosen by GetStatusRes, with no callback.
    return new BitmapDrawable(ResourceUtils.getResources(), BitmapFactory.decodeResource(ResourceUtils.getResources(), GetStatusRes(user.getUserStatus())));
  }

  public static void markHolidayListRead() {
    // Stores the current time in whole seconds, cast to int, as the threshold for
    // getNewLikeCardCount.
    ActivationStore.setLikeCardReadTime((int) (System.currentTimeMillis() / 1000L));
  }

  public static String formatTime(long time) {
    return DurationFormatter.format(time, true, false);
  }

  public static boolean isDebugEnableNewWorkStatus_InVersion_2_5() {
    return ActivationStore.getInstance().getPreferences().getBoolean("is_enable_new_work_status_inversion_2_5", false);
  }

  public static void setDebugEnableNewWorkStatus(boolean enabled) {
    ActivationStore.getInstance().getPreferences().setBoolean("is_enable_new_work_status_inversion_2_5", enabled);
  }

  public static boolean isEnableNewWorkStatus_InVersion_2_5()
  {
    Corpinfo.CorpConfig config = IEnterpriseMgr.get().getCurrentCorpInfo();
    boolean supportWorkTimeStatus = config != null ? config.supportWorkTimeStatus : false;

    // The debug preference alone turns the feature on; otherwise the current corp config decides,
    // and a missing config counts as off.
    return isDebugEnableNewWorkStatus_InVersion_2_5() || supportWorkTimeStatus;
  }

  public static boolean isNeedShowFirstEnterRestModeDialog()
  {
    // One-shot flag: the first call sees the default true and writes false, so later calls return
    // false.
    boolean is = ActivationStore.getInstance().getPreferences().getBoolean("KEY_isNeedShowFirstEnterRestModeDialog", true);
    if (is) {
      ActivationStore.getInstance().getPreferences().setBoolean("KEY_isNeedShowFirstEnterRestModeDialog", false);
    }
    return is;
  }
  
 public static boolean isWorkStatusSyncEnabled(){
  Corpinfo.CorpConfig config = IEnterpriseMgr.get().getCurrentCorpInfo();
  if (config != null) {
      // Only bit 0 of workstatusSyncEntranceFlag is tested.
      return (config.workstatusSyncEntranceFlag & 1) > 0;
    }
  return false;
  }
 
 public static boolean isShowWorkStatusGuide() {
    return ActivationStore.getInstance().getPreferences().getBoolean("KEY_isShowWorkStatusGuide", true);
  }
 
 public static void setIsShowWorkStatusGuide(boolean isShow) {
    ActivationStore.getInstance().getPreferences().setBoolean("KEY_isShowWorkStatusGuide", isShow);
  }

    /**
     * The work status service (IWorkStatus) as this class carries it out; ServiceRegistry registers it
     * at start.
     */
    public static class Api implements IWorkStatus {

        @Override
        public CharSequence buildSpan(Resources resources, CharSequence name, Drawable status, CharSequence statusText, int textHeightDp, int color) {
            return WorkStatusUtils.buildSpan(resources, name, status, statusText, textHeightDp, color);
        }

        @Override
        public String getIconUrl(int index) {
            return WorkStatusUtils.getIconUrl(index);
        }

        @Override
        public int getNewLikeCardCount() {
            return WorkStatusUtils.getNewLikeCardCount();
        }

        @Override
        public int workConditionToListIcon(int condition) {
            return WorkStatusUtils.workConditionToListIcon(condition);
        }
    }
}
