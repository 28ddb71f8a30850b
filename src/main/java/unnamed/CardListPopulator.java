/*
 * Runnable with two modes, picked by which constructor built it. In mode 0 it renders a JSONArray
 * into a CardListActivity. If the result's id no longer matches the activity's requestSeq, it is
 * dropped. Otherwise the spinner is hidden, listColumn is cleared, and either the empty text is
 * shown or one card row is built per JSON object. Each row has an icon for the activity's kind, a
 * title, a meta line, an optional status badge and, for employees, a click listener. Any other
 * mode forwards the id and payload to the target's registry.deliverResult. Mode 0 changes views,
 * so it has to run on the UI thread.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.master.CardListActivity;
import com.prilelin.master.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that either fills the card list of {@link CardListActivity} or hands a result to a {@link ResultTarget}.
 */
public final class CardListPopulator implements Runnable {

    /**
     * Set to 0 by the CardListActivity constructor and 1 by the ResultTarget one; run treats every
     * value other than 0 as a delivery.
     */
    public final int mode;
    /**
     * In mode 0 this is the request number compared with the activity's requestSeq; in mode 1 it
     * is passed unchanged as the first argument of deliverResult.
     */
    public final int id;
    /**
     * Held as Object because its type depends on mode: a CardListActivity in mode 0 and a
     * ResultTarget otherwise; run casts it back according to mode.
     */
    public final Object target;
    /**
     * A JSONArray in mode 0, where null is rendered like an empty list, and a Serializable in mode
     * 1.
     */
    public final Object payload;

    public CardListPopulator(int id, CardListActivity target, JSONArray payload) {
        this.mode = 0;
        this.id = id;
        this.target = target;
        this.payload = payload;
    }

