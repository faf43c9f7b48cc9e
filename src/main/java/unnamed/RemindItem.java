/*
 * Wraps one row of a reminder list: a Remind, an Alert, or a section header whose uiType is 1. The
 * first two constructors turn the stamp from seconds into milliseconds and fill the date and time
 * strings from the ISetting service. The alert form also builds its content text from the parsed
 * rich message. Items order by time and then by remindId, and two items are equal when their
 * remindIds match.
 */
package unnamed;

import android.text.format.Time;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.Remind;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.setting.api.ISetting;

public class RemindItem implements Comparable<Object> {
   private WwRemind.Alert alert;
   private String content = null;
   private String date = null;
   private String headerName = null;
   private boolean isEditable = false;
   private Remind remind;
   private long remindId = 0L;
   private String time = null;
   private long timeInMillis = 0L;
   private int uiType = 0;

   /**
    * Any exception inside is logged and swallowed, leaving the later fields at their defaults; if
    * getInfo fails, the item keeps remindId 0.
    */
   public RemindItem(Remind remind) {
      this.remind = remind;

      try {
         WwRemind.Remind info = remind.getInfo();
         this.remindId = info.remindId;
         this.timeInMillis = info.remindStamp;
         // Converts seconds to ms, with the multiplication done in the long field.
         this.timeInMillis *= 1000L;
         Time remindTime = new Time();
         remindTime.set(this.timeInMillis);
         Time now = new Time();
         now.setToNow();
         this.date = MK.service(ISetting.class).initDate_RemindUiItem(now, remindTime);
         this.time = MK.service(ISetting.class).initTime_RemindUiItem(remindTime);
         this.content = StringUtils.asString(info.content);
      } catch (Exception e) {
         Logger2.e("RemindUiItem", new Object[]{e});
      }

   }

   /**
    * Unlike the Remind form, date and time are computed outside the try, so a failure there
    * reaches the caller. Only the content parsing is guarded.
    */
   public RemindItem(WwRemind.Alert alert) {
      this.alert = alert;
      this.remindId = alert.msgId;
      this.timeInMillis = alert.alertStamp;
      this.timeInMillis *= 1000L;
      this.isEditable = alert.isEditable;
      Time alertTime = new Time();
      alertTime.set(this.timeInMillis);
      Time now = new Time();
      now.setToNow();
      this.date = MK.service(ISetting.class).initDate_RemindUiItem(now, alertTime);
      this.time = MK.service(ISetting.class).initTime_RemindUiItem(alertTime);
      try {
         WwRichmessage.RichMessage message = WwRichmessage.RichMessage.parseFrom(alert.content);
         this.content = MK.service(ISetting.class).initContent_RemindUiItem(alert, message);
      } catch (Exception e) {
         Logger2.d("AlterItem", new Object[]{e.getMessage()});
      }

      // When parsing failed or produced empty text, checkContentEncrypt is asked for the text, and
      // the callback stores whatever it is called with in content.
      if(StringUtils.isEmpty(this.content)) {
         this.checkContent(new ResultCallback3<String>() {
            public void call(String text) {
               RemindItem.this.content = text;
            }
         });
      }

   }

   /**
    * Header rows keep remindId 0 and timeInMillis 0, and have no remind or alert.
    */
   public RemindItem(String headerName) {
      this.uiType = 1;
      this.headerName = headerName;
   }

   public static long getConversationId(WwRemind.Alert alert) {
      return alert == null?0L:alert.conversationid;
   }

   public static long getMessageId(WwRemind.Alert alert) {
      return alert == null?0L:alert.msgId;
   }

   /**
    * Long.signum avoids truncating the long difference to an int. A gap of 5,000,000,000 ms would
    * wrap if cast, but gives 1 here. Equal times fall back to remindId.
    */
   public int compareStamp(RemindItem other) {
      long diff = this.timeInMillis - other.getTimeInMillis();
      long result = diff;
      if(0L == diff) {
         result = this.remindId - other.getRemindId();
      }

      return Long.signum(result);
   }

   /**
    * The cast fails for anything that is not a RemindItem.
    */
   public int compareTo(Object other) {
      return this.compareStamp((RemindItem)other);
   }

   public long getAlertMessageId() {
      return getMessageId(this.alert);
   }

   public String getContent() {
      return this.content;
   }

   public long getConversationRemoteId() {
      return getConversationId(this.alert);
   }

   public String getDate() {
      return this.date;
   }

   public String getHeaderName() {
      return this.headerName;
   }

   public WwRemind.Alert getAlert() {
      return this.alert;
   }

   public long getRemindId() {
      return this.remindId;
   }

   public Remind getRemind() {
      return this.remind;
   }

   public long getTimeInMillis() {
      return this.timeInMillis;
   }

   /** When the remind rings, in ms (the same as getTimeInMillis). */
   public long getRemindTime() {
      return this.timeInMillis;
   }

   public int getUiType() {
      return this.uiType;
   }

   /**
    * Header items, with neither a remind nor an alert, are never due. A remind is due once the
    * current time passes its ms value. An alert is due if hasReached is set or its seconds stamp
    * is before the current second; for example, stamp 100 with the clock at 100.5 s is not yet
    * due.
    */
   public boolean isDue() {
      boolean due = true;
      if(this.remind != null) {
         if(System.currentTimeMillis() <= this.timeInMillis) {
            due = false;
         }
      } else if(this.alert == null || !this.alert.hasReached && this.alert.alertStamp >= System.currentTimeMillis() / 1000L) {
         due = false;
      }

      return due;
   }

   public boolean isEditable() {
      return this.isEditable;
   }

   /**
    * Only remindId counts, so all header items, each with id 0, equal each other. For any other
    * type the test is handed to other.equals(this).
    */
   public boolean equals(Object other) {
      boolean result;
      if(other instanceof RemindItem) {
         if(this.remindId == ((RemindItem)other).remindId) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = other != null && other.equals(this);
      }

      return result;
   }

   /**
    * Hands the callback and this item's alert to ISetting; the alert is null for remind and header
    * items.
    */
   public void checkContent(ResultCallback3<String> callback) {
      MK.service(ISetting.class).checkContentEncrypt(callback, this.getAlert());
   }

   public String getTime() {
      return this.time;
   }

   public String toString() {
      return StringUtils.formatKeyValues(new Object[]{"mId", this.remindId, "mDate", this.date, "mTime", this.time, "mContent", this.content, "mTimeInMillis", this.timeInMillis, "mRemind", this.remind, "mAlert", this.alert, "mHeaderName", this.headerName, "mUiType", this.uiType});
   }
}
