/*
 * Keeps one shared cache of reminds fetched from the current profile's remind service and sends
 * every change to weakly held observers as a sorted copy of that cache. List fetches, creates,
 * updates and deletes are asynchronous service calls. Their callbacks merge results into the cache
 * and then call notifyObservers with a type (1 for the current list and single edits, 2 for a
 * future page, 3 for a history page) and a flag. The service's push callbacks (onNotify*) follow
 * the same path. Static helpers show a remind as a notification or a dialog, build per-remind
 * alarm intents, and turn the profile's remind settings into a trigger time or its label. The
 * constructor is private, so every caller goes through getInstance.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.ViewGroup;

import com.tencent.wework.foundation.callback.ICreateRemindCallback;
import com.tencent.wework.foundation.callback.IDeleteRemindCallback;
import com.tencent.wework.foundation.callback.IGetRemindListCallback;
import com.tencent.wework.foundation.callback.IUpdateRemindCallback;
import com.tencent.wework.foundation.common.WeakObserverList;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.RemindSetting;
import com.tencent.wework.foundation.model.Remind;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.observer.IRemindServiceObserver;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.controller.RemindDetailActivity;
import com.tencent.wework.setting.model.AlarmReminderReceiver;
import com.tencent.wework.setting.views.RemindAlertView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RemindDataManager implements IRemindServiceObserver {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static RemindDataManager instance;
    /**
     * Cache shared by the fetch callbacks and service pushes. It is changed inside
     * synchronized(this), except in clearCache, and is sorted in place each time observers are
     * notified.
     */
    private List<RemindItem> reminderItems = new ArrayList();
    /**
     * Weak, so the singleton does not keep a dismissed dialog alive; isShowRemindAlert reads it.
     */
    private WeakReference<CustomDialog> alertDialogRef = null;
    /**
     * Observers are held through WeakReferences, so one that has been garbage collected is skipped
     * in notifyObservers even if it was never removed.
     */
    private WeakObserverList<RemindObserver> observers = new WeakObserverList();

    public interface RemindCallback {
        void onResult(boolean z);
    }

    public interface RemindObserver {
        /**
         * Receives the whole sorted cache, the remind that caused the change (null for list
         * loads), the fetch type, and a flag that for type 2 and 3 pages says a full page of 20
         * came back.
         */
        void onRemindChanged(List<RemindItem> list, RemindItem remindItem, int i, boolean z);
    }

    /**
     * Runs under the instance lock, so observers are called while the lock is held and addObserver
     * or removeObserver on another thread waits until delivery ends. The remind is wrapped once,
     * and the same RemindItem and list copy go to every observer.
     */
    private void notifyObservers(Remind o, int type, boolean isFullScreen) {
        synchronized (this) {
            List<RemindItem> remindList = getSortedReminds();
            RemindItem remindItem = o == null ? null : new RemindItem(o);
            Iterator it = this.observers.getIterator();
            while (it.hasNext()) {
                // A reference whose observer was collected yields null here and is skipped.
                RemindObserver remindObserver = (RemindObserver) ((WeakReference) it.next()).get();
                if (remindObserver != null) {
                    remindObserver.onRemindChanged(remindList, remindItem, type, isFullScreen);
                }
            }
        }
    }

    /**
     * Merges reminds into the cache. An entry equal to an incoming one by RemindItem.equals is
     * removed first and the new one appended, so an updated remind replaces its old copy instead
     * of appearing twice. A null array does nothing, and order is restored later by
     * getSortedReminds.
     */
    private void addReminds(Remind[] reminds) {
        synchronized (this) {
            if (reminds != null) {
                int length = reminds.length;
                for (int i = 0; i < length; i++) {
                    Remind remindItem = reminds[i];
                    RemindItem remindList = new RemindItem(remindItem);
                    if (this.reminderItems.contains(remindList)) {
                        this.reminderItems.remove(remindList);
                    }
                    this.reminderItems.add(remindList);
                    onRemindChanged(remindItem);
                }
            }
        }
    }

    /**
     * Loads the current list, 20 per request. The cache is cleared before the request is sent, so
     * the result replaces earlier pages instead of extending them. Observers get type 1 with the
     * flag false.
     */
    private void fetchRemindList(long timeBegin, long timeEnd) {
        clearCache();
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().GetRemindList(timeBegin, timeEnd, 20, new IGetRemindListCallback() {
            public void onResult(int errorCode, Remind[] reminds) {
                int i;
                String str = "RemindDataManager";
                Object[] objArr = new Object[2];
                objArr[0] = "GetRemindList";
                // A null result is logged as zero; addReminds ignores null.
                if (reminds == null) {
                    i = 0;
                } else {
                    i = reminds.length;
                }
                objArr[1] = Integer.valueOf(i);
                Logger2.d(str, objArr);
                RemindDataManager.this.addReminds(reminds);
                RemindDataManager.this.notifyObservers(null, 1, false);
            }
        });
    }

    /**
     * Loads one page of upcoming reminds without clearing the cache, so successive pages
     * accumulate; observers get type 2.
     */
    private void fetchFutureRemindList(long timeBegin, long timeEnd) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().GetFutureRemindList(timeBegin, timeEnd, 20, new IGetRemindListCallback() {
            public void onResult(int errorCode, Remind[] reminds) {
                boolean z = true;
                int length;
                String str = "RemindDataManager";
                Object[] objArr = new Object[2];
                objArr[0] = "GetFutureRemindList";
                if (reminds == null) {
                    length = 0;
                } else {
                    length = reminds.length;
                }
                objArr[1] = Integer.valueOf(length);
                Logger2.d(str, objArr);
                RemindDataManager.this.addReminds(reminds);
                RemindDataManager remindDataManager = RemindDataManager.this;
                // a full page means more entries may follow
                if (length != 20) {
                    z = false;
                }
                remindDataManager.notifyObservers(null, 2, z);
            }
        });
    }

    /**
     * Same flow as the future fetch but for past reminds, notified as type 3.
     */
    private void fetchHistoryRemindList(long timeBegin, long timeEnd) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().GetHistoryRemindList(timeBegin, timeEnd, 20, new IGetRemindListCallback() {
            public void onResult(int errorCode, Remind[] reminds) {
                boolean z = true;
                int length;
                String str = "RemindDataManager";
                Object[] objArr = new Object[2];
                objArr[0] = "GetFutureRemindList";
                if (reminds == null) {
                    length = 0;
                } else {
                    length = reminds.length;
                }
                objArr[1] = Integer.valueOf(length);
                Logger2.d(str, objArr);
                RemindDataManager.this.addReminds(reminds);
                RemindDataManager remindDataManager = RemindDataManager.this;
                // Example: 20 returned gives true, 7 returned gives false.
                if (length != 20) {
                    z = false;
                }
                remindDataManager.notifyObservers(null, 3, z);
            }
        });
    }

    /**
     * Drops cached entries equal to the given reminds. Unlike removeRemind, it does not cancel
     * their alarms.
     */
    private void removeReminds(Remind[] reminds) {
        synchronized (this) {
            if (reminds != null) {
                int length = reminds.length;
                for (int i = 0; i < length; i++) {
                    RemindItem remindItem = new RemindItem(reminds[i]);
                    if (this.reminderItems.contains(remindItem)) {
                        this.reminderItems.remove(remindItem);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null remind. The request code is the remind's id, so each remind has a
     * PendingIntent of its own (the extra takes no part in intent matching).
     */
    private static PendingIntent createAlarmIntent(Remind remindItem) {
        if (remindItem == null) {
            return null;
        }
        // Explicit receiver class plus a fixed action; the remind travels as an extra for the
        // receiver to read.
        Intent intent = new Intent(ResourceUtils.appContext, AlarmReminderReceiver.class);
        intent.setAction("com.tencent.wework.alarm_action_reminder");
        intent.putExtra("extra_key_remind_item", remindItem);
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing PendingIntent with the
        // same request code takes the newer extra. The long remind id is cast to int to serve as
        // the request code.
        return PendingIntent.getBroadcast(ResourceUtils.appContext, (int) remindItem.getInfo().remindId, intent, 134217728);
    }

    /**
     * Cancels the alarm of this remind only.
     */
    private void cancelAlarm(Remind remindItem) {
        // Because the PendingIntent comes from createAlarmIntent, it matches the one an alarm was
        // set with through that method, and AlarmManager cancels that alarm.
        AlarmManager alarmManager = (AlarmManager) ResourceUtils.appContext.getSystemService("alarm");
        PendingIntent intent = createAlarmIntent(remindItem);
        if (intent == null) {
            return;
        }
        alarmManager.cancel(intent);
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static RemindDataManager getInstance() {
        RemindDataManager remindDataManager;
        synchronized (RemindDataManager.class) {
            if (instance == null) {
                instance = new RemindDataManager();
            }
            remindDataManager = instance;
        }
        return remindDataManager;
    }

    private RemindDataManager() {
    }

    /**
     * Sorts the shared cache in place by RemindItem's natural order, then returns a separate list,
     * so changes to the returned list do not reach the cache. The caller holds the instance lock.
     */
    private List<RemindItem> getSortedReminds() {
        Collections.sort(this.reminderItems);
        return new ArrayList(Collections.unmodifiableList(this.reminderItems));
    }

    private void onRemindChanged(Remind remindItem) {
    }

    /**
     * Wraps one remind in a single-item list and shows the list dialog over the current top
     * activity. A null remind or a missing top activity shows nothing.
     */
    public static void showRemindDialog(Remind reminderItem) {
        if (reminderItem != null) {
            RemindItem remindItem = new RemindItem(reminderItem);
            List<RemindItem> list = new ArrayList();
            list.add(remindItem);
            if (ResourceUtils.getTopActivity() != null) {
                showRemindListDialog(ResourceUtils.getTopActivity(), list);
            }
        }
    }

    /**
     * Removes the cached item and cancels its alarm; deleteRemind calls this after a successful
     * server delete.
     */
    private void removeRemind(RemindItem item) {
        synchronized (this) {
            if (item != null) {
                this.reminderItems.remove(item);
                cancelAlarm(item.getRemind());
            }
        }
    }

    /**
     * Builds the label for a preset. Type 1 gives a delay text in whole hours; types 2 and 3 give
     * tomorrow at the configured morning or afternoon offset. With defaults, type 2 is tomorrow
     * 00:00 + 32400 s = 09:00 and type 3 is 00:00 + 50400 s = 14:00. Any other type keeps
     * appendSec at 0 and formats the current time. A missing setting gives an empty string.
     */
    public static String getTimeDescForType(int type) {
        RemindSetting reminderSetting = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getRemindSetting();
        if (reminderSetting == null) {
            return "";
        }
        Time currentTime = new Time();
        currentTime.setToNow();
        long appendSec = 0;
        if (type == 2) {
            if (reminderSetting.secMorning > 0) {
                appendSec = (long) reminderSetting.secMorning;
            } else {
                appendSec = 32400;
            }
            // Moving to the next day and zeroing the clock fields gives local midnight; toMillis
            // normalizes a monthDay past the month's end into the next month.
            currentTime.monthDay++;
            currentTime.minute = 0;
            currentTime.hour = 0;
            currentTime.second = 0;
        } else if (type == 3) {
            if (reminderSetting.secAfternoon > 0) {
                appendSec = (long) reminderSetting.secAfternoon;
            } else {
                appendSec = 50400;
            }
            currentTime.monthDay++;
            currentTime.minute = 0;
            currentTime.second = 0;
            currentTime.hour = 0;
        } else if (type == 1) {
            if (reminderSetting.secondsLater > 0) {
                appendSec = (long) reminderSetting.secondsLater;
            } else {
                appendSec = 3600;
            }
            if (AppConfig.isDebugMode) {
                appendSec = 60;
            }
            // Hours are truncated by integer division: 5400 s shows as 1, and the debug value of
            // 60 s shows as 0.
            return ResourceUtils.getString(2131833125, Integer.valueOf((int) (appendSec / 3600)));
        }
        // appendSec is in seconds, so it is scaled to milliseconds before being added to the epoch
        // time.
        return ResourceUtils.getString(2131833126, DateUtil.formatDateTime((appendSec * 1000) + currentTime.toMillis(false), false, true, false, true));
    }

    /**
     * Posts a notification that opens the remind's detail screen and cancels itself on tap. It is
     * keyed by a fixed tag plus the remind id cast to int.
     */
    public static void showRemindNotification(Remind remindItem) {
        if (remindItem != null) {
            NotificationBuilderApi builder = IPushSdk.get().createWwNotification();
            Intent intent = RemindDetailActivity.makeIntent(remindItem);
            RemindItem reminderItem = new RemindItem(remindItem);
            builder.setIntent(intent);
            builder.setContentText(reminderItem.getContent());
            builder.setTicker(reminderItem.getContent());
            builder.setTitle(ResourceUtils.getString(2131831643));
            builder.setWhen(reminderItem.getRemindTime());
            builder.setAutoCancel(true);
            builder.notifyWithTag("com.tencent.wework.remind_noti_tag", (int) reminderItem.getRemindId());
        }
    }

    /**
     * Shows reminds in a dialog with no title that neither the back key nor an outside touch can
     * close; only the view's onClose listener dismisses it. Any exception while building or
     * showing it is logged and returns null.
     */
    public static CustomDialog showRemindListDialog(Context context, List<RemindItem> reminderItems) {
        try {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            RemindAlertView view = new RemindAlertView(context);
            view.setRemindList(reminderItems);
            // Width comes from a dimension resource and height wraps content (-2 is WRAP_CONTENT).
            dialog.setContentView(view, new ViewGroup.LayoutParams(ResourceUtils.getDimensionPixelSize(2131165858), -2));
            view.setLisener(new RemindAlertView.Listener() {
                public void onClose() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Logger2.t("RemindDataManager", e.getMessage());
            return null;
        }
    }

    /**
     * Marks the remind confirmed and sends it to the server. The return value only says the
     * request was sent (false for a null remind or info); the outcome reaches the callback as
     * errorCode == 0. This method leaves the cache and observers as they are.
     */
    public boolean confirmRemind(Remind remindItem, final RemindCallback callback) {
        if (remindItem == null) {
            return false;
        }
        WwRemind.Remind remindInfo = remindItem.getInfo();
        if (remindInfo == null) {
            return false;
        }
        remindInfo.hasConfirm = true;
        remindItem.setInfo(remindInfo);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().UpdateRemind(remindItem, new IUpdateRemindCallback() {
            public void onResult(int errorCode) {
                boolean z = false;
                Logger2.d("RemindDataManager", "UpdateRemind", Integer.valueOf(errorCode));
                if (callback != null) {
                    RemindCallback remindCallback = callback;
                    if (errorCode == 0) {
                        z = true;
                    }
                    remindCallback.onResult(z);
                }
            }
        });
        return true;
    }

    /**
     * Moves the trigger to 600 s from now and saves it only through the service's local update,
     * with no server call and no callback. Example: now = 1000 s gives a new stamp of 1600.
     */
    public boolean postponeRemind(Remind remindItem) {
        if (remindItem == null) {
            return false;
        }
        WwRemind.Remind remindInfo = remindItem.getInfo();
        if (remindInfo == null) {
            return false;
        }
        // remindStamp holds seconds in an int. The & -1 mask leaves the long unchanged, so the
        // cast alone narrows it.
        remindInfo.remindStamp = (int) ((600 + (System.currentTimeMillis() / 1000)) & -1);
        remindItem.setInfo(remindInfo);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().UpdateLocalRemind(remindItem);
        onRemindChanged(remindItem);
        return true;
    }

    /**
     * Replaces the text and trigger time, then updates the server. The caller's callback fires
     * first. Only on success is the remind merged into the cache and observers told with this
     * remind, type 1 and flag true. A null remind, content or info returns false and sends
     * nothing.
     */
    public boolean updateRemindContent(final Remind remindItem, String content, long timeMill, final RemindCallback callback) {
        if (remindItem == null || content == null) {
            return false;
        }
        WwRemind.Remind remindInfo = remindItem.getInfo();
        if (remindInfo == null) {
            return false;
        }
        // getBytes uses the platform default charset.
        remindInfo.content = content.getBytes();
        // Milliseconds to seconds, e.g. 1,600,000 ms becomes 1600.
        remindInfo.remindStamp = (int) ((timeMill / 1000) & -1);
        remindItem.setInfo(remindInfo);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().UpdateRemind(remindItem, new IUpdateRemindCallback() {
            public void onResult(int errorCode) {
                Logger2.d("RemindDataManager", "UpdateRemind", Integer.valueOf(errorCode));
                if (callback != null) {
                    callback.onResult(errorCode == 0);
                }
                if (errorCode == 0) {
                    RemindDataManager.this.addReminds(new Remind[]{remindItem});
                    RemindDataManager.this.notifyObservers(remindItem, 1, true);
                }
            }
        });
        return true;
    }

    public void init() {
        synchronized (this) {
        }
    }

    /**
     * Reloads the current list from now with an end of 0. This clears and refills the cache and
     * notifies observers with type 1.
     */
    public void checkAndRescheduleReminder() {
        // Begin time is converted to seconds, as fetchRemindsByType passes to the same listing.
        fetchRemindList(System.currentTimeMillis() / 1000, 0);
    }

    /**
     * Empties the cache without notifying observers; fetchRemindList calls it before each
     * current-list request.
     */
    public void clearCache() {
        this.reminderItems.clear();
    }

    public void getRemindAlertList(final RemindAlertCallback callback) {
    }

    /**
     * Confirms each item on the server with no callback. Cached entries and alarms are not touched
     * here.
     */
    public void cancelReminds(List<RemindItem> list) {
        if (list != null) {
            for (RemindItem remindItem : list) {
                confirmRemind(remindItem.getRemind(), null);
            }
        }
    }

    /**
     * Deletes on the server by id. The callback runs first, with success meaning errorCode == 0.
     * On success the item also leaves the cache, its alarm is cancelled, and observers get type 1
     * with no remind. Returns false only for a null item.
     */
    public boolean deleteRemind(final RemindItem item, final RemindCallback callback) {
        if (item == null) {
            return false;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().DeleteRemind(item.getRemindId(), new IDeleteRemindCallback() {
            public void onResult(int errorCode) {
                boolean z = false;
                Logger2.d("RemindDataManager", "deleteRemind", Integer.valueOf(errorCode));
                if (callback != null) {
                    RemindCallback remindCallback = callback;
                    if (errorCode == 0) {
                        z = true;
                    }
                    remindCallback.onResult(z);
                }
                if (errorCode == 0) {
                    RemindDataManager.this.removeRemind(item);
                    RemindDataManager.this.notifyObservers(null, 1, true);
                }
            }
        });
        return true;
    }

    /**
     * Builds a new remind from text, a trigger time in milliseconds and conversation and message
     * links, then sends it to the server. Unlike update and delete, on success the cache and
     * observers are updated before the caller's callback runs. Returns false only for null
     * content; true means the request was sent.
     */
    public boolean createRemind(String content, long timeMill, long conversationID, int convType, long messageID, final RemindCallback callback) {
        if (content == null) {
            return false;
        }
        final Remind remindItem = Remind.NewRemind();
        WwRemind.Remind wwRemind$Remind = new WwRemind.Remind();
        if (content != null) {
            wwRemind$Remind.content = content.getBytes();
        }
        // Truncated to whole seconds, e.g. 90,999 ms becomes 90 s.
        wwRemind$Remind.remindStamp = (int) (timeMill / 1000);
        wwRemind$Remind.conversationid = conversationID;
        wwRemind$Remind.messageid = messageID;
        wwRemind$Remind.convtype = convType;
        remindItem.setInfo(wwRemind$Remind);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRemindService().CreateRemind(remindItem, new ICreateRemindCallback() {
            public void onResult(int errorCode) {
                boolean z = false;
                Logger2.d("RemindDataManager", "CreateRemind", Integer.valueOf(errorCode));
                if (errorCode == 0) {
                    RemindDataManager.this.addReminds(new Remind[]{remindItem});
                    RemindDataManager.this.notifyObservers(remindItem, 1, true);
                }
                if (callback != null) {
                    RemindCallback remindCallback = callback;
                    if (errorCode == 0) {
                        z = true;
                    }
                    remindCallback.onResult(z);
                }
            }
        });
        return true;
    }

    public boolean createRemind(String content, long timeMill, RemindCallback callback) {
        // Passes -1 for the conversation id, conversation type and message id.
        return createRemind(content, timeMill, -1, -1, -1, callback);
    }

    /**
     * Turns a preset into an absolute trigger time in ms, by the same rules as getTimeDescForType.
     * Type 1 is now plus secondsLater (default 3600 s, or 60 s in debug mode); types 2 and 3 are
     * tomorrow's local midnight plus the morning or afternoon offset. Example with defaults and
     * type 2: tomorrow 00:00 + 32400 × 1000 ms = tomorrow 09:00. An unknown type or a missing
     * setting returns the current time.
     */
    public long getRemindConfigActionTimeInMillis(int cfgTimeType) {
        RemindSetting reminderSetting = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getRemindSetting();
        if (reminderSetting == null) {
            return System.currentTimeMillis();
        }
        long appendSec = 0;
        Time currentTime = new Time();
        currentTime.setToNow();
        switch (cfgTimeType) {
            case 1:
                if (reminderSetting.secondsLater > 0) {
                    appendSec = (long) reminderSetting.secondsLater;
                } else {
                    appendSec = 3600;
                }
                if (AppConfig.isDebugMode) {
                    appendSec = 60;
                    break;
                }
                break;
            case 2:
                if (reminderSetting.secMorning > 0) {
                    appendSec = (long) reminderSetting.secMorning;
                } else {
                    appendSec = 32400;
                }
                currentTime.monthDay++;
                currentTime.minute = 0;
                currentTime.hour = 0;
                currentTime.second = 0;
                break;
            case 3:
                if (reminderSetting.secAfternoon > 0) {
                    appendSec = (long) reminderSetting.secAfternoon;
                } else {
                    appendSec = 50400;
                }
                currentTime.monthDay++;
                currentTime.minute = 0;
                currentTime.second = 0;
                currentTime.hour = 0;
                break;
        }
        return currentTime.toMillis(false) + (1000 * appendSec);
    }

    /**
     * Stores a value in seconds in the field chosen by type and saves the whole setting back; any
     * other type saves it unchanged. getRemindConfigActionTimeInMillis reads these fields as
     * seconds.
     */
    public void setRemindTime(int time, int type) {
        RemindSetting reminderSetting = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getRemindSetting();
        switch (type) {
            case 1:
                reminderSetting.secondsLater = time;
                break;
            case 2:
                reminderSetting.secMorning = time;
                break;
            case 3:
                reminderSetting.secAfternoon = time;
                break;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setRemindSetting(reminderSetting);
    }

    /**
     * True when no tracked dialog is showing: no reference yet, a collected dialog and a dismissed
     * dialog all count.
     */
    public boolean isShowRemindAlert() {
        if (this.alertDialogRef == null || this.alertDialogRef.get() == null || !this.alertDialogRef.get().isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Only a weak reference is kept, so tracking a dialog does not keep it alive.
     */
    public void updateRemindAlertRef(CustomDialog cD) {
        this.alertDialogRef = new WeakReference(cD);
    }

    /**
     * timeBegin arrives in ms and is turned into seconds; timeEnd is passed as is. Type 1 reloads
     * the current list and clears the cache first, types 2 and 3 append a page of future or
     * history reminds, and any other type does nothing.
     */
    public void fetchRemindsByType(long timeBegin, long timeEnd, int type) {
        Logger2.d("RemindDataManager", "getRemindList", Long.valueOf(timeBegin), Long.valueOf(timeEnd), Integer.valueOf(type));
        long timeBeginSec = timeBegin / 1000;
        if (1 == type) {
            fetchRemindList(timeBeginSec, timeEnd);
        } else if (2 == type) {
            fetchFutureRemindList(timeBeginSec, timeEnd);
        } else if (3 == type) {
            fetchHistoryRemindList(timeBeginSec, timeEnd);
        }
    }

    /**
     * Takes the same lock as notifyObservers, so the list is not changed mid-iteration.
     */
    public void removeObserver(RemindObserver observer) {
        synchronized (this) {
            this.observers.removeObserver(observer);
        }
    }

    /**
     * Takes the same lock as notifyObservers, so the list is not changed mid-iteration.
     */
    public void addObserver(RemindObserver observer) {
        synchronized (this) {
            this.observers.addObserver(observer);
        }
    }

    /**
     * Service push for new reminds: they are merged into the cache like a fetch result, then
     * observers get type 1, no remind and flag true.
     */
    public void onNotifyAddRemind(Remind[] reminds) {
        int length;
        String str = "RemindDataManager";
        Object[] objArr = new Object[2];
        objArr[0] = "onNotifyAddRemind";
        if (reminds == null) {
            length = 0;
        } else {
            length = reminds.length;
        }
        objArr[1] = Integer.valueOf(length);
        Logger2.d(str, objArr);
        addReminds(reminds);
        notifyObservers(null, 1, true);
    }

    /**
     * Service push for deleted reminds: they leave the cache, but unlike deleteRemind no alarm is
     * cancelled here.
     */
    public void onNotifyDeleteRemind(Remind[] reminds) {
        int length;
        String str = "RemindDataManager";
        Object[] objArr = new Object[2];
        objArr[0] = "onNotifyDeleteRemind";
        if (reminds == null) {
            length = 0;
        } else {
            length = reminds.length;
        }
        objArr[1] = Integer.valueOf(length);
        Logger2.d(str, objArr);
        removeReminds(reminds);
        notifyObservers(null, 1, true);
    }

    /**
     * Updates use the same replace-by-equality merge as additions.
     */
    public void onNotifyUpdateRemind(Remind[] reminds) {
        int length;
        String str = "RemindDataManager";
        Object[] objArr = new Object[2];
        objArr[0] = "onNotifyUpdateRemind";
        if (reminds == null) {
            length = 0;
        } else {
            length = reminds.length;
        }
        objArr[1] = Integer.valueOf(length);
        Logger2.d(str, objArr);
        addReminds(reminds);
        notifyObservers(null, 1, true);
    }
}
