/*
 * Wraps either an Announcement or a Message as one IAnnounceItem. Each constructor runs a parse
 * method that records the source object and copies the time, ids, subject, abstract, secrecy,
 * attachment count, picture URL and sender into plain fields, and the getters return these fields
 * unchanged. A blank subject or abstract falls back to a string resource, and getTitle decorates
 * the subject when the entry is secret. For announcements that carry no sender name, the name is
 * filled in by a user lookup callback. The nested comparator and getItemType both branch on the
 * runtime class of the source.
 */
package unnamed;

import android.text.format.Time;

import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwAnnouncement.AnnounceInfo;
import com.tencent.wework.foundation.model.pb.WwAnnouncement.AnnouncementInfo;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.setting.api.IAnnounceItem;

import java.util.Comparator;

public class AnnounceEntry implements IAnnounceItem {
    private final String TAG = "AnnounceDataItem";
    private String timeText = null;
    private String senderName = null;
    private String subject = null;
    private String abstractText = null;
    private long sendTime;
    /**
     * Stays -1 when an announcement has no info or a message fails to parse.
     */
    private long mItemId = -1;
    private String announceId = null;
    private int mAttachCount = 0;
    /**
     * Holds the Announcement or Message given to the constructor; getItemType, getType, getStoreId
     * and the comparator all branch on its class.
     */
    private Object source = null;
    private boolean secret = false;
    private int secretFlag = 0;
    private String mPicUrl = "";
    private String url = "";

    public AnnounceEntry(Announcement item) {
        parseAnnouncement(item);
    }

    /**
     * Returns 0 for entries built from a Message.
     */
    public long getStoreId() {
        if (source instanceof Announcement)
            return ((Announcement) source).getInfo().storeid;
        return 0;
    }

    /**
     * Gives 0 for message-backed entries and for announcements without info, so only announcements
     * can count as special.
     */
    public int getType() {
        if (source instanceof Announcement && ((Announcement) source).getInfo() != null)
            return ((Announcement) source).getInfo().type;
        return 0;
    }

    public AnnounceEntry(Message item) {
        parseMessage(item);
    }

    @Override
    public String getPicUrl() {
        return mPicUrl;
    }

    @Override
    public boolean isSpecialType() {
        // Items of type 2 or 3 are left out of the list by AnnouncementAdapter.setAnnouncements.
        return getType() == 2 || getType() == 3;
    }

    /**
     * Raw Comparator whose compare casts both arguments to IAnnounceItem before delegating.
     */
    public static class AnnounceEntryComparator implements Comparator {
        public int compareEntries(IAnnounceItem lhs, IAnnounceItem rhs) {
            // Entries whose sources differ in class compare as 0, so only messages among
            // themselves or announcements among themselves are ordered.
            if (lhs.getSource().getClass().equals(rhs.getSource().getClass())) {
                if (lhs.getSource() instanceof Message) {
                    // Messages are compared by send time, passed in lhs, rhs order.
                    return ResourceUtils.compare(lhs.getTime(), rhs.getTime());
                }

                // Announcements pass their item ids swapped (rhs before lhs), so they are ordered
                // the opposite way round to messages.
                return ResourceUtils.compare(rhs.getItemId(), lhs.getItemId());
            }

            return 0;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareEntries((IAnnounceItem) o1, (IAnnounceItem) o2);
        }
    }

