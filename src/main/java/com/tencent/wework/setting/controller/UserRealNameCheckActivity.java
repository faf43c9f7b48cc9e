package com.tencent.wework.setting.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.IDVerifyService;
import com.tencent.wework.foundation.model.pb.WwIdVerify;

import unnamed.R;

/**
 * The check of the user's real name: the name and ID card number typed are checked against the
 * identity authority through the server; the answer is shown.
 */
public class UserRealNameCheckActivity extends SuperActivity {

    private EditText mName;
    private EditText mIdNumber;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = IntentPage.show(this, R.string.real_name_check_title);
        mName = new EditText(this);
        mName.setId(R.id.real_name_input);
        mName.setHint(R.string.real_name_hint);
        page.addView(mName);
        mIdNumber = new EditText(this);
        mIdNumber.setId(R.id.real_name_id_number);
        mIdNumber.setHint(R.string.real_name_id_hint);
        page.addView(mIdNumber);
        Button check = new Button(this);
        check.setId(R.id.real_name_check);
        check.setText(R.string.real_name_check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(mName.getText().toString().trim(), mIdNumber.getText().toString().trim());
            }
        });
        page.addView(check);
        mResult = IntentPage.addRow(page, "");
        mResult.setId(R.id.real_name_result);
    }

    private void check(final String name, final String idNumber) {
        if (name.isEmpty() || idNumber.isEmpty()) {
            mResult.setText(R.string.real_name_empty);
            return;
        }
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
                service.CheckCredNameReq(seqNo, name, idNumber, new IIDVerifyCommonCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] data) {
                        mResult.setText(errorCode == 0 ? getString(R.string.real_name_passed) : getString(R.string.real_name_refused, errorCode));
                    }
                });
            }
        });
    }
}
