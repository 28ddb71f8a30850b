package com.prilelin.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;

import org.json.JSONArray;

import unnamed.ActionLambda;
import unnamed.ApiClient;
import unnamed.CardListPopulator;
import unnamed.LocalizedStrings;
import unnamed.ReportHelper;
import unnamed.StoreOwner;
import unnamed.UiRunnable;

/**
 * One list of the dashboard (extras "kind" and "title"), rows from "list?kind=" drawn by
 * CardListPopulator. A scanned code filters the list; the "activity" list refreshes itself every
 * few seconds while shown.
 */
public final class CardListActivity extends AppCompatActivity implements StoreOwner {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by refresh() 5 s ahead, only while the "activity" list is resumed.
     */
    public final Runnable ticker = new UiRunnable(0, this);
    /**
     * Each refresh increments this on the main thread; a reply carries the value current when its
     * request began.
     */
    public int requestSeq;
    public View spinner;
    public ViewGroup listColumn;
    public View emptyText;
    public String kind;
    public String query;
    public boolean resumed;

    /** ScanActivity in "return" mode gives back the code, which becomes the filter. */
    public final ActivityResultLauncher<Intent> loader = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // A cancelled scan, or one with no data, leaves the current filter unchanged.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            query = result.getData().getStringExtra("code");
            refresh();
        }
    });

    /** Replies to an older request are dropped by CardListPopulator through requestSeq. */
    public final void refresh() {
        // For example, refreshes 1 and 2 overlap: when reply 1 arrives after requestSeq reached 2,
        // CardListPopulator drops it.
        int seq = ++requestSeq;
        spinner.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The filter is read now, so a scan result arriving during the request does not change
        // what this request asks for.
        String q = query;
        new Thread(() -> {
            JSONArray items = null;
            try {
                // kind goes into the URL as given; only q and tz are URL-encoded. A null query
                // omits the q parameter.
                items = ApiClient.getJson("/master/list?kind=" + kind
                        + (q == null ? "" : "&q=" + URLEncoder.encode(q, "UTF-8"))
                        + "&tz=" + URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8")).optJSONArray("items");
            } catch (Exception e) {
            }
            // items stays null on any failure or when the reply has no "items" array; the
            // populator is posted either way.
            handler.post(new CardListPopulator(seq, this, items));
        }).start();
        // Any pending tick is removed first, so at most one is ever queued however many refreshes
        // run.
        handler.removeCallbacks(ticker);
        // kind must not be null here, so the "kind" extra is required.
        if (resumed && kind.equals("activity")) {
            handler.postDelayed(ticker, 5000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kind = getIntent().getStringExtra("kind");
        FrameLayout root = new FrameLayout(this);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = ReportHelper.createPage(this);
        scroll.addView(page);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);
        titleRow.addView(ReportHelper.createLabel(this, getIntent().getStringExtra("title"), 18.0f, R.color.text_primary, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        FrameLayout scanButton = new FrameLayout(this);
        scanButton.setClickable(true);
        scanButton.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(R.color.accent2), 32), getColor(R.color.accent2), ReportHelper.dp(this, 18), ReportHelper.dp(this, 1)));
        ImageView qrIcon = new ImageView(this);
        qrIcon.setImageResource(R.drawable.ic_m_qr);
        qrIcon.setColorFilter(getColor(R.color.accent2));
        FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(ReportHelper.dp(this, 20), ReportHelper.dp(this, 20));
        qrParams.gravity = 17;
        scanButton.addView(qrIcon, qrParams);
        scanButton.setOnClickListener(v -> new ActionLambda(this, 0).get());
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36));
        scanParams.rightMargin = ReportHelper.dp(this, 8);
        titleRow.addView(scanButton, scanParams);
        TextView closeButton = ReportHelper.createCloseButton(this);
        closeButton.setOnClickListener(v -> finish());
        titleRow.addView(closeButton, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));
        page.addView(titleRow);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(1);
        listColumn = list;
        page.addView(list, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 6)));
        TextView empty = ReportHelper.createLabel(this, LocalizedStrings.pick("Nothing to show.", "표시할 항목이 없습니다.", "暂无内容。"), 13.0f, R.color.text_muted, false);
        empty.setGravity(17);
        empty.setVisibility(View.GONE);
        emptyText = empty;
        page.addView(empty, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 30)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        // Added to root after the scroll view, so the spinner draws above the list.
        spinner = ReportHelper.addSpinner(root);
        ReportHelper.applyInsets(root);
        setContentView(root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // Runs on every return to the screen, including the first show, so the first load happens
        // here and not in onCreate.
        refresh();
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        // Stops the polling while hidden; resumed false also keeps refresh() from rescheduling it.
        handler.removeCallbacks(ticker);
    }
}
