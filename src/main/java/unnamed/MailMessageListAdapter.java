/*
 * Shows a conversation's mail messages on top of the base message list, loading them from
 * AppConfig2 and dropping entries with neither new-mail tips nor content. reload rebuilds the data
 * from the cached message list, gives each item a time description based on the item before it,
 * and hands the list to the base adapter; loadMore requests more messages and reloads when the
 * callback fires. Items with new-mail tips use MailMessageListItemView and items of content type
 * 28 use a text row. For modify-email messages, bindView appends a clickable link that opens a URL
 * or picks a dialog or mail screen from the mail account's state, and show events for those
 * messages are reported once per mail ID.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.views.MailMessageListItemView;
import com.tencent.wework.msg.views.MailMessageListTextItemView;
import com.tencent.wework.msg.views.MessageListIncomingTextItemView;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MailMessageListAdapter extends MessageListAdapter2 {

    /**
     * Current filtered list; replaced on every reload and passed to the base adapter.
     */
    private List<BaseMessageItem2> mailItems = new ArrayList<>();
    private long conversationId = 0;
    /**
     * Set from the load callback's flag; while it is false, loadMore only logs.
     */
    private boolean hasMore = true;
    /**
     * Used to build row views and dialogs and is cast to Activity in the link click handlers, so
     * those clicks need an Activity context.
     */
    protected Context mContext = null;
    /**
     * Mail IDs whose show event was already reported, so each is reported at most once for the
     * lifetime of this adapter.
     */
    private HashSet<Long> reportedMailIds = new HashSet<>();

    public MailMessageListAdapter(Context context, long ConversationId) {
        super(context);
        mContext = context;
        conversationId = ConversationId;
        // The constructor loads data at once, so conversationId has to be set before this call.
        reload();
    }

    private final String TAG = "MailMessageList";

    /**
     * Wraps the whole string in one clickable span coloured with R.color.a21, with no underline or
     * shadow; empty input returns an empty string and attaches no listener.
     */
    private CharSequence buildLinkSpan(String str, final LinkClickListener onClickListener) {
        if (StringUtil2.isEmpty(str))
            return "";

        final SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener receives the span's full text.
                onClickListener.onLinkClick(spannableString.toString());
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResourceUtils.getColor(R.color.a21));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * Sends a show or click statistic only when content equals one of two fixed strings; shows are
     * deduplicated by mail ID, clicks are not.
     */
    private void reportModMail(long mailId, CharSequence content, int type, boolean show) {
        Logger2.d(TAG, "reportModMail", type, show, mailId);
        if (show) {
            // A show already reported for this ID returns early; clicks skip this check.
            if (reportedMailIds.contains(mailId)) {
                Logger2.d(TAG, "reportModMail", type, show, mailId, "showed");
                return;
            }
        }

        // An ID is recorded only on a match, so a mail whose content matches neither string never
        // enters the set.
        if (TextUtils.equals(content, ResourceUtils.getString(R.string.bc2))) {
            if (show) {
                reportedMailIds.add(mailId);
            }
            Logger2.d(TAG, "reportModMail do", type, show, mailId);
            // Both strings share one event ID; the event name tells show from click and which
            // string matched.
            SS.e(78502205, show ? "mail_invite_msg_bind_show" : "mail_invite_msg_bind_click", 1);
        } else if (TextUtils.equals(content, ResourceUtils.getString(R.string.bc3))) {
            if (show) {
                reportedMailIds.add(mailId);
            }
            Logger2.d(TAG, "reportModMail do", type, show, mailId);
            SS.e(78502205, show ? "mail_invite_msg_add_show" : "mail_invite_msg_add_click", 1);
        }
    }

    /**
     * Each item's time description is updated from the item before it, and the first item gets 1;
     * e.g. items at times 100, 160 and 400 are given 1, 100 and 160.
     */
    private void linkMailItems() {
        if (mailItems.size() > 0) {
            BaseMessageItem2 preMessage = mailItems.get(0);
            preMessage.updateTimeDesc(1L);
            for (int i = 1; i < mailItems.size(); i++) {
                BaseMessageItem2 curMessage = mailItems.get(i);
                curMessage.updateTimeDesc(preMessage.getTimeSec());
                preMessage = curMessage;
            }
        }
    }

    @Override
    protected View createItemView(int position, ViewGroup viewgroup, int type) {
        // 165 and 5 are the types returned by getItemViewType; all other types use the base class
        // views.
        if (type == 165) {
            return new MailMessageListItemView(mContext);
        } else if (type == 5) {
            return new MailMessageListTextItemView(mContext);
        }

        return super.createItemView(position, viewgroup, type);
    }


    public void loadMore(final MailLoadListener listener) {
        if (hasMore) {
            // The callback ignores the message and object arguments; it reloads from the cache,
            // then updates hasMore from the flag, then notifies the listener.
            MessageListCallback messageListCallback = new MessageListCallback() {
                @Override
                public void onResult(Message message, boolean b, Object o) {
                    reload();
                    hasMore = b;
                    if (listener != null) {
                        listener.onLoadFinished();
                    }
                }
            };

            AppConfig2.getInstance().requestMessageListByMessage(conversationId, null, 20, true, messageListCallback);
        } else {
            Logger2.v(TAG, "no more mail message");
        }
    }

    @Override
    protected boolean isNeedsNewView(int position, View oldView, int type) {
        if (type == 165) {
            if (!(oldView instanceof MailMessageListItemView)) {
                return true;
            }
        }
        return super.isNeedsNewView(position, oldView, type);
    }

    /**
     * Rebuilds from AppConfig2's current list each time: filter, link times, then hand the list to
     * the base adapter and refresh, so items already carry updated time descriptions when handed
     * over.
     */
    public void reload() {
        mailItems.clear();
        mailItems = filterValidMessages(AppConfig2.getInstance().getMessageList(conversationId));
        linkMailItems();
        updateDataSource(mailItems, null);
        updateData();
    }

    public boolean hasMore() {
        return hasMore;
    }

    // 去除错误的消息
    protected List<BaseMessageItem2> filterValidMessages(List<BaseMessageItem2> messageItems) {
        if (messageItems == null) {
            return messageItems;
        }
        List<BaseMessageItem2> messageList = new ArrayList();
        if (messageItems != null && messageItems.size() > 0) {
            for (BaseMessageItem2 curMsg : messageItems) {
                if (curMsg == null) {
                    continue;
                } else if ((curMsg.getNewMailTips() == null) && TextUtils.isEmpty(curMsg.getContent())) {
                    continue;
                }

                messageList.add(curMsg);
            }
        }

        return messageList;
    }

    @Override
    public int getItemViewType(int i) {
        // New-mail tips take precedence over content type 28, so an item with both gets 165.
        BaseMessageItem2 messageItem = (BaseMessageItem2) getItemAt(i);
        if (messageItem != null && messageItem.getNewMailTips() != null) {
            return 165;
        } else if (messageItem != null && messageItem.getContentType() == 28) {
            return 5;
        }

        return super.getItemViewType(i);
    }

    @Override
    protected void bindView(View view, final int position, int type) {
        // Three paths follow: type 5 text rows are bound here, types other than 165 go to the base
        // class, and 165 fills a MailMessageListItemView.
        final BaseMessageItem2 messageItem = (BaseMessageItem2) getItemAt(position);
        if (messageItem == null) {
            return;
        } else if (type == 5 && view instanceof MessageListIncomingTextItemView) {
            MessageListIncomingTextItemView textItemView = (MessageListIncomingTextItemView) view;
            textItemView.setTime(messageItem.getTimeDesc());
            textItemView.setImageResource(R.drawable.icon_avatar_list_conversation_type_mail);
            // The title is cleared, so the row shows only time, mail avatar and content.
            textItemView.setTitle("", "", false, 0);
            // Plain messages show their content as is; modify-email messages also get a trailing
            // link.
            if (messageItem.getModifyEmailContent() == null) {
                textItemView.setContent(messageItem.getContent());
            } else {
                final WwRichmessage.ModifyEmailMessage emailMessage = messageItem.getModifyEmailContent();

                // Auto-link detection is off whenever jumpText or linkContent is non-empty, and on
                // for web, email and phone text otherwise.
                if (emailMessage.jumpText != null && emailMessage.jumpText.length > 0) {
                    textItemView.getMessageContentTV().setAutoLinkMaskCompat(0);
                } else if (emailMessage.linkContent != null && emailMessage.linkContent.length > 0) {
                    textItemView.getMessageContentTV().setAutoLinkMaskCompat(0);
                } else {
                    textItemView.getMessageContentTV().setAutoLinkMaskCompat(
                            Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                }
                // Counts a show for this mail; reportModMail ignores repeats for the same ID.
                reportModMail(messageItem.getId(), messageItem.getContent(), emailMessage.type, true);
                textItemView.setContent(messageItem.getContent());
                // Copies the text the view now holds, so the link is appended after the content
                // that was just set.
                SpannableStringBuilder builder = new SpannableStringBuilder(textItemView.getMessageContentTV().getText());

                // With jump text the link opens jumpUrl; in both branches the link's label comes
                // from linkContent, not from jumpText.
                if (emailMessage.jumpText != null && emailMessage.jumpText.length > 0) {
                    CharSequence charSequence = buildLinkSpan(StringUtils.bytesToString(emailMessage.linkContent), new LinkClickListener() {
                        @Override
                        public boolean onIntentClick(Intent intent, String s) {
                            return false;
                        }

                        @Override
                        public boolean onLinkClick(String s) {
                            // Needs mContext to be an Activity.
                            ILaunch.get().handleUrlAction((Activity) mContext, StringUtils.bytesToString(emailMessage.jumpUrl));
                            return true;
                        }
                    });
                    builder.append(charSequence);
                } else {
                    // Without jump text, a click reports the click event and then checks, in
                    // order, isCorpMailPassChanged, isCorpMailCanceled, isCorpMailVerified, types
                    // 2, 3 and 7, isMailValid, non-corp mail and corp mail; the first match picks
                    // dialog texts or opens a screen.
                    CharSequence charSequence = buildLinkSpan(StringUtils.bytesToString(emailMessage.linkContent), new LinkClickListener() {
                        @Override
                        public boolean onIntentClick(Intent intent, String s) {
                            return false;
                        }

                        @Override
                        public boolean onLinkClick(String s) {
                            Logger2.d("mail", "onSpanClick", emailMessage.type, StringUtils.bytesToString(emailMessage.linkContent));
                            reportModMail(messageItem.getId(), messageItem.getContent(), emailMessage.type, false);
                            String msg = "";
                            String okBtnTxt = "";
                            // titleTxt stays null except in the types 2, 3 and 7 branch.
                            String titleTxt = null;
                            if (IMail.get().isCorpMailPassChanged()) {
                                // Type 4 leaves msg as the empty string it started with.
                                if (emailMessage.type != 4) {
                                    String email = MK.service(IAccount.class).getLoginUserInfo(null).email;
                                    msg = ResourceUtils.getString(R.string.cxu, email);
                                    okBtnTxt = ResourceUtils.getString(R.string.cxt);
                                }
                            } else if (IMail.get().isCorpMailCanceled()) {
                                if (emailMessage.type != 5) {
                                    msg = ResourceUtils.getString(R.string.cxw);
                                    okBtnTxt = ResourceUtils.getString(R.string.cxv);
                                }
                            } else if (IMail.get().isCorpMailVerified()) {
                                String email = MK.service(IAccount.class).getLoginUserInfo(null).email;
                                msg = ResourceUtils.getString(R.string.cxd, email);
                                okBtnTxt = ResourceUtils.getString(R.string.cxc);
                            } else if (emailMessage.type == 2 || emailMessage.type == 3 || emailMessage.type == 7) {
                                String mailAddr = "";
                                try {
                                    // Any failure while reading the address is caught and leaves
                                    // mailAddr empty, which selects the second pair of texts.
                                    mailAddr = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo().emailAddress;
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(mailAddr) && IMail.get().isMailValid()) {
                                    msg = ResourceUtils.getString(R.string.cxi);
                                    titleTxt = ResourceUtils.getString(R.string.cxj);
                                } else {
                                    msg = ResourceUtils.getString(R.string.cxr);
                                    titleTxt = ResourceUtils.getString(R.string.cxs);
                                }
                                // Both sub-branches share this confirm button text.
                                okBtnTxt = ResourceUtils.getString(R.string.cxa);
                            } else if (!IMail.get().isMailValid()) {
                                if (emailMessage.type != 1 && emailMessage.type != 12) {
                                    msg = ResourceUtils.getString(R.string.cxn);
                                    okBtnTxt = ResourceUtils.getString(R.string.cxm);
                                }
                            } else if (!ProductFlavor.corpMailMode && !IMail.get().isCorpMail() && emailMessage.type != 2) {
                                msg = ResourceUtils.getString(R.string.cxw);
                                okBtnTxt = ResourceUtils.getString(R.string.cxv);
                            } else if ((IMail.get().isCorpMail() || ProductFlavor.corpMailMode) && emailMessage.type != 3) {
                                if (emailMessage.type == 9 || emailMessage.type == 10) {
                                    IMail.get().startMailVerifyActivity((Activity) mContext, 3, 1);
                                } else if (emailMessage.type == 12) {
                                    IMail.get().startMailVerifyActivity((Activity) mContext, 2, 1);
                                } else if (emailMessage.type == 11) {
                                    IMail.get().checkMailSatusAndJump((Activity) mContext, true, 1);
                                    SS.e(78502879, "others_member_bangding", 1);
                                } else {
                                    IMail.get().startMailNotSupportActivity(mContext);
                                }
                                return true;
                            }
                            // Reached only when no branch above returned, so these statistics
                            // cover the dialog and direct-jump paths.
                            if (emailMessage.type == 11) {
                                SS.e(78502879, "others_member_bangding", 1);
                            } else if (emailMessage.type == 12) {
                                SS.e(78502879, "chang_mailbox", 1);
                            }
                            // Message text shows a confirm dialog whose positive button runs the
                            // mail status check; with no text the check runs at once. Either way
                            // the click is consumed.
                            if (!StringUtil2.isEmpty(msg)) {
                                DialogHelper.showConfirmDialog(mContext, titleTxt, msg, okBtnTxt, ResourceUtils.getString(R.string.auk), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            IMail.get().checkMailSatusAndJump((Activity) mContext, true, 1);
                                        }
                                    }
                                });
                                return true;
                            } else {
                                IMail.get().checkMailSatusAndJump((Activity) mContext, true, 1);
                            }
                            return true;
                        }
                    });
                    builder.append(charSequence);
                }

                // Replaces the view's text with the content followed by the link span.
                textItemView.getMessageContentTV().setText(builder);
            }
            // Only the first row gets top padding; the bottom padding is 17dp converted with the
            // system display metrics, e.g. 17 × 3 = 51px at density 3.
            view.setPadding(0, position == 0 ? ResourceUtils.getDimen(R.dimen.yw) : 0, 0, Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 17, Resources.getSystem().getDisplayMetrics())));
            return;
        } else if (type != 165) {
            super.bindView(view, position, type);
            return;
        }

        // A 165 row whose item has no new-mail tips is left unbound.
        if (messageItem.getNewMailTips() == null) {
            return;
        }
        // The cast relies on isNeedsNewView replacing any other view for type 165.
        MailMessageListItemView mailItemView = (MailMessageListItemView) view;
        mailItemView.setItemData(messageItem);
        view.setPadding(0, position == 0 ? ResourceUtils.getDimen(R.dimen.yw) : 0, 0, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17, Resources.getSystem().getDisplayMetrics())));

    }
}
