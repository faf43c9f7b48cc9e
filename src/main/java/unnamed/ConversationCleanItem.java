package unnamed;

import com.tencent.wework.foundation.model.Conversation;

/**
 * A row of the storage clean's list: a conversation (or the mails, the favourites or the disk)
 * whose cached files take room, with their total size and the time of the newest; larger first.
 */
public class ConversationCleanItem implements Comparable<ConversationCleanItem> {

    /** What the row holds: a conversation's files, mail attachments, favourites or disk files. */
    public static final int KIND_CONVERSATION = 0;
    public static final int KIND_MAIL = 1;
    public static final int KIND_FAVORITE = 2;
    public static final int KIND_CLOUD_DISK = 3;

    private final int kind;
    private final String name;
    private int conversationType;
    private long remoteId;
    private long lastTime;
    private long size;
    private String sizeText = "";

    public ConversationCleanItem(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    /** The row of a conversation's files. */
    public ConversationCleanItem(Conversation conversation) {
        this(KIND_CONVERSATION, conversation.getName());
        this.conversationType = conversation.getType();
        this.remoteId = conversation.getInfo() == null ? 0 : conversation.getInfo().remoteId;
    }

    public boolean isMail() {
        return kind == KIND_MAIL;
    }

    public boolean isFavorite() {
        return kind == KIND_FAVORITE;
    }

    public boolean isCloudDisk() {
        return kind == KIND_CLOUD_DISK;
    }

    public String getName() {
        return name;
    }

    public int getConversationType() {
        return conversationType;
    }

    public long getRemoteId() {
        return remoteId;
    }

    /** The conversation's counterpart outside the enterprise: none for the rows kept here. */
    public long getSubId() {
        return 0;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    @Override
    public int compareTo(ConversationCleanItem other) {
        return Long.compare(other.size, size);
    }
}
