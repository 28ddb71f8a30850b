/*
 * Builds the main dashboard screen in code once a login token exists: a brand row with a scan
 * button, a welcome heading, a two-column grid of stat cards built from cards, three full-width
 * row cards and a bottom nav bar. Each grid card registers its number TextView in valueViews under
 * its kind, and the mdm card also registers an extra line in subValueViews. statKeys pairs the
 * same kinds with a second key string, in the same order. onCreate ends by starting two
 * DashboardTask threads. onResume posts a PollTask on the main-thread handler 1.5 s later, guarded
 * by resumed, and openSection picks the target screen from a kind.
 */
package com.prilelin.master;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.MapsKt;

import unnamed.Checks;
import unnamed.TripleKey;
import unnamed.ClickAction;
import unnamed.ApiClient;
import unnamed.PollTask;
import unnamed.LabelColor;
import unnamed.ListUtils;
import unnamed.LocalizedStrings;
import unnamed.ReportHelper;
import unnamed.TrustExtensionsProvider;
import unnamed.DashboardTask;
import unnamed.DashboardClickListener;
import unnamed.NavBarAction;

public final class DashboardActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so runnables posted here, such as the PollTask from onResume, run
     * on the UI thread, where views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Maps each card kind (the first field of its TripleKey in cards) to the TextView showing its number.
     * The map is filled during onCreate, and entries are looked up by kind string, so a kind
     * renamed in cards must also be renamed wherever it is read.
     */
    public final HashMap valueViews = new HashMap<>();

    /**
     * Holds only the secondary line under the mdm grid card, keyed "mdm"; it starts as an empty
     * label.
     */
    public final HashMap subValueViews = new HashMap<>();

    /**
     * Kept in a field so the greeting can be replaced after onCreate; it stays null if onCreate
     * returned early for a missing token.
     */
    public TextView welcomeView;

    /**
     * True from the first onResume until the next onPause, so onResume does not post a second
     * PollTask while one resume is in effect.
     */
    public boolean resumed;

    public boolean loading;

    public Dialog dialog;

    /**
     * Ordered list of the eight grid cards as (kind, localized title, color resource). The order
     * sets each card's grid position, two per row, and kind is the key passed to valueViews,
     * iconForKind and the click listener.
     */
    public final List cards = ListUtils.listOf(new TripleKey[]{
            new TripleKey("employees",
                    LocalizedStrings.pick("Total Employees", "총 직원", "员工总数"),
                    Integer.valueOf(R.color.accent)),
            new TripleKey("logins",
                    LocalizedStrings.pick("Total Logins", "총 로그인", "登录总数"),
                    Integer.valueOf(R.color.accent2)),
            new TripleKey("devices",
                    LocalizedStrings.pick("Total Devices", "총 기기", "设备总数"),
                    Integer.valueOf(R.color.accent)),
            new TripleKey("tests",
                    LocalizedStrings.pick("Test Report", "테스트 리포트", "测试报告"),
                    Integer.valueOf(R.color.accent2)),
            new TripleKey("tests_pass",
                    LocalizedStrings.pick("Pass Rate", "합격률", "通过率"),
                    Integer.valueOf(R.color.pass)),
            new TripleKey("mdm",
                    LocalizedStrings.pick("Total MDM", "총 MDM", "MDM 总数"),
                    Integer.valueOf(R.color.accent)),
            new TripleKey("mdm_active",
                    LocalizedStrings.pick("Active MDM", "활성 MDM", "活跃 MDM"),
                    Integer.valueOf(R.color.accent2)),
            new TripleKey("mdm_removed",
                    LocalizedStrings.pick("MDM Removed", "MDM 제거", "已移除 MDM"),
                    Integer.valueOf(R.color.warn))});

    /**
     * Kind-to-key map filled by the instance initializer below; being a LinkedHashMap, it keeps
     * the same order as cards.
     */
    public final LinkedHashMap statKeys = new LinkedHashMap<>(MapsKt.mapCapacity(8));

    {
        // Only tests_pass (to pass_rate) and mdm (to mdm_total) map to a different string; every
        // other kind maps to itself.
        LabelColor[] pairs = {
                new LabelColor("employees", "employees"),
                new LabelColor("logins", "logins"),
                new LabelColor("devices", "devices"),
                new LabelColor("tests", "tests"),
                new LabelColor("tests_pass", "pass_rate"),
                new LabelColor("mdm", "mdm_total"),
                new LabelColor("mdm_active", "mdm_active"),
                new LabelColor("mdm_removed", "mdm_removed")};
        // The bound of 8 is fixed to the length of pairs, so a pair added to the array needs the
        // bound raised as well or it is left out.
        for (int i = 0; i < 8; i++) {
            LabelColor pair = pairs[i];
            statKeys.put(pair.first, pair.second);
        }
    }

    /**
     * Builds a full-width row card: tinted icon badge, title over subtitle, and a chevron. The 1
     * passed to DashboardClickListener separates these row cards from the grid cards, which pass 0.
     */
    public final LinearLayout createCard(String kind, String title, String sub, int colorRes) {
        LinearLayout linearLayout = ReportHelper.createCard(this);
        // Horizontal row with its children centered vertically (orientation 0, gravity 16).
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new DashboardClickListener(this, kind, title, 1));

        int iconForKind = ReportHelper.iconForKind(kind);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(colorRes), 42), 0, ReportHelper.dp(this, 10), 0));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconForKind);
        imageView.setColorFilter(getColor(colorRes));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ReportHelper.dp(this, 19), ReportHelper.dp(this, 19));
        layoutParams.gravity = 17;
        frameLayout.addView(imageView, layoutParams);
        // The 36 dp square badge holds the 19 dp icon centered inside it, both tinted from
        // colorRes.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(1);
        linearLayout2.addView(ReportHelper.createLabel(this, title, 13.0f, R.color.text_primary, true));
        linearLayout2.addView(ReportHelper.createLabel(this, sub, 10.5f, R.color.text_muted, false));
        // Width 0 with weight 1 lets the text column take all the space left between the badge and
        // the chevron.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams2.leftMargin = ReportHelper.dp(this, 11);
        linearLayout.addView(linearLayout2, layoutParams2);
        // The single right-pointing angle quotation mark serves as the chevron at the row's end.
        linearLayout.addView(ReportHelper.createLabel(this, "\u203A", 20.0f, R.color.idle_grey, true));
        return linearLayout;
    }

    /**
     * Only tests and wipe open ReportActivity, with the kind passed as its mode extra. Every other
     * kind, including mdm_log, activity and the remaining grid kinds, opens CardListActivity with
     * kind and title extras.
     */
    public final void openSection(String kind, String title) {
        if (kind.equals("tests")) {
            startActivity(new Intent(this, ReportActivity.class).putExtra("mode", "tests"));
        } else if (kind.equals("wipe")) {
            startActivity(new Intent(this, ReportActivity.class).putExtra("mode", "wipe"));
        } else {
            startActivity(new Intent(this, CardListActivity.class).putExtra("kind", kind).putExtra("title", title));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an auth token the user is sent to LoginActivity and this activity finishes.
        // Returning here skips building the layout and starting the background tasks.
        if (ApiClient.authToken == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackground(ReportHelper.backgroundGradient(this));

        ScrollView scroll = new ScrollView(this);
        // fillViewport lets the content stretch to at least the viewport height when it is
        // shorter.
        scroll.setFillViewport(true);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        int p = ReportHelper.dp(this, 16);
        layout.setPadding(p, ReportHelper.dp(this, 22), p, ReportHelper.dp(this, 16));

        LinearLayout brandRow = new LinearLayout(this);
        brandRow.setOrientation(0);
        brandRow.setGravity(16);
        
        ImageView logoView = new ImageView(this);
        // A failure to set the logo leaves the image view empty instead of aborting onCreate.
        try {
            logoView.setImageResource(R.drawable.header_logo);
        } catch (Exception e) {}
        brandRow.addView(logoView, new LinearLayout.LayoutParams(ReportHelper.dp(this, 44), ReportHelper.dp(this, 44)));

        LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(1);
        textCol.setPadding(ReportHelper.dp(this, 4), 0, 0, 0);
        
        TextView t1 = ReportHelper.createLabel(this, "True", 15.0f, R.color.text_primary, true);
        // Dropping the font padding keeps the three stacked brand lines tight.
        t1.setIncludeFontPadding(false);
        textCol.addView(t1);
        
        TextView t2 = ReportHelper.createLabel(this, "Detect Ai", 15.0f, R.color.text_primary, true);
        t2.setIncludeFontPadding(false);
        textCol.addView(t2);
        
        TextView tMaster = ReportHelper.createLabel(this, "Master", 12.0f, R.color.accent2, true);
        tMaster.setLetterSpacing(0.18f);
        tMaster.setIncludeFontPadding(false);
        tMaster.setPadding(0, ReportHelper.dp(this, 1), 0, 0);
        textCol.addView(tMaster);
        brandRow.addView(textCol, new LinearLayout.LayoutParams(0, -2, 1.0f));
        
        FrameLayout scanBtn = new FrameLayout(this);
        
        scanBtn.setClickable(true);
        scanBtn.setOnClickListener(new ClickAction(this, 0, this));
        scanBtn.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(R.color.accent2), 32), getColor(R.color.accent2), ReportHelper.dp(this, 14), ReportHelper.dp(this, 1)));
        ImageView qrIcon = new ImageView(this);
        qrIcon.setImageResource(R.drawable.ic_m_qr);
        qrIcon.setColorFilter(getColor(R.color.accent2));
        FrameLayout.LayoutParams qrIconParams = new FrameLayout.LayoutParams(ReportHelper.dp(this, 32), ReportHelper.dp(this, 32));
        qrIconParams.gravity = 17;
        scanBtn.addView(qrIcon, qrIconParams);
        // A 54 dp tappable square with a 32 dp centered QR icon. It is added after the weighted
        // text column, so it sits at the row's end.
        brandRow.addView(scanBtn, new LinearLayout.LayoutParams(ReportHelper.dp(this, 54), ReportHelper.dp(this, 54)));
        
        layout.addView(brandRow);

        LinearLayout textGroup = new LinearLayout(this);
        textGroup.setOrientation(1);
        welcomeView = ReportHelper.createLabel(this, LocalizedStrings.pick("Welcome back", "다시 오신 것을 환영합니다", "欢迎回来"), 15.0f, R.color.text_primary, true);
        textGroup.addView(welcomeView);
        textGroup.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Here's your team activity", "팀 활동 요약", "您的团队活动概览"), 12.5f, R.color.text_muted, false));
        layout.addView(textGroup, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 16)));

        LinearLayout cardsCol = new LinearLayout(this);
        cardsCol.setOrientation(1);
        int index = 0;
        LinearLayout currentRow = null;

        // Indexes 0, 2, 4 and 6 start new rows, so the eight cards form four rows of two.
        for (Object itemRaw : cards) {
            int i = index++;
            // The counter only goes negative if the int overflows, which this fixed eight-item
            // list cannot reach.
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            final TripleKey item = (TripleKey) itemRaw;
        final String mType = (String) item.first; 
        final String mTitle = (String) item.second; 
        final int mColor = ((Number) item.third).intValue();
            
        // Even indexes open a new horizontal row, and the odd card after it joins currentRow. The
        // first row has no top margin; later rows get 11 × density pixels, for example 22 px at
        // density 2.0.
        if (i % 2 == 0) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(0);
        int topM = i == 0 ? 0 : (int)(11 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams rowP = new LinearLayout.LayoutParams(-1, -2);
        rowP.topMargin = topM;
        cardsCol.addView(row, rowP);
        currentRow = row;
        }

            LinearLayout card = ReportHelper.createCard(this);
        card.setClickable(true);
        card.setOnClickListener(new DashboardClickListener(this, mType, mTitle, 0));
        int iconRes = ReportHelper.iconForKind(mType);

        FrameLayout badge = new FrameLayout(this);
        badge.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(getColor(mColor), 42), 0, ReportHelper.dp(this, 10), 0));
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        icon.setColorFilter(getColor(mColor));
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ReportHelper.dp(this, 19), ReportHelper.dp(this, 19));
        iconParams.gravity = 17;
        badge.addView(icon, iconParams);
        card.addView(badge, new LinearLayout.LayoutParams(ReportHelper.dp(this, 36), ReportHelper.dp(this, 36)));

        TextView subTv = ReportHelper.createLabel(this, mTitle, 11.5f, R.color.text_muted, false);
        subTv.setPadding(0, ReportHelper.dp(this, 9), 0, 0);
        card.addView(subTv);

        // The value starts as an em dash placeholder. tests_pass uses the pass color; every other
        // kind uses text_primary.
        TextView valTv = ReportHelper.createLabel(this, "\u2014", 23.0f, mType.equals("tests_pass") ? R.color.pass : R.color.text_primary, true);
        valTv.setPadding(0, ReportHelper.dp(this, 3), 0, 0);
        // Registered by kind so code holding the activity can set the number later; a duplicate
        // kind in cards would replace the earlier view.
        valueViews.put(mType, valTv);
        card.addView(valTv);

        // Only the mdm card gets this extra, initially empty line, which is stored in
        // subValueViews.
        if (mType.equals("mdm")) {
        final TextView deviceLink = ReportHelper.createLabel(this, "", 10.0f, R.color.text_muted, false);
        deviceLink.setPadding(0, ReportHelper.dp(this, 3), 0, 0);
        subValueViews.put("mdm", deviceLink);
        card.addView(deviceLink);
        }
        
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        // Odd, right-hand cards get an 11 dp left gap. With equal weights, the two cards of a row
        // split its width evenly.
        cardParams.leftMargin = (i % 2) == 1 ? ReportHelper.dp(this, 11) : 0;
            // Index 0 is even, so currentRow is always set before the first card reaches this
            // check.
            Checks.checkNotNull(currentRow);
            currentRow.addView(card, cardParams);
        }

        // Three full-width row cards follow the grid. Their kinds, wipe, mdm_log and activity,
        // have no entry in valueViews.
        LinearLayout wipe = createCard("wipe", 
            LocalizedStrings.pick("True Data Wipe", "트루 데이터 삭제", "True 数据擦除"), 
            LocalizedStrings.pick("Wiped devices + PDF certificate", "삭제된 기기 + PDF 인증서", "已擦除设备 + PDF 证书"), 
            R.color.warn);
        cardsCol.addView(wipe, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 11)));

        LinearLayout mdmLog = createCard("mdm_log",
            LocalizedStrings.pick("MDM Log", "MDM 기록", "MDM 记录"),
            LocalizedStrings.pick("Install / remove history", "설치 / 제거 내역", "安装 / 移除记录"),
            R.color.accent);
        cardsCol.addView(mdmLog, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 11)));

        LinearLayout activity = createCard("activity",
            LocalizedStrings.pick("Activity", "활동", "活动"),
            LocalizedStrings.pick("Team actions, live", "팀 작업 내역", "团队操作记录"),
            R.color.accent2);
        cardsCol.addView(activity, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 11)));

        layout.addView(cardsCol, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 4)));

        scroll.addView(layout, new FrameLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1 lets the scroll area fill the space above the nav bar appended
        // next.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        root.addView(ReportHelper.TWO.buildNavBar(this, 1, new NavBarAction(this, 0),
                TrustExtensionsProvider.NO_RESULT, new NavBarAction(this, 1)));

        ReportHelper.applyInsets(root);
        setContentView(root);

        // Both threads start only after setContentView, so every view and map entry built above
        // already exists. The two DashboardTask instances differ only in their second argument, 1
        // and then 0.
        new Thread(new DashboardTask(this, 1)).start();
        new Thread(new DashboardTask(this, 0)).start();

        // With the open_account extra set, AccountActivity is started on top once the dashboard is
        // fully set up.
        if (getIntent().getBooleanExtra("open_account", false)) {
            startActivity(new Intent(this, AccountActivity.class));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posts one PollTask 1500 ms after the first resume; further onResume calls while resumed
        // is true post nothing.
        if (!resumed) {
            resumed = true;
            PollTask pollTask = new PollTask(3, this);
            handler.postDelayed(pollTask, 1500L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag lets the next onResume post a fresh PollTask.
        resumed = false;
    }
}
