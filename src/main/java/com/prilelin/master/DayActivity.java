/*
 * Shows a removal list for the date given in the intent's "date" extra. The page holds a localized
 * title with the date, a close button, a summary line, an empty list container and a version label
 * inside a scroll view, with a centered spinner drawn over it. The list, summary and spinner are
 * kept in fields, and onCreate ends by starting a TaskRunnable thread with the date and this
 * activity. addRow appends label/value rows to a given list, and isPresent tests whether a string
 * holds a real value.
 */
package com.prilelin.master;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import unnamed.Checks;
import unnamed.NavClickListener;
import unnamed.ReportHelper;
import unnamed.TaskRunnable;
import unnamed.StringUtils;

public final class DayActivity extends AppCompatActivity {
    public final int[] chartColors = {-12877066, -14494738, -14498466, -680437, -1096636, -7643914, -1292135, -15419226, -10193781, -1395960};
    public LinearLayout list;
    public TextView summaryView;
    public ProgressBar progressBar;

    /**
     * Returns false for blank strings and for the literal texts "null" and "-", and true
     * otherwise; for example "null" gives false and "12" gives true.
     */
    public static final boolean isPresent(String str) {
        return (StringUtils.isBlank(str) || str.equals("null") || str.equals("-")) ? false : true;
    }

    /**
     * The muted label gets weight 1 and the bold value weight 1.4, so the value column takes
     * 1.4/2.4, about 58%, of the row width. The row layout params come from
     * ReportHelper.layoutParams with 7 dp.
     */
    public final void addRow(LinearLayout list, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(0);
        LinearLayout.LayoutParams p = ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 7));
        row.setLayoutParams(p);
        row.addView(ReportHelper.createLabel(this, label, 12.0f, R.color.text_muted, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView valView = ReportHelper.createLabel(this, value, 12.0f, R.color.text_primary, true);
        // Values right-align and follow the layout direction.
        valView.setGravity(Gravity.END);
        row.addView(valView, new LinearLayout.LayoutParams(0, -2, 1.4f));
        list.addView(row);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String date = getIntent().getStringExtra("date");
        // A missing extra becomes an empty string, so the title reads "Removals - " with nothing
        // after it.
        if (date == null) {
            date = "";
        }
        FrameLayout root = new FrameLayout(this);
        root.setFitsSystemWindows(true);
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getColor(R.color.bg_top), getColor(R.color.bg_bottom)}));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(1);
        int dp = ReportHelper.dp(this, 16);
        page.setPadding(dp, ReportHelper.dp(this, 26), dp, dp);
        scroll.addView(page);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);
        String heading = "Removals";
        // Only ko and zh get a translated heading; every other language keeps the English one.
        String language = Locale.getDefault().getLanguage();
        Checks.checkNotNullExpressionValue("getLanguage(...)", language);
        if (language.equals("ko")) {
            heading = "제거 내역";
        } else if (language.equals("zh")) {
            heading = "移除记录";
        }
        String title = heading + " - " + date;
        TextView titleView = ReportHelper.createLabel(this, title, 18.0f, R.color.text_primary, true);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView closeButton = new TextView(this);
        closeButton.setText("✕");
        closeButton.setTextSize(18.0f);
        closeButton.setTextColor(getColor(R.color.text_primary));
        closeButton.setGravity(17);
        closeButton.setClickable(true);
        int size = ReportHelper.dp(this, 36);
        closeButton.setBackground(ReportHelper.roundedBackground(Color.parseColor("#1B2236"), getColor(R.color.card_stroke), ReportHelper.dp(this, 18), ReportHelper.dp(this, 1)));
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        closeButton.setOnClickListener(new NavClickListener(2, this));
        titleRow.addView(closeButton);
        page.addView(titleRow, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
        TextView summaryView = ReportHelper.createLabel(this, "", 13.5f, R.color.accent2, true);
        this.summaryView = summaryView;
        page.addView(summaryView, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 4)));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(1);
        this.list = list;
        page.addView(list, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        // The spinner is added last to the FrameLayout root, so it draws centered over the scroll
        // content at 48 dp.
        ProgressBar progress = new ProgressBar(this);
        this.progressBar = progress;
        progress.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.accent2)));
        ProgressBar progress1 = this.progressBar;
        if (progress1 == null) {
            Checks.throwUninitialized("progress");
            throw null;
        }
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ReportHelper.dp(this, 48), ReportHelper.dp(this, 48));
        p.gravity = 17;
        root.addView(progress1, p);
        setContentView(root);
        // The work runs off the main thread and starts only after setContentView, so the list,
        // summary and spinner fields are already set when it begins.
        new Thread(new TaskRunnable(date, this, this, 0)).start();
    }
}
