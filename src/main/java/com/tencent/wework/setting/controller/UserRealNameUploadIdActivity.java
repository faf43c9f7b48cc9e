package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.Application;

import unnamed.CameraLauncher;
import unnamed.LiveVerifyManager;
import unnamed.ToastUtil;

/**
 * The screen that uploads identity photos for real-name checks; it keeps its photos in TEMP_DIR
 * until they are sent. It shows the name and card number the check is for; Upload sends them to the
 * identity check, and a refusal is told and leaves the screen open.
 */
public class UserRealNameUploadIdActivity extends SuperActivity {

    public static final String TEMP_DIR = FileUtil.getDirPath("realname_upload");

    private static final String EXTRA_REAL_NAME_INFO = "extra_real_name_info";
    private static final String EXTRA_AFTER_LIVENESS_FAILED = "extra_after_liveness_failed";
    private static final int REQUEST_ID_PHOTO = 1;
    private static final String STATE_PHOTO_PATH = "state_photo_path";

    private TextView photos;
    private String photoPath;

    /** The screen for the name and card number given; afterLivenessFailed when the face check failed. */
    public static Intent makeIntent(Context context, LiveVerifyManager.RealNameInfo info, boolean afterLivenessFailed) {
        return new Intent(context, UserRealNameUploadIdActivity.class)
                .putExtra(EXTRA_REAL_NAME_INFO, info)
                .putExtra(EXTRA_AFTER_LIVENESS_FAILED, afterLivenessFailed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
        setTitle(R.string.real_name_upload_title);
        LiveVerifyManager.RealNameInfo info = (LiveVerifyManager.RealNameInfo) getIntent().getSerializableExtra(EXTRA_REAL_NAME_INFO);
        String name = info == null ? "" : info.name;
        String number = info == null ? "" : info.identityCardNumber;
        TextView shown = new TextView(this);
        shown.setText(name + "\n" + number);
        Button upload = new Button(this);
        upload.setId(R.id.real_name_upload);
        upload.setText(R.string.real_name_upload);
        upload.setOnClickListener(v -> Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .getIDVerifyService().IDcardVerify(1, "", number, name, number, (errorCode, data) -> {
                    if (errorCode == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(getString(R.string.real_name_upload_refused));
                    }
                }));
        // the card is photographed with the app's camera (CameraLauncher); the photos stay in TEMP_DIR
        Button takePhoto = new Button(this);
        takePhoto.setId(R.id.real_name_take_photo);
        takePhoto.setText(R.string.real_name_take_photo);
        takePhoto.setOnClickListener(v -> {
            photoPath = new java.io.File(TEMP_DIR, "id_card_" + System.currentTimeMillis() + ".jpg").getPath();
            CameraLauncher.Companion.startCamera(this, REQUEST_ID_PHOTO, true, false, photoPath, 15000L, 20971520L);
        });
        photos = new TextView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(shown);
        layout.addView(takePhoto);
        layout.addView(photos);
        layout.addView(upload);
        setContentView(layout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ID_PHOTO && resultCode == RESULT_OK) {
            photos.append(new java.io.File(photoPath).getName() + "\n");
        }
    }
}
