/*
 * Static helpers that classify a LinkMessage by the protobuf extension it carries (document, tcnt,
 * mail tcnt, new tcnt or weapp) and pull display text out of those extensions. Each LinkMessage
 * predicate returns false, and each extension getter returns null, when the message is null. The
 * is…Message predicates test only that an extension is present, while the has…DocumentId
 * predicates also need a non-empty mainid. isDocument and isDocumentTypeTwo compare the low 16
 * bits of the document type.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class RichMessageUtil {

    /**
     * Always starts with a resource prefix. A null message returns the prefix alone; otherwise the
     * decoded mainidDesc is appended.
     */
    public static String getTcntDocumentText(WwRichmessage.TcntDocumentMessage tcntDocumentMessage) {
        String text;
        String prefix = ResourceUtils.getString(2131825409);
        if (tcntDocumentMessage != null) {
            StringBuilder append = new StringBuilder().append(prefix);
            text = StringUtil.decodeText(tcntDocumentMessage.mainidDesc);
            prefix = append.append(text).toString();
        }
        text = prefix;
        return text;
    }

    /**
     * True only when the mail extension exists and its mainid byte array holds at least one byte.
     * An empty or missing id counts as no id.
     */
    public static boolean hasMailDocumentId(WwRichmessage.LinkMessage linkMessage){
        if (linkMessage == null)
            return false;

        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.mAILTCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null || tcntDocumentMessage.mainid == null || tcntDocumentMessage.mainid.length <= 0)
            return false;
        else
            return true;
    }

    public static WwRichmessage.DocumentMessage getDocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return null;
        WwRichmessage.DocumentMessage docRichMessage = null;
        docRichMessage = linkMessage.getExtension(WwRichmessage.dOCUMENTMESSAGE);
        return docRichMessage;
    }

    /**
     * Only type-1 documents get a title. It is the decoded title if non-empty, else the decoded
     * description, else an empty string.
     */
    public static String getDocumentMessageShowTitle(WwRichmessage.LinkMessage linkMessage) {
        String showTitle = "";
        if (!isDocument(linkMessage)) {
            return showTitle;
        }

        if (linkMessage.title.length > 0) {
            return StringUtil.decodeText(linkMessage.title);
        }

        if (linkMessage.description.length > 0) {
            return StringUtil.decodeText(linkMessage.description);
        }

        return showTitle;
    }

    public static WwRichmessage.TcntDocumentMessage getMailDocumentMessage(WwRichmessage.LinkMessage linkMessage){
        if (linkMessage == null)
            return null;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.mAILTCNTDOCUMENTMESSAGE);
        return tcntDocumentMessage;
    }

    public static WwRichmessage.TcntDocumentMessage getTcnt2DocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return null;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.nEWTCNTDOCUMENTMESSAGE);
        return tcntDocumentMessage;
    }

    public static WwRichmessage.TcntDocumentMessage getTcntDocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return null;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.tCNTDOCUMENTMESSAGE);
        return tcntDocumentMessage;
    }

    public static WwRichmessage.WeAppMessage getWeAppMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return null;
        WwRichmessage.WeAppMessage weAppMessage = null;
        weAppMessage = linkMessage.getExtension(WwRichmessage.wEAPPMESSAGE);
        if (weAppMessage == null) {
            return null;
        }
        return weAppMessage;
    }

    /**
     * Same rule as hasMailDocumentId, applied to the new tcnt extension.
     */
    public static boolean hasTcnt2DocumentId(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;

        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.nEWTCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null || tcntDocumentMessage.mainid == null || tcntDocumentMessage.mainid.length <= 0)
            return false;
        else
            return true;
    }

    public static boolean isDocumentTypeTwo(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.DocumentMessage docRichMessage = null;
        docRichMessage = linkMessage.getExtension(WwRichmessage.dOCUMENTMESSAGE);
        if (docRichMessage == null)
            return false;

        // Masking keeps the low 16 bits, so a stored type of 0x10002 also counts as type 2.
        return (docRichMessage.type & 0xFFFF) == 2;
    }

    /**
     * A weapp extension makes this true unless both appid and username are empty. It is also false
     * when the message matches WWBIZ_APPROVAL while approval redirect is disabled.
     */
    public static boolean isAppBrandSubType(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.WeAppMessage weAppMessage = null;
        weAppMessage = linkMessage.getExtension(WwRichmessage.wEAPPMESSAGE);
        if (weAppMessage == null)
            return false;

        if(StringUtil2.isEmpty(weAppMessage.appid) && StringUtil2.isEmpty(weAppMessage.username)) {
            return false;
        }

        if(AppBrandPreInstall.WWBIZ_APPROVAL.equalsId(weAppMessage.username, weAppMessage.appid) && !IWeb.get().isApprovalRedirectEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isDocument(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.DocumentMessage docRichMessage = null;
        docRichMessage = linkMessage.getExtension(WwRichmessage.dOCUMENTMESSAGE);
        if (docRichMessage == null)
            return false;

        // Like isDocumentTypeTwo but for type 1, so a stored type of 0x10001 also matches.
        return (docRichMessage.type & 0xFFFF) == 1;
    }

    /**
     * Unlike isDocument, any document type matches here, including 0 and 2.
     */
    public static boolean isDocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null) {
            return false;
        }
        WwRichmessage.DocumentMessage docRichMessage = null;
        docRichMessage = linkMessage.getExtension(WwRichmessage.dOCUMENTMESSAGE);
        if (docRichMessage == null)
            return false;
        return true;
    }

    /**
     * An empty or null page counts as the home page for any app id. For the official app id, the
     * page must start with the home path, so "pages/home/home?x=1" passes. For any other app, a
     * non-empty page is never the home page.
     */
    public static boolean isHomePage(String appId, String page) {
        if (TextUtils.isEmpty(page)) {
            return true;
        }
        if (isOfficialAppId(appId)) {
            return page.startsWith("pages/home/home");
        }
        return false;
    }

    public static boolean isMailDocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.mAILTCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null)
            return false;
        return true;
    }

    public static boolean isTcnt2DocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.nEWTCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null)
            return false;
        return true;
    }

    /**
     * Performs the same check as isTcntDocumentMessage: presence of the tcnt extension.
     */
    public static boolean isTcntDocMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.tCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null)
            return false;
        return true;
    }

    public static boolean isTcntDocumentMessage(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null)
            return false;
        WwRichmessage.TcntDocumentMessage tcntDocumentMessage = null;
        tcntDocumentMessage = linkMessage.getExtension(WwRichmessage.tCNTDOCUMENTMESSAGE);
        if (tcntDocumentMessage == null)
            return false;
        return true;
    }

    /**
     * Only type-2 documents produce text: the decoded title when non-empty, otherwise the decoded
     * content entries, each followed by a space. With content a, b, c, d the result is "a b c ",
     * trailing space included. An empty content array gives an empty string.
     */
    public static String getDocumentDisplayText(WwRichmessage.LinkMessage linkMessage){
        String displayText = "";
        if (!isDocumentTypeTwo(linkMessage))
            return displayText;

        if (linkMessage.title.length > 0) {
            displayText = StringUtil.decodeText(linkMessage.title);
            return displayText;
        }

        StringBuilder sb = new StringBuilder();
        WwRichmessage.DocumentMessage documentMessage = linkMessage.getExtension(WwRichmessage.dOCUMENTMESSAGE);
        // Only the first three content entries are joined
        for (int i = 0; i < documentMessage.content.length; i++) {
            if (i >= 3) {
                break;
            }
            sb.append(StringUtil.decodeText(documentMessage.content[i]));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * A null id is never official; any other id must equal the fixed id exactly, including case.
     */
    public static boolean isOfficialAppId(String appId) {
        return appId != null && appId.equals("WEAPP_APPID_PLACEHOLDER");
    }

}
