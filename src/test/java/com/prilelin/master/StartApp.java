package com.prilelin.master;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.ShadowPdfDocument;

/**
 * Starts the app: the launcher activity in Robolectric (the host here), against the master server
 * stand-in, signed in as the seed's owner. Prints the texts of the screen it shows and writes
 * target/screenshot.png. PDFs are written by the renderer stand-in ShadowPdfDocument. The plain
 * test run leaves this class out; README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        signIn();
        // visible() attaches the window, so its decor view exists for the measuring and drawing
        // below.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        HashMap<?, ?> values = activity.valueViews;
        // Waits until the employees value is no longer the em dash, so the stats reply has reached
        // the screen before the texts are read.
        waitFor(() -> !((TextView) values.get("employees")).getText().toString().equals("\u2014"));
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at exactly the bitmap's size, so the drawing fills the 1080 by
        // 2340 bitmap made below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Empty texts are left out; texts are listed depth-first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
