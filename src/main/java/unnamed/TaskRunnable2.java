/*
 * Runs one deferred action picked by an integer kind, casting the shared target and payload to the
 * types that branch expects. The actions are: release a task after running a runnable, change
 * camera parameters, post an employee decision and toast a failure, render a day-load error,
 * render a full device lookup report, schedule delayed startup work, show a provisioning QR code,
 * or apply a typeface. The creator must pair each kind with matching target and payload types,
 * since a mismatch fails with ClassCastException inside run. Several branches abort through
 * NullChecks.throwUninitialized when an activity's view field is still null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.prilelin.master.AccountActivity;
import com.prilelin.master.DayActivity;
import com.prilelin.master.DeviceLookupActivity;
import com.prilelin.master.QrProvisionActivity;
import com.prilelin.master.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs one of several actions, chosen by kind, on the given target and payload.
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run: 0 through 6 each have their own case, and every other value falls
     * to the typeface branch.
     */
    public final int kind;
    /**
     * Object the action works on; its expected type depends on kind, for example a CameraInstance
     * for 1, a JSONObject response for 2, or a DayActivity for 3.
     */
    public final Object target;
    /**
     * Second input of the action, again typed by kind: a Runnable for 0, the decision string for
     * 2, the response JSONObject for 4, or a Bitmap for 6.
     */
    public final Object payload;
    /** Where kind 2 reports a decision that the server did not take; null for the other kinds. */
    public final Context context;

    /**
     * Leaves context null, so it suits every kind except 2, whose failure toast is the only code
     * that reads the field; note the argument order puts target before kind.
     */
    public TaskRunnable2(Object target, int kind, Object payload) {
        this(target, kind, payload, null);
    }

    /**
     * Stores the values as given without checking them, so a wrong type pairing surfaces only when
     * run casts.
     */
    public TaskRunnable2(Object target, int kind, Object payload, Context context) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        // Each case returns or throws on every path, so no case falls through into the next.
        switch (this.kind) {
            case 0: {
                Runnable runnable = (Runnable) payload;
                ReleasableTask task = (ReleasableTask) target;
                // getClass is called only for its side effect of throwing NullPointerException on
                // a null target, so a missing task fails before the runnable runs rather than
                // inside the finally block.
                task.getClass();
                // The finally block calls release after the runnable returns and also when it
                // throws, so the task is released once either way while any exception still
                // propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    task.release();
                }
            }
            case 1:
                // Hands the callback to the camera instance's changeCameraParameters.
                ((CameraInstance) target).changeCameraParameters((CameraParametersCallback) payload);
                return;
            case 2: {
                JSONObject response = (JSONObject) target;
                // The decision string is sent as is, and only the id is taken from the response;
                // optString yields an empty string for a missing id, so the request then carries
                // an empty id.
                String decision = (String) payload;
                NullChecks.checkParameter("$dec", decision);
                String error;
                try {
                    String id = response.optString("id");
                    NullChecks.checkValue("optString(...)", id);
                    JSONObject decisionJson = new JSONObject().put("id", id).put("decision", decision);
                    NullChecks.checkValue("put(...)", decisionJson);
                    // An ok of true in the reply ends the branch with no user feedback; any other
                    // reply takes its error field as the message source, so ok false with error
                    // text leads to a toast built from that text.
                    JSONObject reply = ApiClient.postJson("/master/emp_decide", decisionJson);
                    if (reply.optBoolean("ok")) return;
                    error = reply.optString("error");
                } catch (Exception e) {
                    error = "";
                }
                // A still-pending employee comes back with the dashboard's next poll.
                String message = AccountActivity.getErrorMessage(null, error);
                // Posting to the main looper shows the toast on the UI thread whatever thread runs
                // this; the lambda captures the final message, reads the context field, and uses
                // duration 1, Toast.LENGTH_LONG.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, 1).show());
                return;
            }
            case 3: {
                // Failure path for a day load: the target supplies the view fields, while the
                // payload, the same activity type, serves as the Context for the new view.
                DayActivity activity = (DayActivity) target;
                NullChecks.checkParameter("this$0", activity);
                Context context = (DayActivity) payload;
                NullChecks.checkParameter("$c", context);
                // Each view is changed only after its own field passes its null check, so a later
                // null field aborts with the earlier views already changed.
                View progress = activity.progressBar;
                if (progress != null) {
                    // 8 is View.GONE, so the hidden progress bar also stops taking layout space.
                    progress.setVisibility(8);
                    TextView summary = activity.summaryView;
                    if (summary != null) {
                        summary.setText("");
                        ViewGroup list = activity.list;
                        if (list != null) {
                            // Old rows are cleared before the message is added, so the list shows
                            // only the error text.
                            list.removeAllViews();
                            // The field is read again rather than reusing list, so this null check
                            // guards the exact value used for addView.
                            ViewGroup list1 = activity.list;
                            if (list1 != null) {
                                String language = LanguageHelper.language("getLanguage(...)");
                                // Picks Korean for ko, Chinese for zh and English for any other
                                // language code; the later branches repeat this rule.
                                String message = language.equals("ko") ? "불러올 수 없습니다." : language.equals("zh") ? "无法加载。" : "Could not load.";
                                TextView messageView = new TextView(context);
                                messageView.setText(message);
                                // setTextSize with a plain float uses sp units, so 12.5 scales
                                // with the user's font size setting.
                                messageView.setTextSize(12.5F);
                                messageView.setTextColor(context.getColor(R.color.text_muted));
                                list1.addView(messageView);
                                return;
                            }
                            // throwUninitialized is expected to throw; the throw null after it
                            // only ends the path and would raise NullPointerException if that call
                            // ever returned.
                            NullChecks.throwUninitialized("list");
                            throw null;
                        }
                        NullChecks.throwUninitialized("list");
                        throw null;
                    }
                    NullChecks.throwUninitialized("totalView");
                    throw null;
                }
                NullChecks.throwUninitialized("progress");
                throw null;
            }
            case 4: {
                // Renders a device lookup response into contentLayout: either a not-found message,
                // or a device card followed by optional test, MDM history, wipe and removal
                // sections and a row of report and share buttons.
                DeviceLookupActivity activity = (DeviceLookupActivity) target;
                NullChecks.checkParameter("this$0", activity);
                JSONObject response = (JSONObject) payload;
                NullChecks.checkParameter("$r", response);
                View spinner = activity.loadingSpinner;
                if (spinner != null) {
                    // The spinner is hidden and the content emptied first, so a repeat lookup
                    // never stacks on top of earlier results.
                    spinner.setVisibility(8);
                    ViewGroup content = activity.contentLayout;
                    if (content != null) {
                        content.removeAllViews();
                        // optBoolean returns false for a missing ok, so a response without that
                        // key is also shown as not found.
                        if (!response.optBoolean("ok")) {
                            ViewGroup notFoundContainer = activity.contentLayout;
                            if (notFoundContainer != null) {
                                String lang = LanguageHelper.language("getLanguage(...)");
                                StringBuilder builder = new StringBuilder();
                                String notFound = (lang.equals("ko") ? "기기를 찾을 수 없음: " : lang.equals("zh") ? "未找到设备：" : "Device not found for: ");
                                builder.append(notFound);
                                // searchQuery is appended as is; a null query appears as the text
                                // null, per StringBuilder.
                                builder.append(activity.searchQuery);
                                String message = builder.toString();
                                NullChecks.checkParameter("s", message);
                                TextView notFoundView = new TextView(activity);
                                notFoundView.setText(message);
                                notFoundView.setTextSize(13.0F);
                                notFoundView.setTextColor(activity.getColor(R.color.text_muted));
                                notFoundContainer.addView(notFoundView);
                                return;
                            }
                            NullChecks.throwUninitialized("content");
                            throw null;
                        }
                        // Missing device or tests objects become empty ones, so every later opt
                        // call returns its default of an empty string or 0 instead of failing.
                        JSONObject device = response.optJSONObject("device");
                        if (device == null) {
                            device = new JSONObject();
                        }
                        JSONObject tests = response.optJSONObject("tests");
                        if (tests == null) {
                            tests = new JSONObject();
                        }
                        LinearLayout card = ReportHelper.createCard(activity);
                        LinearLayout header = new LinearLayout(activity);
                        // Orientation 0 is horizontal and gravity 16 is Gravity.CENTER_VERTICAL,
                        // so icon, text column and badge sit on one vertically centered row.
                        header.setOrientation(0);
                        header.setGravity(16);
                        FrameLayout iconFrame = new FrameLayout(activity);
                        // The icon tile uses the accent color passed through withAlpha with 42 and
                        // then roundedBackground; it is added 44 dp square with a 24 dp icon
                        // centered by gravity 17, Gravity.CENTER.
                        iconFrame.setBackground(ReportHelper.roundedBackground(ReportHelper.withAlpha(activity.getColor(R.color.accent), 42), 0, ReportHelper.dp(activity, 12), 0));
                        ImageView icon = new ImageView(activity);
                        icon.setImageResource(R.drawable.ic_m_phone);
                        icon.setColorFilter(activity.getColor(R.color.accent));
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ReportHelper.dp(activity, 24), ReportHelper.dp(activity, 24));
                        iconParams.gravity = 17;
                        iconFrame.addView(icon, iconParams);
                        header.addView(iconFrame, new LinearLayout.LayoutParams(ReportHelper.dp(activity, 44), ReportHelper.dp(activity, 44)));
                        LinearLayout infoColumn = new LinearLayout(activity);
                        infoColumn.setOrientation(1);
                        String deviceName = device.optString("device_name");
                        // The name falls back from device_name to model to the literal Device; an
                        // empty device_name with model set shows the model.
                        if (deviceName.length() == 0) {
                            deviceName = device.optString("model");
                            if (deviceName.length() == 0) {
                                deviceName = "Device";
                            }
                        }
                        infoColumn.addView(ReportHelper.createLabel(activity, deviceName, 16.0F, R.color.text_primary, true));
                        // The subtitle joins model and qr_no around fixed separators, so empty
                        // fields still leave the middle dot and the QR prefix in the text.
                        TextView subtitle = ReportHelper.createLabel(activity, device.optString("model") + "  ·  QR " + device.optString("qr_no"), 11.0F, R.color.text_muted, false);
                        subtitle.setPadding(0, ReportHelper.dp(activity, 2), 0, 0);
                        infoColumn.addView(subtitle);
                        // Width 0 with weight 1 lets the text column take all space left between
                        // the icon tile and the badge.
                        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        infoParams.leftMargin = ReportHelper.dp(activity, 11);
                        header.addView(infoColumn, infoParams);
                        int mdmOn;
                        // Only an mdm_on of exactly 1 counts as on; a missing key reads as 0, and
                        // every other number is treated like 0.
                        if (device.optInt("mdm_on") == 1) {
                            mdmOn = 1;
                        } else {
                            mdmOn = 0;
                        }
                        String state = device.optString("state");
                        LabelColor badge;
                        // mdm on with state locked gives Locked in accent2, mdm on with any other
                        // state gives Managed in the pass color, and mdm off gives Removed in warn
                        // whatever the state, so mdm_on 0 with state locked still shows Removed.
                        if (mdmOn != 0 && NullChecks.areEqual(state, "locked")) {
                            String lang = LanguageHelper.language("getLanguage(...)");
                            String badgeText;
                            if (lang.equals("ko")) {
                                badgeText = "잠김";
                            } else {
                                if (lang.equals("zh")) {
                                    badgeText = "已锁定";
                                } else {
                                    badgeText = "Locked";
                                }
                            }
                            Integer color = R.color.accent2;
                            badge = new LabelColor(badgeText, color);
                        } else {
                            if (mdmOn != 0) {
                                String lang = LanguageHelper.language("getLanguage(...)");
                                String badgeText;
                                if (lang.equals("ko")) {
                                    badgeText = "관리 중";
                                } else {
                                    if (lang.equals("zh")) {
                                        badgeText = "受管";
                                    } else {
                                        badgeText = "Managed";
                                    }
                                }
                                Integer color = R.color.pass;
                                badge = new LabelColor(badgeText, color);
                            } else {
                                String lang = LanguageHelper.language("getLanguage(...)");
                                String badgeText;
                                if (lang.equals("ko")) {
                                    badgeText = "제거됨";
                                } else {
                                    if (lang.equals("zh")) {
                                        badgeText = "已移除";
                                    } else {
                                        badgeText = "Removed";
                                    }
                                }
                                Integer color = R.color.warn;
                                badge = new LabelColor(badgeText, color);
                            }
                        }
                        // LabelColor holds the text as first and the color resource id as second;
                        // second is read through Number so the boxed Integer unboxes to an int.
                        header.addView(activity.createTagView((String) badge.first, ((Number) badge.second).intValue()));
                        card.addView(header);
                        String imei = device.optString("imei");
                        // Each detail row shows a dash for an empty field, but the MDM date row
                        // always goes through formatTimestamp, so its empty case depends on that
                        // helper.
                        activity.addDetailRow(card, "IMEI", imei.length() == 0 ? "-" : imei);
                        String serialLabel = LocalizedStrings.of("Serial", "일련번호", "序列号");
                        String serial = device.optString("serial");
                        activity.addDetailRow(card, serialLabel, serial.length() == 0 ? "-" : serial);
                        String storageLabel = LocalizedStrings.of("Storage", "저장공간", "存储");
                        String storage = device.optString("storage");
                        activity.addDetailRow(card, storageLabel, storage.length() == 0 ? "-" : storage);
                        String mdmLabel = LocalizedStrings.of("MDM Applied", "MDM 적용", "MDM 应用");
                        String mdmDate = device.optString("mdm_date");
                        NullChecks.checkValue("optString(...)", mdmDate);
                        activity.addDetailRow(card, mdmLabel, DeviceLookupActivity.formatTimestamp(mdmDate));
                        String ownerUser = device.optString("owner_user");
                        NullChecks.checkValue("optString(...)", ownerUser);
                        // Owner and contact rows are added only when their field is non-empty, so
                        // the number of rows on the card varies between responses.
                        if (ownerUser.length() > 0) {
                            String ownerLabel = LocalizedStrings.of("Owner", "소유자", "所有者");
                            String ownerValue = device.optString("owner_user");
                            NullChecks.checkValue("optString(...)", ownerValue);
                            activity.addDetailRow(card, ownerLabel, ownerValue);
                        }
                        String ownerContact = device.optString("owner_contact");
                        NullChecks.checkValue("optString(...)", ownerContact);
                        if (ownerContact.length() > 0) {
                            String contactLabel = LocalizedStrings.of("Contact", "연락처", "联系电话");
                            String contactValue = device.optString("owner_contact");
                            NullChecks.checkValue("optString(...)", contactValue);
                            activity.addDetailRow(card, contactLabel, contactValue);
                        }
                        ViewGroup content2 = activity.contentLayout;
                        if (content2 != null) {
                            // The device card is added before the section checks below, so it
                            // shows even when the response has no tests or history.
                            content2.addView(card, ReportHelper.layoutParams(-1, -2, 0));
                            int total = tests.optInt("total");
                            // The whole test section is skipped when total is 0 or missing; the
                            // function list for the buttons is still gathered further down.
                            if (total > 0) {
                                activity.addSectionTitle(LocalizedStrings.of("Test Result", "테스트 결과", "测试结果"));
                                ViewGroup testsCard = ReportHelper.createCard(activity);
                                int fail = tests.optInt("fail");
                                int warn = tests.optInt("warn");
                                LabelColor overall;
                                // Fail outweighs warn, so fail 2 with warn 3 shows Fail 2 in the
                                // fail color; only fail 0 with warn 0, which includes missing
                                // counts, yields Full Pass.
                                if (fail > 0) {
                                    String overallText = "😞 " + LocalizedStrings.of("Fail ", "실패 ", "失败 ") + fail;
                                    Integer color = R.color.fail;
                                    overall = new LabelColor(overallText, color);
                                } else {
                                    if (warn > 0) {
                                        String overallText = "😐 " + LocalizedStrings.of("Warn ", "경고 ", "警告 ") + warn;
                                        Integer color = R.color.warn;
                                        overall = new LabelColor(overallText, color);
                                    } else {
                                        String overallText = "😀 ".concat(LocalizedStrings.of("Full Pass", "전체 합격", "全部通过"));
                                        Integer color = R.color.pass;
                                        overall = new LabelColor(overallText, color);
                                    }
                                }
                                String overallLabel = (String) overall.first;
                                int overallColor = ((Number) overall.second).intValue();
                                LinearLayout overallRow = new LinearLayout(activity);
                                overallRow.setOrientation(0);
                                overallRow.setGravity(16);
                                // The Overall label takes the free width with weight 1, pushing
                                // the tag to the end of the row.
                                overallRow.addView(ReportHelper.createLabel(activity, LocalizedStrings.of("Overall", "종합", "总体"), 13.0F, R.color.text_muted, false), new LinearLayout.LayoutParams(0, -2, 1.0F));
                                overallRow.addView(activity.createTagView(overallLabel, overallColor));
                                testsCard.addView(overallRow, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(activity, 4)));
                                int passed = tests.optInt("pass");
                                String separator = LocalizedStrings.of(" passed  ·  ", " 합격  ·  ", " 通过  ·  ");
                                String testDate = tests.optString("date");
                                NullChecks.checkValue("optString(...)", testDate);
                                // The summary reads pass over total, then the localized separator
                                // and the formatted test date; pass 18 with total 20 starts with
                                // 18 / 20.
                                TextView summaryLine = ReportHelper.createLabel(activity, passed + " / " + total + separator + DeviceLookupActivity.formatTimestamp(testDate), 11.0F, R.color.text_muted, false);
                                summaryLine.setPadding(0, ReportHelper.dp(activity, 6), 0, ReportHelper.dp(activity, 8));
                                testsCard.addView(summaryLine);
                                JSONArray functions = tests.optJSONArray("functions");
                                if (functions == null) {
                                    functions = new JSONArray();
                                }
                                int count = functions.length();
                                // Entries that are not JSON objects are skipped by the null check,
                                // so there can be fewer function rows than array elements.
                                for (int index = 0; index < count; index++) {
                                    JSONObject fn = functions.optJSONObject(index);
                                    if (fn != null) {
                                        LinearLayout fnRow = new LinearLayout(activity);
                                        fnRow.setOrientation(0);
                                        fnRow.setGravity(16);
                                        String fnName = fn.optString("name");
                                        NullChecks.checkValue("optString(...)", fnName);
                                        fnRow.addView(ReportHelper.createLabel(activity, fnName, 12.0F, R.color.text_primary, false), new LinearLayout.LayoutParams(0, -2, 1.0F));
                                        String fnResult = fn.optString("result");
                                        NullChecks.checkValue("optString(...)", fnResult);
                                        // Results are compared after Locale.ROOT lowercasing, so
                                        // FAIL matches fail; fail and warn get their own badges,
                                        // and every other value, empty included, shows as Pass.
                                        String resultKey = fnResult.toLowerCase(Locale.ROOT);
                                        NullChecks.checkValue("toLowerCase(...)", resultKey);
                                        LabelColor resultBadge;
                                        if (resultKey.equals("fail")) {
                                            String lang = LanguageHelper.language("getLanguage(...)");
                                            String resultText = "✖ ".concat(lang.equals("ko") ? "실패" : lang.equals("zh") ? "失败" : "Fail");
                                            Integer color = R.color.fail;
                                            resultBadge = new LabelColor(resultText, color);
                                        } else {
                                            if (resultKey.equals("warn")) {
                                                String lang = LanguageHelper.language("getLanguage(...)");
                                                String resultText = "！ ".concat(lang.equals("ko") ? "경고" : lang.equals("zh") ? "警告" : "Warn");
                                                Integer color = R.color.warn;
                                                resultBadge = new LabelColor(resultText, color);
                                            } else {
                                                String lang = LanguageHelper.language("getLanguage(...)");
                                                String resultText = "✔ ".concat(lang.equals("ko") ? "합격" : lang.equals("zh") ? "通过" : "Pass");
                                                Integer color = R.color.pass;
                                                resultBadge = new LabelColor(resultText, color);
                                            }
                                        }
                                        fnRow.addView(ReportHelper.createLabel(activity, (String) resultBadge.first, 11.5F, ((Number) resultBadge.second).intValue(), true));
                                        testsCard.addView(fnRow, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(activity, 7)));
                                    }
                                }
                                ViewGroup content3 = activity.contentLayout;
                                if (content3 != null) {
                                    // The top margin is 8 dp converted by hand: at density 2.75 it
                                    // is 22 px, and the int cast drops any fraction.
                                    int topPad = (int) (8 * activity.getResources().getDisplayMetrics().density);
                                    LinearLayout.LayoutParams testsParams = new LinearLayout.LayoutParams(-1, -2);
                                    testsParams.topMargin = topPad;
                                    content3.addView(testsCard, testsParams);
                                } else {
                                    NullChecks.throwUninitialized("content");
                                    throw null;
                                }
                            }
                            // The MDM, wipe and removal sections each appear only when their array
                            // is non-empty, always in this order after the test section.
                            JSONArray mdmLog = response.optJSONArray("mdm_log");
                            if (mdmLog == null) {
                                mdmLog = new JSONArray();
                            }
                            if (mdmLog.length() > 0) {
                                String language = LanguageHelper.language("getLanguage(...)");
                                activity.addSectionTitle(language.equals("ko") ? "MDM 내역" : language.equals("zh") ? "MDM 记录" : "MDM History");
                                int count = mdmLog.length();
                                for (int index = 0; index < count; index++) {
                                    JSONObject entry = mdmLog.optJSONObject(index);
                                    if (entry != null) {
                                        // A status of removed switches the date key to
                                        // uninstall_at, the source key to source and the color to
                                        // warn; any other status reads install_at and
                                        // install_source and uses accent2.
                                        boolean removed = NullChecks.areEqual(entry.optString("status"), "removed");
                                        String statusText;
                                        if (removed) {
                                            String lang = LanguageHelper.language("getLanguage(...)");
                                            if (lang.equals("ko")) {
                                                statusText = "제거됨";
                                            } else {
                                                if (lang.equals("zh")) {
                                                    statusText = "已移除";
                                                } else {
                                                    statusText = "Removed";
                                                }
                                            }
                                        } else {
                                            String lang = LanguageHelper.language("getLanguage(...)");
                                            if (lang.equals("ko")) {
                                                statusText = "설치됨";
                                            } else {
                                                if (lang.equals("zh")) {
                                                    statusText = "已安装";
                                                } else {
                                                    statusText = "Installed";
                                                }
                                            }
                                        }
                                        String dateKey = entry.optString(removed ? "uninstall_at" : "install_at");
                                        NullChecks.checkNotNull(dateKey);
                                        activity.addDeviceCard(statusText, DeviceLookupActivity.formatTimestamp(dateKey) + "  ·  " + entry.optString(removed ? "source" : "install_source"), removed ? R.color.warn : R.color.accent2);
                                    }
                                }
                            }
                            JSONArray wipes = response.optJSONArray("wipes");
                            if (wipes == null) {
                                wipes = new JSONArray();
                            }
                            if (wipes.length() > 0) {
                                String language = LanguageHelper.language("getLanguage(...)");
                                activity.addSectionTitle(language.equals("ko") ? "트루 데이터 삭제" : language.equals("zh") ? "True 数据擦除" : "True Data Wipe");
                                int count = wipes.length();
                                for (int index = 0; index < count; index++) {
                                    JSONObject wipe = wipes.optJSONObject(index);
                                    if (wipe != null) {
                                        String result = wipe.optString("result");
                                        String wipeTitle = wipe.optString("method") + "  ·  " + result;
                                        String wipeDate = wipe.optString("date");
                                        NullChecks.checkValue("optString(...)", wipeDate);
                                        // The wipe color is pass for a result of success, fail for
                                        // failed, and warn for anything else including an empty
                                        // result.
                                        activity.addDeviceCard(wipeTitle, DeviceLookupActivity.formatTimestamp(wipeDate) + "  ·  " + wipe.optString("operator"), NullChecks.areEqual(result, "success") ? R.color.pass : NullChecks.areEqual(result, "failed") ? R.color.fail : R.color.warn);
                                    }
                                }
                            }
                            JSONArray removals = response.optJSONArray("removals");
                            if (removals == null) {
                                removals = new JSONArray();
                            }
                            if (removals.length() > 0) {
                                String language = LanguageHelper.language("getLanguage(...)");
                                activity.addSectionTitle(language.equals("ko") ? "제거 기록" : language.equals("zh") ? "移除记录" : "Removal Log");
                                int count = removals.length();
                                for (int index = 0; index < count; index++) {
                                    JSONObject removal = removals.optJSONObject(index);
                                    if (removal != null) {
                                        String removedBy = removal.optString("removed_by");
                                        // An empty removed_by becomes a dash, so the card title is
                                        // never blank.
                                        if (removedBy.length() == 0) {
                                            removedBy = "-";
                                        }
                                        String removalDate = removal.optString("date");
                                        NullChecks.checkValue("optString(...)", removalDate);
                                        activity.addDeviceCard(removedBy, DeviceLookupActivity.formatTimestamp(removalDate) + "  ·  " + removal.optString("source"), R.color.text_muted);
                                    }
                                }
                            }
                            // Collects raw name and result strings for the report buttons by
                            // reading the functions array again; it is filled even when total is
                            // 0, so it does not depend on the test section above.
                            ArrayList functionResults = new ArrayList();
                            JSONArray functionArray = tests.optJSONArray("functions");
                            if (functionArray == null) {
                                functionArray = new JSONArray();
                            }
                            int count = functionArray.length();
                            for (int index = 0; index < count; index++) {
                                JSONObject fn = functionArray.optJSONObject(index);
                                if (fn != null) {
                                    String name = fn.optString("name");
                                    String result = fn.optString("result");
                                    functionResults.add(new LabelColor(name, result));
                                }
                            }
                            String rawName = device.optString("device_name");
                            // The report name falls back only to model, not to the literal Device
                            // used in the header, so it can be empty.
                            String displayName = rawName.length() == 0 ? device.optString("model") : rawName;
                            String modelName = device.optString("model");
                            String serialNo = device.optString("serial");
                            String imeiNo = device.optString("imei");
                            String storageSize = device.optString("storage");
                            String testDateValue = tests.optString("date");
                            // The report date prefers the test date and falls back to mdm_date
                            // when tests has none.
                            String lastDate = testDateValue.length() == 0 ? device.optString("mdm_date") : testDateValue;
                            LinearLayout actions = new LinearLayout(activity);
                            actions.setOrientation(0);
                            actions.setPadding(0, ReportHelper.dp(activity, 16), 0, 0);
                            // optJSONObject gives null when report is absent or not an object, so
                            // the listeners can receive null here.
                            JSONObject report = response.optJSONObject("report");
                            // Both listeners get identical data and differ only in the final
                            // argument, 1 for Report and 0 for Share.
                            LinearLayout reportButton = activity.createActionButton(R.drawable.ic_m_info, LocalizedStrings.of("Report", "리포트", "报告"), R.color.accent2, new DeviceReportClickListener(activity, displayName, modelName, serialNo, imeiNo, storageSize, total, tests, lastDate, functionResults, report, 1));
                            LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                            // A right margin on one button and a left margin on the other leave a
                            // 12 dp gap between two equal-width buttons.
                            reportParams.rightMargin = ReportHelper.dp(activity, 6);
                            actions.addView(reportButton, reportParams);
                            LinearLayout shareButton = activity.createActionButton(R.drawable.ic_m_login, LocalizedStrings.of("Share", "공유", "分享"), R.color.accent, new DeviceReportClickListener(activity, displayName, modelName, serialNo, imeiNo, storageSize, total, tests, lastDate, functionResults, report, 0));
                            LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                            shareParams.leftMargin = ReportHelper.dp(activity, 6);
                            actions.addView(shareButton, shareParams);
                            ViewGroup content4 = activity.contentLayout;
                            if (content4 != null) {
                                content4.addView(actions, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(activity, 6)));
                                return;
                            } else {
                                NullChecks.throwUninitialized("content");
                                throw null;
                            }
                        }
                        NullChecks.throwUninitialized("content");
                        throw null;
                    }
                    NullChecks.throwUninitialized("content");
                    throw null;
                }
                NullChecks.throwUninitialized("spinner");
                throw null;
            }
            case 5: {
                ((ProfileInstallerInitializer) target).getClass();
                // On API 28 and above the handler comes from HandlerFactory.createAsync on the
                // main looper, and older versions use a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Run the follow-up task on the main thread after a randomized delay of 5 to 6 seconds.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                // Math.max(1000, 1) is always 1000, so nextInt yields 0 to 999; a draw of 437
                // posts after 5437 ms. The payload context goes to ContextTask with 1.
                handler.postDelayed(new ContextTask((Context) payload, 1), nextInt + 5000);
                return;
            }
            case 6: {
                QrProvisionActivity activity = (QrProvisionActivity) target;
                NullChecks.checkParameter("this$0", activity);
                ImageView image = activity.qrImage;
                if (image != null) {
                    // The bitmap is set before the view is made visible, so the image appears
                    // already filled; 0 is View.VISIBLE.
                    image.setImageBitmap((Bitmap) payload);
                    ImageView image1 = activity.qrImage;
                    if (image1 != null) {
                        image1.setVisibility(0);
                        TextView status = activity.statusText;
                        if (status != null) {
                            String language = LanguageHelper.language("getLanguage(...)");
                            // The status changes to the localized scan prompt only after both
                            // image steps succeed.
                            status.setText(language.equals("ko") ? "새 기기에서 스캔하세요" : language.equals("zh") ? "在新设备上扫描" : "Scan on the fresh device");
                            return;
                        }
                        NullChecks.throwUninitialized("statusTv");
                        throw null;
                    }
                    NullChecks.throwUninitialized("qrImg");
                    throw null;
                }
                NullChecks.throwUninitialized("qrImg");
                throw null;
            }
            default:
                ((TypefaceConsumer) target).applyTypeface((Typeface) payload);
                return;
        }
    }
}
