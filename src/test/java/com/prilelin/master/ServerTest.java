package com.prilelin.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stub.MasterServer;
import unnamed.ApiClient;

/** Runs each test class against its own master server stand-in on a free port. */
public abstract class ServerTest {

    protected static MasterServer server;

    @BeforeClass
    public static void startServer() {
        server = MasterServer.start(0);
        System.setProperty("master.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() throws Exception {
        // The token is static, so without this a signed-in test would leave the next test signed
        // in too.
        ApiClient.authToken = null;
        // FileProvider keeps the first test's cache folder in a static map; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field, so it has to be made accessible before it can be read.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Signs the seed's owner in on this device, as the sign-in screen does. */
    protected static void signIn() throws Exception {
        ApiClient.authToken = ApiClient.login("owner", "owner-pass-1", "Robolectric", "Test device", "test-device", null).getString("token");
    }

    /** The text view whose text or hint is the given text, anywhere under v. */
    protected static TextView find(View v, String text) {
        // Depth-first, so the first match in child order wins; gives null when nothing matches.
        // String.valueOf turns a null hint into "null", so a view with no hint matches the text
        // "null".
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString()) || text.equals(String.valueOf(((TextView) v).getHint())))) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds from now; past that the loop fails the test instead of spinning.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running the main looper first lets results posted from background threads reach the
            // views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives background threads time to work between checks.
            Thread.sleep(20);
        }
    }
}
