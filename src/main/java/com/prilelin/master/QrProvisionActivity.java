package com.prilelin.master;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocalizedStrings;
import unnamed.QrProvisionClickListener;
import unnamed.ReportHelper;
import unnamed.TaskRunnable2;

/**
 * The QR code a factory-reset phone scans on its welcome screen to install the agent as device
 * owner. The server builds the payload from the mode ("skip" or "locktest") and the Wi-Fi the
 * phone should join; the Wi-Fi name can be typed or picked from a scan (QrProvisionClickListener 0).
 */
public final class QrProvisionActivity extends AppCompatActivity {
    public EditText ssidField;
    public EditText passField;
    public ImageView qrImage;
    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = ReportHelper.createPage(this);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setGravity(16);
        titleRow.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Provisioning QR", "프로비저닝 QR", "配置二维码"), 18.0f, R.color.text_primary, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView close = ReportHelper.createCloseButton(this);
        // Kind 3 is the close button.
        close.setOnClickListener(new QrProvisionClickListener(this, 3));
        titleRow.addView(close, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));
        page.addView(titleRow);
        page.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("On a factory-reset phone, tap the welcome screen six times and scan this code.", "초기화된 휴대폰의 시작 화면을 여섯 번 탭한 후 이 코드를 스캔하세요.", "在恢复出厂设置的手机上，点击欢迎屏幕六次后扫描此代码。"), 12.5f, R.color.text_muted, false));
        LinearLayout wifiRow = new LinearLayout(this);
        wifiRow.setGravity(16);
        ssidField = field(LocalizedStrings.pick("Wi-Fi name", "Wi-Fi 이름", "Wi-Fi 名称"));
        wifiRow.addView(ssidField, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView pick = ReportHelper.createLabel(this, "▾", 22.0f, R.color.accent2, true);
        pick.setGravity(17);
        // Kind 0 is the Wi-Fi picker.
        pick.setOnClickListener(new QrProvisionClickListener(this, 0));
        wifiRow.addView(pick, new LinearLayout.LayoutParams(ReportHelper.dp(this, 44), ReportHelper.dp(this, 44)));
        page.addView(wifiRow, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 16)));
        passField = field(LocalizedStrings.pick("Wi-Fi password", "Wi-Fi 비밀번호", "Wi-Fi 密码"));
        passField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(passField, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 10)));
        String[] labels = {LocalizedStrings.pick("QR: skip setup", "QR: 설정 건너뛰기", "二维码：跳过设置"), LocalizedStrings.pick("QR: lock test", "QR: 잠금 테스트", "二维码：锁定测试")};
        for (int i = 0; i < 2; i++) {
            View button = ReportHelper.createButton(this, labels[i]);
            // Kinds 1 and 2 are the two QR modes, kept apart from picker 0 and close 3.
            button.setOnClickListener(new QrProvisionClickListener(this, i + 1));
            page.addView(button, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));
        }
        statusText = ReportHelper.createLabel(this, "", 13.0f, R.color.text_muted, false);
        statusText.setGravity(17);
        page.addView(statusText, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        qrImage = new ImageView(this);
        // The white backing gives the code a light margin on the dark page.
        qrImage.setBackgroundColor(Color.WHITE);
        // The image stays hidden (GONE) until a code has been made.
        qrImage.setVisibility(8);
        LinearLayout.LayoutParams qrParams = ReportHelper.layoutParams(ReportHelper.dp(this, 260), ReportHelper.dp(this, 260), ReportHelper.dp(this, 10));
        qrParams.gravity = 1;
        page.addView(qrImage, qrParams);
        scroll.addView(page, new FrameLayout.LayoutParams(-1, -2));
        root.addView(scroll, new LinearLayout.LayoutParams(-1, -1));
        ReportHelper.applyInsets(root);
        setContentView(root);
        // Scan now, so that the picker has results when opened.
        requestWifiScan();
    }

    final EditText field(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextColor(getColor(R.color.text_primary));
        field.setHintTextColor(getColor(R.color.text_muted));
        field.setBackground(ReportHelper.roundedBackground(getColor(R.color.card), getColor(R.color.card_stroke), ReportHelper.dp(this, 12), ReportHelper.dp(this, 1)));
        int p = ReportHelper.dp(this, 12);
        field.setPadding(p, p, p, p);
        return field;
    }

    /** Android lists Wi-Fi networks only with the location permission: ask for it, else scan. */
    public final void requestWifiScan() {
        // 0 is PERMISSION_GRANTED. After asking for the permission, no scan starts here.
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            return;
        }
        // The application context is used for the Wi-Fi service.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /** Posts provision_qr off the main thread and shows the payload as a QR image (TaskRunnable2 kind 6). */
    public final void generateQrCode(String mode) {
        // The old code is hidden first, so a failed try never leaves a stale code in view.
        qrImage.setVisibility(8);
        statusText.setText(LocalizedStrings.pick("Generating...", "생성 중...", "生成中..."));
        // The SSID is trimmed, but the password is sent exactly as typed. Both are read here, on
        // the UI thread, before the worker starts.
        String ssid = ssidField.getText().toString().trim();
        String pass = passField.getText().toString();
        new Thread(() -> {
            try {
                // Without a password the network is taken as open.
                JSONObject body = new JSONObject().put("mode", mode).put("wifi_ssid", ssid).put("wifi_password", pass).put("wifi_security", ssid.isEmpty() ? "" : pass.isEmpty() ? "NONE" : "WPA");
                // getString throws when the reply has no "payload". That lands in the catch and
                // shows the failure text.
                String payload = ApiClient.postJson("/master/provision_qr", body).getString("payload");
                // The bitmap is 720 × 720 px, scaled into the 260 dp view.
                Bitmap qr = new BarcodeEncoder().encodeBitmap(payload, BarcodeFormat.QR_CODE, 720, 720);
                // Kind 6 puts the bitmap into qrImage.
                runOnUiThread(new TaskRunnable2(this, 6, qr));
            } catch (Exception e) {
                runOnUiThread(() -> statusText.setText(LocalizedStrings.pick("Could not make the QR code.", "QR 코드를 만들 수 없습니다.", "无法生成二维码。")));
            }
        }).start();
    }
}
