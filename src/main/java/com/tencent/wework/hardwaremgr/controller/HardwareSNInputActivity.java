package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.AppStoreService;
import com.tencent.wework.hardwaremgr.api.IHardware;

import unnamed.HardwareDetailRequest;
import unnamed.ResourceUtils;

/** Where a device's serial number is typed in to add it. */
public class HardwareSNInputActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hardware_sn_title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setId(R.id.hardware_sn_input);
        input.setHint(R.string.hardware_sn_hint);
        Button confirm = new Button(this);
        confirm.setId(R.id.hardware_sn_confirm);
        confirm.setText(R.string.hardware_sn_confirm);
        confirm.setOnClickListener(v -> lookUp(input.getText().toString().trim()));
        content.addView(input);
        content.addView(confirm);
        setContentView(content);
    }

    /**
     * The device of the number: as after a scanned code, one that needs its Wi-Fi set and is bound
     * to no one goes to the Wi-Fi choice, any other to its detail; an error as the code's handler
     * shows it.
     */
    private void lookUp(String sn) {
        HardwareDetailRequest request = new HardwareDetailRequest();
        request.sn = sn;
        AppStoreService.getService().GetHardwareDetailInfo(3, request, null, (errorCode, errMsg, isCancelled, hwInfo) -> {
            if (isCancelled) {
                return;
            }
            if (errorCode != 0) {
                IHardware.get().handleGetHWDetailErrorCode(this, errorCode, errMsg, hwInfo, null);
                return;
            }
            if (hwInfo.config != null && IHardware.get().isNeedConfigWifi(hwInfo) && hwInfo.config.bindInfo == null) {
                ResourceUtils.startActivity(this, IHardware.get().obtainIntent_HardwareWifiSelectActivity(this, hwInfo));
            } else {
                ResourceUtils.startActivity(this, IHardware.get().obtainIntent_HardwareDetailActivity_withScanQRCode(this, hwInfo, null));
            }
        });
    }
}
