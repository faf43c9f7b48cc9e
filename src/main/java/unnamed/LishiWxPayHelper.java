/*
 * Runs a two-step purchase for a scanned code: RedEnvelopesService first creates the order through
 * buyLishi, then startWxPay turns the returned order info into a PayReq and sends it through
 * WxShareEngine, with results flowing back to one BuyCallback. The static fields are shared
 * between calls: payStatus tracks whether a sent request still waits for the SDK reply,
 * payStartTime stamps the send time for result reports, and observer holds the single service
 * observer that watches server-pushed pay messages for the current code. sendLishiBuyAndPay resets
 * this state and re-registers the observer before buying, and the observer is removed as each
 * result reaches the callback. checkLishiBuyStatus shows a dialog when a request is still waiting
 * and then clears the status.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.wework.enterprise.redenvelopes.model.IRedEnvelopesPayResultCallback;
import com.tencent.wework.enterprise.redenvelopes.model.RedEnvelopesWxPayHelper;
import com.tencent.wework.foundation.callback.IRedEnvelopesCheckPayCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesGenCallback;
import com.tencent.wework.foundation.logic.RedEnvelopesService;
import com.tencent.wework.foundation.model.RedEnvelopesGenResult;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.observer.IRedEnvelopesServiceObserver;
import com.tencent.wework.statistics.SS;

public class LishiWxPayHelper {
    /**
     * Moves from NONE to WAIT_WX_RESP when sendRequest accepts the request, to RECV_WX_RESP on an
     * ERR_OK reply, and back to NONE on a refused send, on a new purchase, or after
     * checkLishiBuyStatus has handled a waiting state.
     */
    static RedEnvelopesWxPayHelper.RedEnvelopePayStatus payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
    /**
     * At most one observer is registered at a time: addObserver creates one only while this is
     * null, and removeObserver unregisters it and nulls the field.
     */
    static IRedEnvelopesServiceObserver observer;
    /**
     * The elapsedRealtime value taken when the pay request is sent, and passed to every
     * reportPayResult call; it is 0 until startWxPay runs, so observer reports that arrive before
     * that carry 0.
     */
    static long payStartTime = 0;

    /**
     * Passes a buy failure to the callback, choosing a message when the server sent none. Four
     * known codes each map to their own string, and any other code gets the generic tip. For
     * example, code -1900005 with an empty errmsg gets its specific string, while a non-empty
     * errmsg is passed through unchanged whatever the code.
     */
    private static void notifyPayResult(int code, String errmsg, PayCallback callback) {
        // Generic tip, used only when the code matches none of the cases below.
        String resultTips = ResourceUtils.getString(2131831323);

        if (StringUtils.isEmpty(errmsg)) {
            if (code == -1900001) {
                errmsg = ResourceUtils.getString(2131831328);
            } else if (code == -1900005) {
                errmsg = ResourceUtils.getString(2131834337);
            } else if (code == -1900018) {
                errmsg = ResourceUtils.getString(2131831327);
            } else if (code == -1900023) {
                errmsg = ResourceUtils.getString(2131831318);
            } else {
                errmsg = resultTips;
            }
        }

        // With a null callback the result is dropped and nothing else records it.
        if (callback != null) {
            callback.onPayResult(code, errmsg);
        }
    }

    /**
     * Copies the order fields from the buy result into a PayReq, sends it, and routes the SDK
     * reply to the callback. Both ret and ret.getInfo() must be non-null, which sendLishiBuyAndPay
     * checks before calling. The callback is reached either at once with -1 when sendRequest
     * returns false, or later from onWxSdkRespCallback.
     */
    private static void startWxPay(RedEnvelopesGenResult ret, PayCallback callback, String qrcode) {
        //发向微信的请求部分
        PayReq payReq = new PayReq();
        payReq.partnerId = ret.getInfo().parterid;
        payReq.prepayId = ret.getInfo().reqkey;
        payReq.nonceStr = ret.getInfo().noncestr;
        // PayReq.timeStamp is a String field, so the numeric timestamp is converted to its decimal
        // form.
        payReq.timeStamp = String.valueOf(ret.getInfo().timestamp);
        payReq.packageValue = ret.getInfo().extend;
        payReq.sign = ret.getInfo().sign;
        payReq.openId = ret.getInfo().openid;
        payReq.transaction = ret.getInfo().hongbaoid;

        payReq.appId = "WX_APP_ID_PLACEHOLDER";

        // Taken before sending, so the reports on every later path measure from the moment of the
        // request.
        payStartTime = SystemClock.elapsedRealtime();

        SS.addCommonRecordByVid(78502492,
                "lishimsgflow_lishi_pay_req",
                String.format("ClientLishiPayReq,%s", qrcode));
        // The boolean return decides the branch below; the payment outcome itself arrives later in
        // onWxSdkRespCallback.
        boolean isOk = WxShareEngine.getInstance().sendRequest(payReq, new WxShareEngine.WxRespCallback() {
            @Override
            public void onWxSdkRespCallback(int errCode, String callbackKey) {
                SS.addCommonRecordByVid(78502492,
                        "lishimsgflow_lishi_pay_resp",
                        String.format("ClientLishiPayResp,%s,%d", qrcode, errCode));
                Logger2.warn("LishiWxPayHelper", "sendWxPayReq fail callback", qrcode, errCode);
                // On ERR_OK the caller is told of success first, and the server is then asked to
                // check the payment.
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_RECV_WX_RESP;
                    if (callback != null) {
                        callback.onPayResult(0, "");
                    }
                    //用户支付成功后，还要向服务端Check一下支付状态
                    RedEnvelopesService.getService().checkHongBaoPay(ret.getInfo().hongbaoid, "", new IRedEnvelopesCheckPayCallback() {
                        @Override
                        public void onResult(boolean success, int errcode) {
                            // The server check's result is only logged; it does not change what
                            // the caller was already told.
                            Logger2.debug("LishiWxPayHelper", "checkHongBaoPay", ret.getInfo().hongbaoid, success, errcode);
                        }
                    });
                } else {
                    // Any other SDK code is reported with result type 2 and the SDK errCode, filed
                    // as a logic error report, shown as a toast, and passed to the caller as -1
                    // with the same tip.
                    RedEnvelopesWxPayHelper.reportPayResult(qrcode, String.valueOf(2), String.valueOf(errCode), payStartTime);

                    RedEnvelopesService.getService().doHongBaoLogicErrReport(qrcode, "pay", errCode);
                    String errtips = ResourceUtils.getString(2131830833);
                    ToastUtil.showToast(errtips, 3);
                    if (callback != null) {
                        callback.onPayResult(-1, errtips);
                    }
                }
            }
        });


        // The request was refused: result type 1 is reported with no error code, payStatus goes
        // back to NONE so checkLishiBuyStatus will not prompt, and the caller gets -1.
        if (!isOk) {
            SS.addCommonRecordByVid(78502492,
                    "lishimsgflow_lishi_pay_req_fail",
                    String.format("ClientLishiPayReqFail,%s", qrcode));

            RedEnvelopesWxPayHelper.reportPayResult(qrcode, String.valueOf(1), null, payStartTime);
            RedEnvelopesService.getService().doHongBaoLogicErrReport(qrcode, "pay", 2);
            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
            Logger2.warn("LishiWxPayHelper", "sendWxPayReq fail", qrcode);
            String errtips = ResourceUtils.getString(2131831325);
            if (callback != null) {
                callback.onPayResult(-1, errtips);
            }
        } else {
            // Marks the request as outstanding. checkLishiBuyStatus prompts only in this state,
            // and an ERR_OK reply moves it on to RECV_WX_RESP.
            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_WAIT_WX_RESP;
        }
    }

    /**
     * Can be called repeatedly: it unregisters only when an observer exists, and it always leaves
     * the field null so the next addObserver builds a new one bound to the new code.
     */
    public static void removeObserver() {
        if (observer != null) {
            RedEnvelopesService.getService().RemoveObserver(observer);
        }
        observer = null;
    }

    /**
     * Acts only while a pay request still waits for the SDK reply. It shows a dialog on the top
     * activity if there is one, then resets payStatus to NONE, so a waiting request is prompted
     * for only once.
     */
    public static void checkLishiBuyStatus() {
        //微信支付还没回包时弹窗提示用户
        if (payStatus == RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_WAIT_WX_RESP) {
            if (ResourceUtils.getTopActivity() != null) {

                DialogHelper.showDialog(ResourceUtils.getTopActivity(),
                        ResourceUtils.getString(2131829179),
                        null,
                        ResourceUtils.getString(2131823994),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int button) {
                                // Neither button changes any state.
                                switch (button) {
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEGATIVE: {
                                        break;
                                    }

                                    default:
                                        break;
                                }
                            }
                        });
            }
            // The reset sits outside the activity check, so the waiting state is cleared even when
            // no dialog could be shown.
            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
        }
    }

    /**
     * The entry point after a scan. Steps run in order: reset payStatus and payStartTime, replace
     * the observer with one bound to this qrcode, then request the purchase. The buy result either
     * starts the payment or goes to notifyPayResult, and every outcome reaches buyCallback through
     * payCB.
     */
    public static void sendLishiBuyAndPay(String qrcode, BuyCallback buyCallback) {
        SS.addCommonRecordByVid(78502492,
                "lishimsgflow_scansuc",
                String.format("ClientLishiQRScan,%s", qrcode));
        Logger2.warn("LishiWxPayHelper", "sendLishiBuyAndPay ", qrcode);
        payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
        payStartTime = 0;

        // Remove before add: addObserver does nothing while an observer exists, so without this
        // step the old observer would keep matching the previous qrcode.
        removeObserver();
        addObserver(qrcode);

        SS.addCommonRecordByVid(78502492,
                "lishimsgflow_lishi_buy_req",
                String.format("ClientLishiBuyReq,%s", qrcode));
        RedEnvelopesService.getService().buyLishi(4, qrcode, new IRedEnvelopesGenCallback() {
            @Override
            public void onResult(boolean success, int errcode, RedEnvelopesGenResult ret) {
                // Wraps buyCallback so that each result, success or failure, also unregisters the
                // observer; server-pushed pay messages after that point are not seen.
                PayCallback payCB= new PayCallback() {
                    @Override
                    public void onPayResult(int errcode, String errmsg) {
                        if (buyCallback != null) {
                            buyCallback.onResult(errcode, errmsg);
                        }
                        removeObserver();
                    }
                };
                Logger2.warn("LishiWxPayHelper", "genHongBao", qrcode, success, errcode);
                SS.addCommonRecordByVid(78502492,
                        "lishimsgflow_lishi_buy_resp",
                        String.format("ClientLishiBuyResp,%s,%d", qrcode, errcode));

                // Payment starts only when the buy succeeded and carries order info. If success is
                // true but the info is missing, the error path runs with the server errcode.
                if (success && ret != null && ret.getInfo() != null) {
                    startWxPay(ret, payCB, qrcode);
                } else {
                    if (AppConfig.debugEnabled) {
                        ToastUtil.showToast("errcode :" + errcode, 3);
                    }

                    String errmsg = "";
                    // Server-supplied errmsg bytes are used only when they are present and
                    // non-empty; otherwise errmsg stays empty and notifyPayResult picks a message
                    // from errcode.
                    if (ret != null && ret.getInfo() != null && ret.getInfo().errmsg != null && ret.getInfo().errmsg.length > 0) {
                        errmsg = StringUtils.bytesToString(ret.getInfo().errmsg);
                    }

                    notifyPayResult(errcode, errmsg, payCB);
                }

            }
        });
    }

    /**
     * The observer captures qrcode when it is created. If one already exists, this call does
     * nothing even for a different qrcode, which is why sendLishiBuyAndPay removes the old one
     * first.
     */
    public static void addObserver(final String qrcode) {
        if (observer == null) {
            observer = new IRedEnvelopesServiceObserver() {
                @Override
                public void onRecvHongBaoControlMsg(byte[] msg_buf) {
                    if (msg_buf == null) {
                        return;
                    }

                    WwRedenvelopes.HongBaoSysMsgContent msgContent = null;
                    // A parse failure is logged, and the message is then dropped like a null
                    // buffer.
                    try {
                        msgContent = WwRedenvelopes.HongBaoSysMsgContent.parseFrom(msg_buf);
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger2.error("LishiWxPayHelper", e);
                    }
                    if (msgContent == null) {
                        return;
                    }

                    // Only subtype 1 messages whose hongbaoid equals the scanned qrcode are
                    // handled. They are recorded as a pay response carrying the SERVER_PAY_FAIL
                    // ordinal, reported as result type 4 plus a logic error report, and the
                    // server's display text is shown when present.
                    if (msgContent.subtype == 1) {
                        if (StringUtils.isEqual(qrcode, msgContent.hongbaoid)) {
                            //服务器推来的消息是作为一个回包处理，记录一个resp埋点
                            SS.addCommonRecordByVid(78502492,
                                    "lishimsgflow_lishi_pay_resp",
                                    String.format("ClientLishiPayResp,%s,%d", qrcode,
                                            IRedEnvelopesPayResultCallback.RedEnvelopePayResultCode.RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SERVER_PAY_FAIL.ordinal()));

                            RedEnvelopesWxPayHelper.reportPayResult(qrcode, String.valueOf(4), "",
                                    payStartTime);
                            RedEnvelopesService.getService().doHongBaoLogicErrReport(qrcode, "pay", 4);

                            if (!StringUtils.isEmpty(msgContent.displaytext)) {
                                // Shown on the application context instead of the top activity;
                                // payStatus and the pay callback are left untouched on this path.
                                DialogHelper.showDialog(ResourceUtils.appContext,
                                        msgContent.displaytext,
                                        null,
                                        ResourceUtils.getString(2131823994),
                                        null,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int button) {
                                                switch (button) {
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }

                // Counted as a pay success. The report uses the pushed hongbaoid while the record
                // uses the captured qrcode, and the two are not compared, so any such message is
                // counted while this observer is registered.
                @Override
                public void onRecvHongBaoMsg(String hongbaoid) {
                    RedEnvelopesWxPayHelper.reportPayResult(hongbaoid, String.valueOf(0), "",
                            payStartTime);
                    SS.addCommonRecordByVid(78502492,
                            "lishimsgflow_lishi_pay_resp",
                            String.format("ClientLishiPayResp,%s,%d", qrcode, 0));
                }

            };

            // Registration happens only on the branch that created a new observer, so one instance
            // is never added twice.
            RedEnvelopesService.getService().AddObserver(observer);
        }

    }

    /**
     * Results passed through it: 0 with an empty message on SDK success, -1 with a tip when the
     * send or the payment fails, or the server errcode with a resolved message when the buy step
     * fails.
     */
    interface PayCallback {
        void onPayResult(int errcode, String errmsg);
    }
}
