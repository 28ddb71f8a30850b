package com.prilelin.master;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ReportHelper;
import unnamed.UiRunnable;

/**
 * One employee (extras "id" and "name"): details, stats and recent activity, loaded on a thread
 * and drawn by EmployeeDetailLoader, with reset password, force logout and delete.
 */
public final class EmployeeDetailActivity extends AppCompatActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds 0 when the "id" extra is missing.
     */
    public int employeeId;
    /**
     * Holds only the progress bar until the loaded content is drawn.
     */
    public ViewGroup contentLayout;

    /** A tinted outline button for the options row. */
    public final TextView createOptionButton(String label, int colorRes, View.OnClickListener listener) {
        TextView button = ReportHelper.createLabel(this, label, 13.0f, colorRes, true);
        button.setGravity(17);
        button.setClickable(true);
        // The tint at alpha 28 fills the background, with a 1dp stroke in the full colour.
        button.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(colorRes), 28), getColor(colorRes), ReportHelper.dp(this, 12), ReportHelper.dp(this, 1)));
        int p = ReportHelper.dp(this, 11);
        button.setPadding(p, p, p, p);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeId = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        ScrollView root = new ScrollView(this);
        root.setBackground(ReportHelper.backgroundGradient(this));
        LinearLayout page = ReportHelper.createPage(this);
        root.addView(page);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);
        // A missing "name" extra shows an empty title.
        titleRow.addView(ReportHelper.createLabel(this, name == null ? "" : name, 18.0f, R.color.text_primary, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView closeButton = ReportHelper.createCloseButton(this);
        closeButton.setOnClickListener(v -> finish());
        titleRow.addView(closeButton, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));
        page.addView(titleRow);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        contentLayout = content;
        ProgressBar progress = new ProgressBar(this);
        progress.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.accent2)));
        // The progress bar is 48dp tall with 40dp above it.
        content.addView(progress, ReportHelper.layoutParams(-1, ReportHelper.dp(this, 48), ReportHelper.dp(this, 40)));
        page.addView(content, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        ReportHelper.applyInsets(root);
        setContentView(root);
        // The thread starts last, so employeeId and contentLayout are already set when it runs.
        new Thread(new UiRunnable(5, this)).start();
    }
}
