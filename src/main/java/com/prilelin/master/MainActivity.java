package com.prilelin.master;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.ActionLambda;
import unnamed.ApiClient;
import unnamed.ClickAction;
import unnamed.CompatDialog;
import unnamed.DayClickListener;
import unnamed.DismissClickListener;
import unnamed.IntHolder;
import unnamed.LocalizedStrings;
import unnamed.ReportHelper;
import unnamed.StoreOwner;
import unnamed.TaskRunnable;
import unnamed.TrustExtensionsProvider;

/**
 * Removal calendar: a month grid with the number of MDM removals on each day (calendar?month=,
 * drawn by TaskRunnable's grid branch); a day with removals opens DayActivity. A scanned or typed
 * code, once confirmed, opens the device's lookup page, or in "remove" mode the day of its
 * removal. This is also the only way to the provisioning QR screen.
 */
public final class MainActivity extends AppCompatActivity implements StoreOwner {
    /** "remove" (the Find removal button) or "lookup" (Scan): decides where a confirmed code goes. */
    public String actionMode = "lookup";
    public int currentYear;
    /** 1-based, as shown. */
    public int currentMonth;
    /** True while the current month shows: its counts can grow, so it reloads on every resume. */
    public boolean refreshOnResume = true;
    public LinearLayout calBox;
    public TextView monthLabel;
    // ScanActivity in "return" mode gives the code back as the "code" extra.
    public final ActivityResultLauncher<Intent> loader = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // A cancelled scan returns no data and leaves everything unchanged.
        String code = result.getData() == null ? null : result.getData().getStringExtra("code");
        if (code != null) {
            confirmCode(code);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar now = Calendar.getInstance();
        currentYear = now.get(1);
        // Calendar months are 0-based, so 1 is added to keep currentMonth as shown.
        currentMonth = now.get(2) + 1;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = ReportHelper.createPage(this);
        page.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("MDM Removals", "MDM 제거 내역", "MDM 移除记录"), 18.0f, R.color.text_primary, true));
        page.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Tap a day to see its removals", "날짜를 탭하면 제거 내역을 봅니다", "点击日期查看移除记录"), 12.5f, R.color.text_muted, false));
        // 0 scans a code for its lookup page, 1 scans one to find its removal, 2 opens the
        // provisioning QR screen.
        LinearLayout actions = new LinearLayout(this);
        String[] labels = {LocalizedStrings.pick("Scan", "스캔", "扫描"), LocalizedStrings.pick("Find removal", "제거 찾기", "查找移除"), LocalizedStrings.pick("Setup QR", "설정 QR", "配置二维码")};
        for (int i = 0; i < 3; i++) {
            // This is a per-pass copy of i for the click lambda.
            int action = i;
            View button = ReportHelper.createButton(this, labels[i]);
            button.setOnClickListener(v -> {
                if (action == 2) {
                    startActivity(new Intent(this, QrProvisionActivity.class));
                    return;
                }
                // The mode is set before the scan starts, so the confirmed code follows the button
                // that began it.
                actionMode = action == 1 ? "remove" : "lookup";
                loader.launch(new Intent(this, ScanActivity.class).putExtra("mode", "return"));
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
            // The first button has no left margin, so the row lines up with the page edge.
            lp.leftMargin = i == 0 ? 0 : ReportHelper.dp(this, 8);
            actions.addView(button, lp);
        }
        page.addView(actions, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        monthLabel = ReportHelper.createLabel(this, "", 16.0f, R.color.accent2, true);
        monthLabel.setGravity(17);
        monthLabel.setOnClickListener(v -> showMonthPicker());
        page.addView(monthLabel, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        // Weeks start on Sunday, as in the grid.
        LinearLayout weekdays = new LinearLayout(this);
        // Seven labels, Sunday first. The English letters repeat, so they matter only by position.
        for (String day : LocalizedStrings.pick("S,M,T,W,T,F,S", "일,월,화,수,목,금,토", "日,一,二,三,四,五,六").split(",")) {
            TextView label = ReportHelper.createLabel(this, day, 11.0f, R.color.text_muted, true);
            label.setGravity(17);
            weekdays.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        page.addView(weekdays, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 10)));
        calBox = new LinearLayout(this);
        calBox.setOrientation(1);
        page.addView(calBox, new LinearLayout.LayoutParams(-1, -2));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        scroll.addView(page, new FrameLayout.LayoutParams(-1, -2));
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // Slot 0 is this screen; 1 goes back to the dashboard (MainTask kind 7); 2 opens the account.
        root.addView(ReportHelper.TWO.buildNavBar(this, 0, TrustExtensionsProvider.NO_RESULT, new ActionLambda(this, 1), () -> {
            startActivity(new Intent(this, AccountActivity.class));
            return ReportHelper.THREE;
        }));
        ReportHelper.applyInsets(root);
        setContentView(root);
        updateMonthLabel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also the first load, since the calendar opens on the current month.
        if (refreshOnResume) {
            refreshCalendar();
        }
    }

    public final void updateMonthLabel() {
        // English month names are indexed from 0, so currentMonth - 1 is used. The other languages
        // show the number.
        String name = new DateFormatSymbols(Locale.ENGLISH).getMonths()[currentMonth - 1];
        monthLabel.setText(LocalizedStrings.pick(name + " " + currentYear, currentYear + "년 " + currentMonth + "월", currentYear + "年" + currentMonth + "月") + "  ▾");
    }

    /** Loads the shown month's counts off the main thread; a failed load draws it without counts. */
    public final void refreshCalendar() {
        // Locale.US keeps the digits ASCII on any device. The padding turns month 3 into "03".
        String month = String.format(Locale.US, "%04d-%02d", currentYear, currentMonth);
        new Thread(() -> {
            JSONObject days = null;
            try {
                // The offset is URL-encoded so characters such as '+' reach the server unchanged.
                days = ApiClient.getJson("/master/calendar?month=" + month + "&tz=" + URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8")).optJSONObject("days");
            } catch (Exception ignored) {
            }
            // A failed load or a reply without "days" becomes an empty object, so the grid is
            // still drawn (kind 5).
            TaskRunnable grid = new TaskRunnable(this, month, days == null ? new JSONObject() : days, 5);
            // A late reply for a month no longer shown (another was picked meanwhile) is dropped.
            runOnUiThread(() -> { if (month.equals(String.format(Locale.US, "%04d-%02d", currentYear, currentMonth))) grid.run(); });
        }).start();
    }

    /** The month picker: a year row and twelve month chips (DayClickListener). */
    public final void showMonthPicker() {
        Calendar now = Calendar.getInstance();
        CompatDialog dialog = new CompatDialog(this);
        // Holders let the click lambdas change the picked year and month.
        IntHolder selYear = new IntHolder();
        selYear.value = currentYear;
        IntHolder selMonth = new IntHolder();
        selMonth.value = currentMonth;
        LinearLayout yearRow = new LinearLayout(this);
        yearRow.setGravity(16);
        TextView prev = ReportHelper.createLabel(this, "  ‹  ", 22.0f, R.color.accent2, true);
        TextView year = ReportHelper.createLabel(this, "", 16.0f, R.color.text_primary, true);
        year.setGravity(17);
        TextView next = ReportHelper.createLabel(this, "  ›  ", 22.0f, R.color.accent2, true);
        yearRow.addView(prev);
        yearRow.addView(year, new LinearLayout.LayoutParams(0, -2, 1.0f));
        yearRow.addView(next);
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(1);
        fillMonths(grid, year, selMonth, selYear, now, dialog);
        // Going back has no lower bound. Going forward stops at the current year.
        prev.setOnClickListener(v -> {
            selYear.value--;
            fillMonths(grid, year, selMonth, selYear, now, dialog);
        });
        next.setOnClickListener(v -> {
            // "now" is taken once, when the picker opens.
            if (selYear.value < now.get(1)) {
                selYear.value++;
                fillMonths(grid, year, selMonth, selYear, now, dialog);
            }
        });
        showDialog(dialog, yearRow, grid);
    }

    /** Twelve chips, four to a row; months after the current one have no removals and are disabled. */
    final void fillMonths(LinearLayout grid, TextView year, IntHolder selMonth, IntHolder selYear, Calendar now, CompatDialog dialog) {
        year.setText(String.valueOf(selYear.value));
        grid.removeAllViews();
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        LinearLayout row = null;
        for (int m = 1; m <= 12; m++) {
            // A row starts at months 1, 5 and 9, giving three rows of four. Because m starts at 1,
            // row is set before its first use.
            if (m % 4 == 1) {
                row = new LinearLayout(this);
                grid.addView(row, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
            }
            // This marks the month the calendar shows, not the one picked in the dialog.
            boolean shown = selYear.value == currentYear && m == currentMonth;
            TextView chip = ReportHelper.createLabel(this, LocalizedStrings.pick(names[m - 1], m + "월", m + "月"), 13.0f, shown ? R.color.text_primary : R.color.text_muted, true);
            chip.setGravity(17);
            chip.setPadding(0, ReportHelper.dp(this, 10), 0, ReportHelper.dp(this, 10));
            chip.setBackground(ReportHelper.roundedBackground(shown ? getColor(R.color.accent) : Color.parseColor("#10182B"), getColor(R.color.card_stroke), ReportHelper.dp(this, 10), ReportHelper.dp(this, 1)));
            // Every month of an earlier year is enabled. For example, in the current year with
            // Calendar month 5 (June), chips 1 to 6 are enabled.
            chip.setEnabled(selYear.value < now.get(1) || m <= now.get(2) + 1);
            chip.setAlpha(chip.isEnabled() ? 1.0f : 0.35f);
            chip.setOnClickListener(new DayClickListener(chip, selMonth, m, this, selYear, now, dialog));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
            lp.setMargins(ReportHelper.dp(this, 3), 0, ReportHelper.dp(this, 3), 0);
            row.addView(chip, lp);
        }
    }

    /** Asks to confirm a scanned code; OK is ActionClickListener kind 2, which goes on per actionMode. */
    public final void confirmCode(String code) {
        CompatDialog dialog = new CompatDialog(this);
        TextView title = ReportHelper.createLabel(this, LocalizedStrings.pick("Use this code?", "이 코드를 사용할까요?", "使用此代码？"), 15.0f, R.color.text_primary, true);
        TextView codeView = ReportHelper.createLabel(this, code, 14.0f, R.color.accent2, true);
        codeView.setPadding(0, ReportHelper.dp(this, 8), 0, ReportHelper.dp(this, 8));
        LinearLayout buttons = new LinearLayout(this);
        // 8388613 is Gravity.END, which puts Cancel and OK at the trailing edge.
        buttons.setGravity(8388613);
        TextView cancel = ReportHelper.createLabel(this, LocalizedStrings.pick("Cancel", "취소", "取消"), 14.0f, R.color.text_muted, true);
        // Cancel only closes the dialog.
        cancel.setOnClickListener(new DismissClickListener(dialog, 1));
        TextView ok = ReportHelper.createLabel(this, "OK", 14.0f, R.color.accent2, true);
        ok.setPadding(ReportHelper.dp(this, 24), 0, ReportHelper.dp(this, 6), 0);
        ok.setOnClickListener(new ActionClickListener(dialog, this, code, 2));
        buttons.addView(cancel);
        buttons.addView(ok);
        showDialog(dialog, title, codeView, buttons);
    }

    /** Both dialogs: a rounded dark box, no title bar, 82% of the screen wide. */
    final void showDialog(AppCompatDialog dialog, View... parts) {
        // Feature 1 is no title. It has to be requested before setContentView.
        dialog.supportRequestWindowFeature(1);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(1);
        box.setBackground(ReportHelper.roundedBackground(Color.parseColor("#141A2E"), getColor(R.color.card_stroke), ReportHelper.dp(this, 16), ReportHelper.dp(this, 1)));
        int p = ReportHelper.dp(this, 14);
        box.setPadding(p, p, p, p);
        for (View part : parts) {
            box.addView(part);
        }
        dialog.setContentView(box);
        // A transparent window background lets only the rounded box show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // For example, a screen 1080 px wide gives a dialog 885 px wide, since the cast truncates
        // 885.6.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.82f), -2);
        dialog.show();
    }

    /** actionMode "remove": finds the device's latest removal and opens that day, on its month. */
    public final void processSearchCode(String code) {
        new Thread(() -> {
            // This stays "" on any failure, so the no-removal toast is shown.
            String date = "";
            try {
                JSONArray removals = ApiClient.lookupDevice(code).optJSONArray("removals");
                if (removals != null && removals.length() > 0) {
                    date = removals.getJSONObject(0).optString("date");
                }
            } catch (Exception ignored) {
            }
            // Dates shorter than ten characters count as none found. Longer ones are cut to
            // yyyy-MM-dd.
            String day = date.length() < 10 ? null : date.substring(0, 10);
            runOnUiThread(() -> {
                if (day == null) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this, LocalizedStrings.pick("No removal found for " + code + ".", code + "의 제거 내역이 없습니다.", "未找到 " + code + " 的移除记录。"), 1).show();
                    return;
                }
                // The year comes from characters 0 to 3 and the month from 5 and 6 of yyyy-MM-dd.
                currentYear = Integer.parseInt(day.substring(0, 4));
                currentMonth = Integer.parseInt(day.substring(5, 7));
                Calendar now = Calendar.getInstance();
                // Auto-reload on resume stays on only when the found day falls in the current
                // month.
                refreshOnResume = currentYear == now.get(1) && currentMonth == now.get(2) + 1;
                updateMonthLabel();
                // The month reloads behind the day screen that opens next.
                refreshCalendar();
                new ClickAction(this, 5, day).onClick(null);
            });
        }).start();
    }

    /** Any other mode: the device's lookup page. */
    public final void processScannedCode(String code) {
        new ClickAction(code, 2, this).onClick(null);
    }
}
