package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends ServerTest {

    /** The day (yyyy-MM-dd) of the stand-in's latest removal of QR-100235, 12 days ago. */
    static String removalDay() throws Exception {
        // substring(0, 10) keeps yyyy-MM-dd from a longer timestamp.
        return ApiClient.lookupDevice("QR-100235").getJSONArray("removals").getJSONObject(0).getString("date").substring(0, 10);
    }


    /** The grid's tiles by day of month. */
    static Map<Integer, ViewGroup> tiles(MainActivity main) {
        // Sorted by day number, whatever order the grid uses.
        Map<Integer, ViewGroup> tiles = new TreeMap<>();
        for (int r = 0; r < main.calBox.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) main.calBox.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Only ViewGroup children are day tiles; any other cell in a row is skipped.
                if (row.getChildAt(c) instanceof ViewGroup) {
                    ViewGroup tile = (ViewGroup) row.getChildAt(c);
                    // A tile's first child holds the day number and its second the count.
                    tiles.put(Integer.parseInt(((TextView) tile.getChildAt(0)).getText().toString()), tile);
                }
            }
        }
        return tiles;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void pickedMonthShowsTheRemovalCountsAndADayOpensItsRemovals() throws Exception {
        signIn();
        // The offset is URL-encoded since it may hold characters such as '+'.
        String day = removalDay(), tz = URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8");
        JSONObject days = ApiClient.getJson("/master/calendar?month=" + day.substring(0, 7) + "&tz=" + tz).getJSONObject("days");
        Calendar month = Calendar.getInstance();
        // Calendar months are zero-based, so "05" becomes 4.
        month.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, 1);
        Map<Integer, String> expected = new TreeMap<>();
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            // %02d pads the day, so 7 gives "07"; days missing from the reply count as 0.
            int n = days.optInt(String.format("%s-%02d", day.substring(0, 7), d));
            // A day without removals shows a middle dot instead of 0.
            expected.put(d, n > 0 ? String.valueOf(n) : "·");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.calBox.getChildCount() > 0);
        main.monthLabel.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // One step back at most, since the removal is 12 days old.
        if (month.get(Calendar.YEAR) < main.currentYear) find(picker.getWindow().getDecorView(), "  ‹  ").performClick();
        find(picker.getWindow().getDecorView(), new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month.get(Calendar.MONTH)]).performClick();
        // Picking a month must close the picker.
        assertFalse(picker.isShowing());
        // Each day shows its count, or a dot without removals.
        waitFor(() -> tiles(main).entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> ((TextView) e.getValue().getChildAt(1)).getText().toString())).equals(expected));
        // On a phone-sized screen the month's last week is laid out too.
        waitFor(() -> tiles(main).get(month.getActualMaximum(Calendar.DAY_OF_MONTH)).getHeight() > 0);

        // substring(8) is the day part; parseInt turns "07" into 7.
        tiles(main).get(Integer.parseInt(day.substring(8))).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(day, next.getStringExtra("date"));
        DayActivity dayActivity = Robolectric.buildActivity(DayActivity.class, next).setup().get();
        waitFor(() -> dayActivity.progressBar.getVisibility() == View.GONE);
        JSONArray items = ApiClient.getJson("/master/day?date=" + day + "&tz=" + tz).getJSONArray("items");
        // The list must hold as many cards as the calendar counted for that day.
        assertEquals(days.getInt(day), dayActivity.list.getChildCount());
        for (int i = 0; i < items.length(); i++) {
            assertTrue(find(dayActivity.list, items.getJSONObject(i).getString("qr_no")) != null);
        }
    }

    @Test
    public void aReplyForAMonthNoLongerShownIsNotDrawn() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.calBox.getChildCount() > 0);
        View week = main.calBox.getChildAt(0);
        // A reload's reply waits on the main looper while the picker moves to this month a year back.
        main.refreshCalendar();
        // Loops until the reload's reply is queued on the paused main looper.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(20)) assertTrue("timed out", System.currentTimeMillis() < end);
        main.monthLabel.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, "  ‹  ").performClick();
        find(picker, new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[main.currentMonth - 1]).performClick();
        // Runs just the stale reply, which must leave the current grid untouched.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The same view object proves the grid was not rebuilt.
        assertSame(week, main.calBox.getChildAt(0));
    }

    @Test
    public void aConfirmedFindRemovalScanOpensTheDayOfTheRemoval() throws Exception {
        signIn();
        String day = removalDay();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.getWindow().getDecorView(), "Find removal").performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner must be opened in return mode.
        assertEquals("return", scan.intent.getStringExtra("mode"));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", "QR-100235"));
        // Confirms the scanned code in the dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        Intent[] next = new Intent[1];
        // Other activities may start first, so this waits for DayActivity in particular.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(DayActivity.class.getName()));
        assertEquals(day, next[0].getStringExtra("date"));
    }

    @Test
    public void aRemovalWithANullIMEIOpensItsReportBySerial() throws Exception {
        signIn();
        String day = removalDay();
        JSONObject pixel = server.data.getJSONArray("devices").getJSONObject(4); // QR-100235
        Object imei = pixel.get("imei");
        // The IMEI is changed while holding the server.data lock.
        synchronized (server.data) {
            pixel.put("imei", JSONObject.NULL);
        }
        try {
            DayActivity d = Robolectric.buildActivity(DayActivity.class, new Intent().putExtra("date", day)).setup().get();
            waitFor(() -> d.progressBar.getVisibility() == View.GONE);
            // The card's second child is its report button.
            ((ViewGroup) find(d.list, "QR-100235").getParent().getParent()).getChildAt(1).performClick();
            // Without an IMEI, the report is queried by serial.
            assertEquals(pixel.getString("serial"), shadowOf(d).getNextStartedActivity().getStringExtra("query"));
        } finally {
            // Restores the IMEI so later tests see the original device data.
            synchronized (server.data) {
                pixel.put("imei", imei);
            }
        }
    }

    @Test
    public void aDayThatCannotLoadShowsTheErrorState() throws Exception {
        String server = System.getProperty("master.server");
        // Nothing listens on port 1.
        System.setProperty("master.server", "http://127.0.0.1:1");
        try {
            DayActivity day = Robolectric.buildActivity(DayActivity.class, new Intent().putExtra("date", "2026-01-02")).setup().get();
            waitFor(() -> day.progressBar.getVisibility() == View.GONE);
            // The error text is the list's first child.
            assertEquals("Could not load.", ((TextView) day.list.getChildAt(0)).getText().toString());
        } finally {
            // Restores the server address even if the assertion fails.
            System.setProperty("master.server", server);
        }
    }
}
