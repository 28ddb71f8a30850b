package com.prilelin.master;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DecisionTask;
import unnamed.LocalizedStrings;
import unnamed.ReportHelper;

/**
 * Opened from GuardService's notification (extras "id" and "text"): the owner approves or rejects
 * another device's sign-in; DecisionTask sends the decision and closes the screen.
 */
public final class ApprovalActivity extends AppCompatActivity {
    public String requestId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getStringExtra("id");
        String text = getIntent().getStringExtra("text");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setGravity(17);
        root.setBackground(ReportHelper.backgroundGradient(this));
        int p = ReportHelper.dp(this, 24);
        // The whole screen gets a 24dp inset.
        root.setPadding(p, p, p, p);
        LinearLayout card = ReportHelper.createCard(this);
        card.setGravity(1);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_m_login);
        icon.setColorFilter(getColor(R.color.accent2));
        card.addView(icon, new LinearLayout.LayoutParams(ReportHelper.dp(this, 48), ReportHelper.dp(this, 48)));
        card.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Sign-in request", "로그인 요청", "登录请求"), 18.0f, R.color.text_primary, true), ReportHelper.layoutParams(-2, -2, ReportHelper.dp(this, 12)));
        // A missing "text" extra shows only the prompt line.
        TextView body = ReportHelper.createLabel(this, LocalizedStrings.pick("Another device wants to sign in to your account:", "다른 기기가 계정에 로그인하려고 합니다:", "另一台设备请求登录您的账户：") + "\n" + (text == null ? "" : text), 13.5f, R.color.text_muted, false);
        body.setGravity(17);
        card.addView(body, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
        // "accept" and "reject" are the decision strings handed to DecisionTask.
        card.addView(decisionButton(LocalizedStrings.pick("Approve", "승인", "批准"), R.color.pass, "accept"), ReportHelper.layoutParams(-1, ReportHelper.dp(this, 48), ReportHelper.dp(this, 20)));
        card.addView(decisionButton(LocalizedStrings.pick("Reject", "거부", "拒绝"), R.color.fail, "reject"), ReportHelper.layoutParams(-1, ReportHelper.dp(this, 48), ReportHelper.dp(this, 10)));
        root.addView(card, new LinearLayout.LayoutParams(-1, -2));
        ReportHelper.applyInsets(root);
        setContentView(root);
    }

    private View decisionButton(String label, int colorRes, String decision) {
        View button = ReportHelper.createButton(this, label);
        // Fill and stroke both use the decision colour, and the stroke width is zero.
        button.setBackground(ReportHelper.roundedBackground(getColor(colorRes), getColor(colorRes), ReportHelper.dp(this, 12), 0));
        // Nothing disables the buttons, so every tap starts another DecisionTask on its own
        // thread.
        button.setOnClickListener(v -> new Thread(new DecisionTask(this, decision)).start());
        return button;
    }
}
