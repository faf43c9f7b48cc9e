package com.tencent.wework.enterprise.redenvelopes.model;

/** The outcome of paying for red envelopes. */
public interface IRedEnvelopesPayResultCallback {

    /** How a payment ended; the ordinal is the result code the pay reports carry. */
    enum RedEnvelopePayResultCode {
        RED_ENVELOPE_PAY_RESULT_CODE_OK,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SEND_REQ_FAIL,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_WX_PAY_FAIL,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_TIMEOUT,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SERVER_PAY_FAIL
    }
}
