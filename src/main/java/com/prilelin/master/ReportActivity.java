package com.prilelin.master;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.DeviceReportClickListener;
import unnamed.ActionLambda;
import unnamed.LocalizedStrings;
import unnamed.MonthStepClickListener;
import unnamed.ReportHelper;
import unnamed.ReportLoadTask;
import unnamed.StoreOwner;

/**
 * Test report (mode "tests") or data wipes (mode "wipe"): rows from the server, filtered by a
 * picked date and a scanned code, newest first. A wipe row gives its PDF certificate.
 */
public final class ReportActivity extends AppCompatActivity implements StoreOwner {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is shared by the calendar dialog and keeps its month between openings.
     */
    public final Calendar calendar = Calendar.getInstance();
    public JSONArray reports = new JSONArray();
    public String mode = "tests";
    /** "all", or the picked date (yyyy-MM-dd). */
    public String filter = "all";
    /** The scanned code (QR no, IMEI or serial), or null. */
    public String code;
    public View spinner;
    public FrameLayout root;
    public LinearLayout tabs;
    public LinearLayout list;
    public TextView summaryView;

    /** ScanActivity in "return" mode gives back the code as the "code" extra. */
    public final ActivityResultLauncher<Intent> loader = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only a returned code changes the filter. A cancelled scan leaves it as it was.
        if (result.getData() != null && result.getData().getStringExtra("code") != null) {
            code = result.getData().getStringExtra("code");
            updateFilterTabs();
            refreshList();
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or any other mode extra stays "tests".
        if ("wipe".equals(getIntent().getStringExtra("mode"))) {
            mode = "wipe";
        }
        root = new FrameLayout(this);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout page = ReportHelper.createPage(this);
        scroll.addView(page);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setGravity(16);
        String title = mode.equals("wipe") ? LocalizedStrings.pick("True Data Wipe", "트루 데이터 삭제", "True 数据擦除")
                : LocalizedStrings.pick("Test Report", "테스트 리포트", "测试报告");
        titleRow.addView(ReportHelper.createLabel(this, title, 18.0f, R.color.text_primary, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView close = ReportHelper.createCloseButton(this);
        close.setOnClickListener(v -> finish());
        titleRow.addView(close, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));
        page.addView(titleRow);
        tabs = new LinearLayout(this);
        page.addView(tabs, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 14)));
        summaryView = ReportHelper.createLabel(this, "", 13.0f, R.color.accent2, true);
        page.addView(summaryView, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));
        list = new LinearLayout(this);
        list.setOrientation(1);
        page.addView(list, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 4)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        // The spinner is added to the FrameLayout root, so it sits over the page.
        spinner = ReportHelper.addSpinner(root);
        ReportHelper.applyInsets(root);
        setContentView(root);
        // The tabs are drawn before any data arrives. ReportLoadTask kind 0 loads the rows off the
        // main thread.
        updateFilterTabs();
        new Thread(new ReportLoadTask(this, 0)).start();
    }

    public final void addTab(String text, boolean selected, View.OnClickListener listener) {
        TextView tab = ReportHelper.createLabel(this, text, 12.5f, selected ? R.color.text_primary : R.color.text_muted, selected);
        tab.setGravity(17);
        tab.setPadding(ReportHelper.dp(this, 12), ReportHelper.dp(this, 7), ReportHelper.dp(this, 12), ReportHelper.dp(this, 7));
        tab.setBackground(ReportHelper.roundedBackground(selected ? ReportHelper.withAlpha(getColor(R.color.accent), 70) : getColor(R.color.card),
                getColor(selected ? R.color.accent : R.color.card_stroke), ReportHelper.dp(this, 16), ReportHelper.dp(this, 1)));
        tab.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.rightMargin = ReportHelper.dp(this, 8);
        tabs.addView(tab, lp);
    }

    /** Tabs: all rows, the picked date (opens the calendar), and the scan for a code. */
    public final void updateFilterTabs() {
        tabs.removeAllViews();
        // "All" shows as selected only when there is neither a date nor a code.
        boolean all = filter.equals("all") && code == null;
        addTab(LocalizedStrings.pick("All", "전체", "全部"), all, v -> {
            filter = "all";
            code = null;
            updateFilterTabs();
            refreshList();
        });
        // Once a date is picked, the tab shows it in place of "Pick date".
        addTab(filter.equals("all") ? LocalizedStrings.pick("Pick date", "날짜 선택", "选择日期") : filter, !filter.equals("all"), v -> showCalendar());
        addTab(code == null ? LocalizedStrings.pick("Scan", "스캔", "扫描") : code, code != null, v -> new ActionLambda(this, 2).get());
    }

    public final void refreshList() {
        list.removeAllViews();
        ArrayList<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < reports.length(); i++) {
            JSONObject o = reports.optJSONObject(i);
            // Null entries are skipped. The date filter must equal the row's "date" exactly.
            if (o == null || (!filter.equals("all") && !filter.equals(o.optString("date")))) {
                continue;
            }
            // The three ids are joined and upper-cased with ROOT, so a code matches any of them
            // regardless of case. Because contains() is used, "ab12" also matches serial "XAB123".
            String ids = (o.optString("qr_no") + " " + o.optString("imei") + " " + o.optString("serial")).toUpperCase(Locale.ROOT);
            if (code == null || ids.contains(code.trim().toUpperCase(Locale.ROOT))) {
                rows.add(o);
            }
        }
        int n = rows.size();
        // The count is taken after filtering.
        summaryView.setText(LocalizedStrings.pick(n + " records", n + "건", n + " 条记录"));
        for (JSONObject o : rows) {
            list.addView(createRow(o), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 10)));
        }
    }

    public final LinearLayout createRow(JSONObject o) {
        LinearLayout card = ReportHelper.createCard(this);
        String result;
        int color;
        if (mode.equals("wipe")) {
            result = o.optString("method") + " · " + o.optString("result");
            // Any result other than "success", including an empty one, is shown as a failure.
            color = o.optString("result").equals("success") ? R.color.pass : R.color.fail;
        } else {
            result = "✓ " + o.optInt("pass") + "   ⚠ " + o.optInt("warn") + "   ✕ " + o.optInt("fail") + "  / " + o.optInt("total");
            // Fail wins over warn. For example, pass 10, warn 2, fail 0 gives the warn colour.
            color = o.optInt("fail") > 0 ? R.color.fail : o.optInt("warn") > 0 ? R.color.warn : R.color.pass;
        }
        card.addView(ReportHelper.createLabel(this, o.optString("device_name") + "  (" + o.optString("model") + ")", 13.5f, R.color.text_primary, true));
        card.addView(ReportHelper.createLabel(this, "IMEI " + o.optString("imei") + " · " + o.optString("qr_no"), 11.0f, R.color.text_muted, false));
        card.addView(ReportHelper.createLabel(this, o.optString("ts").replace('T', ' ') + " · " + o.optString("operator"), 11.0f, R.color.text_muted, false));
        card.addView(ReportHelper.createLabel(this, result, 12.5f, color, true), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 6)));
        if (mode.equals("wipe")) {
            LinearLayout buttons = new LinearLayout(this);
            TextView open = ReportHelper.createButton(this, LocalizedStrings.pick("Certificate", "인증서", "证书"));
            open.setOnClickListener(v -> certificate(o, false));
            buttons.addView(open, new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView share = ReportHelper.createButton(this, LocalizedStrings.pick("Share", "공유", "分享"));
            share.setBackground(ReportHelper.roundedBackground(getColor(R.color.card), getColor(R.color.accent2), ReportHelper.dp(this, 12), ReportHelper.dp(this, 1)));
            share.setOnClickListener(v -> certificate(o, true));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
            lp.leftMargin = ReportHelper.dp(this, 8);
            buttons.addView(share, lp);
            card.addView(buttons, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 10)));
        }
        return card;
    }

    /**
     * The wipe's HTML certificate goes into a WebView kept out of sight behind the page; once it has
     * loaded, CertificatePdfTask turns it into cache/shared/<name>.pdf and opens or shares it.
     */
    public final void certificate(JSONObject o, boolean share) {
        String[][] rows = {
                {LocalizedStrings.pick("Device", "기기", "设备"), o.optString("device_name") + " (" + o.optString("model") + ")"},
                {"IMEI", o.optString("imei")}, {LocalizedStrings.pick("Serial", "일련번호", "序列号"), o.optString("serial")},
                {"QR", o.optString("qr_no")}, {LocalizedStrings.pick("Method", "방식", "方式"), o.optString("method")},
                {LocalizedStrings.pick("Result", "결과", "结果"), o.optString("result")},
                {LocalizedStrings.pick("Date", "날짜", "日期"), o.optString("ts").replace('T', ' ')},
                {LocalizedStrings.pick("Operator", "작업자", "操作员"), o.optString("operator")}};
        String title = LocalizedStrings.pick("Data Wipe Certificate", "데이터 삭제 인증서", "数据擦除证书");
        StringBuilder html = new StringBuilder("<html><body style='font-family:sans-serif;padding:28px;color:#1a1f2e'><h2 style='text-align:center'>")
                .append(title).append("</h2><p style='text-align:center;color:#667'>True Detect Ai Master · No. ").append(o.optString("id"))
                .append("</p><table style='width:100%;border-collapse:collapse;font-size:15px'>");
        for (String[] r : rows) {
            // Cell text is HTML-encoded so that '<' or '&' in a value cannot break the table.
            html.append("<tr><td style='padding:8px;border-bottom:1px solid #ddd;color:#667'>").append(TextUtils.htmlEncode(r[0]))
                    .append("</td><td style='padding:8px;border-bottom:1px solid #ddd'><b>").append(TextUtils.htmlEncode(r[1])).append("</b></td></tr>");
        }
        html.append("</table></body></html>");
        // The file name comes from the row id. root hosts the hidden WebView.
        DeviceReportClickListener.printPdf(this, root, html.toString(), "wipe_certificate_" + o.optString("id"), share, title + " - " + o.optString("device_name"));
    }

    /** The calendar dialog; a day sets the date filter (ActionClickListener kind 3). */
    public final void showCalendar() {
        Dialog dlg = new Dialog(this);
        if (!filter.equals("all")) {
            // A picked date opens its own month. Otherwise the calendar opens where it was last
            // left.
            calendar.set(Integer.parseInt(filter.substring(0, 4)), Integer.parseInt(filter.substring(5, 7)) - 1, 1);
        }
        LinearLayout box = ReportHelper.createCard(this);
        LinearLayout head = new LinearLayout(this);
        head.setGravity(16);
        TextView prev = ReportHelper.createLabel(this, "‹", 22.0f, R.color.accent2, true);
        TextView next = ReportHelper.createLabel(this, "›", 22.0f, R.color.accent2, true);
        TextView monthLabel = ReportHelper.createLabel(this, "", 15.0f, R.color.text_primary, true);
        monthLabel.setGravity(17);
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(1);
        prev.setOnClickListener(new MonthStepClickListener(this, monthLabel, grid, this, dlg, 0));
        next.setOnClickListener(new MonthStepClickListener(this, monthLabel, grid, this, dlg, 1));
        head.addView(prev, new LinearLayout.LayoutParams(ReportHelper.dp(this, 40), -2));
        head.addView(monthLabel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        head.addView(next, new LinearLayout.LayoutParams(ReportHelper.dp(this, 40), -2));
        box.addView(head);
        box.addView(grid, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
        // owner and c are the same activity here.
        fillCalendar(monthLabel, this, grid, this, dlg);
        dlg.setContentView(box);
        if (dlg.getWindow() != null) {
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dlg.show();
    }

    /** Draws the month of owner.calendar: weekday row, then a week per row; days with rows are marked. */
    public static void fillCalendar(TextView monthLabel, ReportActivity owner, LinearLayout grid, ReportActivity c, Dialog dlg) {
        // The clone keeps the shared calendar from being moved to day 1.
        Calendar cal = (Calendar) owner.calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1;
        monthLabel.setText(String.format(Locale.US, "%04d-%02d", year, month));
        HashSet<String> days = new HashSet<>();
        for (int i = 0; i < owner.reports.length(); i++) {
            // Dates with rows are collected from all reports, whatever the filter.
            days.add(owner.reports.optJSONObject(i).optString("date"));
        }
        grid.removeAllViews();
        // Index 1 is Sunday and index 7 is Saturday, with index 0 empty. names[cell + 8] maps
        // header cells -7 to -1 onto 1 to 7.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // offset is the number of blank cells before day 1 (0 when the 1st is a Sunday).
        int offset = cal.get(Calendar.DAY_OF_WEEK) - 1, count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Cells -7 to -1 form the weekday row. The loop then runs past the last day until the week
        // is full. With offset 3 and 31 days, cells 0 to 34 make five weeks.
        for (int cell = -7; cell < offset + count || cell % 7 != 0; cell++) {
            // A new row starts at the header and at every seventh cell after it.
            if ((cell + 7) % 7 == 0) {
                row = new LinearLayout(c);
                grid.addView(row, new LinearLayout.LayoutParams(-1, ReportHelper.dp(c, 38)));
            }
            // With offset 3, cell 3 is day 1 and cells 0 to 2 stay blank.
            int day = cell - offset + 1;
            String ds = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
            boolean has = cell >= 0 && day >= 1 && day <= count && days.contains(ds);
            TextView t = ReportHelper.createLabel(c, cell < 0 ? names[cell + 8] : day >= 1 && day <= count ? String.valueOf(day) : "",
                    cell < 0 ? 11.0f : 13.0f, has ? R.color.text_primary : R.color.text_muted, has);
            t.setGravity(17);
            if (cell >= 0 && day >= 1 && day <= count) {
                if (has || ds.equals(owner.filter)) {
                    // A day with rows gets a tinted fill. The picked day gets a 1 dp outline,
                    // which is all it shows when it has no rows.
                    t.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(c.getColor(R.color.accent2), has ? 60 : 0),
                            c.getColor(R.color.accent), ReportHelper.dp(c, 10), ds.equals(owner.filter) ? ReportHelper.dp(c, 1) : 0));
                }
                // Only real days can be tapped. Header and blank cells get no listener.
                t.setOnClickListener(new ActionClickListener(owner, ds, dlg, 3));
            }
            row.addView(t, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
    }
}
