/*
 * Moves an active call's display into a floating view when the user leaves the call screen. Each
 * started activity goes to onForegroundActivityChanged. That method shows the floating view only
 * when a visible activity sits in a different task than the live VoipCallActivity, and it may then
 * offer the overlay permission dialog. onActivityDestroyed shows the floating view and a toast
 * when a visible activity is destroyed during a call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.launch.multitask.MultiTaskInterceptor;
import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;

public class VoipForegroundWatcher implements ActivityLifecycleListener, BackgroundEventListener {

   /**
    * Null until isVivoX20Plus first runs; after that it holds the answer, because nothing here
    * resets it.
    */
   private static Boolean cachedVivoX20Plus;

   /**
    * Prints nothing when AppConfig.IS_PUBLISH is set; any extra arguments are joined into one
    * string by Arrays.toString.
    */
   private static void log(String message, Activity activity, Object... args) {
      if (!AppConfig.IS_PUBLISH) {
         if (args != null && args.length != 0) {
            Logger2.print("VoipWatchDog", new Object[]{message, activity, Arrays.toString(args)});
         } else {
            Logger2.print("VoipWatchDog", new Object[]{message, activity});
         }
      }
   }

   private static void showOverlayPermissionIfNeeded(Activity activity) {
      // Flag 1003 is set before the permission check, so the dialog is offered at most once while
      // that flag stays true, even if the permission is still missing later.
      if (DeviceCapability.getActiveSession().isOverlayPermissionNeeded() && !DeviceCapability.getActiveSession().getFlags(1003, false)) {
         DeviceCapability.getActiveSession().setFlags(1003, true);
         if (!VoipUtil.hasWindowOverlayPerm(activity)) {
            DialogActivityUtil.show(new DialogActivityUtil.Callback() {
               public void onDialogShow(SuperActivity activity) {
                  VoipUtil.requestWindowOverlayPerm(activity, 2131833750, true);
               }
            });
         }
      }

      VoipUtil.dismissPermDialog();
   }

   private static long getTaskIdSafe(Activity activity) {
      try {
         // If the interceptor path throws anything, the activity's own task id is used instead, or
         // -1 for a null activity.
         return Build.VERSION.SDK_INT >= 21 ? getTaskIdFromTaskInfo(activity) : getTaskIdLegacy(activity);
      } catch (Throwable e) {
         return activity == null ? -1L : (long) activity.getTaskId();
      }
   }

   private static long getTaskIdLegacy(Activity activity) {
      return activity == null ? -1L : (long) activity.getTaskId();
   }

   private static long getTaskIdFromTaskInfo(Activity activity) {
      MultiTaskInterceptor interceptor = MultiTaskInterceptor.getInstance(activity);
      TaskStackInfo.TaskInfo taskInfo = interceptor.getTaskInfo();
      // When the interceptor has no task info, the activity's own task id is used, so both sources
      // agree.
      return taskInfo == null ? (long) activity.getTaskId() : (long) taskInfo.taskId;
   }

   /**
    * Returns 0 when no call activity exists or when it is finishing or destroyed.
    */
   private static long getVoipActivityTaskId() {
      VoipCallActivity voipCallActivity = (VoipCallActivity) ILaunch.get().peekActivity(VoipCallActivity.class);
      return voipCallActivity != null && !voipCallActivity.isFinishing() && !voipCallActivity.isDestroyed() ? (long) voipCallActivity.getTaskId() : 0L;
   }

   /**
    * Matches the lowercased device model by substring; a null model caches false.
    */
   public static boolean isVivoX20Plus() {
      if (cachedVivoX20Plus != null) {
         return cachedVivoX20Plus;
      }

      String lowerCase;
      String[] sAppNames = new String[]{"vivo x20plus"};
      String model = ResourceUtils.getModel();
      if (model != null) {
         lowerCase = model.toLowerCase();
         for (String sAppName : sAppNames) {
            if (lowerCase.contains(sAppName)) {
               cachedVivoX20Plus = true;
               return true;
            }
         }
      }
      cachedVivoX20Plus = false;
      return false;
   }

   /**
    * Yields the empty string when the task info is null or the lookup throws.
    */
   public static String getTaskTag(Context context) {
      String str = "";
      try {
         TaskStackInfo.TaskInfo taskInfo = MultiTaskInterceptor.getInstance(context).getTaskInfo();
         return taskInfo == null ? str : taskInfo.taskTag;
      } catch (Throwable e) {
         return str;
      }
   }

   /**
    * Each early return skips the rest. The handler stops when no call is working, when the
    * activity is a FloatingHiddenActivity (which clears the notification and hides the window
    * instead), and when the activity is not visible to the user. It also stops for a StateChecker
    * whose check passes and for a SuperActivity that disallows the floating view.
    */
   public static void onForegroundActivityChanged(Activity activity, boolean animate) {
      if (activity == null) {
         return;
      }
      if (!DeviceCapability.getActiveSession().isVoipWorking()) {
         log("onForegroundActivityChanged [isVoipWorking=false]", activity);
         return;
      }
      if (activity instanceof FloatingHiddenActivity) {
         log("onForegroundActivityChanged clear and hide", activity);
         DeviceCapability.getActiveSession().clearNotification();
         DeviceCapability.getActiveSession().hideFloatingWindow();
         return;
      }
      if (!ILaunch.get().isVisibleToUser(activity)) {
         log("onForegroundActivityChanged ignore [isVisibleToUser=false]", activity);
         return;
      }
      StateChecker stateChecker = activity instanceof StateChecker ? (StateChecker) activity : null;
      if (stateChecker == null || !stateChecker.check()) {
         SuperActivity superActivity = activity instanceof SuperActivity ? (SuperActivity) activity : null;
         if (superActivity != null) {
            if (superActivity.shouldDisallowFloatingView()) {
               log("onForegroundActivityChanged disallow [alias ignore]", activity);
               return;
            }
         }
         long activityTaskId = getVoipActivityTaskId();
         long taskId = (long) activity.getTaskId();
         // An activity in the call activity's own task needs no floating view, so nothing happens.
         if (activityTaskId != taskId) {
            long taskIdSafe = getTaskIdSafe(activity);
            log("onForegroundActivityChanged [isVisibleToUser=true,isVoipWorking=true]", activity, Long.valueOf(taskId), Long.valueOf(taskIdSafe), Long.valueOf(activityTaskId));
            // A mismatch means the interceptor reports a different task than the activity's own.
            // For example, with the call in task 12 and the activity in task 15, the view is shown
            // if the interceptor also reports 15 and ignored if it reports 20.
            if (taskId != taskIdSafe) {
               log("onForegroundActivityChanged ignore NOT MOST TOP", activity, Long.valueOf(taskId), Long.valueOf(taskIdSafe));
               return;
            } else if (activityTaskId != taskIdSafe) {
               // onActivityStarted always passes false, so from that callback the view appears
               // through showFloatingView.
               if (animate) {
                  DeviceCapability.getActiveSession().setFloatingVisible(true);
               } else {
                  DeviceCapability.getActiveSession().showFloatingView();
               }
               showOverlayPermissionIfNeeded(activity);
            }
         }
      } else {
         log("onForegroundActivityChanged ignore", activity);
      }
   }

   @Override
   public void onActivityCreated(Activity activity) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
      onForegroundActivityChanged(activity, false);
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      // While a call is working, the floating view is shown, and a toast follows unless the model
      // check matches. The toast id goes through ResIdRemapper, so its text depends on the active
      // table.
      if (ILaunch.get().isVisibleToUser(activity)) {
         boolean isVoipWorking = DeviceCapability.getActiveSession().isVoipWorking();
         log("onEnterBackground [isVisibleToUser=true,isVoipWorking=true]", activity);
         if (isVoipWorking) {
            DeviceCapability.getActiveSession().showFloatingView();
            DeviceCapability.getActiveSession().isOverlayPermissionNeeded();
            if (!isVivoX20Plus()) {
               ToastUtil.show(ResIdRemapper.getResId(2131833397), 0);
            }
         }
      } else {
         log("onEnterBackground [isVisibleToUser=false]", activity);
      }
   }

}
