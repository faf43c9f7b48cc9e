/*
 * A backed-up document message item: parseContent decodes the stored bytes into a
 * WxDocFileMessage, and buildMessageSummary turns that into summary and detail text.
 * buildMessageSummary also records an icon resource, which getIcon returns. getIcon yields 0 until
 * buildMessageSummary has run, since the icon field keeps its int default until then.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WxfilebackupCgi;
import com.tencent.wework.msg.model.WeChatFileListManageItem;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class WeChatDocFileMessageItem extends
        BaseMessageItem2<WxfilebackupCgi.WxDocFileMessage> {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private int mIconResId;

    @Override
    protected MessageNano parseContent(byte[] bArr) {
        MessageNano messageNano;
        try {
            messageNano = (MessageNano) WxfilebackupCgi.WxDocFileMessage.parseFrom(bArr);
        } catch (Exception e) {
            messageNano = null;
            Logger.e("WeChatFileManageMessageItem", new Object[]{e});
        }
        return messageNano;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        setViewType(166);
        String utf8String = StringUtil.utf8String(getRawMessage().filename);
        Preconditions.checkNotNull(utf8String, "StringUtil.utf8String(messageEntity.filename)");
        // State 1 shows a fixed detail string. Every other state shows the formatted size, a
        // space, then expiry text derived from synctime.
        if (getRawMessage().state != 1) {
            summaryText = (CharSequence) ResourceUtils.getString(2131833960, new Object[]{utf8String});
            StringBuilder sb = new StringBuilder();
            sb.append(SharePathResolver.formatFileSize(getRawMessage().filesize));
            sb.append(" ");
            // Multiplying by 1L widens synctime to long before it is formatted.
            sb.append(FileBackupListEngine.formatExpireText(getRawMessage().synctime * 1L));
            detailText = sb.toString();
        } else {
            summaryText = (CharSequence) ResourceUtils.getString(2131833961, new Object[]{utf8String});
            detailText = ResourceUtils.getString(2131833958);
        }
        card.setSummary(summaryText);
        // The icon comes from a fixed name with a pdf extension, so every item gets the same icon
        // whatever its filename.
        this.mIconResId = WeChatFileListManageItem.getFileIconRes("xxxxx.pdf");
        return card;
    }

    public final int getIcon() {
        return this.mIconResId;
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
