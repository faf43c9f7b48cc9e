package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.RichMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.TextMessage;
import com.tencent.wework.msg.api.ConversationID;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements
        Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";

    /**
     * The ratio is never derived from progress and total here; callers set it separately.
     */
    public static class ProgressInfo {
        private float ratio = 0;
        /**
         * Total starts at 1 only until the constructor overwrites it.
         */
        private long total = 1;
        private long progress = 0;
        private long size = 0;

        public ProgressInfo(long progress, long total, long size) {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public long getSize() {
            return size;
        }

        public long getProgress() {
            return progress;
        }

        public float getRatio() {
            return ratio;
        }

        public long getTotal() {
            return total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // The fields are joined in the order size, progress, total, ratio.
            return StringUtils.joinObjects(new Object[]{size, progress, total, ratio});
        }
    }

    /**
     * 某个消息生成转发richmessage
     *
     * @param item           消息
     * @param isShowUserName 是否附加会话成员名称
     * @return richmessage
     */
    private static RichMessage buildForwardRichMessage(BaseMessageItem2 item, boolean isShowUserName) {
        if (item == null) {
            return null;
        }
        RichMessage richMsg = new RichMessage();
        List<WwRichmessage.Message> msgs = new ArrayList<>();

        // The parts go in this order: header tip, optional name line, body, footer. All are text
        // parts of content type 0.
        CharSequence tips = ResourceUtils.getString(R.string.i6);
        WwRichmessage.Message _msg0 = new WwRichmessage.Message();
        TextMessage tmpTextMsg = new TextMessage();
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        tmpTextMsg.content = tips.toString().getBytes();
        _msg0.contentType = 0;
        _msg0.data = MessageNano.toByteArray(tmpTextMsg);
        msgs.add(_msg0);
        // The name line is added only when a cached summary exists and its name is non-empty.
        if (isShowUserName) {
            ConversationUser user = ConversationManager.getInstance().getCachedSummary(item.getConversationLocalId());
            if (user != null) {
                String displayName = user.getConversationNickOrName(item.getConversationID(), true);
                if (!TextUtils.isEmpty(displayName)) {
                    CharSequence displayText = TextUtils.concat(displayName, StringUtils.getLineBreak());
                    WwRichmessage.Message _user = new WwRichmessage.Message();
                    TextMessage _user_data = new TextMessage();
                    _user_data.content = displayText.toString().getBytes();
                    _user.contentType = 0;
                    _user.data = MessageNano.toByteArray(_user_data);

                    msgs.add(_user);
                }
            }
        }
        // A text item whose raw rich message is anything but a single code part is forwarded part
        // by part unchanged. Every other item is reduced to one summary line below.
        if (item.isTextItem() && item.getRawMessage() instanceof RichMessage
                && (item.getRawMessage() == null || ((RichMessage) item.getRawMessage()).messages.length != 1
                || !BaseMessageItem2.isCodeMessage(((RichMessage) item.getRawMessage()).messages[0]))) {
            for (WwRichmessage.Message message : ((RichMessage) item.getRawMessage()).messages) {
                msgs.add(message);
            }
        } else {
            CharSequence message = null;
            WwRichmessage.Message _msg = new WwRichmessage.Message();
            TextMessage _tmpTextMsg = new TextMessage();
            // The first matching branch wins, so the order of these checks decides the summary
            // text.
            if (item.isImageItem()) {
                message = ResourceUtils.getString(R.string.i6D);
            } else if (item.isFileMessage()) {
                message = ResourceUtils.getString(R.string.i3, item.getContent());
            } else if (item.isForwardItem()) {
                message = ResourceUtils.getString(R.string.i3, item.getSummaryText3());
            } else if (BaseMessageItem2.isVoiceMessage(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6N);
            } else if (BaseMessageItem2.isDynamicExpression(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6z);
            } else if (BaseMessageItem2.isContentType6(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6_), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6_);
            } else if (BaseMessageItem2.isVideoMessage(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6M);
            } else if (BaseMessageItem2.isFileOrLink(item)) {
                CharSequence tipInfo = ResourceUtils.getString(R.string.i6B);
                LinkMessage linkMessage = item.getLinkMessage();
                String title = null;
                if (linkMessage != null) {
                    title = StringUtils.toSafeString(linkMessage.title);
                }
                if (!StringUtils.isBlank(title)) {
                    message = String.format("%s%s", tipInfo, title);
                } else {
                    message = tipInfo;
                }

            } else if (BaseMessageItem2.isContentType70(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i2G, item.getSummaryDisplay2());
            } else if (BaseMessageItem2.isLink(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6C), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6C);
            } else if (BaseMessageItem2.isContentType41(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6G), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6G);
            } else if (BaseMessageItem2.isContentType69(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6P);
            } else if (BaseMessageItem2.isContentType86(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6A);
            } else if (BaseMessageItem2.isContentType87(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.jCR), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.jCR);
            } else if (BaseMessageItem2.isWeAppMessage(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6O), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6O);
            } else if (BaseMessageItem2.isContentType26Group(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6y);
            } else if (item.getRawMessage() != null
                    && item.getRawMessage() instanceof RichMessage
                    && ((RichMessage) item.getRawMessage()).messages.length == 1
                    && BaseMessageItem2.isCodeMessage(((RichMessage) item.getRawMessage()).messages[0])) {
                message = ResourceUtils.getString(R.string.i6x);
            } else {
                message = ResourceUtils.getString(R.string.jtM);
            }

            // An empty summary leaves the text content unset; the part is still added.
            if (!StringUtils.isEmpty(message)) {
                _tmpTextMsg.content = message.toString().getBytes();
            }
            _msg.contentType = 0;
            _msg.data = MessageNano.toByteArray(_tmpTextMsg);
            msgs.add(_msg);
        }
        // The footer is a resource text, a line break, "------" and another break, always appended
        // last.
        WwRichmessage.Message _msg1 = new WwRichmessage.Message();
        CharSequence end = TextUtils.concat(ResourceUtils.getString(R.string.i4), StringUtils.getLineBreak(), "------", StringUtils.getLineBreak());
        TextMessage _tmpTextMsg1 = new TextMessage();
        _tmpTextMsg1.content = end.toString().getBytes();
        _msg1.contentType = 0;
        _msg1.data = MessageNano.toByteArray(_tmpTextMsg1);
        msgs.add(_msg1);

        richMsg.messages = new WwRichmessage.Message[msgs.size()];
        // The array is presized, so toArray fills it in list order.
        richMsg.messages = msgs.toArray(richMsg.messages);
        return richMsg;
    }

    /**
     * 创建普通的文本消息项
     *
     * @param conversationId       所属会话
     * @param text                 文本内容
     * @param removeFirstEmptyLine 是否去掉开头的单个换行符
     * @param removeLastEmptyLine  是否去掉结尾的单个换行符
     * @return 文本为空或会话为空时返回 null
     */
    private static BaseMessageItem2 buildTxtMessageItem(ConversationID conversationId, CharSequence text,
                                                        boolean removeFirstEmptyLine,
                                                        boolean removeLastEmptyLine) {
        BaseMessageItem2 item = null;
        CharSequence result = StringUtils.normalize(text);
        if (removeFirstEmptyLine || removeLastEmptyLine) {
            // A text of one character is neither stripped nor trimmed, so a lone line break is
            // kept and still builds an item.
            if (result.length() > 1) {
                if (removeFirstEmptyLine) {
                    CharSequence mFirst = result.subSequence(0, 1);
                    CharSequence mFirstM = result.subSequence(1, 2);
                    // Only a single leading break is removed. "\nabc" becomes "abc", while
                    // "\n\nabc" is left whole. Only a one-character line break can match this
                    // check.
                    if (StringUtils.getLineBreak().contentEquals(mFirst) && !StringUtils.getLineBreak().contentEquals(mFirstM)) {
                        //第一位是换行符且第二位不是换行符，那么去掉
                        result = result.subSequence(1, result.length());
                        Logger.info(TAG, "buildMultipleTxtMessageItems remove first");
                    }
                }
                // Check the length again because removing the first break may leave one character.
                // For example, "\na" becomes "a", and reading the last two chars would then fail.
                if (removeLastEmptyLine && result.length() > 1) {
                    CharSequence mLast = result.subSequence(result.length() - 1, result.length());
                    CharSequence mLastM = result.subSequence(result.length() - 2, result.length() - 1);
                    if (StringUtils.getLineBreak().contentEquals(mLast) && !StringUtils.getLineBreak().contentEquals(mLastM)) {
                        //最后一位是换行且倒数第二位不是换行符，那么去掉
                        result = result.subSequence(0, result.length() - 1);
                        Logger.info(TAG, "buildMultipleTxtMessageItems remove last");
                    }
                }
            }
        } else {
            // With neither flag set, surrounding whitespace is trimmed instead.
            result = StringUtils.trim(result);
        }
        // An empty result or a null conversation yields null rather than an item.
        if (!StringUtils.isEmpty(result) && conversationId != null) {
            RichMessage rich = buildTextualMessage(result);
            WwMessage.Message message = buildMessage(2, rich).getInfo();
            String myVid = ProfileHelper.getCurrentVid();
            // The item is always marked as sent by the current user.
            message.sender = myVid;
            message.conversationId = conversationId.getConversationRemoteId();
            message.convType = conversationId.getConversationType();
            item = BaseMessageItem2.createFromPbMessage(Long.valueOf(conversationId.getConversationLocalId()), message);
        }
        return item;
    }

    /**
     * 获取@数据
     */
    public static CharSequence formatAtMessageForEdit(long lastId, ConversationID conversationId, Paint paint) {
        SpannableStringBuilder creator = new SpannableStringBuilder();
        if (lastId < 0) {//过滤无效会话
            return creator;
        }
        // lastId 0 uses fixed resource text instead of a member name.
        if (lastId < 1) {
            creator.append(ResourceUtils.getString(R.string.jc9, ResourceUtils.getString(R.string.f68)));
        } else {
            ConversationUser user = ConversationManager.getInstance().getCachedSummary(lastId);
            if (user != null && user.getUser() != null && user.getUser().isConversationApi()) {
                // This returns a plain empty String, not the builder, so callers get no spans
                // here.
                return "";
            }
            String displayName = getAtNickName(lastId, conversationId);
            if (TextUtils.isEmpty(displayName)) {
                return creator;
            }
            creator.append(ResourceUtils.getString(R.string.jc9, displayName));
        }
        AtImageSpan span = null;
        if (paint != null) {//图片显示
            // The bitmap must be drawn from the text before clear() empties the builder.
            span = new AtImageSpan(ResourceUtils.placeholderDrawable, BitmapUtil.createTextBitmap(creator.toString(), paint));
            creator.clear();
            creator.append("\ufff3").append(String.valueOf(lastId)).append("\ufff0");
            creator.setSpan(span, 0, creator.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        Logger.debug(TAG, "formatAtMessageForEdit", creator);
        return creator;
    }

    /**
     * 获取被@成员的显示名称, 优先使用会话内昵称
     */
    public static String getAtNickName(long lastId, ConversationID conversationId) {
        String displayName = "";
        ConversationUser user = ConversationManager.getInstance().getCachedSummary(lastId);
        if (user != null) {
            ConversationItem2 conversation = ConversationManager.getInstance()
                    .getConversation(conversationId);
            // The in-conversation nickname is tried only when the conversation has nicknames.
            // Otherwise, or when that lookup is empty, the user's at-name is used.
            if (conversation != null && conversation.hasConversationNickName()) {
                displayName = ConversationManager.getInstance().getConversationNickName(lastId, conversationId);
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getAtDisplayName();
            }
        }
        // This never returns null; an uncached user gives "".
        displayName = StringUtils.nullToEmpty(displayName);
        return displayName;
    }

    /**
     * 替换文本形如 <@userId> 替换为 @某某某
     *
     * @param content 原文本
     * @param mapUser userId 到成员的映射
     */
    public static String replaceAtTags(CharSequence content, Map<String, User> mapUser) {
        // The pattern is non-greedy, so "<@a><@b>" yields two tags, not one. It does not cross
        // line breaks, and "<@>" becomes a bare "@".
        Pattern mPattern = Pattern.compile("<@(.*?)>");
        Matcher mMatcher = mPattern.matcher("");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        mMatcher.reset(builder);
        int startIndex = 0;
        while (mMatcher.find(startIndex)) {
            String vid = mMatcher.group(1);
            User c = null;

            SpannableStringBuilder replacement;

            if (mapUser != null && mapUser.get(vid) != null) {
                c = mapUser.get(vid);

                builder.delete(mMatcher.start(0), mMatcher.end(0));
                String pendingTip = "@";
                replacement = new SpannableStringBuilder(pendingTip);
                replacement.append(c.getDisplayName("", true,
                        R.string.admin_name));
            } else {
                // An id with no map entry, or a null map, keeps the raw id after "@".
                replacement = new SpannableStringBuilder("@");
                replacement.append(vid); // 替换为 @vid
                builder.delete(mMatcher.start(0), mMatcher.end(0));
            }
            builder.insert(mMatcher.start(0), replacement);
            // Skip past the inserted text so a display name that itself contains "<@...>" is not
            // rewritten again. For example, "hi <@42> ok" with no map entry becomes "hi @42 ok":
            // the match starts at 3, "@42" has length 3, and the next search begins at 6.
            startIndex = mMatcher.start(0) + replacement.length();
            // The builder was edited under the matcher, so the matcher must be reset before the
            // next find. The match indices read above still hold the pre-edit values.
            mMatcher.reset(builder);
        }
        // Only the plain text is returned; any spans in the content are dropped.
        return builder.toString();
    }

    /**
     * 获取转发的对象 richmessage
     *
     * @param conversation
     * @param item
     * @param useShareSetting
     */
    public static List<ForwardMessage> getForwardMessages(ConversationItem2 conversation, BaseMessageItem2 item, boolean useShareSetting) {
        // Permissions are always checked on this path.
        return getForwardMessagesOpt(conversation, item, useShareSetting, false);
    }

    /**
     * 获取转发的对象 richmessage
     *
     * @param conversation
     * @param item
     * @param useShareSetting
     * @param ignorePermission
     */
    public static List<ForwardMessage> getForwardMessagesOpt(ConversationItem2 conversation, BaseMessageItem2 item, boolean useShareSetting, boolean ignorePermission) {
        // Forwarding is always built with the last two arguments fixed at false and null.
        return generateForwardMessages(conversation, item, useShareSetting, ignorePermission, false, null);
    }

}
