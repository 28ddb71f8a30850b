package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class EmployeeDetailTest extends ServerTest {

    private static EmployeeDetailActivity open(int id, String name) throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        EmployeeDetailActivity a = Robolectric.buildActivity(EmployeeDetailActivity.class, intent).setup().get();
        // Waits for a second child in contentLayout, which is the sign used here that the detail
        // has been drawn.
        waitFor(() -> a.contentLayout.getChildCount() > 1);
        return a;
    }

    private static JSONObject employee(int id) throws Exception {
        JSONArray all = server.data.getJSONArray("employees");
        // A linear search of the server's live data. It returns null when no employee has that id,
        // as after a delete.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        return null;
    }

    @Test
    public void showsNameStatsAndActivity() throws Exception {
        EmployeeDetailActivity a = open(2, "Kim Minjun");
        JSONObject r = ApiClient.getJson("/master/emp_detail?id=2");
        // There are two spaces on each side of the middle dot, and find needs the exact text.
        assertNotNull(find(a.contentLayout, "@kim  \u00b7  kim@prilelin.example"));
        // Child 1 of contentLayout is the stats row. Its first card is logins, and that card's
        // first text is the count.
        ViewGroup loginsCard = (ViewGroup) ((ViewGroup) a.contentLayout.getChildAt(1)).getChildAt(0);
        assertEquals(r.getJSONObject("stats").getInt("logins") + "", ((TextView) loginsCard.getChildAt(0)).getText().toString());
        assertNotNull(find(a.contentLayout, r.getJSONArray("activity").getJSONObject(0).getString("title")));
    }

    @Test
    public void resetPasswordRefusesSixCharactersAndSetsEight() throws Exception {
        EmployeeDetailActivity a = open(3, "Lee Seoyeon");
        find(a.contentLayout, "Reset Password").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) find(dialog.getWindow().getDecorView(), "New password (8+ chars)");
        View save = find(dialog.getWindow().getDecorView(), "Save");
        field.setText("abc123");
        save.performClick();
        // Read with no wait, so the six-character password is refused before any request and the
        // dialog stays for the second try.
        assertEquals("Password 8+ chars.", ShadowToast.getTextOfLatestToast());
        field.setText("lee-new-pass");
        save.performClick();
        waitFor(() -> !dialog.isShowing());
        // The new password is read back from the server's store.
        assertEquals("lee-new-pass", employee(3).getString("password"));
        // Save must be enabled again once the request has finished.
        assertTrue(save.isEnabled());
    }

    @Test
    public void forceLogoutReportsLoggedOut() throws Exception {
        EmployeeDetailActivity a = open(2, "Kim Minjun");
        find(a.contentLayout, "Force Logout").performClick();
        waitFor(() -> "Logged out.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteAfterConfirmRemovesTheEmployeeAndCloses() throws Exception {
        EmployeeDetailActivity a = open(4, "Park Jiho");
        find(a.contentLayout, "Delete Account").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button confirms, the screen finishing is awaited; then the server's
        // store must no longer hold employee 4.
        waitFor(a::isFinishing);
        assertNull(employee(4));
    }
}
