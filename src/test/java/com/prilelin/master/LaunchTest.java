package com.prilelin.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiClient;

/**
 * No ServerTest base: without a token the dashboard must leave before any request is made.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withoutTokenTheDashboardOpensSignInAndFinishes() {
        // authToken is static, so it is cleared here whatever ran before.
        ApiClient.authToken = null;
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
