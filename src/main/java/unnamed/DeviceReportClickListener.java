package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.prilelin.master.DeviceLookupActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The device page's Report (mode 1) and Share (mode 0) buttons: the device report as HTML made
 * into a PDF (printPdf) and opened or shared.
 */
public final class DeviceReportClickListener implements View.OnClickListener {
    public final DeviceLookupActivity activity;
    public final String name;
    public final String model;
    public final String serial;
    public final String imei;
    public final String storage;
    public final int total;
    public final JSONObject tests;
    public final String date;
    public final ArrayList functions;
    public final JSONObject report;
    public final int mode;

    public DeviceReportClickListener(DeviceLookupActivity activity, String name, String model, String serial, String imei, String storage, int total, JSONObject tests, String date, ArrayList functions, JSONObject report, int mode) {
        this.activity = activity;
        this.name = name;
        this.model = model;
        this.serial = serial;
        this.imei = imei;
        this.storage = storage;
        this.total = total;
        this.tests = tests;
        this.date = date;
        this.functions = functions;
        this.report = report;
        this.mode = mode;
    }

    public static String row(String label, Object value) {
        String v = String.valueOf(value);
        // Label and value are HTML-escaped, an empty value prints "-", and a null value prints
        // "null".
        return "<tr><td class=l>" + TextUtils.htmlEncode(label) + "</td><td>" + TextUtils.htmlEncode(v.length() == 0 ? "-" : v) + "</td></tr>";
    }

    /**
     * tests and functions must be non-null; report may be null and its lines are then left out.
     */
    public final String html() {
        StringBuilder b = new StringBuilder("<html><head><meta charset=utf-8><style>body{font-family:sans-serif;color:#1b2536;padding:28px}"
                + "h1{font-size:26px;margin:0 0 4px}table{width:100%;border-collapse:collapse;margin-top:14px}td{padding:7px;border-bottom:1px solid #dde3ec;font-size:15px}"
                + "td.l{color:#64748b;width:40%}.pass{color:#16a34a}.warn{color:#d97706}.fail{color:#dc2626}</style></head><body>");
        b.append("<h1>").append(LocalizedStrings.pick("Device Report", "기기 리포트", "设备报告")).append("</h1>");
        if (report != null) {
            // optString gives "" for a missing company or report_no.
            b.append("<div>").append(TextUtils.htmlEncode(report.optString("company"))).append(" · No. ").append(TextUtils.htmlEncode(report.optString("report_no"))).append("</div>");
        }
        // Missing pass, fail or warn counts show as 0, for example "12 / 15 passed" with total 15.
        b.append("<table>").append(row(LocalizedStrings.pick("Device", "기기", "设备"), name)).append(row(LocalizedStrings.pick("Model", "모델", "型号"), model))
                .append(row(LocalizedStrings.pick("Serial", "일련번호", "序列号"), serial)).append(row("IMEI", imei))
                .append(row(LocalizedStrings.pick("Storage", "저장공간", "存储"), storage)).append(row(LocalizedStrings.pick("Date", "날짜", "日期"), DeviceLookupActivity.formatTimestamp(date)))
                .append(row(LocalizedStrings.pick("Tests", "테스트", "测试"), tests.optInt("pass") + " / " + total + LocalizedStrings.pick(" passed", " 합격", " 通过")))
                .append(row(LocalizedStrings.pick("Fail / Warn", "실패 / 경고", "失败 / 警告"), tests.optInt("fail") + " / " + tests.optInt("warn")));
        if (report != null) {
            b.append(row(LocalizedStrings.pick("Operator", "담당자", "操作员"), report.optString("operator")));
        }
        b.append("</table><table>");
        for (Object o : functions) {
            // Every element must be a LabelColor, or the cast throws.
            LabelColor fn = (LabelColor) o;
            String result = String.valueOf(fn.second).toLowerCase();
            // The result is lower-cased, so only "fail" and "warn" get their own class; anything
            // else, empty included, is styled pass.
            String css = result.equals("fail") || result.equals("warn") ? result : "pass";
            // css is one of three fixed words, so it is written unescaped, and an empty result is
            // shown as "pass".
            b.append("<tr><td>").append(TextUtils.htmlEncode(String.valueOf(fn.first))).append("</td><td class=").append(css).append(">")
                    .append(TextUtils.htmlEncode(result.length() == 0 ? "pass" : result)).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    /**
     * The html goes into a WebView kept out of sight behind root's views; once it has loaded,
     * CertificatePdfTask turns it into cache/shared/<name>.pdf and opens or shares it.
     */
    public static void printPdf(Activity a, ViewGroup root, String html, String name, boolean share, String subject) {
        WebView web = new WebView(a);
        // -1 is opaque white, 0xFFFFFFFF.
        web.setBackgroundColor(-1);
        // Alpha 0 keeps the page out of sight while it stays in the layout.
        web.setAlpha(0f);
        // Index 0 puts it behind root's other children, at a fixed 900 px width and WRAP_CONTENT
        // (-2) height.
        root.addView(web, 0, new FrameLayout.LayoutParams(900, -2));
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A short wait lets the page draw before it is captured.
                view.postDelayed(new CertificatePdfTask(view, a.getResources().getDisplayMetrics().density, a, name, root, share, subject), 300);
            }
        });
        // Loading starts only after the client is set, so onPageFinished is not missed.
        web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public final void onClick(View view) {
        // The serial is used when the IMEI is empty; characters outside A-Z, a-z, 0-9, _ and -
        // become _, so "35 12/4" gives "35_12_4".
        String key = (imei.length() > 0 ? imei : serial).replaceAll("[^A-Za-z0-9_-]", "_");
        // mode 0 shares the PDF, and any other mode opens it.
        printPdf(activity, activity.findViewById(android.R.id.content), html(), "device_report_" + key, mode == 0,
                LocalizedStrings.pick("Device Report", "기기 리포트", "设备报告") + " - " + name);
    }
}
