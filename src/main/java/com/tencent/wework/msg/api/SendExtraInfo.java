package com.tencent.wework.msg.api;

import android.content.Intent;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * What goes with a message being sent besides its content: a rich text sent after it, receipt,
 * quote, clock and appointment extras, how it is sent (checked, serial, kept as is) and where it
 * came from.
 */
public class SendExtraInfo {

    /** The conversation the text is written for (names of mentioned members are looked up in it). */
    public ConversationID conversationId;
    /** Where the message came from (forward, share, ...), carried into the sent message. */
    public int sourceType;

    private WwRichmessage.RichMessage richMessage;
    private boolean hasRichMessage;
    private boolean withRichMessage;
    private boolean extraMessage;
    private boolean receipt;
    private boolean forceReceipt;
    private boolean receiptAttached;
    private boolean needExtraPush;
    private boolean hasQuote;
    private WwMessage.ExtraQuoteMessage quoteMessage;
    private int timestamp;
    private boolean hasMarkerStart;
    private boolean hasMarkerEnd;
    private boolean appointMsg;
    private boolean keepOriginal;
    private boolean needCheck = true;
    private boolean sendSerial;
    private boolean serialForward;
    private boolean finishAfterSend = true;
    private boolean showHookConfirm = true;
    private boolean preAccount;
    private Object statistic;

    public SendExtraInfo() {
    }

    /** Extra info whose rich text is sent as a text message after the message itself. */
    public SendExtraInfo(WwRichmessage.RichMessage richMessage) {
        this.richMessage = richMessage;
    }

    /** Reads the source type the picker put into the intent under key. */
    public void loadFromIntent(Intent intent, String key) {
        if (intent != null) {
            sourceType = intent.getIntExtra(key, sourceType);
        }
    }

    public void readFromIntent(Intent intent, String key) {
        loadFromIntent(intent, key);
    }

    public WwRichmessage.RichMessage getRichMessage() {
        return richMessage;
    }

    public void setRichMessage(WwRichmessage.RichMessage richMessage) {
        this.richMessage = richMessage;
    }

    public WwRichmessage.RichMessage getExtraRichMessage() {
        return richMessage;
    }

    public WwRichmessage.RichMessage getExtraText() {
        return richMessage;
    }

    public WwRichmessage.RichMessage getMessageText() {
        return richMessage;
    }

    public void setHasRichMessage(boolean hasRichMessage) {
        this.hasRichMessage = hasRichMessage;
    }

    public void setWithRichMessage(boolean withRichMessage) {
        this.withRichMessage = withRichMessage;
    }

    /** Marks the info as the one of the extra text message itself. */
    public void setExtraMessage(boolean extraMessage) {
        this.extraMessage = extraMessage;
    }

    public boolean hasReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public boolean isForceReceipt() {
        return forceReceipt;
    }

    public boolean isReceiptAttached() {
        return receiptAttached;
    }

    public void setNeedExtraPush(boolean needExtraPush) {
        this.needExtraPush = needExtraPush;
    }

    public boolean hasQuote() {
        return hasQuote;
    }

    public void setHasQuote(boolean hasQuote) {
        this.hasQuote = hasQuote;
    }

    public WwMessage.ExtraQuoteMessage getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(WwMessage.ExtraQuoteMessage quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setHasMarkerStart(boolean hasMarkerStart) {
        this.hasMarkerStart = hasMarkerStart;
    }

    public void setHasMarkerEnd(boolean hasMarkerEnd) {
        this.hasMarkerEnd = hasMarkerEnd;
    }

    /** Flag 0x800 of the sent message: the text carried a start marker. */
    public boolean needsFlag0x800() {
        return hasMarkerStart;
    }

    /** Flag 0x8000000 of the sent message: the text carried an end marker. */
    public boolean needsFlag0x8000000() {
        return hasMarkerEnd;
    }

    public boolean isAppointMsg() {
        return appointMsg;
    }

    public void setAppointMsg(boolean appointMsg) {
        this.appointMsg = appointMsg;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public boolean isSendSerial() {
        return sendSerial;
    }

    public boolean isSerialSend() {
        return sendSerial;
    }

    public void setSerialSend(boolean sendSerial) {
        this.sendSerial = sendSerial;
    }

    public boolean isSerialForward() {
        return serialForward;
    }

    public void setSerialForward(boolean serialForward) {
        this.serialForward = serialForward;
    }

    public boolean isFinishAfterSend() {
        return finishAfterSend;
    }

    public void setFinishAfterSend(boolean finishAfterSend) {
        this.finishAfterSend = finishAfterSend;
    }

    public boolean isShowHookConfirm() {
        return showHookConfirm;
    }

    public void setPreAccount(boolean preAccount) {
        this.preAccount = preAccount;
    }

    public void setStatistic(Object statistic) {
        this.statistic = statistic;
    }
}
