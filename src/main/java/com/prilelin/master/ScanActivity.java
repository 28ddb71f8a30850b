package com.prilelin.master;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;

import unnamed.ActionClickListener;
import unnamed.LocalizedStrings;
import unnamed.ReportHelper;
import unnamed.UiRunnable;

/**
 * Camera QR scan with a moving scan line, or a typed QR / IMEI / serial. The code opens the device
 * lookup; with extra mode "return" it goes back to the caller as extra "code" instead.
 */
public final class ScanActivity extends AppCompatActivity implements BarcodeCallback {
    public View scanLine;
    public BarcodeView barcodeView;

    /**
     * With mode "return" the caller gets RESULT_OK plus the code, and this screen closes.
     * Otherwise the lookup opens on top, and this screen stays behind it in the back stack.
     */
    public final void lookup(String code) {
        if ("return".equals(getIntent().getStringExtra("mode"))) {
            setResult(RESULT_OK, new Intent().putExtra("code", code));
            finish();
            return;
        }
        startActivity(new Intent(this, DeviceLookupActivity.class).putExtra("query", code));
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        // decodeSingle delivers one result only. Scanning starts again from onResume after the
        // lookup screen is closed.
        lookup(result.getText());
    }

    public final boolean cameraAllowed() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** One decode per visit: a result leaves the screen, onResume arms the next (also after the
     * permission dialog closes). */
    public final void startCamera() {
        // Without the permission the view is neither resumed nor armed. Once the permission dialog
        // grants it, onResume runs again and starts the camera.
        if (cameraAllowed()) {
            barcodeView.resume();
            barcodeView.decodeSingle(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        // 1 is LinearLayout.VERTICAL.
        root.setOrientation(1);
        root.setBackground(ReportHelper.backgroundGradient(this));
        int p = ReportHelper.dp(this, 16);
        root.setPadding(p, ReportHelper.dp(this, 22), p, p);
        root.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Scan QR", "QR 스캔", "扫描二维码"), 18.0f, R.color.text_primary, true));
        FrameLayout frame = new FrameLayout(this);
        frame.setBackground(ReportHelper.roundedBackground(0, getColor(R.color.accent2), ReportHelper.dp(this, 14), ReportHelper.dp(this, 2)));
        // The camera preview and scan line are clipped to the outline of the frame's background.
        frame.setClipToOutline(true);
        barcodeView = new BarcodeView(this);
        // Only QR codes are decoded. A bare IMEI or serial has to be typed in the field.
        barcodeView.setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        // -1 is MATCH_PARENT, so the preview fills the frame.
        frame.addView(barcodeView, new FrameLayout.LayoutParams(-1, -1));
        scanLine = new View(this);
        scanLine.setBackgroundColor(getColor(R.color.accent2));
        // The scan line is full width and 3 dp tall, and starts at the top of the frame.
        frame.addView(scanLine, new FrameLayout.LayoutParams(-1, ReportHelper.dp(this, 3)));
        root.addView(frame, ReportHelper.layoutParams(-1, ReportHelper.dp(this, 300), ReportHelper.dp(this, 14)));
        root.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Or type a QR / IMEI / Serial", "또는 QR / IMEI / 일련번호 입력", "或输入二维码 / IMEI / 序列号"), 12.5f, R.color.text_muted, false), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 16)));
        LinearLayout row = new LinearLayout(this);
        // 0 is HORIZONTAL.
        row.setOrientation(0);
        // 16 is Gravity.CENTER_VERTICAL.
        row.setGravity(16);
        EditText field = new EditText(this);
        field.setHint("QR / IMEI / Serial");
        field.setHintTextColor(getColor(R.color.text_muted));
        field.setSingleLine(true);
        field.setTextSize(14.0f);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setTextColor(getColor(R.color.text_primary));
        field.setBackground(ReportHelper.roundedBackground(getColor(R.color.bg_top), getColor(R.color.card_stroke), ReportHelper.dp(this, 10), ReportHelper.dp(this, 1)));
        field.setPadding(ReportHelper.dp(this, 12), ReportHelper.dp(this, 10), ReportHelper.dp(this, 12), ReportHelper.dp(this, 10));
        // Width 0 with weight 1 gives the field all the width the button leaves.
        row.addView(field, new LinearLayout.LayoutParams(0, -2, 1.0f));
        View search = ReportHelper.createButton(this, LocalizedStrings.pick("Search", "조회", "查询"));
        search.setOnClickListener(new ActionClickListener(field, this, this, 4));
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-2, -2);
        sp.leftMargin = ReportHelper.dp(this, 8);
        row.addView(search, sp);
        root.addView(row, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
        ReportHelper.applyInsets(root);
        setContentView(root);
        // The line's travel needs the frame's height, known after layout.
        frame.post(new UiRunnable(11, this));
        if (!cameraAllowed()) {
            // The grant is not handled by request code. Instead, onResume runs after the dialog
            // closes and checks again.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing releases the camera while the screen is hidden. onResume re-arms it.
        barcodeView.pause();
    }
}
