package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.wework.standin.IdVerifyServer;

/**
 * Identity verification of the signed-in user through the server: a session (sequence), a pin for
 * the face video, and the checks of name, ID card, face and voice. Each reply is the serialized
 * response message.
 */
public class IDVerifyService {

    /** The card side that the reading reports for the front of the card. */
    private static final int CARD_FRONT = 1;

    public void GetLiveDetectSeq(int sourceType, IIDVerifyCommonCallback callback) {
        WwIdVerify.GetLiveDetectSeqResp resp = new WwIdVerify.GetLiveDetectSeqResp();
        resp.seqNo = IdVerifyServer.open(sourceType);
        callback.onResult(0, MessageNano.toByteArray(resp));
    }

    public void GetLiveDetectPin(int sourceType, String seqNo, String name, String identityCardNumber, int pinLength, IIDVerifyCommonCallback callback) {
        String pin = IdVerifyServer.pin(seqNo, pinLength);
        if (pin == null) {
            callback.onResult(IdVerifyServer.ERROR_UNKNOWN_SEQUENCE, null);
            return;
        }
        WwIdVerify.GetLiveDetectPinResp resp = new WwIdVerify.GetLiveDetectPinResp();
        resp.seqNo = seqNo.getBytes();
        resp.pin = pin.getBytes();
        callback.onResult(0, MessageNano.toByteArray(resp));
    }

    public void CheckCredNameReq(String seqNo, String name, String identityCardNumber, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, "CheckCredName"), null);
    }

    public void GetIDcardOcr(int sourceType, String seqNo, String path, boolean isFront, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, isFront ? "IDcardOcrFront" : "IDcardOcrBack"), null);
    }

    public boolean IsFront(int type) {
        return type == CARD_FRONT;
    }

    public void IDcardVerify(int sourceType, String seqNo, String identityCardNumber, String name, String ocrIdentityCardNumber, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, "IDcardVerify"), null);
    }

    public void GetLiveDetectType(String seqNo, int sourceType, WwIdVerify.LiveSelectData selectData, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, "LiveDetectType"), null);
    }

    public void LiveDectVerify(String seqNo, String name, String identityCardNumber, int sourceType, String extra1, String extra2, WwIdVerify.DetectData detectData, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, "LiveDetectVerify"), null);
    }

    public void LiveVideoVerify(int sourceType, String seqNo, String imagePath, String name, String identityCardNumber, String pin, String capture0, String capture1, String capture2, String referUrl, String appid, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(seqNo, "LiveVideoVerify"), null);
    }

    public void TXYLivenessCompareByMediaId(int type, String imagePath, String mediaId, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(null, "LivenessCompare"), null);
    }

    /** Whether the user has set a voice print: the reply is empty (none is set). */
    public void GetVoicePrintInfo(String id, IIDVerifyCommonCallback callback) {
        callback.onResult(0, MessageNano.toByteArray(new WwIdVerify.IsVoicePrintSetRsp()));
    }

    public void VerifyVoicePrintInfo(String first, String second, IIDVerifyCommonCallback callback) {
        callback.onResult(IdVerifyServer.check(null, "VoicePrintVerify"), null);
    }
}
