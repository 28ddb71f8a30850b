package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceLookupTest extends ServerTest {

    /** Every text under v, one per line. */
    static String texts(View v) {
        // A Button is a TextView too, so button labels such as Report and Share are included. A
        // view that is neither a TextView nor a ViewGroup adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static DeviceLookupActivity lookup(String query) throws Exception {
        signIn();
        DeviceLookupActivity a = Robolectric.buildActivity(DeviceLookupActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("query", query)).setup().get();
        // Returns once the spinner hides, whether or not a device was found.
        waitFor(() -> a.loadingSpinner.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void imeiShowsTheDeviceAndItsHistory() throws Exception {
        String t = texts(lookup("359876543210983").contentLayout);
        for (String s : new String[] {"Galaxy Z Flip5", "R3CW50KLMNO", "Test Result", "Touch", "MDM History", "Removed",
                "True Data Wipe", "NIST 800-88 Purge  ·  success", "Removal Log", "kim", "Report", "Share"}) {
            // Each string must end some text, not just occur inside one, and spacing such as "  ·
            // " must match exactly.
            assertTrue(s, t.contains(s + "\n"));
        }
    }

    @Test
    public void unknownCodeShowsNotFound() throws Exception {
        // The whole content must be exactly this one text.
        assertEquals("Device not found for: NO-SUCH-1\n", texts(lookup("NO-SUCH-1").contentLayout));
    }

    @Test
    @Config(shadows = stub.ShadowPdfDocument.class)
    public void reportButtonOpensTheDevicePdf() throws Exception {
        DeviceLookupActivity a = lookup("QR-100233");
        // The clickable view is the label's parent.
        View report = (View) find(a.contentLayout, "Report").getParent();
        report.performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The report's WebView is expected as the first child of the content root.
        WebView web = (WebView) content.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // the page load is the engine's
        // One second of main-looper time lets the delayed PDF step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is named after the device's IMEI, not after the looked-up code QR-100233.
        assertTrue(new File(a.getCacheDir(), "shared/device_report_359876543210983.pdf").length() > 0);
    }

    @Test
    public void scannedQrOpensTheLookup() {
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Only the text and format are filled in; the result carries no image.
        a.barcodeResult(new BarcodeResult(new Result("QR-100231", null, null, BarcodeFormat.QR_CODE), null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceLookupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QR-100231", next.getStringExtra("query"));
    }

    @Test
    public void typedCodeIsTheResultInReturnMode() {
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("mode", "return")).setup().get();
        View root = a.findViewById(android.R.id.content);
        // The field is found by its hint. The surrounding spaces must be trimmed from the returned
        // code.
        find(root, "QR / IMEI / Serial").setText(" QR-100231 ");
        find(root, "Search").performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("QR-100231", shadowOf(a).getResultIntent().getStringExtra("code"));
    }
}
