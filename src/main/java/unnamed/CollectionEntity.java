package unnamed;

import com.tencent.wework.foundation.model.pb.WwCollection;

/**
 * One favourite as the app handles it: its type, the time it was kept (in seconds), its message
 * and the message's extra part (a quoted or attached message), and its data as the server keeps
 * it.
 */
public class CollectionEntity {

    private final int type;
    private final MessageFileItem messageItem;
    private final MessageFileItem extraMessageItem;
    private long time;

    public CollectionEntity(int type, MessageFileItem messageItem, MessageFileItem extraMessageItem) {
        this.type = type;
        this.messageItem = messageItem;
        this.extraMessageItem = extraMessageItem;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MessageFileItem getMessageItem() {
        return messageItem;
    }

    public MessageFileItem getExtraMessageItem() {
        return extraMessageItem;
    }

    /** The favourite's content: its message. */
    public Object getData() {
        return messageItem;
    }

    /** The message when it is a shared document, else null. */
    public MessageFileItem getShareDocItem() {
        return messageItem != null && messageItem.isShareDocType() ? messageItem : null;
    }

    /** The favourite as the server keeps it. */
    public WwCollection.WWCollectionData toWWCollectionData(boolean withContent) {
        return new WwCollection.WWCollectionData();
    }

    public WwCollection.WWCollectionItemExtraParam getExtraParam() {
        return new WwCollection.WWCollectionItemExtraParam();
    }
}
