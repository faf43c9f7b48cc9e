package com.tencent.wework.setting.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.IDVerifyService;
import com.tencent.wework.foundation.model.pb.WwIdVerify;

import unnamed.R;

/** The reading of the user's identity card (its front) through the server's card reader; the answer is shown. */
public class IdentityCardRecognitionActivity extends SuperActivity {

    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = IntentPage.show(this, R.string.id_card_title);
        Button read = new Button(this);
        read.setId(R.id.id_card_read);
        read.setText(R.string.id_card_read);
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read();
            }
        });
        page.addView(read);
        mResult = IntentPage.addRow(page, "");
        mResult.setId(R.id.id_card_result);
    }

    private void read() {
        final IDVerifyService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getIDVerifyService();
        service.GetLiveDetectSeq(0, new IIDVerifyCommonCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                String seqNo;
                try {
                    seqNo = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data).seqNo;
                } catch (Exception e) {
                    seqNo = "";
                }
                service.GetIDcardOcr(0, seqNo, "", true, new IIDVerifyCommonCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] data) {
                        mResult.setText(errorCode == 0 ? getString(R.string.id_card_read_done) : getString(R.string.real_name_refused, errorCode));
                    }
                });
            }
        });
    }
}
