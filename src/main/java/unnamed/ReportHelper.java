package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prilelin.master.R;

import java.io.File;

/** Layout and drawing helpers shared by the screens, built in code. */
public class ReportHelper {

    /** The plain result of a function object (kotlin's Unit). */
    public static final Object THREE = kotlin.Unit.INSTANCE;

    public static final ReportHelper TWO = new ReportHelper();

    public static final Object applicationKey = new Object();

    public static final Object viewModelKey = new Object();

    /**
     * This rounds to the nearest pixel. For example, 14 dp at density 2.75 is 38.5, which gives
     * 39.
     */
    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static TextView createLabel(Context context, String text, float sp, int colorRes, boolean bold) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(context.getColor(colorRes));
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return tv;
    }

    public static LinearLayout.LayoutParams layoutParams(int width, int height, int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.topMargin = topMargin;
        return lp;
    }

    public static Drawable roundedBackground(int fill, int stroke, int radiusPx, int strokePx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radiusPx);
        if (strokePx > 0) {
            d.setStroke(strokePx, stroke);
        }
        return d;
    }

    public static int withAlpha(int color, int alpha) {
        // This replaces the alpha byte, so 0xFF112233 with alpha 0x80 gives 0x80112233. alpha must
        // be in 0 to 255, or its extra bits are lost.
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    public static LinearLayout createCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundedBackground(context.getColor(R.color.card), context.getColor(R.color.card_stroke), dp(context, 16), dp(context, 1)));
        int p = dp(context, 14);
        card.setPadding(p, p, p, p);
        return card;
    }

    public static int iconForKind(String kind) {
        // Unknown kinds get the info icon. A null kind throws, as any switch on a String does.
        switch (kind) {
            case "employees":
            case "logins":
                return R.drawable.ic_m_login;
            case "devices":
            case "mdm":
            case "mdm_active":
            case "mdm_removed":
                return R.drawable.ic_m_phone;
            case "tests":
            case "tests_pass":
                return R.drawable.ic_m_check;
            default:
                return R.drawable.ic_m_info;
        }
    }

    public static View createVersionLabel(Context context) {
        String version = "";
        // A lookup failure is ignored and the label is still built.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        TextView tv = createLabel(context, "True Detect Ai Master v" + version, 10.0f, R.color.text_muted, false);
        // 17 is Gravity.CENTER.
        tv.setGravity(17);
        return tv;
    }

    public static Drawable backgroundGradient(Context context) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{context.getColor(R.color.bg_top), context.getColor(R.color.bg_bottom)});
    }

    /** Keeps the screen's content clear of the status and navigation bars. */
    public static void applyInsets(View root) {
        // The view takes padding for the system bars instead of drawing under them.
        root.setFitsSystemWindows(true);
    }

    /** A screen's column of content, padded as the screens' pages are. */
    public static LinearLayout createPage(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        int p = dp(context, 16);
        page.setPadding(p, dp(context, 22), p, p);
        return page;
    }

    /** The round close button at the end of a screen's title row; the caller sets what it does. */
    public static TextView createCloseButton(Context context) {
        TextView close = createLabel(context, "\u2715", 18.0f, R.color.text_primary, false);
        close.setGravity(17);
        close.setBackground(roundedBackground(Color.parseColor("#1B2236"), context.getColor(R.color.card_stroke), dp(context, 18), dp(context, 1)));
        return close;
    }

    /** The loading spinner, centred over the screen's root. */
    public static ProgressBar addSpinner(FrameLayout root) {
        Context context = root.getContext();
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(R.color.accent2)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(context, 48), dp(context, 48));
        lp.gravity = 17;
        root.addView(spinner, lp);
        return spinner;
    }

    public static TextView createButton(Context context, String text) {
        TextView button = createLabel(context, text, 14.0f, R.color.text_primary, true);
        button.setGravity(17);
        button.setClickable(true);
        button.setBackground(roundedBackground(context.getColor(R.color.accent), 0, dp(context, 12), 0));
        button.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12));
        return button;
    }

    /** Opens a PDF in a viewer, or offers it to share, through the app's FileProvider. */
    public static void openOrShareFile(Context context, File file, boolean share, String subject) {
        // The authority must match the provider declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent;
        if (share) {
            // The read grant lets the receiving app open the content URI.
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_SUBJECT, subject)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(send, subject);
        } else {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With no PDF viewer or share target, a toast replaces the crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, LocalizedStrings.pick("No app can open PDF files.", "PDF를 열 수 있는 앱이 없습니다.", "没有可打开 PDF 的应用。"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The bottom bar of three slots: removals calendar, dashboard, account. A tap runs the slot's
     * function; the selected slot is drawn in the accent colour.
     */
    public View buildNavBar(Activity activity, int selected, ResultSupplier action0, ResultSupplier action1, ResultSupplier action2) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackground(roundedBackground(activity.getColor(R.color.card), activity.getColor(R.color.card_stroke), 0, dp(activity, 1)));
        bar.setPadding(0, dp(activity, 8), 0, dp(activity, 8));
        String[] labels = {
                LocalizedStrings.pick("Removals", "제거 내역", "移除记录"),
                LocalizedStrings.pick("Dashboard", "대시보드", "仪表板"),
                LocalizedStrings.pick("Account", "계정", "账户")};
        int[] icons = {R.drawable.ic_m_phone, R.drawable.ic_m_info, R.drawable.ic_m_login};
        ResultSupplier[] actions = {action0, action1, action2};
        // The three slots come in a fixed order. A selected value outside 0 to 2 leaves all slots
        // grey.
        for (int i = 0; i < 3; i++) {
            int color = i == selected ? R.color.accent : R.color.idle_grey;
            LinearLayout slot = new LinearLayout(activity);
            slot.setOrientation(LinearLayout.VERTICAL);
            slot.setGravity(17);
            slot.setClickable(true);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(icons[i]);
            icon.setColorFilter(activity.getColor(color));
            slot.addView(icon, new LinearLayout.LayoutParams(dp(activity, 22), dp(activity, 22)));
            TextView label = createLabel(activity, labels[i], 10.5f, color, i == selected);
            label.setGravity(17);
            slot.addView(label);
            final ResultSupplier action = actions[i];
            // A tap runs the slot's function through UiRunnable kind 8.
            slot.setOnClickListener(v -> new UiRunnable(8, action).run());
            // Width 0 with weight 1 splits the bar into three equal slots.
            bar.addView(slot, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        return bar;
    }
}
