/*
 * Builds notification text for a document update. It has no parseContent override:
 * buildMessageSummary decodes getOriginalData itself, ignoring errors, and caches the result in
 * documentUpdateMessage. It then resolves the sender name and writes the summary and content from
 * a template chosen by action and editperm. The icon and bracketed-title getters read that cached
 * field and return 0 or an empty string until buildMessageSummary has run.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;

import unnamed.CardModel.Card;

//文档更新通知
public class DocumentUpdateMessageItem extends BaseMessageItem2 {

    private WwMessage.DocumentUpdateMessage documentUpdateMessage;

    public WwMessage.DocumentUpdateMessage getDocumentUpdateMessage() {
        return documentUpdateMessage;
    }

    public int getIconResId() {
        if (documentUpdateMessage == null) {
            return 0;
        }
        // Type 1 and type 2 each map to a drawable; any other type gives 0.
        return documentUpdateMessage.type == 1 ? R.drawable.icon_minutes_white : documentUpdateMessage.type == 2 ? R.drawable.doc_icon_brief_disable : 0;
    }

    //标题下标  12个字
    public String getBracketTitle12() {
        if (documentUpdateMessage == null) {
            return "";
        }
        String title = StringUtil.utf8String(documentUpdateMessage.title);
        if (StringUtils.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.doc_default_name);
        }
        // An empty decoded title falls back to the default document name before it is truncated
        // and wrapped in brackets, so the result is never bare "[]" unless that resource is empty.
        return "[" + StringUtils.truncate(title, 12) + "]";
    }

    //标题下标  8个字
    public String getBracketTitle8() {
        if (documentUpdateMessage == null) {
            return "";
        }
        String title = StringUtil.utf8String(documentUpdateMessage.title);
        if (StringUtils.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.doc_default_name);
        }
        return "[" + StringUtils.truncate(title, 8) + "]";
    }

    @Override
    protected Card buildMessageSummary() {
        Card card = new Card();

        WwMessage.DocumentUpdateMessage rawMessage = null;
        try {
            // Parse errors are swallowed: rawMessage stays null, the cached field is cleared, and
            // neither summary nor content is set.
            rawMessage = WwMessage.DocumentUpdateMessage.parseFrom(this.getOriginalData());
        } catch (Exception ex) {

        }
        documentUpdateMessage = rawMessage;
        if (rawMessage != null) {
            String senderName = "";
            // The sender id is compared with the logged-in user; the current user gets a localized
            // string, others are looked up in the cached users, and a failed lookup leaves an
            // empty name.
            if (getMessage().getInfo().sender == MK.service(IAccount.class).getLoginUserId()) {
                senderName = ResourceUtils.getString(R.string.mail_folder_inbox);
            } else {
                User[] users = DepartmentService.getDepartmentService().GetCachedUserById(new long[]{getMessage().getInfo().sender});
                if (users != null && users.length > 0 && users[0] != null) {
                    senderName = users[0].getDisplayName();
                }
            }

            SpannableStringBuilder contentstr = new SpannableStringBuilder();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Action 1 uses the 12-character bracketed title and action 2 the 8-character one with
            // editperm; any other action or editperm value leaves ssb empty, so empty text is set.
            if (rawMessage.action == 1) {
                //新建
                ssb.append(ResourceUtils.getString(R.string.doc_new_notify, senderName, ColorTextFormatter.colorText(getBracketTitle12())));
            } else if (rawMessage.action == 2) {
                CharSequence finalText = null;
                CharSequence title = ColorTextFormatter.colorText(getBracketTitle8());
                if (rawMessage.editperm == 1) {
                    //打开编辑权限
                    finalText = ResourceUtils.getString(R.string.doc_permissions_notify_allowed, senderName, title);
                } else if (rawMessage.editperm == 0) {
                    //关闭编辑权限
                    finalText = ResourceUtils.getString(R.string.doc_permissions_notify_forbidden, senderName, title);
                }
                if (finalText != null) {
                    ssb.append(finalText);
                }
            }
            setSummary(ssb.toString());
            setContent(ssb);
        }
        return card;
    }

    @Override
    public CharSequence getSummary() {
        if (documentUpdateMessage == null) {
            return "";
        }
        // The summary returned here comes from getDocumentUpdateText on the message info, not from
        // the text built in buildMessageSummary; only an unparsed message gives "".
        return getDocumentUpdateText(getMessage().getInfo());
    }

    @Override
    protected int getLayoutType(boolean bLeft) {
        return 137;
    }
}
