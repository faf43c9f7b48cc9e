/*
 * Represents an apply message whose payload may carry an embedded task card. buildMessageSummary
 * takes one of two paths. With a task card, it serializes that card, builds a nested
 * AppTaskCardV2MessageItem exposed by getTaskCardItem and uses view type 167. Without one, it
 * picks the view type and title from cardVersion, isRealComm and applyType. Both paths then
 * compute the summary text, which falls back to the task card title when the chosen title is
 * empty.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class ApplyMessageItem extends BaseMessageItem2<WwRichmessage.ApplyMessage> {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker)null);
    /**
     * Set only by buildMessageSummary when the payload has a task card; otherwise null.
     */
    private AppTaskCardV2MessageItem taskCardItem;

    private final void setViewTypeAndTitle(WwRichmessage.ApplyMessage applyMessage) {
        if (applyMessage == null) {
            return;
        }

        // Any cardVersion of 1 or more takes view type 81 and leaves mTitle untouched, whatever
        // isRealComm or applyType say.
        if (applyMessage.cardVersion >= 1) {
            this.mViewType = 81;
        } else if (!applyMessage.isRealComm) {
            if (applyMessage.applyType == 1) {
                this.mViewType = 27;
                this.mTitle = (CharSequence)BytesUtil.asString(applyMessage.title);
            } else if (applyMessage.applyType == 2) {
                this.mViewType = 28;
                this.mTitle = (CharSequence)BytesUtil.asString(applyMessage.title);
            } else if (applyMessage.applyType > 100 && applyMessage.applyType < 10000000) {
                this.mViewType = 65;
                if (applyMessage.commMsg != null) {
                    this.mTitle = (CharSequence)BytesUtil.asString(applyMessage.commMsg.commTitle);
                }
            }
        } else {
            this.mViewType = 65;
            if (applyMessage.commMsg != null) {
                this.mTitle = (CharSequence)BytesUtil.asString(applyMessage.commMsg.commTitle);
            }
        }
    }

    private final CharSequence getSummaryText(WwRichmessage.ApplyMessage applyMessage) {
        Boolean isRealComm = (Boolean)null;
        boolean isNull = applyMessage == null;
        if (isNull == true) {
            return (CharSequence)"";
        } else {
            byte[] titleBytes;

            if (applyMessage != null) {
                isRealComm = applyMessage.isRealComm;
            }
            if (isRealComm == null) {
                Preconditions.throwNpe();
            }

            String text;
            // Real common messages take commTitle; a missing commMsg passes null bytes to
            // BytesUtil.asString.
            if ((boolean) isRealComm) {
                if (applyMessage != null && applyMessage.commMsg != null) {
                    titleBytes = applyMessage.commMsg.commTitle;
                } else {
                    titleBytes = null;
                }
                text = BytesUtil.asString(titleBytes);
            } else {
                byte defaultType = 0;
                int applyType = applyMessage != null ? applyMessage.applyType : defaultType;
                // Apply types 1 and 2 use the message title; any other type prefers commMsg's
                // title and uses the plain title only when commMsg is absent.
                switch (applyType) {
                    case 1:
                    case 2:
                        text = BytesUtil.asString(applyMessage.title);
                        break;
                    default:
                        WwRichmessage.ApplyMessage.CommMessage commMsg;
                        if (applyMessage != null) {
                            commMsg = applyMessage.commMsg;
                        } else {
                            commMsg = null;
                        }
                        if (commMsg != null) {
                            if (applyMessage != null && applyMessage.commMsg != null) {
                                titleBytes = applyMessage.commMsg.commTitle;
                            } else {
                                titleBytes = null;
                            }
                            text = BytesUtil.asString(titleBytes);
                        } else {
                            if (applyMessage != null) {
                                titleBytes = applyMessage.title;
                            } else {
                                titleBytes = null;
                            }
                            text = BytesUtil.asString(titleBytes);
                        }
                }
            }

            String label = text;
            String result;
            // Only a non-null empty text falls back to the task card title; a null text is
            // returned as it is.
            if (text != null) {
                CharSequence textChars = (CharSequence) text;
                boolean isEmpty = false;
                isEmpty = textChars.length() == 0;
                label = text;
                if (isEmpty == true) {
                    // an empty title falls back to the task card title
                    if (applyMessage != null && applyMessage.taskCard != null) {
                        titleBytes = applyMessage.taskCard.title;
                    } else {
                        titleBytes = null;
                    }
                    result = StringUtil.fromBytes(titleBytes);
                    label = result;
                }
            }

            result = label;
            return (CharSequence)result;
        }
    }

    @Override
    protected MessageNano parseContent(byte[] extras) {
        MessageNano message;
        try {
            message = WwRichmessage.ApplyMessage.parseFrom(extras);
        } catch (Exception e) {
            DiagnosticLogger.e("ApplyMessageItem", new Object[]{"parseMessage", e});
            message = null;
        }

        return message;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        WwRichmessage.ApplyMessage applyMessage = getMessageEntity();
        WwRichmessage.API_TaskCardV2 taskCard;
        if (applyMessage != null) {
            taskCard = applyMessage.taskCard;
        } else {
            taskCard = null;
        }
        if (taskCard == null) {
            this.setViewTypeAndTitle(getMessageEntity());
        } else {
            long localId = this.getLocalId();

            int taskCardType = 91;
            WwRichmessage.ApplyMessage message = getMessageEntity();
            WwRichmessage.API_TaskCardV2 taskCardData = null;
            if (message != null) {
                taskCardData = message.taskCard;
            }

            // The embedded card is serialized and built again through the item factory with type
            // 91; because of the cast, that type must yield an AppTaskCardV2MessageItem or a
            // ClassCastException is thrown.
            byte[] taskCardBytes = MessageNano.toByteArray((MessageNano)taskCardData);
            this.taskCardItem = (AppTaskCardV2MessageItem) BaseMessageItem2.createFromContent(localId, taskCardType, taskCardBytes);
            // This path never calls setViewTypeAndTitle, so mTitle is not set from the apply
            // message here.
            this.setViewType(167);
        }

        // The summary is computed on both paths: a non-real-comm message of type 1 with an empty
        // title and a task card titled X gives X.
        card.setSummary(this.getSummaryText(getMessageEntity()));
        return card;
    }

    public final AppTaskCardV2MessageItem getTaskCardItem() {
        return this.taskCardItem;
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
