package com.prilelin.master;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LocalizedStrings;
import unnamed.ReportHelper;
import unnamed.UiRunnable;

/**
 * One device found by QR no, IMEI or serial (extra "query"): UiRunnable 4 loads it on a thread
 * and TaskRunnable2 4 fills contentLayout through the helpers below.
 */
public final class DeviceLookupActivity extends AppCompatActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null: a missing extra becomes "".
     */
    public String searchQuery = "";
    public View loadingSpinner;
    public LinearLayout contentLayout;

    /** "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm"; an empty value shows "-". */
    public static String formatTimestamp(String ts) {
        // ts must not be null. A value in the form yyyy-MM-ddTHH:mm:ss (19 characters) is cut to
        // its first 16, which drops the seconds. Every 'T' becomes a space, and values of 16
        // characters or fewer are kept whole.
        if (ts.isEmpty()) {
            return "-";
        }
        String s = ts.replace('T', ' ');
        return s.length() > 16 ? s.substring(0, 16) : s;
    }

    public final View createTagView(String text, int colorRes) {
        TextView tag = ReportHelper.createLabel(this, text, 11.0f, colorRes, true);
        int p = ReportHelper.dp(this, 8);
        tag.setPadding(p, ReportHelper.dp(this, 3), p, ReportHelper.dp(this, 3));
        // The tag colour at alpha 36 fills the background, and there is no stroke.
        tag.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(colorRes), 36), 0, ReportHelper.dp(this, 10), 0));
        return tag;
    }

    public final void addDetailRow(LinearLayout card, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(0);
        row.addView(ReportHelper.createLabel(this, label, 12.0f, R.color.text_muted, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView valView = ReportHelper.createLabel(this, value, 12.0f, R.color.text_primary, true);
        valView.setGravity(8388613);
        // The label and value columns split the width 1 : 1.4, so the value gets about 58% of it.
        row.addView(valView, new LinearLayout.LayoutParams(0, -2, 1.4f));
        card.addView(row, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
    }

    public final void addSectionTitle(String title) {
        contentLayout.addView(ReportHelper.createLabel(this, title, 14.0f, R.color.text_primary, true), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
    }

    /** A small card with a coloured bar, a title and a muted sub line. */
    public final void addDeviceCard(String title, String sub, int colorRes) {
        LinearLayout card = ReportHelper.createCard(this);
        card.setOrientation(0);
        View bar = new View(this);
        // The bar is 4dp wide and takes the card's full height.
        bar.setBackground(ReportHelper.roundedBackground(getColor(colorRes), 0, ReportHelper.dp(this, 2), 0));
        card.addView(bar, new LinearLayout.LayoutParams(ReportHelper.dp(this, 4), -1));
        LinearLayout col = new LinearLayout(this);
        col.setOrientation(1);
        col.addView(ReportHelper.createLabel(this, title, 13.0f, colorRes, true));
        col.addView(ReportHelper.createLabel(this, sub, 11.0f, R.color.text_muted, false));
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        colParams.leftMargin = ReportHelper.dp(this, 10);
        card.addView(col, colParams);
        contentLayout.addView(card, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
    }

    /**
     * The whole row is clickable: an 18dp tinted icon, then the label with 8dp before it.
     */
    public final LinearLayout createActionButton(int drawableRes, String label, int colorRes, View.OnClickListener listener) {
        LinearLayout button = new LinearLayout(this);
        button.setOrientation(0);
        button.setGravity(17);
        int p = ReportHelper.dp(this, 12);
        button.setPadding(p, p, p, p);
        button.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(colorRes), 32), getColor(colorRes), ReportHelper.dp(this, 12), ReportHelper.dp(this, 1)));
        ImageView icon = new ImageView(this);
        icon.setImageResource(drawableRes);
        icon.setColorFilter(getColor(colorRes));
        button.addView(icon, new LinearLayout.LayoutParams(ReportHelper.dp(this, 18), ReportHelper.dp(this, 18)));
        TextView text = ReportHelper.createLabel(this, label, 13.0f, colorRes, true);
        text.setPadding(ReportHelper.dp(this, 8), 0, 0, 0);
        button.addView(text);
        button.setClickable(true);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra("query");
        searchQuery = query == null ? "" : query;
        FrameLayout root = new FrameLayout(this);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = ReportHelper.createPage(this);
        scroll.addView(page);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        page.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Device Lookup", "기기 조회", "设备查询"), 18.0f, R.color.text_primary, true));
        // The searched text appears under the title; it is blank when the "query" extra is
        // missing.
        page.addView(ReportHelper.createLabel(this, searchQuery, 12.0f, R.color.accent2, true), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 4)));
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(1);
        page.addView(contentLayout, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        loadingSpinner = ReportHelper.addSpinner(root);
        ReportHelper.applyInsets(root);
        setContentView(root);
        // Loading starts last, so contentLayout and loadingSpinner already exist when the helpers
        // are used.
        new Thread(new UiRunnable(4, this)).start();
    }
}
