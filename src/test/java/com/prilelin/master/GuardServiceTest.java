package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest extends ServerTest {

    @After
    public void stopLoop() {
        if (GuardService.activeSession != null) GuardService.activeSession.running = false;
    }

    private static List<Notification> requests() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Only notifications on the signin channel count as sign-in requests.
        return shadowOf(nm).getAllNotifications().stream().filter(n -> n.getChannelId().equals("signin")).collect(Collectors.toList());
    }

    @Test
    public void secondDeviceSignInIsNotifiedAndApprovedThroughTheNotification() throws Exception {
        signIn();
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        // A login under another device id returns a pending_id rather than a token, and that
        // pending request is what the service must notice.
        String pending = ApiClient.login("owner", "owner-pass-1", "Pixel 8", "Second phone", "second-device", "").getString("pending_id");
        waitFor(() -> !requests().isEmpty());
        Notification n = requests().get(0);
        // Exactly one notification is expected, so a request must not be posted twice.
        assertEquals(1, requests().size());
        // The text is the device name followed by the model in parentheses.
        assertEquals("Second phone (Pixel 8)", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent is replayed to open the approval screen.
        ApprovalActivity a = Robolectric.buildActivity(ApprovalActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        find(a.getWindow().getDecorView(), "Approve").performClick();
        waitFor(a::isFinishing);
        assertEquals("approved", ApiClient.getJson("/master/login_status?id=" + pending).getString("status"));
    }

    @Test
    public void aDecisionTheServerDidNotGetLeavesTheRequestOpen() throws Exception {
        String server = System.getProperty("master.server");
        // Nothing listens on port 1.
        System.setProperty("master.server", "http://127.0.0.1:1");
        try {
            // No signIn is needed, since the request never reaches a server.
            ApprovalActivity a = Robolectric.buildActivity(ApprovalActivity.class, new Intent().putExtra("id", "1")).setup().get();
            find(a.getWindow().getDecorView(), "Approve").performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Could not reach the server.", ShadowToast.getTextOfLatestToast());
            // The screen stays open so the request can still be decided.
            assertFalse(a.isFinishing());
        } finally {
            System.setProperty("master.server", server);
        }
    }

    @Test
    public void revokedTokenSignsOut() throws Exception {
        signIn();
        synchronized (server.data) { // the server ends this session, as a logout from elsewhere does
            JSONArray sessions = server.data.getJSONArray("sessions");
            for (int i = 0; i < sessions.length(); i++) {
                if (sessions.getJSONObject(i).getString("token").equals(ApiClient.authToken)) sessions.getJSONObject(i).put("active", false);
            }
        }
        // Started only after the session is ended.
        GuardService s = Robolectric.buildService(GuardService.class).create().startCommand(0, 1).get();
        Application app = RuntimeEnvironment.getApplication();
        // LoginActivity is started from the application rather than an activity, so it is read
        // from the application's shadow.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Signing out clears the token, ends the loop and stops the service by itself.
        assertNull(ApiClient.authToken);
        assertFalse(s.running);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }
}
