package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionClickListener;
import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /** Opens the sign-in screen, fills it and clicks the first-commit button listener. */
    private static LoginActivity signInWith(String user, String pass, boolean remember) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities(); // the notification permission request
        // The password field is reached through the button listener's first field, and rememberMe
        // is set directly.
        a.usernameField.setText(user);
        ((EditText) ((ActionClickListener) shadowOf(a.signInButton).getOnClickListener()).first).setText(pass);
        a.rememberMe = remember;
        a.signInButton.performClick();
        return a;
    }

    private static void assertOpened(LoginActivity a, Class<?> screen) throws Exception {
        // Waits for any started activity, then requires it to be the given screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownerSignsInAndTheDashboardOpens() throws Exception {
        // Built without setup() only to reach the preferences before the real screen is created.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).get();
        // The id signIn() uses, known to the server whatever ran before: the sign-in is automatic.
        a.getPrefs().edit().putString("device_id", "test-device").apply();
        a = signInWith("owner", "owner-pass-1", false);
        assertOpened(a, DashboardActivity.class);
        assertNotNull(ApiClient.authToken);
        // A successful sign-in also starts GuardService and closes the sign-in screen.
        assertEquals(GuardService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndIsRememberedForNextTime() throws Exception {
        LoginActivity a = signInWith("owner", "not-the-password", true);
        // The expected text comes from AccountActivity's mapping for bad_credentials rather than
        // being written out.
        String message = AccountActivity.getErrorMessage(null, "bad_credentials");
        waitFor(() -> a.statusView.getText().toString().equals(message));
        assertTrue(a.signInButton.isEnabled());
        // With remember set, a new screen comes back with both fields filled and the password
        // still masked.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pass = (EditText) ((ActionClickListener) shadowOf(next.signInButton).getOnClickListener()).first;
        assertEquals("owner", next.usernameField.getText().toString());
        assertEquals("not-the-password", pass.getText().toString());
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void emptyPasswordAsksForBoth() {
        LoginActivity a = signInWith("owner", "", false);
        // Read with no wait, so the empty password is caught before any request.
        assertEquals("Enter username and password.", a.statusView.getText().toString());
    }

    @Test
    public void anotherDeviceWaitsForApprovalThenOpensTheDashboard() throws Exception {
        signIn();
        String first = ApiClient.authToken;
        // The first token is kept aside and cleared, so the new sign-in starts without one.
        ApiClient.authToken = null;
        LoginActivity a = signInWith("owner", "owner-pass-1", false);
        waitFor(() -> a.statusView.getText().toString().startsWith("Waiting"));
        // The signed-in device approves, as ApprovalActivity does.
        ApiClient.authToken = first;
        // The first request in the heartbeat is taken to be the one just made.
        String id = ApiClient.heartbeat().getJSONArray("requests").getJSONObject(0).getString("id");
        ApiClient.postJson("/master/login_decide", new JSONObject().put("id", id).put("decision", "accept"));
        assertOpened(a, DashboardActivity.class);
        // The approved screen gets a token of its own, not the first one.
        assertTrue(!first.equals(ApiClient.authToken));
    }
}
