/*
 * Stand-in for the document scanner's camera screen (the camera preview that finds a page's
 * region and takes it), as there is no camera here. It says so and scans nothing: leaving it
 * gives the caller a cancelled result.
 */
package com.tencent.wework.filescan.imagescan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ScanRegionCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No camera is available to scan with.");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
