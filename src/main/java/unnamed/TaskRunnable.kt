/*
 * Picks one of six jobs by kind and reads its inputs by casting target, payload and context to the
 * types that branch expects. Kind 0 fetches one day's removal list and posts a new instance with
 * kind 1 to the UI thread, which rebuilds DayActivity's list as one card per removal. Kind 2 gives
 * an executor to an emoji metadata loader and starts loading. Kind 3 reacts to an
 * employee-deletion response, and kind 4 gathers device details, logs in and sends the outcome to
 * LoginActivity's UI. Any other kind draws MainActivity's month calendar from a JSON map of
 * per-day counts.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.prilelin.master.DayActivity
import com.prilelin.master.EmployeeDetailActivity
import com.prilelin.master.LoginActivity
import com.prilelin.master.MainActivity
import com.prilelin.master.R
import java.net.URLEncoder
import java.util.Calendar
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONArray
import org.json.JSONObject

// Runs one of several background or UI tasks, selected by kind.
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 4 falls through to the calendar drawing.
     */
    val kind: Int
    /**
     * The three fields are untyped, and each branch casts them to what it needs, so passing the
     * wrong objects for a kind fails with ClassCastException only when run executes, not at
     * construction.
     */
    val target: Any?
    val payload: Any?
    val context: Any?

    constructor(activity: AppCompatActivity, payload: Any?, context: Any?, kind: Int) {
        // The activity given here becomes target, which kind 1 fills with cards.
        this.kind = kind
        this.target = activity
        this.payload = payload
        this.context = context
    }

    /**
     * Parameters come in payload-then-target order, the reverse of the field declarations, so
     * callers must not swap them.
     */
    constructor(payload: Any?, target: Any?, context: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.context = context
    }

    /**
     * View changes must happen on the UI thread, so kinds 1, 3 and the calendar need to run there,
     * while kind 0 posts its own result back with runOnUiThread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = (target as DayActivity)
                val uiContext = context as DayActivity
                // The date string goes into the query as given, while the timezone offset is
                // URL-encoded with UTF-8.
                val date = payload as String
                try {
                    // Fetch data in background thread then update UI
                    val resp = ApiClient.getJson("/master/day?date=$date&tz=${URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8")}")
                    // optJSONArray gives null when "items" is missing or not an array, and kind 1
                    // then counts zero removals.
                    val items = resp.optJSONArray("items")
                    // The response array becomes the payload of a kind 1 instance, with this same
                    // activity as its target.
                    activity.runOnUiThread(TaskRunnable(activity, items, uiContext, 1))
                } catch (e: Exception) {
                    // Any exception while fetching, parsing or encoding posts a TaskRunnable2 of
                    // kind 3 to the UI thread instead, and the kind 1 rendering never happens.
                    activity.runOnUiThread(TaskRunnable2(activity, 3, uiContext))
                }
            }
            1 -> {
                // Update UI with removal data
            val b = target as DayActivity
            val uiContext = context as Context
            val items = payload as? JSONArray

                // The list is cleared before cards are added, so a second run replaces the earlier
                // cards instead of appending to them.
                b.progressBar.visibility = View.GONE
                b.list.removeAllViews()
                val total = items?.length() ?: 0
                b.summaryView.text = LocalizedStrings.pick("Total removed", "총 제거", "共移除") + ": $total"

                if (total == 0) {
                    val emptyView = TextView(uiContext)
                    emptyView.text = LocalizedStrings.pick("No removals.", "제거 내역 없음.", "无移除记录。")
                    emptyView.textSize = 12.5f
                    emptyView.setTextColor(uiContext.getColor(R.color.text_muted))
                    b.list.addView(emptyView)
                    // This return leaves run entirely, once the single empty-state text is in the
                    // list.
                    return
                } else {
                    for (i in 0 until total) {
                        // items cannot be null here because total is above zero; a missing element
                        // becomes an empty object, so every field below falls back to its default.
                        val obj = items!!.optJSONObject(i) ?: JSONObject()
                        val card = ReportHelper.createCard(b)
                        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values.
                        card.layoutParams = ReportHelper.layoutParams(-1, -2, ReportHelper.dp(b, 10))
                        
                        val headerRow = LinearLayout(b).apply {
                            setOrientation(LinearLayout.HORIZONTAL)
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        
                        // Key used to pick the bullet color: IMEI, else serial, else QR number
                        val accentColor = obj.optString("imei", "").let {
                            // The fallback order is IMEI, then serial, then QR number. This key
                            // also goes to the report button's click handler, so it must be the
                            // same value that is used for the color. A JSON null IMEI reads as
                            // the text "null", which counts as absent, as in the row below.
                            if (it.isNullOrEmpty() || it == "null") obj.optString("serial", "").let { s -> if (s.isNullOrEmpty()) obj.optString("qr_no", "") else s } else it
                        }
                        
                        val bullet = View(b).apply {
                            val background = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                                // Extract a stable hash for coloring
                                var hash = 0
                                // Base-31 hash masked to 31 bits after every step, so it never
                                // goes negative and the modulo index stays inside chartColors.
                                // Example: key "AB" gives 65, then 65*31+66 = 2081, and with eight
                                // colors 2081 % 8 = 1. An empty key leaves the hash at 0, which
                                // picks the first color.
                                accentColor.forEach { hash = (hash * 31 + it.code) and 0x7FFFFFFF }
                                val bulletColor = b.chartColors[hash % b.chartColors.size]
                                setColor(bulletColor)
                                setStroke(ReportHelper.dp(b, 1), Color.parseColor("#33FFFFFF"))
                            }
                            setBackground(background)
                        }
                        headerRow.addView(bullet, LinearLayout.LayoutParams(ReportHelper.dp(b, 14), ReportHelper.dp(b, 14)).apply {
                            rightMargin = ReportHelper.dp(b, 8)
                        })
                        
                        val removedPrefix = LocalizedStrings.pick("Removed:", "제거됨:", "已移除:")
                        val removedTime = DateUtils.trim(DateUtils.formatTime(obj.optString("remove_time", "-"))).toString()
                        headerRow.addView(ReportHelper.createLabel(b, "$removedPrefix $removedTime", 13f, R.color.accent2, true))
                        
                        card.addView(headerRow)
                        
                        val testJson = obj.optJSONObject("test")
                        // optInt returns 0 for a missing key, and a missing "test" object makes
                        // all four counts 0.
                        val fail = testJson?.optInt("fail") ?: 0
                        val warn = testJson?.optInt("warn") ?: 0
                        val pass = testJson?.optInt("pass") ?: 0
                        val testTotal = testJson?.optInt("total") ?: 0
                        
                        // Zero total shows only the plain label; otherwise fail beats warn, which
                        // beats pass. Example: fail 0, warn 2, pass 5, total 7 gives "😐 Warn 2" in
                        // the warn color, and the button then reads "Test Result:  😐 Warn 2  (7)".
                        val (vTxt, vCol) = when {
                            testTotal == 0 -> LocalizedStrings.pick("Test Result", "테스트 결과", "测试结果") to R.color.accent2
                            fail > 0 -> "😞 ${LocalizedStrings.pick("Fail ", "실패 ", "失败 ")}$fail" to R.color.fail
                            warn > 0 -> "😐 ${LocalizedStrings.pick("Warn ", "경고 ", "警告 ")}$warn" to R.color.warn
                            else -> "😀 ${LocalizedStrings.pick("Pass ", "합격 ", "通过 ")}$pass" to R.color.pass
                        }
                        
                        val reportBtn = LinearLayout(b).apply {
                            setOrientation(LinearLayout.HORIZONTAL)
                            gravity = Gravity.CENTER_VERTICAL
                            isClickable = true
                            // Both background colors come from the verdict color, one of them
                            // reduced to alpha 28.
                            setBackground(ReportHelper.roundedBackground(
                                ReportHelper.withAlpha(b.getColor(vCol), 28),
                                b.getColor(vCol),
                                ReportHelper.dp(b, 11),
                                ReportHelper.dp(b, 1)
                            ))
                            setPadding(ReportHelper.dp(b, 12), ReportHelper.dp(b, 9), ReportHelper.dp(b, 12), ReportHelper.dp(b, 9))
                        }
                        val icon = ImageView(b).apply {
                            setImageResource(R.drawable.ic_m_check)
                            setColorFilter(b.getColor(vCol))
                        }
                        reportBtn.addView(icon, LinearLayout.LayoutParams(ReportHelper.dp(b, 15), ReportHelper.dp(b, 15)))
                        val btnTitle = ReportHelper.createLabel(b, LocalizedStrings.pick("Test Result", "테스트 결과", "测试结果") + ":  $vTxt" + (if (testTotal > 0) "  ($testTotal)" else ""), 12f, vCol, true).apply {
                            setPadding(ReportHelper.dp(b, 8), 0, 0, 0)
                        }
                        // Zero width with weight 1 lets the title take all the space that is left,
                        // which pushes the "›" label to the far end.
                        reportBtn.addView(btnTitle, LinearLayout.LayoutParams(0, -2, 1f))
                        reportBtn.addView(ReportHelper.createLabel(b, "›", 16f, vCol, true))
                        
                        // The handler gets the same key that chose the bullet color, with the
                        // activity as its last argument.
                        reportBtn.setOnClickListener(ClickAction(accentColor, 2, b))
                        card.addView(reportBtn, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(b, 10)))
                        
                        b.addRow(card, LocalizedStrings.pick("QR Number", "QR 번호", "二维码编号"), obj.optString("qr_no", "-"))
                        b.addRow(card, LocalizedStrings.pick("Model No", "모델 번호", "型号"), obj.optString("model", "-"))
                        b.addRow(card, LocalizedStrings.pick("Device Name", "단말기 이름", "设备名称"), obj.optString("device_name", "-"))
                        
                        // The IMEI row appears when the IMEI is non-empty and not the text "null";
                        // otherwise the serial row appears, showing "-" when absent, so each card
                        // gets one of the two.
                        val imei = obj.optString("imei", "")
                        if (imei.isNotEmpty() && imei != "null") {
                            b.addRow(card, "IMEI", imei)
                        } else {
                            val serial = obj.optString("serial", "-")
                            b.addRow(card, LocalizedStrings.pick("Serial", "일련번호", "序列号"), serial)
                        }
                        
                        val firstInstallDate = DateUtils.trim(DateUtils.formatTime(obj.optString("first_install", "-"))).toString()
                        b.addRow(card, LocalizedStrings.pick("First MDM Install", "최초 MDM 설치", "首次安装MDM"), firstInstallDate)
                        
                        val removeTimeStr = DateUtils.trim(DateUtils.formatTime(obj.optString("remove_time", "-"))).toString()
                        b.addRow(card, LocalizedStrings.pick("MDM Removed", "MDM 제거됨", "MDM已移除"), removeTimeStr)
                        
                        // optString without a default returns "" for a missing key, and the owner
                        // rows appear only when isPresent accepts the value.
                        if (DayActivity.isPresent(obj.optString("owner_user"))) {
                            b.addRow(card, LocalizedStrings.pick("Owner", "소유자", "所有者"), obj.optString("owner_user"))
                        }
                        if (DayActivity.isPresent(obj.optString("owner_contact"))) {
                            b.addRow(card, LocalizedStrings.pick("Contact", "연락처", "联系电话"), obj.optString("owner_contact"))
                        }
                        if (DayActivity.isPresent(obj.optString("owner_email"))) {
                            b.addRow(card, LocalizedStrings.pick("Email", "이메일", "电子邮件"), obj.optString("owner_email"))
                        }
                        
                        // Each card is appended after all its rows, so the cards keep the order of
                        // the response array.
                        b.list.addView(card)
                    }
                }
            }
            2 -> {
                val holder = payload as ContentInfoHolder
                val callback = target as Checks
                val executor = context as ThreadPoolExecutor
                try {
                    // A null config is turned into an exception so that it takes the same failure
                    // path as any other error.
                    val config = Checks.createFontConfig(holder.context as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The cast expects the loader to be a LoaderState; any other type throws
                    // ClassCastException, which the catch below also handles.
                    val fileLoader = config.metadataLoader as LoaderState
                    // The executor is set under the loader's lock before load is called, so it is
                    // in place when loading begins.
                    synchronized(fileLoader.lock) {
                        fileLoader.executor = executor
                    }
                    config.metadataLoader.load(EmojiLoadCallback(callback, executor))
                } catch (t: Throwable) {
                    // On failure the callback is told first and the executor is shut down
                    // afterwards; on success the executor stays running and goes to
                    // EmojiLoadCallback.
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }
            3 -> {
                val activity = (target as EmployeeDetailActivity)
                val screen = context as Activity
                val response = payload as JSONObject
                // optBoolean returns false when "ok" is missing, so a response without it shows
                // the failure toast.
                if (response.optBoolean("ok")) {
                    val lang = LanguageHelper.language("getLanguage(...)")
                    Toast.makeText(activity, when (lang) { "ko" -> "직원이 삭제되었습니다."; "zh" -> "员工已删除。"; else -> "Employee deleted." }, Toast.LENGTH_LONG).show()
                    // Only a successful delete closes the activity passed as context; a failure
                    // leaves it open.
                    screen.finish()
                } else {
                    val lang = LanguageHelper.language("getLanguage(...)")
                    Toast.makeText(activity, when (lang) { "ko" -> "실패."; "zh" -> "失败。"; else -> "Failed." }, Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                // The password arrives as target and the username as payload.
                val password = target as String
                val activity = context as LoginActivity
                val username = payload as String
                try {
                    val manufacturer = Build.MANUFACTURER
                    val modelName: String? = Build.MODEL
                    val modelStr = DateUtils.trim("$manufacturer $modelName").toString()
                    
                    var deviceName: String
                    try {
                        // The device name is the Settings.Global DEVICE_NAME when it is non-blank,
                        // else Build.MODEL, else "Android"; if reading the setting throws, the
                        // same fallback applies.
                        val dn: String? = Settings.Global.getString(activity.contentResolver, Settings.Global.DEVICE_NAME)
                        val trimmedName = if (dn != null) DateUtils.trim(dn).toString() else null
                        if (trimmedName != null && !StringUtils.isBlank(trimmedName)) {
                            deviceName = trimmedName
                        } else {
                            deviceName = modelName ?: "Android"
                        }
                    } catch (e: Exception) {
                        val model: String? = Build.MODEL
                        deviceName = model ?: "Android"
                    }
                    
                    val deviceId = activity.getInstallId()
                    
                    var imei = ""
                    try {
                        // The IMEI is read only below API level Q and only when READ_PHONE_STATE
                        // is granted; otherwise, or if the read throws, an empty string is sent.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Checks.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            // The imei property is tried first, then deviceId, then an empty
                            // string.
                            imei = tm.imei ?: tm.deviceId ?: ""
                        }
                    } catch (e: Exception) { imei = "" }
                    
                    val res = ApiClient.login(username, password, modelStr, deviceName, deviceId, imei)
                    // A missing "ok" counts as a rejection; LoginFailure gets the whole response,
                    // and the return skips all token handling.
                    if (!res.optBoolean("ok", false)) {
                        activity.runOnUi(LoginFailure(activity, res, 1))
                        return
                    }
                    val token = res.optString("token", "")
                    // Login finishes directly only when the response sets "auto" and has a
                    // non-blank token, which is stored in ApiClient.authToken before step 0 is
                    // posted.
                    if (res.optBoolean("auto", false) && !StringUtils.isBlank(token)) {
                        ApiClient.authToken = token
                        activity.runOnUi(LoginStep(activity, 0))
                    } else {
                        // pending_id becomes "" when absent; step 1 is posted to the UI before
                        // pollStatus is called on this thread.
                        val pendingId = res.optString("pending_id")
                        activity.runOnUi(LoginStep(activity, 1))
                        activity.pollStatus(pendingId)
                    }
                } catch (e: Exception) {
                    // Any exception from the device lookups or the login call posts step 2.
                    activity.runOnUi(LoginStep(activity, 2))
                }
            }
            else -> {
                // Render Calendar grid
                val b = target as MainActivity
                // payload is the month prefix; day keys in the JSON are that prefix plus "-DD".
                val monthPrefix = payload as String
                val days = context as JSONObject
                b.calBox.removeAllViews()
                
                val cal = Calendar.getInstance()
                // Calendar months start at zero, so currentMonth is treated as starting at one;
                // day 1 is set to find the weekday of the month's first day.
                cal.set(b.currentYear, b.currentMonth - 1, 1)
                // DAY_OF_WEEK is 1 for Sunday, so firstDow is the number of blank leading cells in
                // Sunday-first columns.
                val firstDow = cal.get(Calendar.DAY_OF_WEEK) - 1
                val lastDom = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                // Example: a 31-day month that starts on Wednesday has firstDow 3 and totalCells
                // 34, which fills five rows.
                val totalCells = firstDow + lastDom
                var activeRow: LinearLayout? = null
                
                for (i in 0 until totalCells) {
                    // A new row starts every seven cells, and i = 0 always creates one, so
                    // activeRow is never null below.
                    if (i % 7 == 0) {
                        activeRow = LinearLayout(b).apply { 
                            orientation = LinearLayout.HORIZONTAL
                        }
                        b.calBox.addView(activeRow, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (6 * b.resources.displayMetrics.density).toInt() })
                    }
                    
                    // Each cell gets fresh params with zero width and weight 1, so the seven cells
                    // of a row share its width equally.
                    val cp = LinearLayout.LayoutParams(0, -2, 1f).apply { 
                        setMargins(ReportHelper.dp(b, 3), 0, ReportHelper.dp(b, 3), 0)
                    }
                    
                    if (i < firstDow) {
                        activeRow!!.addView(View(b), cp)
                    } else {
                        val dom = i - firstDow + 1
                        // The key is monthPrefix plus a two-digit day, so day 5 becomes "-05".
                        // Days missing from the JSON count as 0.
                        val key = "$monthPrefix-${String.format("%02d", dom)}"
                        val count = days.optInt(key, 0)
                        
                        val tile = LinearLayout(b).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER
                            
                            // Days with a count get the accent gradient; other days get a flat
                            // dark fill, with a stroke only when one density unit rounds to at
                            // least 1 pixel.
                            val bg = if (count > 0) {
                                GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(b.getColor(R.color.accent), b.getColor(R.color.accent2))).apply {
                                    cornerRadius = (9 * b.resources.displayMetrics.density).toInt().toFloat()
                                }
                            } else {
                                val strokeWidth = (1 * b.resources.displayMetrics.density).toInt()
                                GradientDrawable().apply {
                                    setCornerRadius((9 * b.resources.displayMetrics.density).toInt().toFloat())
                                    setColor(Color.parseColor("#10182B"))
                                    if (strokeWidth > 0) {
                                        setStroke(strokeWidth, b.getColor(R.color.card_stroke))
                                    }
                                }
                            }
                            setBackground(bg)
                            setPadding(ReportHelper.dp(b, 7), ReportHelper.dp(b, 7), ReportHelper.dp(b, 7), ReportHelper.dp(b, 7))
                        }
                        
                        val tvDom = ReportHelper.createLabel(b, dom.toString(), 11f, if (count > 0) R.color.text_primary else R.color.text_muted, false)
                        tvDom.gravity = Gravity.CENTER
                        tile.addView(tvDom)
                        
                        val tvCount = ReportHelper.createLabel(b, if (count > 0) count.toString() else "·", 14f, if (count > 0) R.color.text_primary else R.color.idle_grey, true)
                        tvCount.gravity = Gravity.CENTER
                        tile.addView(tvCount)
                        
                        if (count > 0) {
                            // Only days with a count above zero become clickable, and the click
                            // passes that day's key.
                            tile.setOnClickListener(ClickAction(b, 5, key))
                        }
                        activeRow!!.addView(tile, cp)
                    }
                }
                
                // Pad the last week with empty cells
                val trailingRem = totalCells % 7
                // Continuing the example, 34 % 7 = 6, so one blank cell closes the last row; a
                // 28-day month that starts on Sunday leaves remainder 0 and gets no padding.
                val rowsNeeded = if (trailingRem == 0) 0 else 7 - trailingRem
                for (j in 0 until rowsNeeded) {
                    // Weight 1 and zero width keep the filler cells as wide as the day tiles.
                    activeRow!!.addView(View(b), LinearLayout.LayoutParams(0, -2, 1f).apply { 
                        setMargins((3 * b.resources.displayMetrics.density).toInt(), 0, (3 * b.resources.displayMetrics.density).toInt(), 0)
                    })
                }
            }
        }
    }
}
