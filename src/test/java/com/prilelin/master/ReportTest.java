package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.ShadowPdfDocument;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReportTest extends ServerTest {

    private ReportActivity activity;

    @Before
    public void openWipes() throws Exception {
        signIn();
        activity = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("mode", "wipe")).setup().get();
        // 8 is View.GONE, meaning the first wipe list has been shown.
        waitFor(() -> activity.spinner.getVisibility() == 8);
    }

    @Test
    public void wipeModeListsTheServersWipesNewestFirst() {
        // There are six wipes, newest first, and child 3 of a row is the method and outcome line.
        assertEquals(6, activity.list.getChildCount());
        LinearLayout first = (LinearLayout) activity.list.getChildAt(0);
        assertEquals("Factory reset · success", ((TextView) first.getChildAt(3)).getText().toString());
    }

    @Test
    public void pickingADateKeepsThatDaysRowsOnly() {
        // The seed's wipe no. 2 is the only one on its day, 33 days back (an earlier month).
        String date = null;
        // The date of wipe 2 is looked up from the loaded reports because the seed places it
        // relative to today.
        for (int i = 0; i < activity.reports.length(); i++) {
            JSONObject o = activity.reports.optJSONObject(i);
            if (o.optInt("id") == 2) date = o.optString("date");
        }
        // Tab 1 opens the date dialog.
        activity.tabs.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup head = (ViewGroup) box.getChildAt(0);
        // The head shows the month as yyyy-MM beside a previous-month button. Three steps back
        // cover a date 33 days ago.
        for (int i = 0; i < 3 && !((TextView) head.getChildAt(1)).getText().toString().equals(date.substring(0, 7)); i++) {
            head.getChildAt(0).performClick();
        }
        ViewGroup grid = (ViewGroup) box.getChildAt(1);
        // parseInt drops a leading zero, so a date ending in -07 matches the cell showing 7.
        String day = String.valueOf(Integer.parseInt(date.substring(8)));
        // Row 0 of the grid is skipped.
        for (int r = 1; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (((TextView) row.getChildAt(c)).getText().toString().equals(day)) row.getChildAt(c).performClick();
            }
        }
        assertEquals(date, activity.filter);
        assertFalse(dialog.isShowing());
        // Only that day's single wipe remains, and child 2 of its row starts with the date.
        assertEquals(1, activity.list.getChildCount());
        assertTrue(((TextView) ((ViewGroup) activity.list.getChildAt(0)).getChildAt(2)).getText().toString().startsWith(date));
    }

    @Test
    public void aScannedCodeKeepsThatDevicesRows() {
        // Tab 2 asks ScanActivity for a code in return mode, and -1 is RESULT_OK.
        activity.tabs.getChildAt(2).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("return", scan.getStringExtra("mode"));
        shadowOf(activity).receiveResult(scan, -1, new Intent().putExtra("code", "QR-100235"));
        // Checked with no wait, so filtering by code works on the rows already loaded. Device
        // QR-100235 has two of them.
        assertEquals(2, activity.list.getChildCount());
        assertEquals("QR-100235", ((TextView) activity.tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void aWipesCertificateBecomesAPdfThatOpens() throws Exception {
        // Child 4 of the first row holds the certificate button. The first row is the newest wipe,
        // 6, which gives the file name.
        ViewGroup first = (ViewGroup) activity.list.getChildAt(0);
        ((ViewGroup) first.getChildAt(4)).getChildAt(0).performClick();
        // The WebView is expected as the first child of root.
        WebView web = (WebView) activity.root.getChildAt(0);
        // The host reports the page as loaded; the PDF is made a moment later.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File pdf = new File(activity.getCacheDir(), "shared/wipe_certificate_6.pdf");
        // The file must begin with the %PDF header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "US-ASCII"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }
}
