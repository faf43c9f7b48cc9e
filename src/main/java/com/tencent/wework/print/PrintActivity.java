package com.tencent.wework.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.AppStoreProto;
import unnamed.ResourceUtils;

/**
 * The print page: a file to print on one of the enterprise's printers (type 0), or the print jobs
 * that a scanned printer code names (type 1).
 */
public class PrintActivity extends SuperActivity {

    /** A file to print: where it is (on the device, or its id and keys on the server) and the printers to choose from. */
    public static class Params {
        public AppStoreProto.PrinterList printerList;
        public String filePath;
        public String fileName;
        public long filesize;
        public int type;
        public String fileId;
        public String objectId;
        public int fileType;
        public long fileKey;
        public String aeskey;
        public byte[] encryptKey;
        public byte[] randomKey;
        public byte[] sessionId;
        public String checkcode;
        public byte[] md5;
    }

    public static Intent obtainIntent(Params params) {
        Intent intent = new Intent(ResourceUtils.appContext, PrintActivity.class);
        intent.putExtra("extra_type", params.type);
        intent.putExtra("extra_printers", params.printerList == null ? null : MessageNano.toByteArray(params.printerList));
        intent.putExtra("extra_file_path", params.filePath);
        intent.putExtra("extra_file_name", params.fileName);
        intent.putExtra("extra_file_size", params.filesize);
        intent.putExtra("extra_file_id", params.fileId);
        intent.putExtra("extra_object_id", params.objectId);
        intent.putExtra("extra_file_type", params.fileType);
        intent.putExtra("extra_file_key", params.fileKey);
        intent.putExtra("extra_aes_key", params.aeskey);
        intent.putExtra("extra_encrypt_key", params.encryptKey);
        intent.putExtra("extra_random_key", params.randomKey);
        intent.putExtra("extra_session_id", params.sessionId);
        intent.putExtra("extra_check_code", params.checkcode);
        intent.putExtra("extra_md5", params.md5);
        return intent;
    }

    /** The print jobs of the printer code: the jobs and the printer they go to. */
    public static Intent obtainJobListIntent(String code, AppStoreProto.JobInfo jobInfo, AppStoreProto.DeviceInfo deviceInfo) {
        Intent intent = new Intent(ResourceUtils.appContext, PrintActivity.class);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_jobs", jobInfo == null ? null : MessageNano.toByteArray(jobInfo));
        intent.putExtra("extra_device_id", deviceInfo == null ? 0L : deviceInfo.deviceid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        if (intent.getIntExtra("extra_type", 0) == 1) {
            title.setText("Print jobs of code " + intent.getStringExtra("extra_code")
                    + " on printer " + intent.getLongExtra("extra_device_id", 0L));
        } else {
            title.setText("Print " + intent.getStringExtra("extra_file_name"));
        }
        page.addView(title);
        setContentView(page);
    }
}
