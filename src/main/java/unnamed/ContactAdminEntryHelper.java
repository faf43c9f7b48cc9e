/*
 * Turns a profile field into a tappable entry that opens an admin selection list together with an
 * edit-check web page. setContactAdminiatratorEntry fills a TextView with the given content. When
 * no special corporate warning is returned and the view and field qualify, it replaces a resource
 * string inside that content with a formatted link and installs a span click listener. That
 * listener calls onContactAdminiatratorEntryClicked, which builds a query string from the field
 * identifiers, appends it to a fixed page address and passes the titled URL to
 * IFriends.get().openSelectAdminList.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.msg.views.MessageItemTextView;

public class ContactAdminEntryHelper {
    /**
     * True when IUserManager reports a non-empty warning for the arguments 0 and an empty string.
     * A null or empty warning gives false, and only then can the link be set up.
     */
    private static boolean hasSpecialCorpWarning() {
        CharSequence warning = IUserManager.get().getSpecialCorpUserInfoModificationWarning(0, "");
        if (!TextUtils.isEmpty(warning)) {
            return true;
        }
        return false;
    }

    public static boolean onContactAdminiatratorEntryClicked(Context ctx, int fieldId, int fieldNameId, String fieldName, String customFieldId) {
        TitledUrl titledUrl = new TitledUrl();
        String params = "";
        // Positive ids are system fields and use only fieldId; for example, fieldId 12 gives
        // "systemFieldId=12", and the name and custom id are ignored.
        if (fieldId > 0) {
            params = params + "systemFieldId=" + fieldId;
        } else {
            String encodeFieldName;
            String encodeCustomFieldId;
            // Each value is encoded in its own try block, so a failure on one falls back to its
            // raw text without affecting the other.
            try {
                encodeFieldName = Uri.encode(fieldName);
            } catch (Throwable th) {
                encodeFieldName = fieldName;
            }
            try {
                encodeCustomFieldId = Uri.encode(customFieldId);
            } catch (Throwable th2) {
                encodeCustomFieldId = customFieldId;
            }
            // Only -3, -2 and -1 add parameters. A fieldId of 0 or any other negative value leaves
            // params empty, so nothing opens and false is returned. For -1 with name "a b" and
            // custom id "x", params becomes "customFieldId=a%20b&realCustomFieldId=x".
            switch (fieldId) {
                case -3:
                    params = params + "externalSystemFieldId=" + fieldNameId;
                    break;
                case -2:
                    params = ((params + "externalFieldId=" + encodeFieldName + "&") + "realExternalFieldId=") + encodeCustomFieldId;
                    break;
                case -1:
                    params = ((params + "customFieldId=" + encodeFieldName + "&") + "realCustomFieldId=") + encodeCustomFieldId;
                    break;
            }
        }
        // The return value tells the span listener whether the click was handled.
        boolean validTitledUrl = false;
        if (!TextUtils.isEmpty(params)) {
            validTitledUrl = true;
            titledUrl.mTitle = StringUtil.formatTitle(fieldName);
            titledUrl.mUrl = "https://work.weixin.qq.com/wework_admin/h5_check_edit_profile?" + params;
            Logger.debug("ContactAdministratorHelper", new Object[]{"onContactAdminiatratorEntryClicked url", titledUrl.mUrl});
            // ctx is cast to SuperActivity, so callers must pass such an activity or the cast
            // throws.
            IFriends.get().openSelectAdminList((SuperActivity) ctx, 4, "", titledUrl);
        }
        return validTitledUrl;
    }

    public static void setContactAdminiatratorEntry(TextView textView, int fieldId, String fieldName, String customFieldId, CharSequence content) {
        // Overload for callers without a fieldNameId; it passes 0, which only the -3 case reads.
        setContactAdminiatratorEntry(textView, fieldId, 0, fieldName, customFieldId, content);
    }

    public static void setContactAdminiatratorEntry(final TextView textView, final int fieldId, final int fieldNameId, final String fieldName, final String customFieldId, CharSequence content) {
        if (textView == null) {
            return;
        }
        Logger.debug("ContactAdministratorHelper", new Object[]{"setContactAdminiatratorEntry fieldId", Integer.valueOf(fieldId), "fieldNameId", Integer.valueOf(fieldNameId), "fieldName", fieldName, "customFieldId ", customFieldId});
        // The plain content is set first, so the view keeps its text even when no link is added.
        CharSequence originText = StringUtil.safeCharSequence(content);
        textView.setText(originText);
        if (!hasSpecialCorpWarning()) {
            // The link needs a MessageItemTextView for its span listener, a fieldId accepted by
            // RangeChecks.Bounds.isValidStatus, and a non-empty fieldName for the page title.
            if ((textView instanceof MessageItemTextView) && RangeChecks.Bounds.isValidStatus(fieldId) && !TextUtils.isEmpty(fieldName)) {
                ((MessageItemTextView) textView).setAutoLinkMaskCompat(256);
                String linkText = ResourceUtils.getString(2131830879);
                String str = ColorTextFormatter.formatLink(ResourceUtils.getString(2131830879));
                // Every occurrence of the resource string in the content is replaced by its
                // formatted link form; content without that string is shown unchanged.
                textView.setText(TextUtils.replace(originText, new String[]{linkText}, new String[]{str}));
                ((MessageItemTextView) textView).setOnMessageIntentSpanLisener(new OnIntentSpanClickListener() {
                    @Override
                    public boolean onIntentSpanClick(Intent intent, String className) {
                        // The context is read from the view at click time rather than captured at
                        // setup.
                        return ContactAdminEntryHelper.onContactAdminiatratorEntryClicked(textView.getContext(), fieldId, fieldNameId, fieldName, customFieldId);
                    }
                });
            }
        }
    }
}