    private void parseAnnouncement(Announcement item) {
        source = item;
        AnnouncementInfo info = item.getInfo();
        if (info == null) {
            return;
        }

        // Scaled by 1000 before formatting, and the long literal keeps the product in long
        // arithmetic; for example 1,700,000,000 becomes 1,700,000,000,000.
        sendTime = info.fromtime * 1000L;
        Time time = new Time();
        time.setToNow();
        time.set(sendTime);

        timeText = DurationFormatter.formatTime(sendTime, false, false, false, false, 2);
        // For announcements the item id is the store id, the same value that getStoreId reads.
        mItemId = info.storeid;
        subject = StringUtil.stringOf(info.subject);
        if (StringUtil.isBlank(subject)) {
            // A blank subject is replaced by a fixed resource string so that list rows still have
            // a title.
            subject = ResourceUtils.getString(2131829646);
        }
        abstractText = StringUtil.stringOf(info.abstract_);
        if (StringUtil.isBlank(abstractText)) {
            abstractText = ResourceUtils.getString(2131829644);
        }

        secret = info.secret;
        // secretFlag mirrors secret as 1 or 0 for getSecretFlag.
        secretFlag = info.secret ? 1 : 0;
        mAttachCount = info.attachList.length;
        announceId = StringUtil.stringOf(info.announceId);

        mPicUrl = StringUtil.urlStringOf(info.picUrl);
        senderName = StringUtil.stringOf(info.sendername);
        url = StringUtil.stringOf(info.url);
        // The user is looked up by senderid only when the record has no sender name. senderName is
        // set only if the callback returns at least one user and AccountCacheHelper yields a
        // helper; otherwise it keeps the value copied above.
        if (StringUtil.isEmpty(senderName)) {
            IUserManager.get().getUserByIdWithScene(new long[]{info.senderid}, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int result, User[] users) {
                    if (users != null && users.length > 0) {
                        AccountCacheHelper c = AccountCacheHelper.fromUser(users[0]);

                        if (c != null) {
                            senderName = c.getDisplayName(false);
                        }
                    }
                }
            });
        }
    }

    private void parseMessage(Message msgItem) {
        // Set before the try block so that getSource and getItemType still report a Message even
        // when parsing fails.
        source = msgItem;

        WwMessage.Message item = msgItem.getInfo();
        try {
            // The message content is parsed as an AnnounceInfo protobuf. Any exception here leaves
            // the remaining fields at their defaults (null texts, time 0, item id -1) and is only
            // logged.
            AnnounceInfo info = AnnounceInfo.parseFrom(item.content);
            sendTime = item.sendTime * 1000L;
            timeText = DurationFormatter.formatDateTime(sendTime, true);

            // Message entries use the message id as their item id, so equals compares them by
            // message id.
            mItemId = item.id;
            subject = StringUtil.stringOf(info.subject);
            if (StringUtil.isBlank(subject))
                subject = ResourceUtils.getString(2131829646);

            abstractText = StringUtil.stringOf(info.abstract_);
            if (StringUtil.isBlank(abstractText))
                abstractText = ResourceUtils.getString(2131829644);

            secret = AnnounceDataManager.isSecret(info.issecret);
            secretFlag = secret ? 1 : 0;
            mAttachCount = info.attachments == null ? 0 : info.attachments.length;
            announceId = String.valueOf(info.announceid);

            // The sender name comes straight from the message extras with no lookup, and url is
            // never set on this path, so it stays empty.
            senderName = item.extras.sendername;
            mPicUrl = StringUtil.urlStringOf(info.picUrl);
        } catch (Exception e) {
            Logger2.e(TAG, "AnnounceDataItem from msgItem error", e);
        }
    }

    @Override
    public int getItemType() {
        // 1 marks message-backed entries and 0 marks announcements; AnnouncementAdapter uses this
        // value as its view type.
        if (source instanceof Message)
            return 1;

        return 0;
    }

    @Override
    public String getTitle() {
        if (secret) {
            // Secret entries wrap the subject in a format resource, with the subject as its single
            // argument.
            return ResourceUtils.getString(2131820784, new Object[]{subject});
        }

        return subject;
    }

    public int getAttachmentCount() {
        return mAttachCount;
    }

    @Override
    public long getTime() {
        return sendTime;
    }

    @Override
    public String getTimeText() {
        return timeText;
    }

    @Override
    public String getAbstract() {
        return abstractText;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    @Override
    public long getItemId() {
        return mItemId;
    }

    @Override
    public String getAnnounceId() {
        return announceId;
    }

    @Override
    public Object getSource() {
        return source;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by item id alone, so an announcement and a message with equal ids compare
        // equal.
        if (o instanceof AnnounceEntry) {
            return ((AnnounceEntry) o).getItemId() == getItemId();
        }

        return false;
    }

    @Override
    public int getSecretFlag() {
        return secretFlag;
    }
}
