package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.BytesMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Card;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessages;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.RichMessage;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.statistics.SS;
import java.util.ArrayList;
import java.util.List;

// This file shows part of the class AppConfig2, which manages message sending and forwarding.
// This part builds the forward list for a message, sends a message with a callback, and holds
// the upload progress and emoji callback types. Members used here but declared in other parts:
//   public static WwRichmessage.RichMessage buildTextualMessage(CharSequence sequence)
//   public static CharSequence buildRedEnvelopeText(WwRedenvelopes.LiShiMsgContent content)
//   public static void trimForwardMessage(WwRichmessage.ForwardMessages messages, int i)
//   private static ConversationService getConversationService()
@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
  /**
   * Plain holder for upload progress. ratio is stored separately and is not recomputed when
   * progress or total change.
   */
  public static class ProgressInfo {
    private long progress = 0, total = 1, size=0;

    public long getSize() {
      return size;
    }
    public long getProgress() {
      return progress;
    }
    private float ratio = 0;
    public float getRatio() {
      return ratio;
    }
    public ProgressInfo(long progress, long total, long size) {
      this.progress = progress;
      this.total = total;
      this.size = size;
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
      // Joined in the order size, progress, total, ratio.
      return StringUtils.join(size, progress, total, ratio);
    }

    public void setRatio(float ratio) {
      this.ratio = ratio;
    }
  }

  static String TAG = "MessageManager";

  /**
   * Reports emoji download progress as finished and total counts, then gives the loaded EmojiInfo.
   */
  public static interface EmojiCallback {
    void onEmojiProgress(String eid, int finish, int total);
    void onEmojiLoaded(EmojiInfo info);
  }

  /**
   * Returns null if msg is null or no conversation can be found for it. Otherwise it returns at
   * least one entry, and several when a news message or card expands into links.
   */
  public static List<ForwardMessage> buildForwardListWithOptions(ConversationItem conversationItem, BaseMessageItem msg, boolean isQuote, boolean isForward) {
    if (msg == null) {
      return null;
    }

    if (conversationItem == null) {
      conversationItem = ConversationManager.getInstance().getConversationItem(msg.getConversationId());
    }
    if (conversationItem == null) {
      return null;
    }

    ForwardMessage forwardMessage = new ForwardMessage();
    ArrayList<ForwardMessage> ret = new ArrayList<>();
    forwardMessage.contenttype = msg.getContentType();
    forwardMessage.uin = msg.getSenderUin();
    // The cast keeps only the low 32 bits of the long send time.
    forwardMessage.time = (int)msg.getSendTime();
    forwardMessage.isReceipt= msg.isShowReceiptStatus();


    forwardMessage.convType = conversationItem.getConversationType();
    forwardMessage.conversationId = conversationItem.getRemoteId();
    forwardMessage.corpId = msg.getTimestamp();
    forwardMessage.corpName = IEnterpriseMgr.get().getCorpName(msg.getTimestamp());
    Logger.debug(TAG, "generateQuoteMessage", "forwardMsgBuilder.corpId", forwardMessage.corpId, "forwardMsgBuilder.corpName", forwardMessage.corpName);
    // Sender name falls back to the conversation found by remote id. If both are empty, senderName
    // is left unset.
    String senderName = ConversationManager.getInstance().getUserNameWithoutUpdate(forwardMessage.uin, 8, 0L, true);
    if (TextUtils.isEmpty(senderName)) {
      ConversationItem conversation = ConversationManager.getInstance().findConversationByRemoteId(forwardMessage.conversationId);
      if (conversation != null) {
        senderName = conversation.getName();
      }
    }
    if (!TextUtils.isEmpty(senderName)) {
      forwardMessage.senderName = senderName;
    }

    // Avatar falls back to the conversation's self avatar URL. If both are empty, the field is
    // left unset.
    String senderAvatarUrl = ConversationManager.getInstance().getUserPhotoUrlWithoutUpdate(forwardMessage.uin, new UserSceneType(8, 0L));

    if (TextUtils.isEmpty(senderAvatarUrl)) {
      ConversationManager conversationManager = ConversationManager.getInstance();
      senderAvatarUrl = conversationManager.getConversationSelfAvatarUrl(forwardMessage.conversationId, true);
    }
    if (!TextUtils.isEmpty(senderAvatarUrl)) {
      forwardMessage.senderAvatarUrl = senderAvatarUrl;
    }


    switch (msg.getContentType()) {
      case 0:
      case 2: {
        // Quoting a QuotedTextItem sends its built quote text. Otherwise the raw rich message is
        // reused as is.
        if (isQuote && msg instanceof QuotedTextItem) {
          QuotedTextItem quotedMsg = (QuotedTextItem) msg;
          StringBuilder quoteText = new StringBuilder();
          quoteText.append(quotedMsg.buildQuoteText());
          WwRichmessage.RichMessage richMessage = buildTextualMessage(quoteText);
          forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
        } else if (msg.getRawMessage() instanceof WwRichmessage.RichMessage) {
          forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, (WwRichmessage.RichMessage) msg.getRawMessage());
        }
        break;
      }
      case 7:
      case 14:
      case 19:
      case 48:
      case 101: {
        WwRichmessage.FileMessage fileByte = msg.getFileContent();

        updateFileMsgPath(fileByte, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.fILEMESSAGE, fileByte);
        break;
      }
      case 5:
      case 17:
      case 22:
      case 23:
      case 51:
      case 103: {
        WwRichmessage.VideoMessage videoBuilder = msg.getVideoContent();
        updateVideoMsgPath(videoBuilder, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.vIDEOMESSAGE, videoBuilder);
        break;
      }
      case 8:
      case 9:
      case 15:
      case 16:
      case 20:
      case 21:
      case 49:
      case 50:
      case 102:
      case 221: {
        WwRichmessage.FileMessage fileByte = msg.getFileContent();
        updateFileMsgPath(fileByte, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.fILEMESSAGE, fileByte);
        break;
      }
      case 4:
      case 36:
      case 123:
        if (msg.getRawMessage() instanceof ForwardMessages) {
          ForwardMessages forwardMessages = (ForwardMessages) msg.getRawMessage();
          trimForwardMessage(forwardMessages, 2);
          forwardMessage.setExtension(WwRichmessage.fORWARDMESSAGES, forwardMessages);
        }
        break;
      case 29:
      case 104:
        WwRichmessage.EmotionMessage emotionMessage = msg.getEmotionMessage();
        forwardMessage.setExtension(WwRichmessage.eMOTIONMESSAGE, emotionMessage);
        break;
      case 34: {
        // Content is wrapped in brackets and sent as type 0 text; for example "abc" becomes
        // "[abc]".
        StringBuilder t = new StringBuilder();
        t.append("[");
        t.append(msg.getContent());
        t.append("]");
        WwRichmessage.RichMessage richTextMessage = buildTextualMessage(t);
        forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richTextMessage);
        forwardMessage.contenttype = 0;
        break;
      }
      case 45: {
        // Sent as text of type 2 built from the red envelope content.
        WwRichmessage.RichMessage redEnvelopeText = buildTextualMessage(buildRedEnvelopeText(msg.getLiShiContent()));
        forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, redEnvelopeText);
        forwardMessage.contenttype = 2;
        break;
      }
      case 6:
        WwRichmessage.LocationMessage location = msg.getLocationContent();
        forwardMessage.setExtension(WwRichmessage.lOCATIONMESSAGE, location);
        break;
      case 37: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.API_RichMsg) {
          WwRichmessage.API_RichMsg richMsg = (WwRichmessage.API_RichMsg)raw;
          try {
            WwRichmessage.RichMessage richMessage = buildTextualMessage(StringUtils.toCharSequence(richMsg.msg));

            // The header is copied before the extension is set; if the copy throws, the
            // header-only message is still returned with its original content type.
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

            forwardMessage.contenttype = 0;
            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kAppRichMsg", e);
          }
        }
        break;
      }

      case 38: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.API_TextCard) {
          WwRichmessage.API_TextCard textCard = (WwRichmessage.API_TextCard)raw;

          LinkMessage linkMessage = BaseMessageItem.toLinkMessage(textCard);
          try {
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

            forwardMessage.contenttype = 13;
            forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, linkMessage);
            ret.add(forwardMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kAppTextCard", e);
          }
        }
        break;
      }
      case 35: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.NewsMsg) {
          WwRichmessage.NewsMsg news = (WwRichmessage.NewsMsg)raw;

          LinkMessage[] processedLinks = BaseMessageItem.convertNewsToLinks(news);
          for (LinkMessage processedLink : processedLinks) {
            try {
              // Each link gets its own ForwardMessage: the serialize-and-parse round trip yields a
              // new object carrying the header fields, so the setExtension below cannot overwrite
              // an entry already in ret. Each copy is taken from the previous entry, and
              // setExtension then replaces its link.
              forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

              forwardMessage.contenttype = 13;
              forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, processedLink);
              ret.add(forwardMessage);
            } catch (Exception e) {
              Logger.debug(TAG, "kAppNews", e);
            }
          }
        }
        break;
      }
      case 31:
      case 33: {
        Card card = msg.getCard();
        if (card != null) {
          LinkMessage[] processedLinks = BaseMessageItem.convertCardToLinks(card);
          if (processedLinks != null) {
            for (LinkMessage processedLink : processedLinks) {
              try {
                forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

                forwardMessage.contenttype = 13;
                forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, processedLink);
                ret.add(forwardMessage);
              } catch (Exception e) {
                Logger.debug(TAG, "kCardApp", e);
              }
            }
          }
        }
        break;
      }
      case 32: {
        Card card = msg.getCard();
        if (card != null) {
          try {
            WwRichmessage.RichMessage richMessage = buildTextualMessage(StringUtils.toCharSequence(card.text));
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));
            forwardMessage.contenttype = 0;
            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kCardPc", e);
          }
        }
        break;
      }
      case 26: {
        BytesMessage builder = new BytesMessage();
        try {
          // On failure the content is set to an empty array, so the extension is still attached.
          builder.content = MessageNano.toByteArray(msg.getHongBaoContent());
        } catch (Exception e) {
          builder.content = new byte[0];
          Logger.error(TAG, "generateQuoteMessage kHongBaoMsg", e);
        }
        forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, builder);
        break;
      }
      case 69: {
        BytesMessage voteBytes = new BytesMessage();
        RTXReplaceProtocol.WWVoteMsg voteMsg = new RTXReplaceProtocol.WWVoteMsg();
        // The raw message must be a WWVoteCardMsg; the cast here is not checked.
        voteMsg.setExtension(RTXReplaceProtocol.cardmsg, (RTXReplaceProtocol.WWVoteCardMsg) msg.getRawMessage());
        voteBytes.content = MessageNano.toByteArray(voteMsg);
        forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, voteBytes);
        break;
      }

      case 78:
        forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, msg.getLinkMessage());
        forwardMessage.contenttype = 78;
        break;
      // Supported types are forwarded as a link, all others as the raw message bytes
      default:
        if (msg.isSupportedType()) {
          LinkMessage linkMsg = BaseMessageItem.buildLinkMessage(msg.getLinkTitleBytes(), msg.getLinkUrlBytes(), msg.getLinkDescBytes(), msg.getLinkIconBytes());
          forwardMessage.contenttype = 13;
          forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, linkMsg);
        } else {
          // If serialization fails, content keeps its default and the extension is still attached.
          BytesMessage byteMsg = new BytesMessage();
          try {
            byteMsg.content = MessageNano.toByteArray(msg.getRawMessage());
          } catch (Exception e) {
            Logger.error(TAG, "generateQuoteMessage e", e);
          }
          forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, byteMsg);
        }
        break;
      // A switch matches by label, not by order, so type 13 reaches this case even though it
      // follows default.
      case 13:
        forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, msg.getLinkMessage());
        break;
      case 80:
      {
        if (msg.getRawMessage() instanceof WwRichmessage.Markdown) {
          WwRichmessage.Markdown markdown = (WwRichmessage.Markdown)msg.getRawMessage();
          // The content type is set to 80 only when the markdown text was extracted. Otherwise the
          // entry keeps the content type from the message.
          if (markdown != null) {
            RichMessage richTextMessage = buildTextualMessage(StringUtils.toCharSequence(markdown.content));

            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richTextMessage);
            forwardMessage.contenttype = 80;
          }
        }

        break;
      }
    }

    // Only cases 38, 35, 31 and 33 add to ret themselves; every other path lands here with one
    // entry. If those cases add nothing, such as a news message with no links or a failed copy,
    // the entry added here carries only the header fields.
    if (CollectionUtils.isEmpty(ret)) {
      ret.add(forwardMessage);
    }

    return ret;
  }

  /**
   * When there is no profile, or the conversation or message is null, this returns without calling
   * cb, so the caller never gets onResult.
   */
  public static void doSendMessage2(Context context, Conversation conversation, Message message, ISendMessageCallback cb) {
    if (!MK.service(IAccount.class).isProfileExist()) {
      Logger.debug(TAG, "doSendMessage isProfileExist false");
      return;
    }
    if (conversation == null || message == null) {
      Logger.debug(TAG, "doSendMessage isProfileExist false");
      return;
    }

    // The message is cached before sending, so this happens even if the send later fails.
    CustomerMessageManager.cacheCustomerMessage(conversation, message);
    Logger.debug(TAG, "doSendMessage ConversationID", ConversationID.fromConversation(conversation), "MessageID", BaseMessageItem.getMessageID(message), "type", BaseMessageItem.getMessageType(message), "flag", Integer.toHexString(BaseMessageItem.getMessageFlag(message)));
    ISendMessageCallback act = new ISendMessageCallback() {
      @Override
      public void onResult(final int result, final Conversation resultConv, final Message resultMessage) {
        Logger.debug(TAG, "doSendMessage()->onResult:", result, "ConversationID", ConversationID.fromConversation(resultConv), "Message", BaseMessageItem.describeMessage(resultMessage));
        // requestInfo failures are swallowed so the result handling and the caller's callback
        // below still run.
        if (resultMessage != null) {
          try {
            resultMessage.requestInfo();
          } catch (Throwable ex) {}
        }

        switch (result) {
          case 0: {
            // A successful send while offline calls setLonglinkContectTime.
            if (ILaunch.get().isOffline()) {
              Logger.debug(TAG, "isOffline setLonglinkContectTime");
              ILaunch.get().setLonglinkContectTime();
            }
            break;
          }
          case 27: {
            ToastUtil.showToast(2131827918);
            break;
          }
          case 28: {
            ToastUtil.showToast(2131827919);
            break;
          }
          // Both results are counted once and passed to handleDismissionError with the result
          // code.
          case 6201:
          case 6202: {
            SS.reportCount(SS.EmCountReportItem.REFUSE_MES_WW, 1);
            handleDismissionError(context, resultConv, result);
            break;
          }
        }

        // The caller's callback runs after the built-in handling, so toasts and dismissal handling
        // happen first.
        if (cb != null) {
          cb.onResult(result, resultConv, resultMessage);
        }

        // This count is reported after the caller's callback, and only for conversations whose
        // remote id equals this constant.
        if (null != resultConv && null != resultConv.getInfo() && resultConv.getInfo().remoteId == 1688850522843493L) {
          SS.reportCount(SS.EmCountReportItem.KEFUMSG_VID, 1);
        }
      }

      @Override
      public void onProgress(Message resultMessage, long current, final long total) {
        if (cb != null) {
          cb.onProgress(resultMessage, current, total);
        }
      }
    };

    getConversationService().SendMessage(conversation, message, act);
  }

}
