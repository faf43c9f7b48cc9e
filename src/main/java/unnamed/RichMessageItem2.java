/*
 * Turns a rich chat message's protobuf-nano payload into what the message list and editor show.
 * parseContent decodes the bytes, and buildMessageSummary walks the sub-messages to set the plain
 * content, an editable rich text, the view type, the @-mention counters and the extra content. The
 * getters for summary, abstract, search and copy text read what that build leaves behind; for
 * group-robot senders they swap user ids for names through userMap. When the message carries a
 * make-appointment extension, the build also starts an asynchronous calendar status lookup whose
 * callback rewrites the attendee id lists and the name strings. Clock handling turns a timestamp
 * into a clock state and a summary text.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class RichMessageItem2
        extends BaseMessageItem2<WwRichmessage.RichMessage> implements MessageItemCallback {
    /**
     * This text is the placeholder that createIconSpan covers with an icon, so both must use the
     * same string.
     */
    public static String getNickNameTag() {
        return "NICK_NAME";
    }

    /**
     * Counted in buildMessageSummary's @ branch, only for conversations that are not groups.
     * atMeCount is zeroed at the start of every build; atAllCount is only ever incremented there.
     */
    private int atMeCount = 0;
    private int atAllCount = 0;

    /**
     * Set by generateClockText through setSummaryText; getCopyText returns a stripped form of it.
     */
    private CharSequence summaryText;

    private int clockState;
    private long clockTimeStamp;
    /**
     * Editable form of the message, rebuilt on every buildMessageSummary call. It takes text
     * segments, the file or image text, and @ mentions formatted with mPaint.
     */
    private SpannableStringBuilder richText;
    /**
     * Set only when a sub-message of content type 10 is seen during the build; isRecallable
     * depends on it.
     */
    private boolean hasTextContent;
    /**
     * Decided only for single-segment messages; it switches the view type and both summary display
     * getters.
     */
    private boolean codeMessage;
    private Paint mPaint;

    /**
     * Filled from the message's extra user-id mapping when the sender is a group robot, then read
     * by replaceAtTags in the summary, abstract and search getters.
     */
    private Map<String, User> userMap = new HashMap<String, User>();

    /**
     * Starts with an empty richText, so getRichText returns a non-null value even before any
     * build.
     */
    public RichMessageItem2() {
        setContentType(0);
        richText = new SpannableStringBuilder();
    }

    /**
     * Unlike the default constructor, this one does not call setContentType, and richText stays
     * null until buildMessageSummary assigns it. The paint is later passed to
     * formatAtMessageForEdit.
     */
    public RichMessageItem2(Paint paint) {
        mPaint = paint;
    }

    /**
     * The drawable's bounds are set to its minimum size so the image span has a measurable size.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from joining the icon.
     */
    public static SpannableString createIconSpan() {
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.item_at_tag_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        IconImageSpan iconSpan = new IconImageSpan(drawable);
        SpannableString result = new SpannableString(RichMessageItem2.getNickNameTag());
        result.setSpan(iconSpan, 0, RichMessageItem2.getNickNameTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Maps a sub-message content type to a view type that depends on whether the conversation is a
     * group. For example, type 1 gives 1 in a group and 6 otherwise. Types 3, 5 and 9 take the
     * text path of type 0, as do unknown types. A group-robot sender gets its own code only
     * outside groups.
     */
    protected int getItemViewType(int contentType) {
        switch (contentType) {
            case 0:
            case 3:
            case 5:
            case 9:
                if (getUser() != null && getUser().isGroupRobot()) {
                    return isGroupConversation2() ? 0 : 183;
                }
                return isGroupConversation2() ? 0 : 5;
            case 1:
                return isGroupConversation2() ? 1 : 6;
            case 2:
                return isGroupConversation2() ? 2 : 7;
            default:
                return isGroupConversation2() ? 0 : 5;
        }
    }

    public void setClockState(int clockState) {
        this.clockState = clockState;
    }

    @Override
    public String getAbstractText(CardModel.ItemContext context, int inListPosition) {
        // The context and list position are not used; robot senders just get their id tags
        // replaced by names.
        if (getUser() != null && getUser().isGroupRobot()) {
            return AppConfig2.replaceAtTags(getDisplayText(), userMap);
        }
        return getDisplayText();
    }

    /**
     * Returns on the first sub-message whose type is 0, 1, 2, 3, 5 or 9 and skips the others. For
     * example, segments [8, 1] skip the 8 and return getUrlText(0). A null payload, an empty
     * payload, or one with no matching segment gives "".
     */
    public String getDisplayText() {
        if (getRawMessage() != null) {
            WwRichmessage.RichMessage item = getRawMessage();
            if (item != null && item.messages != null) {
                for (WwRichmessage.Message message : item.messages) {
                    switch (message.contentType) {
                        case 0:
                        case 3:
                        case 5:
                        case 9:
                            return buildDescription();
                        case 1:
                            return getUrlText(0);
                        case 2:
                            return getDetailText(message.contentType);
                    }
                }
            }
        }
        return "";
    }

    public void setSummaryText(CharSequence text) {
        summaryText = text;
    }

    @Override
    protected MessageNano parseContent(byte[] data) {
        // On a decoding failure the error is logged and null is returned, which is why readers of
        // getRawMessage check for null.
        WwRichmessage.RichMessage message;
        try {
            message = WwRichmessage.RichMessage.parseFrom(data);
        } catch (Exception e) {
            Logger.error("RichTextMessageItem", "parseMessage", e);
            return null;
        }
        return message;
    }

    public boolean isClockMessage() {
        return false;
    }

    @Override
    public ResourceKey getResourceKey() {
        // The key pairs the content type with the current content, so it changes whenever
        // buildMessageSummary calls setContent again.
        return new ResourceKey(getContentType(), getContent());
    }

    @Override
    public CharSequence getSummary() {
        if (getUser() != null && getUser().isGroupRobot()) {
            return AppConfig2.replaceAtTags(getContent(), userMap);
        }
        return super.getSummary();
    }

    @Override
    public CharSequence getSummaryDisplay() {
        // A code message shows a formatted "send" string built from the file label instead of its
        // content.
        return codeMessage ? ResourceUtils.getString(R.string.chat_msg_send, ResourceUtils.getString(R.string.chat_msg_file)) : getContent();
    }

    @Override
    public int getAtMeCount() {
        return atMeCount;
    }

    @Override
    public int getAtAllCount() {
        return atAllCount;
    }

    @Override
    public int getClockState() {
        return clockState;
    }

    @Override
    public CharSequence getCopyText() {
        return StringUtils.stripText(summaryText);
    }

    @Override
    public void onMsgUpdate(Message messageObj) {
        // The clock flag is captured before the base class applies the update, so a change in
        // either direction can be detected. The event is dispatched on such a change or whenever
        // the message is still a clock message.
        boolean isClockMessage = isClockMessage();
        super.onMsgUpdate(messageObj);
        if (isClockMessage != isClockMessage() || isClockMessage())
            ResourceUtils.getEventBus().dispatch("topic_message_list_clock_changed", 109, 0, 0, null);
    }

    @Override
    public CharSequence getRichText() {
        return richText;
    }

    @Override
    public boolean isRecallable() {
        // True only for a payload with exactly one sub-message after a build has seen a type-10
        // segment, so that single segment must itself be type 10.
        return getRawMessage() != null && ResourceUtils.arrayLength(getRawMessage().messages) == 1 && hasTextContent;
    }

    //安排时间的属性变量，在refreshAppointUserNames()中获取
    private StringBuilder okUserNames = new StringBuilder();
    /**
     * Appointment state written by the GetAppointmentStatus callback in refreshAppointUserNames.
     * The name strings are joined with ", ". userIds holds every non-null attendee vid from the
     * last completed callback and is what buildMessageSummary passes to updateUsers.
     */
    private StringBuilder noUserNames = new StringBuilder();
    private String scheduleId;
    private long meetingId;
    private int providerType;
    private ArrayList<Long> userIds = new ArrayList<>();
    private ArrayList<Long> okUserIds = new ArrayList<>();
    private ArrayList<Long> noUserIds = new ArrayList<>();

    public boolean isClockOwner() {
        return false;
    }

    public boolean isClockOther() {
        return false;
    }

    public String getOkUserNames() {
        return okUserNames.toString();
    }

    public String getNoUserNames() {
        return noUserNames.toString();
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getProviderType() {
        return providerType;
    }

    public long getMeetingId() {
        return meetingId;
    }

    /**
     * Copied from the appointment extension on each refresh; the debug log multiplies it by 1000
     * before formatting it as a date.
     */
    private long appointTime = 0;

    public boolean isCodeMessage2() {
        return codeMessage;
    }

    @Override
    public CharSequence getSummaryDisplay2() {
        if (codeMessage) {
            return StringUtils.ellipsize(StringUtils.toPlainString(getContent()), 1);
        } else {
            return super.getSummaryDisplay2();
        }
    }

    //获取安排时间的实体类
    public WwMessage.ExtraMakeAppointmentMsg getMakeAppointmentMsg() {
        // Returns null when the message info, its extra content or the extension is absent, as
        // checked by hasMakeAppointment.
        return hasMakeAppointment() ? getMessageInfo()
                .extraContent
                .getExtension(WwMessage.makeAppointment) : null;
    }

    public long getAppointTime() {
        return appointTime;
    }

    //返回确定参加者ID数组
    public long[] getOkUserIdArray() {
        // Unboxes each Long into a primitive array in list order; an empty list gives an empty
        // array.
        long okUserIdArray[] = new long[okUserIds.size()];
        for (int i = 0; i < okUserIds.size(); i++) {
            okUserIdArray[i] = okUserIds.get(i);
        }
        return okUserIdArray;
    }

    public ArrayList<Long> getOkUserIds() {
        return okUserIds;
    }

    public ArrayList<Long> getNoUserIds() {
        return noUserIds;
    }

    //判断是否含有安排时间
    private boolean hasMakeAppointment() {
        WwMessage.Message message = getMessageInfo();
        // Absent info or absent extra content count as having no appointment.
        return (message == null || message.extraContent == null) ? false : message.extraContent.hasExtension(WwMessage.makeAppointment);
    }

    //获取与安排时间相关的属性变量
    private void refreshAppointUserNames() {
        WwMessage.ExtraContent extraContent = getMessage().getInfo().extraContent;
        if (extraContent == null || !extraContent.hasExtension(WwMessage.makeAppointment)) {
            return;
        }
        WwMessage.ExtraMakeAppointmentMsg info = extraContent.getExtension(WwMessage.makeAppointment);
        appointTime = info.time;
        if (info != null) {
            // The id is converted to a string before the lookup; an empty result skips the
            // asynchronous request.
            String appointmentId = StringUtils.longToString(info.appointId);
            Log.d("AppointmentDebug", "refreshAppointUserName-makeAppointment，ID：" + appointmentId + "，time：" + DateUtil.formatDate(info.time * 1000L, false));
            if (!TextUtils.isEmpty(appointmentId)) {

                //通过安排ID获取参加者状态，并记录参加者的用户ID和用户名
                CalendarService.getService().GetAppointmentStatus(appointmentId, new CalendarService.AppointmentStatusCallback() {
                    @Override
                    public void onLoaded(int result, CalendarCgi.AppointmentDetail appointment) {
                        // A non-zero result or a missing detail leaves the previously stored
                        // names, ids and schedule data untouched.
                        if (result != 0 || appointment == null) {
                            return;
                        }

                        //重置用户名
                        okUserNames = new StringBuilder();
                        noUserNames = new StringBuilder();
                        Log.d("AppointmentDebug", "GetAppointmentStatus-AppointmentDetail" + appointment);

                        //记录信息scheduleId和meetingId和providerType
                        scheduleId = StringUtils.longToString(appointment.scheduleId);
                        meetingId = appointment.meetingId;
                        providerType = appointment.providerType;

                        // The lists are cleared in place rather than replaced, so list objects
                        // already handed out by getOkUserIds and getNoUserIds see the new
                        // contents.
                        userIds.clear();
                        okUserIds.clear();
                        noUserIds.clear();
                        // 我
                        ArrayList<CalendarCgi.AccepteeStatus> mine = new ArrayList<CalendarCgi.AccepteeStatus>();
                        // 星标联系人
                        ArrayList<CalendarCgi.AccepteeStatus> notMineStar = new ArrayList<CalendarCgi.AccepteeStatus>();
                        // 其他成员
                        ArrayList<CalendarCgi.AccepteeStatus> notMineMember = new ArrayList<CalendarCgi.AccepteeStatus>();


                        //这一段是用在遍历参加者用，用于给上面的自定义数组赋值的
                        for (CalendarCgi.AccepteeStatus accepteeStatus : appointment.accepteeStatus) {
                            // Sorts attendees into three buckets: the logged-in user, starred
                            // contacts (either star check counts), and everyone else. The vid > 0
                            // test keeps a zero vid from matching the login id. Because the
                            // buckets are processed in that order, names list the current user
                            // first, then starred contacts, then the rest.
                            if (accepteeStatus != null) {
                                userIds.add(accepteeStatus.vid);
                                if (accepteeStatus.vid > 0 && MK.service(IAccount.class).getLoginUserId() == accepteeStatus.vid) {
                                    mine.add(accepteeStatus);
                                } else if (Application.getInstance().GetProfileManager().GetCurrentProfile()
                                        .getSettings().isContactStar(accepteeStatus.vid) || Application.getInstance().GetProfileManager().GetCurrentProfile()
                                        .getSettings().isContactStarNew(accepteeStatus.vid)) {
                                    notMineStar.add(accepteeStatus);
                                } else {
                                    notMineMember.add(accepteeStatus);
                                }
                            }
                        }
                        for (CalendarCgi.AccepteeStatus accepteeStatus : mine) {
                            if (accepteeStatus == null)
                                continue;
                            // Defaults to an empty name when there is no conversation state for
                            // this vid, so an empty entry plus separator is still appended.
                            String sender = "";
                            //根据参加者的vid取出user
                            ConversationUser user = ConversationManager.getInstance().getConversationState(accepteeStatus.vid);
                            if (user != null) {
                                sender = user.getConversationDisplayName(new ConversationID(getConversationId()), false);
                            }
                            Log.d("AppointmentDebug", "GetAppointmentStatus-sender-me:" + sender);
                            // Status 1 goes to the ok id and name lists and status 2 to the no
                            // lists. Any other status is only recorded in userIds.
                            if (accepteeStatus.status == 1) {
                                okUserIds.add(accepteeStatus.vid);
                                okUserNames.append(sender).append(", ");
                            } else if (accepteeStatus.status == 2) {
                                noUserIds.add(accepteeStatus.vid);
                                noUserNames.append(sender).append(", ");
                            }
                        }
                        for (CalendarCgi.AccepteeStatus accepteeStatus : notMineStar) {
                            if (accepteeStatus == null)
                                continue;
                            // Starred contacts are named the same way as other members; only their
                            // position in the joined string differs.
                            String notMine2 = ConversationManager.getInstance().getUserName(accepteeStatus.vid, getConversationId());
                            Log.d("AppointmentDebug", "GetAppointmentStatus-sender-me:" + notMine2);
                            if (accepteeStatus.status == 1) {
                                okUserIds.add(accepteeStatus.vid);
                                okUserNames.append(notMine2).append(", ");
                            } else if (accepteeStatus.status == 2) {
                                noUserIds.add(accepteeStatus.vid);
                                noUserNames.append(notMine2).append(", ");
                            }
                        }
                        for (CalendarCgi.AccepteeStatus accepteeStatus : notMineMember) {
                            if (accepteeStatus == null)
                                continue;
                            String notMine = ConversationManager.getInstance().getUserName(accepteeStatus.vid, getConversationId());
                            Log.d("AppointmentDebug", "GetAppointmentStatus-sender-me:" + notMine);
                            if (accepteeStatus.status == 1) {
                                okUserIds.add(accepteeStatus.vid);
                                okUserNames.append(notMine).append(", ");
                            } else if (accepteeStatus.status == 2) {
                                noUserIds.add(accepteeStatus.vid);
                                noUserNames.append(notMine).append(", ");
                            }
                        }


                        // Every name is followed by ", ", so deleting the character at length - 2
                        // removes the last comma. For example, "A, B, " (length 6) loses index 4
                        // and becomes "A, B ". The length > 1 guard keeps the index from going
                        // negative when the builder is empty.
                        if (okUserNames.length() > 1) {
                            okUserNames.deleteCharAt(okUserNames.length() - 2);
                        }
                        if (noUserNames.length() > 1) {
                            noUserNames.deleteCharAt(noUserNames.length() - 2);
                        }
                        Log.d("AppointmentDebug", "GetAppointmentStatus-appointOkUsers:" + okUserNames.toString() + ",appointNoUsers:" + noUserNames.toString());

                    }
                });
            }
        }
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        // With no payload, an empty card is returned before any counters, content or rich text are
        // touched.
        CardModel.Card card = new CardModel.Card();
        if (getRawMessage() == null || getRawMessage().messages == null) {
            return card;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        StringBuilder builder = new StringBuilder();
        // Reset so that repeated builds of the same item do not add to earlier @me counts.
        atMeCount = 0;
        // A clock message takes its timestamp from the extra content of the message info, or from
        // null when there is no message. Otherwise the clock state is set back to 0.
        if (isClockMessage()) {
            if (getMessage() == null) {
                generateExtraClockMessage(getExtraClockMessage(null));
            } else {
                generateExtraClockMessage(getExtraClockMessage(getMessage().getInfo()));
            }
        } else {
            setClockState(0);
        }
        richText = new SpannableStringBuilder();
        // 遇到图片或文件后不再处理后续内容
        boolean isFile = false;
        // A file or image segment sets isFile, so the loop stops at the next step and later
        // segments add nothing to the summary or the rich text.
        for (int i = 0; i < getRawMessage().messages.length; i++) {
            if (isFile)
                break;
            WwRichmessage.Message item = getRawMessage().messages[i];
            switch (item.contentType) {
                case 2:
                    setViewType(getItemViewType(item.contentType));
                    // A decoding failure is logged and null is passed on to generateFileContent.
                    WwRichmessage.FileMessage fileMessage = null;
                    try {
                        fileMessage = WwRichmessage.FileMessage.parseFrom(item.data);
                    } catch (Exception e) {
                        Logger.error("RichTextMessageItem", "generateRichMessageContent", item.contentType, e);
                    }
                    CharSequence fileItem = generateFileContent(fileMessage);
                    richText.append(fileItem);
                    stringBuilder.append(fileItem);
                    isFile = true;
                    break;
                case 1:
                    setViewType(getItemViewType(item.contentType));
                    WwRichmessage.FileMessage imageMessage = null;
                    try {
                        imageMessage = WwRichmessage.FileMessage.parseFrom(item.data);
                    } catch (Exception e) {
                        Logger.error("RichTextMessageItem", "generateRichMessageContent", item.contentType, e);
                    }
                    generateImageContent(imageMessage);
                    // generateImageContent must run first because the image text is formatted from
                    // the url and size it sets.
                    String imageItem = StringUtils.formatValues(getUrl(), getImageSize());
                    stringBuilder.append(imageItem);
                    richText.append(imageItem);
                    isFile = true;
                    break;
                case 0:
                case 3:
                case 9:
                case 11:
                    setViewType(getItemViewType(item.contentType));
                    // The AtomicReference serves as an out parameter through which
                    // parseTextMessage hands back a URL. The collected URLs are later passed to
                    // generateExtraContent.
                    AtomicReference<String> url = new AtomicReference<>();
                    CharSequence textItem = parseTextMessage(item, url);
                    builder.append(url.get());
                    stringBuilder.append(textItem);
                    richText.append(textItem);
                    break;
                // Clock segments contribute no text; they only feed the clock logic, and only when
                // the item is a clock message.
                case 8:
                    if (isClockMessage())
                        generateClockMessage(parseClockMessage(item));
                    break;
                case 5: {
                    setViewType(getItemViewType(item.contentType));
                    WwRichmessage.AtMessage atMessage = null;
                    try {
                        atMessage = WwRichmessage.AtMessage.parseFrom(item.data);
                    } catch (Exception e) {
                        Logger.error("RichTextMessageItem", "generateRichMessageContent", "CONTENT_AT", e);
                    }
                    if (atMessage != null) {
                        // Outside groups the segment adds to the @me or @all counter. In groups it
                        // collects reader ids instead: a specific uin is added, and uin 0 clears
                        // the set and leaves just 0. For example, segments @5 then @0 leave
                        // readerIds as [0].
                        if (!isGroupConversation2()) {
                            if (AppConfig2.isAtMeMessage(getRawMessage(), MK.service(IAccount.class)
                                    .getLoginUserId(), getSenderId(),
                                    getMessageID().getConversationID().getRemoteId())) {
                                atMeCount++;
                            } else if (0 == atMessage.uin) {
                                atAllCount++;
                            }
                        } else {
                            if (0 != atMessage.uin) {
                                readerIds.add(atMessage.uin);
                            } else {
                                readerIds.clear();
                                readerIds.add((long) 0);
                            }
                        }
                    }
                    // The summary text is appended even when decoding failed and atMessage is
                    // null.
                    stringBuilder.append(getAtMessageSummary(getConversationID(), atMessage, null));
                    if (atMessage != null) {
                        //判断当前会话是否允许@所有人
                        if (ConversationManager.allowAtAll2(getConversationID())) {
                            // When the conversation allows @all, every uin is formatted, including
                            // 0. Otherwise a uin of 0 adds nothing to the rich text.
                            richText.append(AppConfig2.formatAtMessageForEdit(atMessage.uin, getConversationID(), mPaint));
                        } else if (atMessage.uin != 0) {
                            richText.append(AppConfig2.formatAtMessageForEdit(atMessage.uin, getConversationID(), mPaint));
                        }
                    }
                    break;
                }
                case 10:
                    // Type 10 adds no text; it only enables isRecallable.
                    hasTextContent = true;
                    break;
                default:
                    break;
            }
        }
        // The flag label is inserted at index 0, so it comes before all the segment text in the
        // content.
        if (isFlagSet()) {
            CharSequence star = StringUtils.withColor(ResourceUtils.getString(R.string.message_flag), 2131887049);
            setContent(stringBuilder.insert(0, star));
        } else {
            setContent(stringBuilder);
        }

        // Runs after the loop, so for a single code segment its view type replaces the one the
        // loop set.
        if (getRawMessage().messages.length == 1) {
            codeMessage = isCodeMessage(getRawMessage().messages[0]);
            if (codeMessage) {
                setViewType(isGroupConversation2() ? 94 : 95);
                parseTextMessageContent(getRawMessage().messages[0]);
            }
        }

        if (isHidden()) {
            setContent(replaceLinkHtmlByIntentSpan(getContent(), true));
            addFlag(256);
        }
        // Robot senders bring an id-to-user mapping in the extra content, and userMap is resolved
        // from it for the later tag replacement.
        if (getUser() != null && getUser().isGroupRobot() && getMessageInfo() != null && getMessageInfo().extraContent != null) {
            WwMessage.ExtraUserIdMapping replacement = getMessageInfo().extraContent.getExtension(WwMessage.eXTRAUSERIDMAPPING);
            AppConfig.resolveUserIds(replacement, userMap, null);
        }

        generateExtraContent(builder.toString());
        // The appointment lookup is started here and again in the updateUsers callback, so names
        // are recomputed once the user data for userIds has been refreshed.
        refreshAppointUserNames();

        ConversationManager.getInstance().updateUsers(userIds, new UserSceneType(getConversationId()), new IGetUserByIdCallback() {
            @Override
            public void onResult(int resultCode, User[] ids) {
                refreshAppointUserNames();
            }
        });
        return card;
    }

    @Override
    public CharSequence getSearchHighlightText() {
        // For robot senders the uid tags in the content are replaced by nicknames, so highlighting
        // works on the text the user sees.
        if (getUser() != null && getUser().isGroupRobot()) {
            // 替换uid为昵称
            return AppConfig2.replaceAtTags(getContent(), userMap);
        }
        return getContent();
    }

    private void generateClockMessage(WwRichmessage.ClockMessage clockMessage) {
        // Missing clock data is ignored and leaves the clock state and summary as they were.
        if (clockMessage == null) {
            return;
        }
        Logger.debug("RichTextMessageItem", "generateContent", WwRichmessage.ClockMessage.class.getSimpleName(), clockMessage.clockTimeStamp);
        generateClockText(clockMessage.clockTimeStamp);
    }

    private void generateExtraClockMessage(WwMessage.ExtraClockMessage clockMessage) {
        if (clockMessage == null) {
            return;
        }
        Logger.debug("RichTextMessageItem", "generateContent", WwMessage.ExtraClockMessage.class.getSimpleName());
        generateClockText(clockMessage.clockTimeStamp);
    }

    private void generateClockText(int clockTimeStamp) {
        // Must run first, because the formatted time below reads the clockTimeStamp field rather
        // than the parameter.
        setTimeStamp(DateUtil.toTimeStamp(clockTimeStamp));
        CharSequence tip = "";
        // isClockOther is tested before isClockOwner, so state 1 wins when both are true, and only
        // the owner case adds the owner tip. With neither, the state is 0.
        if (isClockOwner() || isClockOther()) {
            if (isClockOther()) {
                setClockState(1);
            } else if (isClockOwner()) {
                setClockState(2);
                tip = StringUtils.toPlainString(TextUtils.concat("", ResourceUtils.getString(R.string.clock_owner)));
            }
        } else {
            setClockState(0);
        }
        CharSequence time = StringUtils.toPlainString(TextUtils.concat(tip, ResourceUtils.getString(R.string.clock_title),
                ResourceUtils.getString(R.string.clock_title), DateUtil.formatDateTime(this.clockTimeStamp, false, true)));

        Logger.debug("RichTextMessageItem", "generateClockContent", clockTimeStamp, time);
        setSummaryText(time);
    }

    public void setTimeStamp(long timeStamp) {
        clockTimeStamp = timeStamp;
    }
}
