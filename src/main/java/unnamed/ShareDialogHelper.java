/*
 * Singleton that builds the parameters for a document-share confirmation dialog. It loads the
 * button and title strings from resources and picks a tips prefix by document type. It appends the
 * share title to that prefix and passes everything, with the conversation, to the message module's
 * dialog builder.
 */
package unnamed;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.msg.api.IMsg;

@KeepAnnotation
public final class ShareDialogHelper
{
  public static final ShareDialogHelper INSTANCE = new ShareDialogHelper();

  private ShareDialogHelper()
  {
  }

  public final Parcelable buildShareDialogParams(Tcntdoc.ShareCodeInfo info, Tcntdoc.QQDocItem item, ConversationItem conversationItem, String shareTitle)
  {
    Preconditions.checkNotNullParameter(conversationItem, "conversationItem");
    Preconditions.checkNotNullParameter(shareTitle, "shareTitle");
    String positive = ResourceUtils.getString(2131823716);
    String negative = ResourceUtils.getString(2131823715);
    String title = ResourceUtils.getString(2131834335);
    int docType;
    // The type comes from info when present, otherwise from item, otherwise 0.
    if (info != null)
      docType = info.docType;
    else if (item != null)
      docType = item.doctype;
    else
      docType = 0;
    String tipsTitle;
    // Type 1 selects one prefix string; every other type, including 0, selects the other.
    if (docType == 1)
      tipsTitle = TextUtils.concat(new CharSequence[] { (CharSequence)ResourceUtils.getString(2131824543), (CharSequence)shareTitle }).toString();
    else
      tipsTitle = TextUtils.concat(new CharSequence[] { (CharSequence)ResourceUtils.getString(2131824541), (CharSequence)shareTitle }).toString();
    Parcelable params = IMsg.get().getDialogUtilParamsForDoc(conversationItem, positive, negative, title, tipsTitle);
    // The builder's result goes through a not-null check before it is returned.
    Preconditions.checkNotNullExpressionValue(params, "IMsg.get().getDialogUtil\u2026gative, title, tipsTitle)");
    return params;
  }
}
