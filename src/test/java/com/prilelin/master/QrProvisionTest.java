package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import unnamed.ApiClient;
import unnamed.MaxHeightLayout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrProvisionTest.SignalLevels.class)
public class QrProvisionTest extends ServerTest {

    /** Robolectric's WifiManager gives every network one level; this one maps RSSI as Android does. */
    @Implements(WifiManager.class)
    public static class SignalLevels extends ShadowWifiManager {
        @Implementation
        protected static int calculateSignalLevel(int rssi, int levels) {
            // For example, with levels = 5, -85 gives 15*4/45 = 1, -62 gives 38*4/45 = 3, and -40
            // gives 60*4/45 = 5, which is clamped to 4.
            return Math.max(0, Math.min(levels - 1, (rssi + 100) * (levels - 1) / 45));
        }
    }

    @Test
    public void pickerListsEachNetworkOnceAtItsStrongestSignalStrongestFirst() {
        // Android returns scan results only to apps holding fine location, so it is granted before
        // the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // HomeNet is seen twice, at -85 and at -40. It must appear once at -40, where it ties with
        // Attic.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", -85, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -80, 2437),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-EAP-CCMP]", -62, 5180),
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:04", "[WPA2-PSK-CCMP]", -40, 5200),
                ShadowScanResult.newInstance("Attic", "00:00:00:00:00:05", "[WPA2-PSK-CCMP]", -40, 2462)));
        QrProvisionActivity activity = Robolectric.buildActivity(QrProvisionActivity.class).setup().get();
        // The ▾ control opens the network picker.
        find(activity.getWindow().getDecorView(), "▾").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's rows are the first child of its MaxHeightLayout.
        ViewGroup list = (ViewGroup) find(picker.getWindow().getDecorView()).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("Attic", "HomeNet", "Office", "Cafe"), names);

        // Picking row 3 must copy Cafe into the SSID field and close the picker.
        list.getChildAt(3).performClick();
        assertEquals("Cafe", activity.ssidField.getText().toString());
        assertFalse(picker.isShowing());
    }

    /**
     * Depth-first search that returns the first MaxHeightLayout, or null when the tree has none.
     */
    static MaxHeightLayout find(View v) {
        if (v instanceof MaxHeightLayout) return (MaxHeightLayout) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MaxHeightLayout m = find(((ViewGroup) v).getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }

    @Test
    public void skipCodeShowsTheStandInsPayloadAsQr() throws Exception {
        signIn();
        QrProvisionActivity activity = Robolectric.buildActivity(QrProvisionActivity.class).setup().get();
        activity.ssidField.setText("Office");
        activity.passField.setText("office-wifi-7");
        find(activity.getWindow().getDecorView(), "QR: skip setup").performClick();
        // Waits until the QR image is visible, then reads back the bitmap actually shown.
        waitFor(() -> activity.qrImage.getVisibility() == View.VISIBLE);
        Bitmap qr = ((BitmapDrawable) activity.qrImage.getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are row-major with stride w, the layout RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // Posts the same fields for comparison. The test holds only if the screen sends exactly
        // these fields and the server returns the same payload for the same body.
        JSONObject body = new JSONObject().put("mode", "skip").put("wifi_ssid", "Office").put("wifi_password", "office-wifi-7").put("wifi_security", "WPA");
        assertEquals(ApiClient.postJson("/master/provision_qr", body).getString("payload"), text);
    }
}
