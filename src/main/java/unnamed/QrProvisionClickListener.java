/*
 * Handles clicks on the provisioning screen, with the behaviour chosen by the action code given at
 * construction. Action 0 requests a Wi-Fi scan and reduces the current scan results to one entry
 * per SSID. It then either shows a toast saying why nothing is listed, or builds a dialog of
 * clickable network rows with lock and signal-bar indicators. Actions 1 and 2 ask the activity to
 * generate a QR code with a fixed mode string, and any other code finishes the activity. The
 * activity is the context for every view and system service used here.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.QrProvisionActivity;
import com.prilelin.master.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class QrProvisionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1, 2, or any other value for finish.
     */
    public final int action;
    public final QrProvisionActivity activity;

    public QrProvisionClickListener(QrProvisionActivity qrProvisionActivity, int action) {
        this.action = action;
        this.activity = qrProvisionActivity;
    }

    @Override
    public final void onClick(View view) {
        QrProvisionActivity qrProvisionActivity = this.activity;
        switch (this.action) {
            case 0:
                Checks.checkNotNullParameter("this$0", qrProvisionActivity);
                // Starts a new scan, but the list below is built from whatever getScanResults
                // returns right now, so results from this request may only appear on a later tap.
                qrProvisionActivity.requestWifiScan();
                // Starts as the shared empty list and is replaced only if the whole
                // scan-processing block completes; any exception inside it leaves this empty and
                // leads to the toast branch.
                List sortedCopy = EmptyLists.EMPTY;
                try {
                    // A missing or wrongly typed service, or null scan results, falls back to
                    // iterating the empty list.
                    Object systemService = qrProvisionActivity.getApplicationContext().getSystemService("wifi");
                    WifiManager wifiManager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
                    Iterable scanResults = wifiManager != null ? wifiManager.getScanResults() : null;
                    Iterable source = scanResults == null ? sortedCopy : scanResults;
                    ArrayList networks = new ArrayList();
                    Iterator it = source.iterator();
                    while (true) {
                        WifiNetwork wifiNetwork = null;
                        boolean valid = true;
                        if (!it.hasNext()) {
                            break;
                        }
                        ScanResult scanResult = (ScanResult) it.next();
                        String ssid = scanResult.SSID;
                        // Skips null SSIDs, SSIDs empty after trimming, and the "<unknown ssid>"
                        // placeholder; the value after trimming becomes the name and grouping key.
                        if (ssid == null || (ssid = DateUtils.trim(ssid).toString()) == null || ssid.length() == 0 || ssid.equals("<unknown ssid>")) {
                            valid = false;
                        }
                        if (valid) {
                            // Maps the RSSI to one of five levels, 0 to 4; the dialog later lights
                            // the bars whose index is below this value.
                            int signalLevel = WifiManager.calculateSignalLevel(scanResult.level, 5);
                            String capabilities = scanResult.capabilities;
                            if (capabilities == null) {
                                capabilities = "";
                            }
                            // A network counts as secured when its capability string mentions WPA,
                            // WEP, EAP, SAE or PSK; a null capability string is treated as empty
                            // and so as open.
                            wifiNetwork = new WifiNetwork(ssid, signalLevel, (DateUtils.contains(capabilities, "WPA", false) || DateUtils.contains(capabilities, "WEP", false) || DateUtils.contains(capabilities, "EAP", false) || DateUtils.contains(capabilities, "SAE", false)) || DateUtils.contains(capabilities, "PSK", false));
                        }
                        if (wifiNetwork != null) {
                            networks.add(wifiNetwork);
                        }
                    }
                    // LinkedHashMap keeps SSID groups in first-seen scan order before the final
                    // sort.
                    LinkedHashMap bySsid = new LinkedHashMap();
                    for (Object network : networks) {
                        Object ssidKey = ((WifiNetwork) network).ssid;
                        Object group = bySsid.get(ssidKey);
                        if (group == null) {
                            group = new ArrayList();
                            bySsid.put(ssidKey, group);
                        }
                        ((List) group).add(network);
                    }
                    // Keep only the strongest entry for each SSID.
                    ArrayList strongest = new ArrayList(bySsid.size());
                    for (Map.Entry entry : (Set<Map.Entry>) bySsid.entrySet()) {
                        Iterator groupIterator = ((List) entry.getValue()).iterator();
                        Object best = groupIterator.hasNext() ? groupIterator.next() : null;
                        if (groupIterator.hasNext()) {
                            int bestLevel = ((WifiNetwork) best).level;
                            do {
                                Object candidate = groupIterator.next();
                                int candidateLevel = ((WifiNetwork) candidate).level;
                                // Strict comparison keeps the earliest entry on ties: levels 2, 3,
                                // 3 in scan order pick the first 3.
                                if (bestLevel < candidateLevel) {
                                    best = candidate;
                                    bestLevel = candidateLevel;
                                }
                            } while (groupIterator.hasNext());
                        }
                        // Groups are created only when a network is added to them, so every group
                        // has at least one entry and best is non-null here.
                        Checks.checkNotNull(best);
                        strongest.add((WifiNetwork) best);
                    }
                    // This is the only assignment that can make the list non-empty; its order
                    // comes from WifiComparator.
                    sortedCopy = CollectionUtil.sortedCopy(strongest, new WifiComparator());
                } catch (Exception ignored) {
                }
                // With nothing to show, one message is picked in priority order: Wi-Fi disabled,
                // then location disabled, then a plain no-networks hint.
                if (sortedCopy.isEmpty()) {
                    Object wifiService = qrProvisionActivity.getApplicationContext().getSystemService("wifi");
                    WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
                    // When there is no WifiManager, Wi-Fi counts as on, so the check falls through
                    // to location.
                    boolean wifiOff = wifiManager != null && !wifiManager.isWifiEnabled();
                    boolean locationOff = false;
                    try {
                        Object locationService = qrProvisionActivity.getSystemService("location");
                        LocationManager locationManager = locationService instanceof LocationManager ? (LocationManager) locationService : null;
                        if (locationManager != null) {
                            // On API 28 and later the single location switch decides; older
                            // versions treat location as on when either the network or the GPS
                            // provider is enabled. The variable holds "on" until the negation
                            // below turns it into "off".
                            if (Build.VERSION.SDK_INT >= 28) {
                                locationOff = LocationUtils.isLocationServiceOn(locationManager);
                            } else if (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) {
                                locationOff = true;
                            }
                            // With no LocationManager, or if a check throws before this line,
                            // locationOff stays false.
                            locationOff = !locationOff;
                        }
                    } catch (Exception ignored) {
                    }
                    String currentLanguage = LanguageHelper.currentLanguage("getLanguage(...)");
                    // Each message has three variants keyed by language code: "ko", "zh", and the
                    // English text for any other language.
                    String message = wifiOff ? currentLanguage.equals("ko") ? "Wi-Fi\ub97c \ucf1c\uba74 \ub124\ud2b8\uc6cc\ud06c\uac00 \ubcf4\uc785\ub2c8\ub2e4 (\ub610\ub294 \ud56b\uc2a4\ud31f \uc774\ub984 \uc785\ub825)." : currentLanguage.equals("zh") ? "\u6253\u5f00 Wi-Fi \u67e5\u770b\u7f51\u7edc\uff08\u6216\u8f93\u5165\u70ed\u70b9\u540d\u79f0\uff09\u3002" : "Turn on Wi-Fi to see networks (or type your hotspot name)." : locationOff ? currentLanguage.equals("ko") ? "\uc704\uce58\ub97c \ucf1c\uc57c Wi-Fi \ubaa9\ub85d\uc774 \ub098\uc635\ub2c8\ub2e4 (\uc548\ub4dc\ub85c\uc774\ub4dc \uc694\uad6c\uc0ac\ud56d)." : currentLanguage.equals("zh") ? "\u9700\u6253\u5f00\u5b9a\u4f4d\u624d\u80fd\u5217\u51fa Wi-Fi\uff08\u5b89\u5353\u8981\u6c42\uff09\u3002" : "Turn on Location to list Wi-Fi networks (Android requires it)." : currentLanguage.equals("ko") ? "\ub124\ud2b8\uc6cc\ud06c \uc5c6\uc74c. \uc7a0\uc2dc \ud6c4 \u25be \ub2e4\uc2dc \ud0ed\ud558\uac70\ub098 \uc774\ub984 \uc785\ub825." : currentLanguage.equals("zh") ? "\u672a\u627e\u5230\u7f51\u7edc\u3002\u7a0d\u540e\u518d\u70b9 \u25be \u6216\u8f93\u5165\u540d\u79f0\u3002" : "No networks found. Tap \u25be again in a moment, or type the name.";
                    Toast.makeText(qrProvisionActivity, message, Toast.LENGTH_LONG).show();
                    return;
                }
                Dialog dialog = new Dialog(qrProvisionActivity);
                // FEATURE_NO_TITLE must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout content = new LinearLayout(qrProvisionActivity);
                content.setOrientation(1);
                // Rounded card background built from a fixed dark fill and the card_stroke colour;
                // all sizes go through ReportHelper.dp for screen density.
                content.setBackground(ReportHelper.roundedBackground(Color.parseColor("#141A2E"), qrProvisionActivity.getColor(R.color.card_stroke), ReportHelper.dp(qrProvisionActivity, 16), ReportHelper.dp(qrProvisionActivity, 1)));
                content.setPadding(ReportHelper.dp(qrProvisionActivity, 14), ReportHelper.dp(qrProvisionActivity, 14), ReportHelper.dp(qrProvisionActivity, 14), ReportHelper.dp(qrProvisionActivity, 8));
                // The dialog labels read the default locale directly, unlike the LanguageHelper
                // call used for the toast.
                String language = Locale.getDefault().getLanguage();
                Checks.checkNotNullExpressionValue("getLanguage(...)", language);
                TextView title = ReportHelper.createLabel(qrProvisionActivity, language.equals("ko") ? "Wi-Fi \uc120\ud0dd" : language.equals("zh") ? "\u9009\u62e9 Wi-Fi" : "Select Wi-Fi", 16.0f, R.color.text_primary, true);
                title.setPadding(ReportHelper.dp(qrProvisionActivity, 4), 0, 0, ReportHelper.dp(qrProvisionActivity, 10));
                content.addView(title);
                LinearLayout list = new LinearLayout(qrProvisionActivity);
                list.setOrientation(1);
                Iterator networkIterator = sortedCopy.iterator();
                while (networkIterator.hasNext()) {
                    WifiNetwork network = (WifiNetwork) networkIterator.next();
                    // Each row gets its own action bound to this network and the dialog, so a
                    // click knows which entry it belongs to.
                    DialogItemAction onPick = new DialogItemAction(qrProvisionActivity, network, dialog, 2);
                    LinearLayout row = new LinearLayout(qrProvisionActivity);
                    row.setOrientation(0);
                    // 16 is Gravity.CENTER_VERTICAL, which lines up the SSID, lock and bars in the
                    // row.
                    row.setGravity(16);
                    row.setPadding(ReportHelper.dp(qrProvisionActivity, 6), ReportHelper.dp(qrProvisionActivity, 11), ReportHelper.dp(qrProvisionActivity, 6), ReportHelper.dp(qrProvisionActivity, 11));
                    row.setClickable(true);
                    row.setOnClickListener(new CallbackClickListener(onPick, 4));
                    TextView ssidView = new TextView(qrProvisionActivity);
                    ssidView.setText(network.ssid);
                    ssidView.setTextColor(qrProvisionActivity.getColor(R.color.text_primary));
                    ssidView.setTextSize(15.0f);
                    ssidView.setMaxLines(1);
                    ssidView.setEllipsize(TextUtils.TruncateAt.END);
                    // A width of 0 with weight 1 lets the SSID fill the space left after the lock
                    // and bars; -2 is wrap_content, and long names are cut to one line with an
                    // ellipsis.
                    row.addView(ssidView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // Only secured networks get the extra lock text view, which is padded 8dp from
                    // the bars on its right.
                    if (network.secured) {
                        TextView lockView = new TextView(qrProvisionActivity);
                        lockView.setText("\ud83d\udd12");
                        lockView.setTextSize(12.0f);
                        lockView.setPadding(0, 0, ReportHelper.dp(qrProvisionActivity, 8), 0);
                        row.addView(lockView);
                    }
                    // Signal strength bars.
                    LinearLayout bars = new LinearLayout(qrProvisionActivity);
                    bars.setOrientation(0);
                    // 80 is Gravity.BOTTOM, so bars of different heights share a bottom edge.
                    bars.setGravity(80);
                    int[] barHeights = {6, 10, 14, 18};
                    for (int bar = 0; bar < 4; bar++) {
                        // Bar i is lit when i < level: level 3 lights the 6, 10 and 14dp bars and
                        // leaves the 18dp bar dim, level 4 lights all four, and level 0 lights
                        // none.
                        boolean lit = bar < network.level;
                        View barView = new View(qrProvisionActivity);
                        GradientDrawable barShape = new GradientDrawable();
                        barShape.setCornerRadius(ReportHelper.dp(qrProvisionActivity, 1));
                        barShape.setColor(Color.parseColor(lit ? "#22C55E" : "#39415A"));
                        barView.setBackground(barShape);
                        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ReportHelper.dp(qrProvisionActivity, 4), ReportHelper.dp(qrProvisionActivity, barHeights[bar]));
                        barParams.leftMargin = ReportHelper.dp(qrProvisionActivity, 2);
                        barParams.gravity = 80;
                        bars.addView(barView, barParams);
                    }
                    row.addView(bars);
                    list.addView(row);
                }
                // Caps the list at 52% of the screen height in pixels, truncated to int; for
                // example a 2000px-tall display gives 1040.
                MaxHeightLayout maxHeightLayout = new MaxHeightLayout(qrProvisionActivity, (int) (qrProvisionActivity.getResources().getDisplayMetrics().heightPixels * 0.52f));
                maxHeightLayout.addView(list);
                // -1 is match_parent for width, so the list spans the card; its height wraps up to
                // the cap.
                content.addView(maxHeightLayout, new LinearLayout.LayoutParams(-1, -2));
                String cancelLanguage = Locale.getDefault().getLanguage();
                Checks.checkNotNullExpressionValue("getLanguage(...)", cancelLanguage);
                TextView cancel = ReportHelper.createLabel(qrProvisionActivity, cancelLanguage.equals("ko") ? "\ucde8\uc18c" : cancelLanguage.equals("zh") ? "\u53d6\u6d88" : "Cancel", 14.0f, R.color.accent2, true);
                // Aligns Cancel to the trailing edge.
                cancel.setGravity(Gravity.END);
                cancel.setPadding(0, ReportHelper.dp(qrProvisionActivity, 10), ReportHelper.dp(qrProvisionActivity, 6), ReportHelper.dp(qrProvisionActivity, 6));
                cancel.setClickable(true);
                // The Cancel label is wired to a listener that holds the dialog.
                cancel.setOnClickListener(new DismissClickListener(dialog, 1));
                content.addView(cancel);
                dialog.setContentView(content);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Colour 0 is fully transparent, so the window draws nothing behind the
                    // rounded card.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window layoutWindow = dialog.getWindow();
                if (layoutWindow != null) {
                    // Width is 82% of the screen width, e.g. 885px on a 1080px display, and height
                    // wraps the content.
                    layoutWindow.setLayout((int) (qrProvisionActivity.getResources().getDisplayMetrics().widthPixels * 0.82f), -2);
                }
                dialog.show();
                return;
            case 1:
                Checks.checkNotNullParameter("this$0", qrProvisionActivity);
                // Actions 1 and 2 differ only in the mode string passed to generateQrCode.
                qrProvisionActivity.generateQrCode("skip");
                return;
            case 2:
                Checks.checkNotNullParameter("this$0", qrProvisionActivity);
                qrProvisionActivity.generateQrCode("locktest");
                return;
            default:
                Checks.checkNotNullParameter("this$0", qrProvisionActivity);
                // Any action code other than 0, 1 or 2 closes the activity.
                qrProvisionActivity.finish();
                return;
        }
    }
}