    public CardListPopulator(ResultTarget target, int id, Serializable payload) {
        this.mode = 1;
        this.target = target;
        this.id = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.id;
        Object p = this.payload;
        switch (this.mode) {
            case 0:
                CardListActivity this_ = (CardListActivity) this.target;
                Checks.checkParameter("this$0", this_);
                // Stale result guard: if the activity has moved on to request 5 while this
                // runnable carries 4, it returns before touching any view, so an older response
                // cannot overwrite a newer list.
                if (i != this_.requestSeq)
                    return;
                View spinner = this_.spinner;
                // Each view field is null-checked before use. A null one is reported through
                // Checks.throwUninitialized with the field's name, and the trailing throw null
                // ends the branch with a NullPointerException if that call returns.
                if (spinner == null) {
                    Checks.throwUninitialized("spinner");
                    throw null;
                }
                // The spinner is hidden before either the rows or the empty text appear.
                spinner.setVisibility(View.GONE);
                ViewGroup listColumn = this_.listColumn;
                if (listColumn == null) {
                    Checks.throwUninitialized("listCol");
                    throw null;
                }
                // Clearing happens before the empty check, so rows from an earlier request are
                // removed in both the empty and the populated case.
                listColumn.removeAllViews();
                JSONArray arr = (JSONArray) p;
                // A null payload and an empty array are treated alike; the 0 passed to
                // setVisibility is View.VISIBLE.
                if (arr == null || arr.length() == 0) {
                    View emptyText = this_.emptyText;
                    if (emptyText == null) {
                        Checks.throwUninitialized("emptyText");
                        throw null;
                    }
                    emptyText.setVisibility(0);
                    return;
                }

                int count = arr.length();
                for (int i1 = 0; i1 < count; ++i1) {
                    // optJSONObject yields null for entries that are not objects, and those
                    // entries are skipped, so there can be fewer rows than count.
                    JSONObject item = arr.optJSONObject(i1);
                    if (item == null)
                        continue;
                    ViewGroup column = this_.listColumn;
                    if (column == null) {
                        Checks.throwUninitialized("listCol");
                        throw null;
                    }
                    LinearLayout row = new LinearLayout(this_);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int cardColor = this_.getColor(R.color.card);
                    int strokeColor = this_.getColor(R.color.card_stroke);
                    int radius = ReportHelper.dp(this_, 14);
                    int strokeWidth = ReportHelper.dp(this_, 1);
                    row.setBackground(ReportHelper.roundedBackground(cardColor, strokeColor, radius, strokeWidth));
                    int padding = ReportHelper.dp(this_, 12);
                    row.setPadding(padding, padding, padding, padding);
                    int matchParent = -1;
                    // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the row spans
                    // the column width and sizes its height to its content.
                    row.setLayoutParams(ReportHelper.layoutParams(matchParent, -2, ReportHelper.dp(this_, 9)));
                    String kind = this_.kind;
                    if (kind == null) {
                        Checks.throwUninitialized("kind");
                        throw null;
                    }

                    // The icon depends only on the activity's kind, so every row of one list shows
                    // the same icon.
                    int iconRes = ReportHelper.iconForKind(kind);
                    FrameLayout iconWrap = new FrameLayout(this_);
                    iconWrap.setBackground(
                            ReportHelper.roundedBackground(ReportHelper.withAlpha(this_.getColor(R.color.accent2), 42), 0, ReportHelper.dp(this_, 11), 0));
                    ImageView iconView = new ImageView(this_);
                    iconView.setImageResource(iconRes);
                    iconView.setColorFilter(this_.getColor(R.color.accent2));
                    FrameLayout.LayoutParams ivLp =
                            new FrameLayout.LayoutParams(ReportHelper.dp(this_, 20), ReportHelper.dp(this_, 20));
                    ivLp.gravity = Gravity.CENTER;
                    iconWrap.addView(iconView, ivLp);
                    row.addView(iconWrap, new LinearLayout.LayoutParams(ReportHelper.dp(this_, 40), ReportHelper.dp(this_, 40)));
                    LinearLayout col = new LinearLayout(this_);
                    col.setOrientation(LinearLayout.VERTICAL);
                    // A missing title shows as "-", while sub and ts default to the empty string.
                    String title = item.optString("title", "-");
                    Checks.checkExpression("optString(...)", title);
                    col.addView(ReportHelper.createLabel(this_, title, 13.0F, R.color.text_primary, true));
                    String sub = item.optString("sub", "");
                    String ts = item.optString("ts", "");
                    Checks.checkNotNullValue(ts);
                    String time = "";
                    // An empty ts or the literal text "null" leaves time empty. A value of 16 or
                    // more characters keeps its first 16 characters and then goes through
                    // StringUtils.replace with "T" and " ". For example, a 24-character value is
                    // cut to 16 characters before that replace. Shorter values are used as they
                    // are.
                    if (ts.length() != 0 && !ts.equals("null")) {
                        if (ts.length() >= 16) {
                            time = ts.substring(0, 16);
                            Checks.checkExpression("substring(...)", time);
                            time = StringUtils.replace(time, "T", " ");
                        } else {
                            time = ts;
                        }
                    }

                    // Keep only the parts that carry a real value
                    ArrayList<Object> parts = new ArrayList<>();
                    // sub is checked before time, so sub comes first in the meta text; the literal
                    // text "null" is dropped just like an empty string.
                    for (Object part : ListUtils.asList(new String[]{sub, time})) {
                        String text = (String) part;
                        Checks.checkNotNullValue(text);
                        if (text.length() > 0 && !text.equals("null")) {
                            parts.add(part);
                        }
                    }

                    // Kept parts go to CollectionUtil.joinToString with "  ·  " as separator; the
                    // meta TextView is added only if the result is non-empty.
                    String meta = CollectionUtil.joinToString(
                            parts,
                            "  ·  ",
                            null,
                            null,
                            null,
                            62);
                    if (meta.length() > 0) {
                        TextView metaView = new TextView(this_);
                        metaView.setText(meta);
                        metaView.setTextSize(10.5F);
                        metaView.setTextColor(this_.getColor(R.color.text_muted));
                        metaView.setPadding(
                                0,
                                (int) (2 * this_.getResources().getDisplayMetrics().density),
                                0,
                                0);
                        col.addView(metaView);
                    }

                    // Width 0 with weight 1 lets the text column take all the width left after the
                    // icon box and the badge.
                    LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
                    colLp.leftMargin = ReportHelper.dp(this_, 11);
                    row.addView(col, colLp);
                    String st = item.optString("status", "");
                    Checks.checkNotNullValue(st);
                    if (st.length() > 0) {
                        // Locale.ROOT keeps matching independent of the device locale, so "ACTIVE"
                        // always lowers to "active", even under locales with special rules for the
                        // letter I.
                        String statusKey = st.toLowerCase(Locale.ROOT);
                        Checks.checkExpression("toLowerCase(...)", statusKey);
                        LabelColor badge;
                        String language;
                        // Each known status gets a fixed colour. Most labels are localized through
                        // LanguageHelper.currentLanguage: Korean for "ko", Chinese for "zh" and
                        // English otherwise. fail, pass, tool and warn use fixed labels. Any other
                        // status is shown in its original spelling in the muted colour.
                        switch (statusKey) {
                            case "active":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.pass,
                                        language.equals("ko") ? "활성" : language.equals("zh") ? "活跃" : "Active");
                                break;
                            case "locked":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.accent2,
                                        language.equals("ko") ? "잠김" : language.equals("zh") ? "已锁定" : "Locked");
                                break;
                            case "master":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.accent,
                                        language.equals("ko") ? "모바일" : language.equals("zh") ? "手机" : "Mobile");
                                break;
                            case "removing":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.warn,
                                        language.equals("ko") ? "제거 중" : language.equals("zh") ? "移除中" : "Removing");
                                break;
                            case "fail":
                                badge = new LabelColor(R.color.fail, "FAIL");
                                break;
                            case "pass":
                                badge = new LabelColor(R.color.pass, "PASS");
                                break;
                            case "tool":
                                badge = new LabelColor(R.color.accent2, "PC");
                                break;
                            case "warn":
                                badge = new LabelColor(R.color.warn, "WARN");
                                break;
                            case "installed":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.accent2,
                                        language.equals("ko") ? "설치됨" : language.equals("zh") ? "已安装" : "Installed");
                                break;
                            case "disabled":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.fail,
                                        language.equals("ko") ? "비활성" : language.equals("zh") ? "已禁用" : "Disabled");
                                break;
                            case "removed":
                                language = LanguageHelper.currentLanguage("getLanguage(...)");
                                badge = new LabelColor(R.color.warn,
                                        language.equals("ko") ? "제거됨" : language.equals("zh") ? "已移除" : "Removed");
                                break;
                            default:
                                badge = new LabelColor(R.color.text_muted, st);
                        }

                        // badge.first holds the colour resource id and badge.second holds the
                        // label; both are read back with casts.
                        int colorRes = ((Number) badge.first).intValue();
                        TextView badgeView = ReportHelper.createLabel(this_, (String) badge.second, 10.0F, colorRes, true);
                        int color = this_.getColor(colorRes);
                        // The pill background reuses the badge colour's red, green and blue with
                        // alpha 34 of 255. This gives a faint tint behind the label, which is
                        // drawn in the full colour.
                        int badgeBackground = Color.argb(34, Color.red(color), Color.green(color), Color.blue(color));
                        badgeView.setBackground(ReportHelper.roundedBackground(badgeBackground, 0, ReportHelper.dp(this_, 20), 0));
                        badgeView.setPadding(
                                ReportHelper.dp(this_, 9),
                                ReportHelper.dp(this_, 4),
                                ReportHelper.dp(this_, 9),
                                ReportHelper.dp(this_, 4));
                        LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(-2, -2);
                        badgeLp.leftMargin = ReportHelper.dp(this_, 8);
                        badgeView.setLayoutParams(badgeLp);
                        row.addView(badgeView);
                    }

                    // kind is read again from the field after the row is built; only rows of the
                    // employees list become clickable.
                    String currentKind = this_.kind;
                    if (currentKind == null) {
                        Checks.throwUninitialized("kind");
                        throw null;
                    }

                    if (currentKind.equals("employees")) {
                        row.setClickable(true);
                        // A missing id becomes 0 through optInt, and a missing title becomes the
                        // empty string through optString. Both are then handed to
                        // EmployeeDetailClickListener along with the activity.
                        final int employeeId = item.optInt("id");
                        final String employeeTitle = item.optString("title");
                        row.setOnClickListener(
                                new EmployeeDetailClickListener(this_, this_, employeeId, employeeTitle));
                    }

                    column.addView(row);
                }
                break;
            default:
                // Every non-zero mode ends here: the id and payload go unchanged to the target's
                // registry.
                ResultTarget this$0 = (ResultTarget) this.target;
                this$0.registry.deliverResult(i, (Serializable) p);
                break;
        }
    }
}
