package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {


    /**
     * Signs in first; the account card fills asynchronously, so this waits for the seed owner's
     * name.
     */
    static AccountActivity open() throws Exception {
        signIn();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> find(a.accountCard, "Jung Haneul") != null);
        return a;
    }

    @Test
    public void cardShowsTheSeedAccount() throws Exception {
        AccountActivity a = open();
        // Fields of the seeded owner account, found by their visible text.
        for (String s : new String[] {"@owner", "owner@prilelin.example", "010-5555-0101", "Owner", "Active", "Business", "2030-12-31"}) {
            assertTrue(s, find(a.accountCard, s) != null);
        }
    }

    @Test
    public void passwordChangeChecksTheCurrentPassword() throws Exception {
        AccountActivity a = open();
        View root = a.findViewById(android.R.id.content);
        TextView button = find(root, "Change");
        // A wrong current password first; the server must reject it with wrong_password.
        find(root, "Current password").setText("not-my-pass");
        find(root, "New password (8+)").setText("brand-new-9");
        button.performClick();
        // The button is enabled again once the reply is handled, which marks the request as done.
        waitFor(button::isEnabled);
        assertEquals(AccountActivity.getErrorMessage(null, "wrong_password"), ShadowToast.getTextOfLatestToast());
        find(root, "Current password").setText("owner-pass-1");
        button.performClick();
        waitFor(() -> button.isEnabled() && "Password changed.".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password proves the change reached the server.
        JSONObject login = ApiClient.login("owner", "brand-new-9", "Robolectric", "Test device", "test-device", null);
        assertTrue(login.optBoolean("ok"));
        // Puts the seed password back so other tests can still sign in.
        ApiClient.postJson("/master/pw_change", new JSONObject().put("old_password", "brand-new-9").put("new_password", "owner-pass-1"));
    }

    @Test
    public void newEmployeeIsCreated() throws Exception {
        AccountActivity a = open();
        // Searches inside the form that holds Full name, so its field labels resolve there.
        View root = (View) find(a.findViewById(android.R.id.content), "Full name").getParent();
        find(root, "Full name").setText("Han Jisoo");
        find(root, "Username").setText("han");
        find(root, "Password (8+)").setText("han-pass-77");
        find(root, "Create").performClick();
        waitFor(() -> "Employee created.".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the server's employee list, not the screen.
        assertTrue(ApiClient.getJson("/master/list?kind=employees&q=han").toString().contains("Han Jisoo"));
    }

    @Test
    public void loginModeChipSavesTheMode() throws Exception {
        AccountActivity a = open();
        TextView single = find(a.findViewById(android.R.id.content), "Single device only");
        // The click restyles the chips at once and saves on a worker thread.
        single.performClick();
        waitFor(() -> "Saved.".equals(ShadowToast.getTextOfLatestToast()));
        // accent2 text marks the chip as selected.
        assertEquals(a.getColor(R.color.accent2), single.getCurrentTextColor());
        assertEquals("single", ApiClient.getJson("/master/account").getJSONObject("account").getString("mode"));
    }

    @Test
    public void updateDownloadStartsTheInstaller() throws Exception {
        AccountActivity a = open();
        find(a.findViewById(android.R.id.content), "Check for update").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded APK must remain in the cache directory for the installer.
        assertTrue(new File(a.getCacheDir(), "master_update.apk").length() > 0);
    }
}
