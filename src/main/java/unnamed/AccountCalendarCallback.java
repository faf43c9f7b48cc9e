/*
 * Turns a mail account's loaded calendar folder into a mail-type CalendarBookItem for the wrapped
 * detail callback. resolveDefaultCalendar hands it to CalendarBookManager when the stored default
 * book is a mail book.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;

@KeepAnnotation
public final class AccountCalendarCallback implements CalendarBookManager.Companion.FolderCallback {
    final CalendarBookManager.Companion.DetailCallback callback;

    AccountCalendarCallback(CalendarBookManager.Companion.DetailCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onFolderLoaded(WwCalendarProtocol.CalendarAccountInfo calendarAccountInfo, WwCalendarProtocol.CalendarFolder calendarFolder) {
        // Any of three cases drops to the service's default calendar instead: the account info is
        // missing, its status is anything other than 0, or the folder is missing.
        if (calendarAccountInfo == null || calendarAccountInfo.accountStatus != 0 || calendarFolder == null) {
            CalendarConfig.Companion.access$loadDefaultCalendar(CalendarConfig.Companion, this.callback);
            return;
        }
        CalendarBookManager.Companion.DetailCallback detailCallback = this.callback;
        CalendarCgi.CalendarDetail detail = CalendarBookManager.Companion.toDetail(calendarFolder);
        int typeMail = CalendarBookItem.COMPANION.getTypeMail();
        byte[] bArr = calendarAccountInfo.accountId;
        Preconditions.checkNotNullValue(bArr, "info.accountId");
        String bytesToString = ByteStringUtil.bytesToString(bArr);
        byte[] bArr2 = calendarAccountInfo.email;
        Preconditions.checkNotNullValue(bArr2, "info.email");
        // The account id and email arrive as bytes and are converted to strings first. The third
        // constructor argument is passed as an empty string here.
        detailCallback.onLoaded(new CalendarBookItem(detail, typeMail, "", bytesToString, ByteStringUtil.bytesToString(bArr2), calendarAccountInfo.accountType, calendarAccountInfo.mailType));
    }
}
