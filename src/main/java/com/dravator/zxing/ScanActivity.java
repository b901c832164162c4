package com.dravator.zxing;

import android.view.View;

/**
 * The app's QR scan page: the camera preview under the scan frame, with a back button, a torch
 * switch and a button that picks a picture from the album to decode instead. It ends with the
 * scanned text under "KEY_RESULT".
 */
public class ScanActivity extends BaseScanActivity {

    @Override
    public int getScanLayoutId() {
        return R.layout.dravator_zxing_activity_scan;
    }

    @Override
    public void initScanView() {
        super.initScanView();
        findViewById(R.id.zxing_scan_back).setOnClickListener(this::onClick);
        findViewById(R.id.zxing_scan_torch).setOnClickListener(this::onClick);
        findViewById(R.id.zxing_scan_album).setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zxing_scan_back) {
            finishActivity();
        } else if (id == R.id.zxing_scan_torch) {
            onTorchClicked();
            view.setSelected(getCameraScan() != null && getCameraScan().isTorchOn());
        } else if (id == R.id.zxing_scan_album) {
            requestAlbumPermissionAndPick();
        }
    }
}
