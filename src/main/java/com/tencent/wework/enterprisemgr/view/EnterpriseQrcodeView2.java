package com.tencent.wework.enterprisemgr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import unnamed.ResultCallback3;

/**
 * The card inviting people to join the enterprise: its name, the QR code of the invitation, the
 * wording under it, and a tip when the enterprise has red envelopes left for new members.
 */
public class EnterpriseQrcodeView2 extends LinearLayout {

    /** The size of the QR code's picture, in pixels. */
    private static final int QR_SIZE = 400;

    private final TextView corpName;
    private final ImageView qrCode;
    private final TextView wording;
    private final TextView hongBaoTip;

    public EnterpriseQrcodeView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        corpName = new TextView(context);
        qrCode = new ImageView(context);
        wording = new TextView(context);
        hongBaoTip = new TextView(context);
        hongBaoTip.setText("Join to get a red envelope");
        hongBaoTip.setVisibility(GONE);
        addView(corpName);
        addView(qrCode);
        addView(wording);
        addView(hongBaoTip);
    }

    public void setCorpName(String name) {
        corpName.setText(name);
    }

    public void setShowHongBaoTip(boolean show) {
        hongBaoTip.setVisibility(show ? VISIBLE : GONE);
    }

    /** The lines of wording under the code. */
    public void setWording(String[] lines) {
        wording.setText(android.text.TextUtils.join("\n", lines));
    }

    /** Draws the QR code of the content; the callback hears whether it could be made. */
    public void setQrCode(String content, ResultCallback3<Boolean> callback) {
        boolean made;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrCode.setImageBitmap(bitmap);
            made = true;
        } catch (WriterException | IllegalArgumentException e) {
            made = false;
        }
        if (callback != null) {
            callback.call(made);
        }
    }
}
