package com.tencent.wework.enterprise.redenvelopes.model;

import android.os.SystemClock;

import com.tencent.wework.statistics.SS;

/** Paying for red envelopes through WeChat: where a payment stands, its result report, how long to wait. */
public final class RedEnvelopesWxPayHelper {

    /** How long the app waits for WeChat's answer to a payment before it gives up. */
    static final int PAY_RESULT_TIMEOUT_SECONDS = 15;

    /** Where a payment stands: none, sent to WeChat and waited for, answered by WeChat. */
    public enum RedEnvelopePayStatus {
        ENVELOPE_PAY_STATUS_NONE,
        ENVELOPE_PAY_STATUS_WAIT_WX_RESP,
        ENVELOPE_PAY_STATUS_RECV_WX_RESP
    }

    private RedEnvelopesWxPayHelper() {
    }

    public static int getPayResultTimeoutSeconds() {
        return PAY_RESULT_TIMEOUT_SECONDS;
    }

    /**
     * Reports how the payment of hongbaoid ended (result code, WeChat's code) and how long it took
     * since payStartTime (elapsed real time; 0 when it was never sent).
     */
    public static void reportPayResult(String hongbaoid, String result, String wxErrCode, long payStartTime) {
        long costMillis = payStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - payStartTime;
        SS.addCommonRecordByVid(78502492, "lishimsgflow_pay_result",
                String.format("ClientLishiPayResult,%s,%s,%s,%d", hongbaoid, result, wxErrCode == null ? "" : wxErrCode, costMillis));
    }
}
