/*
 * Turns a calendar occurrence's attendees into a group chat and links that chat back to the event.
 * resolveAttendees collects the attendee vids plus the creator, and fetchUsersByVid resolves them
 * to User objects. AttendeeUsersCallback then runs a chat permission check and either opens the
 * message list at once or first shows a confirmation dialog. Once the conversation exists,
 * ConversationCreatedCallback stores its remote id in the occurrence, through
 * CalendarProtocolService or through CalendarService.updateEvent, and broadcasts the changed
 * occurrence on the calendar event topic. Every callback carries the activity and the same
 * occurrence object, which is changed in place along the way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateFragment;
import com.tencent.wework.foundation.callback.ICheckChatPermissionCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsg;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CalendarGroupUtil {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Log tag shared by the permission-check, conversation-error and link-result log lines below.
     */
    static final String TAG = "CalendarGroupUtil";

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Shows tips as the dialog message with one positive button. A click opens the message
         * list only when it is the positive button (-1, DialogInterface.BUTTON_POSITIVE) and isAll
         * is true, so with isAll false the dialog only informs and a click does nothing further
         * here.
         */
        private final void showConfirmDialog(final Activity activity, String tips, final User[] users, final boolean isAll, final WwCalendar.CalOccurrence occurrence) {
            DialogHelper.showDialog((Context) activity, null, (CharSequence) tips, ResourceUtils.getString(2131823994), null, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (which == -1 && isAll) {
                        companion.startMessageList(activity, users, occurrence);
                    }

                }
            }));
        }

        /**
         * Decodes the event subject and schedule id from their protobuf byte fields and passes
         * them as the title and the next argument; each non-null check throws if its field is
         * null. The result of opening the chat arrives in ConversationCreatedCallback, which does
         * the linking.
         */
        private final void startMessageList(Activity activity, User[] users, WwCalendar.CalOccurrence occurrence) {
            IMsg msg = IMsg.get();
            byte[] subject = occurrence.event.subject;
            Intrinsics.checkExpressionValueIsNotNull(subject, "occurrence.event.subject");
            String title = ByteStringUtil.bytesToString(subject);
            byte[] scheduleId = occurrence.event.scheduleId;
            Intrinsics.checkExpressionValueIsNotNull(scheduleId, "occurrence.event.scheduleId");
            String startName = ByteStringUtil.bytesToString(scheduleId);
            msg.startActivityByUser_MessageListActivity(users, title, startName, (ConversationCallback) (new ConversationCreatedCallback(users, occurrence, activity)), 1);
        }

        /**
         * Entry point: returns without doing anything when ResourceUtils.isEmpty reports the
         * attendee array empty, so an event with only its creator never opens a chat.
         */
        public final void resolveAttendees(Activity activity, WwCalendar.CalOccurrence occurrence) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(occurrence, "occurrence");
            if (ResourceUtils.isEmpty(occurrence.event.attendees)) {
                return;
            }


            // One extra slot is kept for the creator: with 2 attendees the array has length 3,
            // indices 0 and 1 get attendee vids and index 2 the creator. A creator who is also an
            // attendee appears twice, and duplicates are passed on as they are.
            long[] person = new long[occurrence.event.attendees.length + 1];
            CalendarCgi.Attendees[] attendees = occurrence.event.attendees;
            Intrinsics.checkExpressionValueIsNotNull(attendees, "attendances");
            int length = attendees.length;

            for (int i = 0; i < length; ++i) {
                person[i] = attendees[i].vid;
            }

            // The creator takes the last slot.
            person[person.length - 1] = occurrence.event.createVid;
            fetchUsersByVid(activity, occurrence, person);
        }

        /**
         * Asks the user manager to resolve the vids to User objects asynchronously, handing the
         * same activity and occurrence to AttendeeUsersCallback. Callers may pass their own vid
         * list instead of going through resolveAttendees.
         */
        public final void fetchUsersByVid(Activity activity, WwCalendar.CalOccurrence occurrence, long[] vids) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(occurrence, "occurrence");
            Intrinsics.checkParameterIsNotNull(vids, "vids");
            IUserManager.get().getUserByIdWithScene(vids, 4, 0L, (IGetUserByIdCallback) new AttendeeUsersCallback(activity, occurrence));
        }

        @KeepAnnotation
        static final class AttendeeUsersCallback implements IGetUserByIdCallback {
            final Activity activity;
            final WwCalendar.CalOccurrence occurrence;

            AttendeeUsersCallback(Activity activity, WwCalendar.CalOccurrence occurrence) {
                this.activity = activity;
                this.occurrence = occurrence;
            }

            @Override
            public final void onResult(int errorCode, User[] users) {
                // Copies the looked-up users into a list for checkChatPermission; when the result
                // is empty the list stays empty and the flow stops here with no further callback.
                ArrayList<User> list = new ArrayList<>();
                if (!ResourceUtils.isEmpty(users)) {
                    if (users == null) {
                        Intrinsics.throwNpe();
                    }
                    for (User user : users) {
                        list.add(user);
                    }
                }
                if (list.size() > 0) {
                    ConversationService.getService().checkChatPermission((List) list, 0, (ICheckChatPermissionCallback) new ICheckChatPermissionCallback() {
                        public final void onResult(int errorCode, String errorText, User[] users) {
                            Object userCount;
                            if (users != null) {
                                userCount = users.length;
                            } else {
                                userCount = "null";
                            }
                            // Logs the returned user count, or the string "null" when no array
                            // came back.
                            Logger2.d(CalendarGroupUtil.TAG, new Object[]{"checkChatPermission()", errorCode, errorText, userCount});
                            // Three outcomes: success with no message opens the chat at once,
                            // success with a message asks for confirmation before opening it, and
                            // failure only shows the message. The users passed on are those
                            // returned by the check, not the list sent in, and the non-null checks
                            // throw if users or errorText is null.
                            if (errorCode == 0) {
                                if (StringHelper.isEmpty(errorText)) {
                                    Intrinsics.checkExpressionValueIsNotNull(users, "users");
                                    companion.startMessageList(AttendeeUsersCallback.this.activity, users, AttendeeUsersCallback.this.occurrence);
                                } else {
                                    Intrinsics.checkExpressionValueIsNotNull(errorText, "errorText");
                                    Intrinsics.checkExpressionValueIsNotNull(users, "users");
                                    companion.showConfirmDialog(AttendeeUsersCallback.this.activity, errorText, users, true, AttendeeUsersCallback.this.occurrence);
                                }
                            } else {
                                Intrinsics.checkExpressionValueIsNotNull(errorText, "errorText");
                                Intrinsics.checkExpressionValueIsNotNull(users, "users");
                                companion.showConfirmDialog(AttendeeUsersCallback.this.activity, errorText, users, false, AttendeeUsersCallback.this.occurrence);
                            }
                        }
                    });
                }
            }
        }

        @KeepAnnotation
        public static final class ConversationCreatedCallback extends ConversationCallback {
            final User[] users;
            final WwCalendar.CalOccurrence occurrence;
            final Activity activity;

            ConversationCreatedCallback(User[] users, WwCalendar.CalOccurrence occurrence, Activity activity) {
                this.users = users;
                this.occurrence = occurrence;
                this.activity = activity;
            }

            @Override
            public void onResult(int errorCode, long convId, String converId) {
                // Runs the base handling first, then links only when more than two users were
                // chosen: two attendees plus the creator gives 3 and is linked, while a two-person
                // chat is not.
                super.onResult(errorCode, convId, converId);
                if (users.length > 2) {
                    final ConversationItem item = IConversation.get().getConversationItem(convId);
                    // Without a local conversation item there is no remote id to store, so linking
                    // is skipped.
                    if (item == null) {
                        return;
                    }

                    // Type 3 books link the conversation through CalendarProtocolService.
                    if (occurrence.calendarBook != null && occurrence.calendarBook.type == 3) {
                        CalendarBookManager.Companion.loadOccurrenceWithAccount(occurrence, (CalendarBookManager.Companion.FolderCallback) (new SetConversationIdCallback(item, this)));
                    } else {
                        // Writes the remote id into the shared occurrence before the server call,
                        // creating sourceInfo if absent, then sends the whole serialized
                        // occurrence to updateEvent.
                        if (occurrence.event.sourceInfo == null) {
                            occurrence.event.sourceInfo = new CalendarCgi.ScheduleSourceInfo();
                        }

                        CalendarCgi.ScheduleSourceInfo sourceInfo = occurrence.event.sourceInfo;
                        String remoteId = item.getRemoteIdString();
                        sourceInfo.convId = remoteId;
                        CalendarService service = CalendarService.getService();
                        if (service == null) {
                            Intrinsics.throwNpe();
                        }
                        byte[] data = MessageNano.toByteArray(occurrence);
                        service.updateEvent(data, 2, (ICommonResultDataCallback) (new ICommonResultDataCallback() {
                            public final void onResult(int errorCode, byte[] data) {
                                // A null data array fails this check. Only a non-empty response is
                                // parsed; it replaces the occurrence's event and the updated
                                // occurrence is broadcast as EVENT_UPDATED, while a parse failure
                                // is printed and nothing is broadcast.
                                Intrinsics.checkParameterIsNotNull(data, "data");
                                if (!ResourceUtils.isEmpty(data)) {
                                    try {
                                        CalendarCgi.ScheduleDetail eventNew = CalendarCgi.ScheduleDetail.parseFrom(data);
                                        ConversationCreatedCallback.this.occurrence.event = eventNew;
                                        ResourceUtils.getSender().send("event_topic_calendar_event", 100, 0, CalendarCreateFragment.Events.EVENT_UPDATED, MessageNano.toByteArray(ConversationCreatedCallback.this.occurrence));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }));
                    }
                }

            }

            @Override
            public void onResult(int errorCode, String errMsg) {
                Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
                Logger2.d(CalendarGroupUtil.TAG, new Object[]{"onClick", "onResult", errorCode});
                IConversation.get().checkConversationErrorCode((Context) activity, errorCode, errMsg, new Object[]{true, users});
            }

            @KeepAnnotation
            public static final class SetConversationIdCallback implements CalendarBookManager.Companion.FolderCallback {
                final ConversationItem conversationItem;
                final ConversationCreatedCallback parent;

                SetConversationIdCallback(ConversationItem conversationItem, ConversationCreatedCallback parent) {
                    this.conversationItem = conversationItem;
                    this.parent = parent;
                }

                @Override
                public void onFolderLoaded(WwCalendarProtocol.CalendarAccountInfo account, WwCalendarProtocol.CalendarFolder calendarFolder) {
                    CalendarProtocolService service = CalendarProtocolService.getService();
                    byte[] scheduleIdBytes = this.parent.occurrence.event.scheduleId;
                    Intrinsics.checkExpressionValueIsNotNull(scheduleIdBytes, "occurrence.event.scheduleId");
                    String scheduleId = ByteStringUtil.bytesToString(scheduleIdBytes);
                    String remoteId = this.conversationItem.getRemoteIdString();
                    service.SetCalendarEventConversationId(account, calendarFolder, scheduleId, remoteId, (ISuccessCallback) (new ISuccessCallback() {
                        @Override
                        public final void onResult(int errorCode) {
                            Logger2.d(CalendarGroupUtil.TAG, new Object[]{"SetCalendarEventConversationId: " + errorCode});
                            // Unlike the updateEvent branch, the local occurrence gets the
                            // conversation id only after the server reports errorCode 0;
                            // EVENT_CONVERSATION_LINKED then carries the serialized occurrence to
                            // listeners.
                            if (errorCode == 0) {
                                if (SetConversationIdCallback.this.parent.occurrence.event.sourceInfo == null) {
                                    SetConversationIdCallback.this.parent.occurrence.event.sourceInfo = new CalendarCgi.ScheduleSourceInfo();
                                }

                                CalendarCgi.ScheduleSourceInfo sourceInfo = SetConversationIdCallback.this.parent.occurrence.event.sourceInfo;
                                String remoteId = SetConversationIdCallback.this.conversationItem.getRemoteIdString();
                                sourceInfo.convId = remoteId;
                                ResourceUtils.getSender().send("event_topic_calendar_event", 100, 0, CalendarCreateFragment.Events.EVENT_CONVERSATION_LINKED, MessageNano.toByteArray(SetConversationIdCallback.this.parent.occurrence));
                            }

                        }
                    }));
                }
            }
        }
    }
}
