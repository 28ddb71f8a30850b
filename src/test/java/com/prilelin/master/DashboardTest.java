package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerTest {

    /**
     * valueViews is untyped, so the view is cast, and a kind it does not hold throws here.
     */
    private static String text(DashboardActivity a, String kind) {
        return ((TextView) a.valueViews.get(kind)).getText().toString();
    }

    @Test
    public void cardsShowTheServersCountsAndTheOwnersName() throws Exception {
        signIn();
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> !text(a, "mdm_removed").equals("\u2014") && a.welcomeView.getText().toString().contains("Jung Haneul"));
        JSONObject stats = ApiClient.getJson("/master/stats").getJSONObject("stats");
        // statKeys maps each card kind to its field in the server's stats. Only tests_pass gets a
        // % suffix.
        for (Object kind : a.statKeys.keySet()) {
            String value = String.valueOf(stats.getInt((String) a.statKeys.get(kind)));
            assertEquals(kind.equals("tests_pass") ? value + "%" : value, text(a, (String) kind));
        }
        assertEquals("of " + stats.getInt("devices") + " devices", ((TextView) a.subValueViews.get("mdm")).getText().toString());
    }

    @Test
    public void acceptingThePendingEmployeeMakesItActive() throws Exception {
        signIn();
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Moves the main looper's clock on 1.5 s so that posts delayed up to then run before the
        // dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        find(a.dialog.getWindow().getDecorView(), "Accept").performClick();
        // Checked right after the click, with no wait: the dialog closes and loading clears before
        // the server has answered.
        assertTrue(!a.dialog.isShowing() && !a.loading);
        // Read from the server's own store, so the wait sees what the server actually received.
        JSONObject choi = server.data.getJSONArray("employees").getJSONObject(3); // the seed's pending employee
        waitFor(() -> choi.optString("status").equals("active"));
    }

    @Test
    public void aDecisionTheServerDidNotGetIsReported() throws Exception {
        signIn();
        // Locked on server.data, the same object the other tests lock before changing it.
        synchronized (server.data) { // pending again, whichever test ran first
            server.data.getJSONArray("employees").getJSONObject(3).put("status", "pending");
        }
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        // This local hides the server field for the rest of the method. The property is swapped
        // only after the dialog is up, so the first load still reached the test server.
        String server = System.getProperty("master.server");
        // Nothing listens on port 1.
        System.setProperty("master.server", "http://127.0.0.1:1");
        try {
            find(a.dialog.getWindow().getDecorView(), "Reject").performClick();
            waitFor(() -> "Could not reach the server.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("master.server", server);
        }
    }

    @Test
    public void barSlotsOpenTheCalendarAndTheAccount() throws Exception {
        signIn();
        // Each bar slot is clicked through its label's parent, which is the clickable slot.
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((View) find(a.getWindow().getDecorView(), "Removals").getParent()).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((View) find(a.getWindow().getDecorView(), "Account").getParent()).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
