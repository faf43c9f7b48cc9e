/*
 * Static helpers for work-log journal entries: they decode each entry's protobuf content and
 * client-data blobs into text and attachment items, compare and merge entries, and build the link
 * messages, intents and log text that other screens use. Content bytes are parsed as
 * JournalEntryContent and client data as JournalEntryClientData; on a parse failure most readers
 * fall back to the raw bytes, an empty object or the legacy picture URLs rather than throwing.
 * Attachments go one way through getAttachItems and back through toAttachList and fillClientData.
 * The notification click handlers choose an activity from subtype or event-type codes and start
 * it, and shareJournalLink hands its finished link to a callback that getJournalEntryFromLinkMsg
 * can later read back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.worklog.controller.LogDetailActivity;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;
import com.tencent.wework.enterprise.worklog.controller.LogEditWebActivity;
import com.tencent.wework.enterprise.worklog.controller.LogTabActivity;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLogUtils {
    /**
     * Math.random is below 1, so the branch that returns maxnumber runs with probability just
     * under one half; otherwise the result is a fresh random integer from 0 to 99, whatever
     * maxnumber is. With maxnumber 5, the result is either 5 or any value in 0..99.
     */
    public static int randomIndex(int maxnumber) {

        double random=Math.random();

        if(random>0.5){
            return maxnumber;
        }else{
            int rand_value= (int) (Math.random()*100);
            return rand_value;
        }
    }

    /**
     * Stored as bytes from the platform default charset, because LinkMessage fields take byte
     * arrays; shareJournalLink sets it as every shared link's image.
     */
    public static final byte[] coverImageUrl = "http://static.example/journal-share/img/icon-journal-cover.png".getBytes();

    /**
     * Used by shareJournalLink as the link target whenever the entry has no share URL of its own.
     */
    static final byte[] defaultShareUrl = "http://admin.example/app_upgrade?apptag=rizhi".getBytes();

    /**
     * A non-empty template name from WorkLogConfig wins, and only a null or empty one falls back
     * to the string resource.
     */
    public static String getCustomTitle(int type) {
        final String customTitle = WorkLogConfig.getInstance().getDefaultTemplateName();
        if (customTitle != null && customTitle.length() > 0) {
            return customTitle;
        }
        return ResourceUtils.getString(2131834033);
    }

    /**
     * Rich-edit entries (event types 0 and 40000000) are summarised from their plain content; all
     * other entries join their showinfo wordings with newlines.
     */
    public static String getContentDigest(WwJournal.JournalEntry item) {
        if (item == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        if (isDetailRichEdit(item.eventType)) {
            final String plainContent = getPlainContent(item);
            // Only runs of "\r\n" or "\n\r" pairs become one space, so "a\r\n\r\nb" gives "a b"
            // while a lone "\n" stays as it is.
            String content = plainContent.replaceAll("((\n\r)|(\r\n))+", " ");
            // The cut keeps the first 200 characters and adds the ellipsis, so a 250-character
            // text becomes 200 characters plus ItemFormatter.ELLIPSIS.
            if (content.length() > 200) {
                content = content.substring(0, 200) + ItemFormatter.ELLIPSIS;
            }
            sb.append(content);
        } else {
            // 根据pb解析字段
            try {
                // A null wordings array throws inside the try and is swallowed; because the append
                // happens only after join finishes, the digest is then empty rather than partly
                // built.
                if (item.showinfo != null && item.showinfo.wordings.length > 0) {
                    sb.append(new ItemFormatter.ListJoiner().separator("\n").withDefaults().formatter(new ItemFormatter.FormatCallback<byte[]>() {
                        @Override
                        public String toString(byte[] item) {
                            return StringUtil2.fromBytes(item).replaceAll("((\n\r)|(\r\n))+", " ");
                        }
                    }).join(item.showinfo.wordings));
                }
            } catch (Exception ignore) {

            }
        }
        return sb.toString();
    }

    /**
     * The returned array keeps the list order; a null or empty list yields the shared empty array
     * from WireFormatNano, not a new one, and every element must be non-null.
     */
    public static long[] extractRemoteIds(List<User> userList) {
        if (userList != null && userList.size() > 0) {
            long[] data = new long[userList.size()];
            for (int i = 0; i < data.length; ++i) {
                final User one = userList.get(i);
                data[i] = one.getRemoteId();
            }
            return data;
        }
        return WireFormatNano.EMPTY_LONG_ARRAY;
    }

    /**
     * Array form of extractRemoteIds, with the same ordering and the same shared empty result.
     */
    public static long[] extractRemoteIdArray(User[] users) {
        if (users != null && users.length > 0) {
            long[] data = new long[users.length];
            for (int i = 0; i < users.length; ++i) {
                final User one = users[i];
                data[i] = one.getRemoteId();
            }
            return data;
        }
        return WireFormatNano.EMPTY_LONG_ARRAY;
    }

    /**
     * Returns null for a null message, for a message that is not a journal link, or when neither
     * share extension is set.
     */
    public static WwJournal.JournalEntry getJournalEntryFromLinkMsg(WwRichmessage.LinkMessage item) {
        final WwRichmessage.WorkLogRecordShareMessage share;
        if (item == null) {
            return null;
        }
        if (!isJournalLinkMessage(item)) {
            return null;
        }

        // The V2 extension is checked first, so a link holding both extensions yields the entry
        // from V2; shareJournalLink sets only one of them.
        WwRichmessage.WorkLogRecordShareMessage v2 = item.getExtension(WwRichmessage.wORKLOGSHAREDMESSAGEV2);
        if (v2 != null) {
            share = v2;
        } else {
            share = item.getExtension(WwRichmessage.wORKLOGSHAREDMESSAGE);
        }
        if (share != null) {
            return share.journalitem;
        }

        return null;
    }

    public static boolean isJournalLinkMessage(WwRichmessage.LinkMessage item) {
        return IMsg.get().isJournalLinkMessage(item);
    }

    /**
     * Legacy picture URLs count before the client-data attach list is parsed; a null entry counts
     * as having none.
     */
    public static boolean hasNoAttachments(WwJournal.JournalEntry item) {
        if (item == null) {
            return true;
        }
        if (item.picurl != null && item.picurl.length > 0) {
            return false;
        }
        // parseClientData never returns null in the shown code, so an unparsable blob just reads
        // as an empty attach list.
        final WwJournal.JournalEntryClientData data = parseClientData(item);
        if (data != null && data.attachList != null && data.attachList.length > 0) {
            return false;
        }
        return true;
    }

    /**
     * Type 1 attachments become image items and type 2 become file items; other types are skipped,
     * and one attachment that fails to convert is logged and dropped without losing the rest.
     */
    static public List<AttachItem> getAttachItems(WwJournal.JournalEntry entry) {
        if (entry == null) {
            return Collections.emptyList();
        }

        WwJournal.JournalEntryClientData data;
        try {
            data = WwJournal.JournalEntryClientData.parseFrom(entry.clientdata);
            // A parsed list with only unknown types returns an empty list here and does not reach
            // the picture-URL fallback below.
            if (data.attachList != null && data.attachList.length > 0) {
                List<AttachItem> result = new ArrayList<AttachItem>();
                for (int i = 0; i < data.attachList.length; ++i) {
                    final WwJournal.JounalAttach attach = data.attachList[i];
                    try {
                        switch (attach.type) {
                            case 1:
                                result.add(toImageItem(attach));
                                break;
                            case 2:
                                result.add(toFileItem(attach));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger2.log("WorkLogStatic", "getJounalAttachDataList err:", e);
                    }
                }
                return result;
            }

        } catch (Exception e) {
        }
        // without a parsable attach list, fall back to the legacy picture urls
        return AttachmentAdapter.FileItem.fromUrls(entry.picurl);
    }

    /**
     * Only content types 0 and 1 yield text, and any other type gives ""; if the content bytes are
     * not a valid JournalEntryContent, they are read directly as a string.
     */
    static public String getPlainContent(WwJournal.JournalEntry entry) {
        if (entry == null) {
            return "";
        }

        try {
            final WwJournal.JournalEntryContent entryContent = WwJournal.JournalEntryContent.parseFrom(entry.content);
            switch (entryContent.type) {
                case 0:
                case 1:
                    return StringUtil2.fromBytes(entryContent.content);
            }
            return "";
        } catch (Exception e) {
            return StringUtil2.fromBytes(entry.content);
        }
    }

    /**
     * A null entry throws inside the try as well, so callers always get a JournalEntryClientData
     * instance, empty on failure.
     */
    static public WwJournal.JournalEntryClientData parseClientData(WwJournal.JournalEntry entry) {
        try {
            return WwJournal.JournalEntryClientData.parseFrom(entry.clientdata);
        } catch (Exception e) {
            return new WwJournal.JournalEntryClientData();
        }
    }

    /**
     * Each check reads the clock again; "yesterday" is found by testing the day 86400000 ms (24
     * hours) before now. An older timestamp uses the short format when its first split field
     * matches the current one, and the full three-field format otherwise.
     */
    public static String formatRelativeDate(long timestamp) {
        if (DateFormatter.isSameDay(timestamp, System.currentTimeMillis())) {
            return ResourceUtils.getString(R.string.atz);
        }
        if (DateFormatter.isSameDay(timestamp, System.currentTimeMillis() - 86400000L)) {
            return ResourceUtils.getString(R.string.c4i);
        }
        final int[] tsDate = DateFormatter.splitDate(timestamp);
        final int[] nowDate = DateFormatter.splitDate(System.currentTimeMillis());
        if (tsDate[0] == nowDate[0]) {
            // 同年
            return ResourceUtils.getString(R.string.auu, tsDate[1], tsDate[2]);
        }
        return ResourceUtils.getString(R.string.av0, tsDate[0], tsDate[1], tsDate[2]);
    }

    /**
     * Only template ids 0 and 40000000 count; isDetailRichEdit tests the same pair of values.
     */
    static public boolean isSystemTpl(int tplId) {
        switch (tplId) {
            case 0:
            case 40000000:
                return true;
        }
        return false;
    }

    /**
     * Builds a type-1 content blob whose rich field keeps the input text and whose plain field is
     * derived from it by StringUtils.toPlainText; both use the platform default charset. Null
     * input gives the shared empty byte array.
     */
    public static byte[] toContentBytes(CharSequence input) {
        if (input == null) {
            return WireFormatNano.EMPTY_BYTES;
        }
        final WwJournal.JournalEntryContent cls = new WwJournal.JournalEntryContent();
        cls.type = 1;
        cls.richcontent = input.toString().getBytes();
        cls.content = StringUtils.toPlainText(cls.richcontent).getBytes();
        return WwJournal.JournalEntryContent.toByteArray(cls);
    }

    /**
     * Only journal items (type 0) get a divider: the first one in the list always does, and later
     * ones only when the item before is not a journal item or falls on another day.
     */
    public static boolean shouldShowDivider(ListItem prev, ListItem next) {
        if (next.type != 0) {
            return false;
        }
        final JournalListItem nextItem = (JournalListItem) next;
        if (prev == null) {
            return true;
        }
        if (prev.type == 0) {
            final JournalListItem prevItem = (JournalListItem) prev;
            // createtime is in seconds, so it is multiplied by 1000 to the milliseconds isSameDay
            // expects.
            if (DateFormatter.isSameDay(prevItem.journalEntry.createtime * 1000L,
                    nextItem.journalEntry.createtime * 1000L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only content types 54, 62 and 64 are treated as notices; a null message or a message with no
     * info is not.
     */
    public static boolean isNoticeMessage(Message item) {
        if (item == null) {
            return false;
        }
        final WwMessage.Message info = item.getInfo();
        if (info == null) {
            return false;
        }
        switch (info.contentType) {
            case 54:
            case 62:
            case 64:
                return true;
        }
        return false;
    }

    /**
     * 工作汇报/日志 消息免打扰
     */
    public static boolean isDailyReportMsgMute() {
        // The conversation is found by the fixed remote id 10041; when it is missing the report
        // messages count as not muted.
        final ConversationItem item = IConversation.get().getConversationItemByRemoteId(10041L);
        if (item != null) {
            return item.getConversation().getIsInactive();
        }
        return false;
    }

    /** Whether the user has read this work log, as the server marks it. */
    public static boolean isRead(WwJournal.JournalEntry item) {
        return item.isread;
    }

    public static String getTimeDigest(WwJournal.JournalEntry item) {
        // A null entry is formatted as createtime 0, so the text shows the epoch start instead of
        // failing.
        return ResourceUtils.getString(R.string.au1, DateFormatter.format("yyyy-MM-dd HH:mm", (item != null ? item.createtime : 0) * 1000L));
    }

    /**
     * Identity or two nulls count as the same and one null does not. Only non-strict mode also
     * checks journal id and creator vid; both modes compare the type, the reporter vids in order,
     * the attachments and the rich content.
     */
    public static boolean isSameEntry(WwJournal.JournalEntry expect, WwJournal.JournalEntry actual, boolean strict) {
        if (expect == actual) {
            return true;
        }
        if (expect == null || actual == null) {
            return false;
        }
        if (!strict) {
            if (expect.journalid != actual.journalid) {
                return false;
            }
            if (expect.createvid != actual.createvid) {
                return false;
            }
        }

        if (expect.journaltype != actual.journaltype) {
            return false;
        }
        if (!Arrays.equals(expect.reportvids, actual.reportvids)) {
            return false;
        }
        if (!hasSameAttachments(expect, actual)) {
            return false;
        }
        if (!isSameContentBytes(expect.content, actual.content)) {
            return false;
        }
        return true;
    }

    /**
     * Each side is parsed on its own, so a blob that fails to parse is compared by its raw bytes
     * through parseContent's fallback.
     */
    public static boolean isSameContentBytes(byte[] expect, byte[] actual) {
        final WwJournal.JournalEntryContent expectContent = parseContent(expect);
        final WwJournal.JournalEntryContent actualContent = parseContent(actual);
        return isSameContent(expectContent, actualContent);
    }

    /**
     * Only richcontent decides equality; type and plain content are ignored, and Arrays.equals
     * counts two null rich fields as equal.
     */
    public static boolean isSameContent(WwJournal.JournalEntryContent expect, WwJournal.JournalEntryContent actual) {
        if (expect == actual) {
            return true;
        }
        if (expect != null && actual != null) {
            if (!Arrays.equals(expect.richcontent, actual.richcontent)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * On a parse failure the raw bytes become both the plain and the rich content of a type-1
     * object, matching what toContentBytes would store for that text.
     */
    public static WwJournal.JournalEntryContent parseContent(byte[] contentBytes) {
        try {
            return WwJournal.JournalEntryContent.parseFrom(contentBytes);
        } catch (Exception ignore) {
            final WwJournal.JournalEntryContent content = new WwJournal.JournalEntryContent();
            content.type = 1;
            content.content = contentBytes;
            content.richcontent = contentBytes;
            return content;
        }
    }

    /**
     * Both sides go through getAttachItems, so any difference in decoding or in the fallback path
     * can change the result. Items are compared pairwise in order with equals, so the same
     * attachments in a different order do not match.
     */
    public static boolean hasSameAttachments(WwJournal.JournalEntry expect, WwJournal.JournalEntry actual) {
        if (expect == actual) {
            return true;
        }
        final List<AttachItem> expectAttachItems = getAttachItems(expect);
        final List<AttachItem> actualAttachItems = getAttachItems(actual);
        if (expectAttachItems == actualAttachItems) {
            return true;
        }
        if (expectAttachItems == null || actualAttachItems == null) {
            return false;
        }
        if (expectAttachItems.size() !=
                actualAttachItems.size()) {
            return false;
        }
        for (int i = 0, size = expectAttachItems.size(); i < size; i++) {
            final AttachItem expectAttach = expectAttachItems.get(i);
            final AttachItem actualAttach = actualAttachItems.get(i);
            if (expectAttach == actualAttach) {
                continue;
            }
            if (expectAttach == null || actualAttach == null) {
                return false;
            }
            if (!expectAttach.equals(actualAttach)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any non-zero flag means the end has been reached, e.g. 1 or -1 both give true.
     */
    public static boolean isEnd(int isend) {
        if (isend == 0) {
            return false;
        }
        return true;
    }

    /**
     * Unlike getPlainContent, this prefers the rich content when it is non-empty and uses the
     * plain content otherwise; the type and parse-failure rules are the same.
     */
    public static String getDisplayText(WwJournal.JournalEntry entry) {
        if (entry == null) {
            return "";
        }
        try {
            final WwJournal.JournalEntryContent entryContent = WwJournal.JournalEntryContent.parseFrom(entry.content);
            if (entryContent.richcontent != null && entryContent.richcontent.length != 0) {
                switch (entryContent.type) {
                    case 0:
                    case 1:
                        return StringUtil2.fromBytes(entryContent.richcontent);
                }
            } else {
                switch (entryContent.type) {
                    case 0:
                    case 1:
                        return StringUtil2.fromBytes(entryContent.content);
                }
            }
            return "";
        } catch (Exception e) {
            return StringUtil2.fromBytes(entry.content);
        }
    }

    /**
     * Enterprise admins and creators go straight to the tab screen; for other users a negative
     * template count is only logged, and the same tab screen intent is returned.
     */
    public static Intent getEntranceIntent(Context context) {
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()
                || MK.service(IAccount.class).isCurrentUserEnterpriseCreator()) {
            return LogTabActivity.obtainIntent(context, new LogTabActivity.Param());
        }
        final int tplCount = WorkLogConfig.getInstance().getCommAppCount();
        if (tplCount < 0) {
            Logger2.log("WorkLogStatic", "getEntranceIntent <0 (unknown list), LogEditActivity.obtainCreateIntent()");
        }
        return LogTabActivity.obtainIntent(context, new LogTabActivity.Param());
    }

    /**
     * The same two event types that isSystemTpl accepts; they select the native rich editor here,
     * in getContentDigest, in handleCreateNotify and in shareJournalLink.
     */
    public static boolean isDetailRichEdit(int eventType) {
        switch (eventType) {
            case 0:
            case 40000000:
                return true;
        }
        return false;
    }

    /**
     * Seven resource strings are returned in a fixed array order, and callers index into it by
     * that order.
     */
    public static String[] getWeekNames() {
        return new String[]{ResourceUtils.getString(R.string.a2j), ResourceUtils.getString(R.string.aon),
                ResourceUtils.getString(R.string.auy), ResourceUtils.getString(R.string.anr),
                ResourceUtils.getString(R.string.a89), ResourceUtils.getString(R.string.akn),
                ResourceUtils.getString(R.string.amq)};
    }

    /**
     * Index i - 1 holds the pattern formatted with day i, so index 0 is day 1 and index 30 is day
     * 31; the loop direction does not change the result.
     */
    public static String[] getDayOfMonthNames() {
        String[] result;
        final String formatPattern = ResourceUtils.getString(R.string.auq);
        result = new String[31];
        for (int i = 31; i >= 1; i--) {
            result[i - 1] = String.format(formatPattern, i);
        }
        return result;
    }

    /**
     * Requires type 1 and a non-empty URL decoded from the content bytes; both failures throw, and
     * getAttachItems catches and logs them.
     */
    public static AttachmentAdapter.FileItem toImageItem(WwJournal.JounalAttach attach) throws InvalidParameterException {
        if (1 == attach.type) {
            final String url = StringUtil2.fromBytes(attach.content);
            if (StringUtil2.isEmpty(url)) {
                throw new InvalidParameterException("ImageItemData <init> with empty attach url");
            }
            return new AttachmentAdapter.FileItem(url, attach.name, attach.size);
        }
        throw new InvalidParameterException("ImageItemData <init> with invalid attach");
    }

    /**
     * The content bytes are decoded as a message under the current user's vid, then turned into a
     * temporary message item for the file entry.
     */
    public static AttachmentAdapter.FileItem2 toFileItem(WwJournal.JounalAttach attach) throws Exception {
        if (2 == attach.type) {
            final Message message = Message.NewMessage(MK.service(IAccount.class).getVid(), attach.content);
            return new AttachmentAdapter.FileItem2(IMsg.get().buildTemp(message));
        }
        throw new InvalidParameterException("ImageItemData <init> with invalid attach");
    }

    /**
     * Entries are deduplicated by journal id, with the first one seen kept, and the old list is
     * read before the new one. The result is sorted newest first. Example: old [id1 at 100], new
     * [id1 at 200, id2 at 150] gives [id2 at 150, id1 at 100], because the newer copy of id1 is
     * dropped.
     */
    public static List<WwJournal.JournalEntry> mergeEntries(List<WwJournal.JournalEntry> oldList, List<WwJournal.JournalEntry> newList) {
        final List<WwJournal.JournalEntry> result = new ArrayList<>();
        // Used as a set: only the keys matter and every value is null.
        final Map<Object, Object> set = new HashMap<>();
        if (oldList != null) {
            for (WwJournal.JournalEntry item : oldList) {
                if (!set.containsKey(item.journalid)) {
                    set.put(item.journalid, null);
                    result.add(item);
                }
            }
        }
        if (newList != null) {
            for (WwJournal.JournalEntry item : newList) {
                if (!set.containsKey(item.journalid)) {
                    set.put(item.journalid, null);
                    result.add(item);
                }
            }
        }
        // Collections.sort is stable, so entries with equal createtime keep their insertion order,
        // with old-list items first.
        Collections.sort(result, new Comparator<WwJournal.JournalEntry>() {
            @Override
            public int compare(WwJournal.JournalEntry lhs, WwJournal.JournalEntry rhs) {
                return rhs.createtime - lhs.createtime;
            }
        });
        return result;
    }

    /**
     * Image items become type-1 attachments named from the current time plus a two-digit photo
     * index, e.g. index 3 gives "..._03.jpg". File items become type-2 attachments carrying the
     * message in protocol form. A null item or any other item type throws
     * InvalidParameterException.
     */
    public static WwJournal.JounalAttach toJournalAttach(AttachItem item,
                                                         int photoIndex) throws Exception {
        if (item != null) {
            if (item instanceof AttachmentAdapter.FileItem) {
                final AttachmentAdapter.FileItem fileItem = (AttachmentAdapter.FileItem) item;
                final WwJournal.JounalAttach attach = new WwJournal.JounalAttach();
                attach.type = 1;
                attach.content = fileItem.url.getBytes();
                attach.name = String.format("%1$s_%2$02d.jpg",
                        DateUtil.formatForFileName(System.currentTimeMillis()), photoIndex);
                attach.size = fileItem.size;
                return attach;
            } else if (item instanceof AttachmentAdapter.FileItem2) {
                final AttachmentAdapter.FileItem2 fileItem = (AttachmentAdapter.FileItem2) item;
                final WwJournal.JounalAttach attach = new WwJournal.JounalAttach();
                attach.type = 2;
                attach.content = ConversationService.getService().convertToProtocolMessage(fileItem.messageItem.toProtoMessage(true));
                attach.name = fileItem.filename == null ? "" : fileItem.filename;
                attach.size = fileItem.filesize;
                return attach;
            }
            throw new InvalidParameterException("toJounalAttach not support item type:" + item.getClass().getCanonicalName());
        }
        throw new InvalidParameterException("toJounalAttach MUST be NonNull");
    }

    /**
     * The photo index grows only after an image is added, so [image, file, image] gives names
     * ending _01 and _02. An item that fails to convert is logged and left out, and it uses up no
     * index.
     */
    public static List<WwJournal.JounalAttach> toAttachList(List<AttachItem> data) {
        if (data == null) {
            return Collections.emptyList();
        }
        final ArrayList<WwJournal.JounalAttach> result = new ArrayList<>();
        int photoIndex = 1;
        for (AttachItem item : data) {
            try {
                final WwJournal.JounalAttach attach = WorkLogUtils.toJournalAttach(item, photoIndex);
                if (attach == null) {
                    continue;
                }
                result.add(attach);
                if (attach.type == 1) {
                    photoIndex++;
                }
            } catch (Exception e) {
                Logger2.log("WorkLogStatic", "asJounalAttachList err:", e);
            }
        }
        return result;
    }

    /**
     * Both a null input and an empty conversion give the generated empty array instead of a
     * zero-length array built here.
     */
    public static WwJournal.JounalAttach[] toAttachArray(List<AttachItem> data) {
        if (data == null) {
            return WwJournal.JounalAttach.emptyArray();
        }
        final List<WwJournal.JounalAttach> result = toAttachList(data);
        if (result == null || result.isEmpty()) {
            return WwJournal.JounalAttach.emptyArray();
        }
        return result.toArray(new WwJournal.JounalAttach[result.size()]);
    }


    /**
     * Log text only; createtime is in seconds and is scaled to milliseconds before formatting.
     */
    public static String describeEntry(WwJournal.JournalEntry item) {
        if (item == null) {
            return "JournalEntry: null";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("JournalEntry:(");
        sb.append("jid: ").append(item.journalid);
        sb.append(" type: ").append(item.journaltype);
        sb.append(" ct: ").append(DateFormatter.formatDateTime(item.createtime * 1000L));
        sb.append(" reporters: ").append(item.reportvids == null ? "null" : Arrays.toString(item.reportvids));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Reports only the entry count and end flag, not the entries.
     */
    public static String describeListResp(WwJournal.GetJournalListResp item) {
        if (item == null) {
            return "GetJournalListResp: null";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("GetJournalListResp:(");
        sb.append("list: ").append(item.entrys == null ? "null" : item.entrys.length);
        sb.append(" endFlag: ").append(item.endflag);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Each entry, null ones included, is wrapped one-to-one in list order; a null list gives an
     * empty list.
     */
    public static List<ListItem> wrapEntries(List<WwJournal.JournalEntry> entries) {
        final List<ListItem> result = new ArrayList<>();
        if (entries != null) {
            for (WwJournal.JournalEntry item : entries) {
                result.add(new JournalListItem(item));
            }
        }
        return result;
    }

    /**
     * host_vid is joined with "&" and never "?", so the stored mobile detail URL must already have
     * a query part.
     */
    public static String buildDetailUrl(WwJournal.JournalEntry entry) {
        final StringBuilder sb = new StringBuilder();
        sb.append(entry.detailurlMobile).append("&host_vid=").append(MK.service(IAccount.class).getVid());
        return sb.toString();
    }

    /**
     * Without a logged-in user, req.clientdata is left untouched. Otherwise it is replaced by a
     * new blob holding the creator's name, head URL and the given attachments; a null attachList
     * keeps the message default.
     */
    public static void fillClientData(WwJournal.SubmitJournalReq req, WwJournal.JounalAttach[] attachList) {
        if (req == null) {
            return;
        }
        final User loginUser = MK.service(IAccount.class).getLoginUser();
        if (loginUser != null) {
            final WwJournal.JournalEntryClientData data = new WwJournal.JournalEntryClientData();
            final String displayName = loginUser.getDisplayName();
            if (displayName != null) {
                data.creatorDisplayName = displayName.getBytes();
            }
            final String headUrl = loginUser.getHeadUrl();
            if (headUrl != null) {
                data.creatorPhotoUrl = headUrl;
            }
            if (attachList != null) {
                data.attachList = attachList;
            }
            req.clientdata = WwJournal.JournalEntryClientData.toByteArray(data);
        }
    }


    /**
     * 打开周报/日报Listview
     */
    public static void msgClick_dailyReport(int msgCreateTime, long msgId) {
        // The statistics event is recorded before the activity starts, with the message time and
        // id passed on in the tab screen's parameters.
        SS.e(78502885, "log_notice_receive_click", 1);
        final LogTabActivity.Param param = new LogTabActivity.Param();
        param.msgCreateTime = msgCreateTime;
        param.msgId = msgId;
        param.state = 1;
        ResourceUtils.startActivity(LogTabActivity.obtainIntent(ResourceUtils.appContext, param));
    }

    /**
     * Subtype 2 is a comment or similar real-time notice and subtype 3 a create reminder; any
     * other subtype, or null content, is ignored.
     */
    public static void msgClick_notify(WwJournal.JournalAppMsgContent content) {
        if (content != null) {
            switch (content.subtype) {
                case 2:
                    handleRtNotify(content.rtnotify);
                    break;
                case 3:
                    SS.e(78502885, "log_txnotice_receive_click", 1);
                    handleCreateNotify(content.createnotify);
                    break;
            }
        }
    }

    /**
     * Event type 40000000 opens the native editor; every other type opens the web editor at the
     * notice's mobile create URL.
     */
    private static void handleCreateNotify(WwJournal.JournalCreatNotifyContent createnotify) {
        if (createnotify == null) {
            return;
        }
        final Intent intent;
        if (createnotify.eventType == 40000000) {
            intent = LogEditActivity.createIntent(true);
        } else {
            intent = LogEditWebActivity.obtainIntent(createnotify.eventType, "", createnotify.createUrlMobile, true, true);
        }
        ResourceUtils.startActivity(intent);
    }

    /**
     * Subtypes 1 and 2 record different statistics events; the detail screen opens only when the
     * notice carries an entry, and it gets the comment id.
     */
    private static void handleRtNotify(WwJournal.JournalRTNotifyContent rtnotify) {
        if (rtnotify == null) {
            return;
        }

        final int subtype = rtnotify.subtype;
        final WwJournal.JournalEntry entry = rtnotify.entry;
        final long commentid = rtnotify.commentid;
        Logger2.log("WorkLogStatic", "onClick starttime, entry null?", entry == null);
        if (subtype == 1) {
            SS.e(78502885, "log_comment_notice_click", 1);
        } else if (subtype == 2) {
            SS.e(78502885, "log_notice_ss_receive_click", 1);
        }
        if (entry != null) {
            ResourceUtils.startActivity(LogDetailActivity.obtainIntent(entry, commentid,
                    false));
        }
    }

    /**
     * shareJournalLink calls exactly one of these, synchronously, on the caller's thread.
     */
    public interface ShareCallback {
        void onComplete(WwRichmessage.LinkMessage link);

        void onError(int err);
    }

    /**
     * Nothing happens without a callback; a null entry reports error -1. Otherwise the link's
     * title, description, cover image and URL are filled, and the entry is attached through one of
     * the two share extensions.
     */
    public static void shareJournalLink(String creatorVid, String wordingJournal, WwJournal.JournalEntry journalitem, final ShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (journalitem == null) {
            callback.onError(-1);
            return;
        }

        final WwRichmessage.LinkMessage link = new WwRichmessage.LinkMessage();
        link.title = ResourceUtils.getString(R.string.aur, creatorVid, wordingJournal).getBytes();
        // The description is the time digest and the content digest on separate lines.
        link.description = (getTimeDigest(journalitem) +
                "\n" + getContentDigest(journalitem)).getBytes();
        link.imageUrl = coverImageUrl;
        link.linkUrl = StringUtil2.isEmpty(journalitem.shareurl) ? defaultShareUrl : journalitem.shareurl.getBytes();
        final WwRichmessage.WorkLogRecordShareMessage share = new WwRichmessage.WorkLogRecordShareMessage();
        share.journalitem = journalitem;
        // Rich-edit entries go in the older extension with supportMinVersion 0, and all others go
        // in V2 with version 1; getJournalEntryFromLinkMsg reads both.
        if (isDetailRichEdit(journalitem.eventType)) {
            share.supportMinVersion = 0;
            link.setExtension(WwRichmessage.wORKLOGSHAREDMESSAGE, share);
        } else {
            share.supportMinVersion = 1;
            link.setExtension(WwRichmessage.wORKLOGSHAREDMESSAGEV2, share);
        }

        callback.onComplete(link);
    }
}
