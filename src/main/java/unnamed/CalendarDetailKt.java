/*
 * Helpers that compare a calendar detail with the signed-in account. isShareCalendar checks the
 * creator's vid against the current vid. getTitle builds on it to choose between the stored title,
 * the login user's name, or the creator's display name fetched from the user manager. Every path
 * delivers the title through the listener rather than a return value, because one path waits for a
 * user lookup. isValid and isReadOnly inspect the id and the flag field.
 */
package unnamed;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.login.api.IAccount;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@KeepAnnotation
public final class CalendarDetailKt {
    public static final void getTitle(final CalendarCgi.CalendarDetail $this$getTitle, final TitleListener listener) {
        String accountName;
        if (!isShareCalendar($this$getTitle)) {
            byte[] calId = $this$getTitle.calId;
            // For an own calendar the stored title is used, unless the calendar id equals the
            // account's vid and the title is empty. Only that case goes on to the login user name.
            if (!Intrinsics.areEqual(ByteStringUtil.toText(calId), String.valueOf(IAccount.get().getVid())) || !ResourceUtils.isEmpty($this$getTitle.title)) {
                byte[] title = $this$getTitle.title;
                listener.onGetTitle(ByteStringUtil.toText(title));
                return;
            }
            String loginUserNameFromUser = IAccount.get().getLoginUserNameFromUser();
            boolean isNameEmpty = loginUserNameFromUser == null || loginUserNameFromUser.length() == 0;
            // A null or empty login name falls back to converting the stored title.
            if (isNameEmpty) {
                byte[] title = $this$getTitle.title;
                accountName = ByteStringUtil.toText(title);
            } else {
                accountName = ResourceUtils.getString(2131823146, loginUserNameFromUser);
            }
            listener.onGetTitle(accountName);
        } else if (Intrinsics.areEqual(String.valueOf($this$getTitle.createVid), ByteStringUtil.toText($this$getTitle.calId))) {
            IUserManager.get().getUserByIdWithScene($this$getTitle.createVid, 4, 0L, new IGetUserCallback() {
                @Override
                public void onResult(int errorCode, User user) {
                    String displayName;
                    if (user != null) {
                        displayName = user.getDisplayName();
                    } else {
                        displayName = null;
                    }
                    String userAccountName;
                    // A null user or a blank display name falls back to the stored title. Only a
                    // non-blank name is formatted, through the other getDisplayName overload.
                    if (displayName != null && !StringsKt.isBlank(displayName)) {
                        userAccountName = ResourceUtils.getString(2131823146, user.getDisplayName("", true, 2131824167));
                    } else {
                        byte[] title = $this$getTitle.title;
                        userAccountName = ByteStringUtil.toText(title);
                    }
                    listener.onGetTitle(userAccountName);
                }
            });
        } else {
            byte[] title = $this$getTitle.title;
            listener.onGetTitle(ByteStringUtil.toText(title));
        }
    }

    public static final boolean isShareCalendar(CalendarCgi.CalendarDetail $this$isShareCalendar) {
        IApi service = MK.service(IAccount.class);
        // Uses the current vid reported by the IAccount service; equal vids mean the current
        // account created the calendar.
        if (((IAccount) service).getCurrentVid() != $this$isShareCalendar.createVid) {
            return true;
        }
        return false;
    }

    public static final boolean isValid(CalendarCgi.CalendarDetail $this$isValid) {
        return !ResourceUtils.isEmpty($this$isValid.calId);
    }

    public static final boolean isReadOnly(CalendarCgi.CalendarDetail $this$isReadOnly) {
        return ResourceUtils.hasFlag($this$isReadOnly.flag, 8192);
    }
}
