/*
 * Runs blocking network work selected by kind and hands each outcome back to the UI thread. Kind 0
 * posts an own-password change and kind 1 posts an employee password reset, both through
 * ApiClient. Any exception in either request is replaced by an empty JSONObject, so the UI-side
 * runnable gets a body in every case. Kind 2 downloads a file into the cache directory, posts
 * percentage progress to a TextView and then reports success or failure. The three public
 * constructors fix kind and place their arguments in the shared fields.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.prilelin.master.AccountActivity
import com.prilelin.master.EmployeeDetailActivity
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * The meaning of each field depends on kind. For kind 0: input is the current password field, data
 * the new password field, label the error view, and host and extra both hold the activity. For
 * kind 1: input is the new password, data the detail activity, label the detail view and extra the
 * dialog. For kind 2: input is the activity, data the URL, label the progress view, host the
 * dialog and extra the settings activity.
 */
class ActionRunnable private constructor(
    val kind: Int,
    val input: KeyEvent.Callback,
    val label: TextView,
    val data: Any,
    val host: Any,
    val extra: Any
) : Runnable {
    // Downloads the update APK and reports the progress.
    constructor(activity: Activity, url: String, bar: TextView, dlg: AlertDialog, settingsActivity: Activity) : this(
        2,
        activity, bar, url, dlg, settingsActivity,
    )

    // Master resets an employee's password.
    constructor(dlg: Dialog, pw: EditText, detail: TextView, detailActivity: EmployeeDetailActivity, activity: EmployeeDetailActivity) : this(
        1,
        pw, detail, detailActivity, activity, dlg,
    )

    // Master change of its own password.
    constructor(cur: EditText, newPw: EditText, err: TextView, accountActivity: AccountActivity, activity: AccountActivity) : this(
        0,
        cur, err, newPw, accountActivity, activity,
    )

    override fun run() {
        when (kind) {
            0 -> {
                val curE = input as EditText
                val newE = data as EditText
                val errorView = label
                val accountActivity = host as AccountActivity
                val self = extra as AccountActivity
                val body: JSONObject = try {
                    ApiClient.postJson(
                        "/master/pw_change",
                        JSONObject().put("old_password", curE.text.toString()).put("new_password", newE.text.toString()),
                    )
                } catch (ign: Exception) {
                    JSONObject()
                }
                // Posting through mainHandler moves the UI update onto that handler's thread.
                accountActivity.mainHandler.post(PasswordOrEmployeeSaver(errorView, body, self, accountActivity, 0))
            }

            1 -> {
                val sc = data as EmployeeDetailActivity
                val newPw = input as EditText
                val detail = label
                val activity = host as EmployeeDetailActivity
                val dlg = extra as Dialog
                val body: JSONObject = try {
                    val employeeId = sc.employeeId
                    ApiClient.postJson(
                        "/master/emp_reset_pw",
                        JSONObject().put("id", employeeId).put("new_password", newPw.text.toString()),
                    )
                } catch (ign: Exception) {
                    JSONObject()
                }
                // The detail view, activity and dialog travel with the response body, so the
                // result can be shown on the handler's thread.
                sc.mainHandler.post(ResetResultRunnable(detail, body, activity, dlg))
            }

            else -> {
                val activity = input as Activity
                val url = data as String
                val bar = label
                val self = extra as Activity
                // The file name is fixed, and FileOutputStream truncates by default, so each
                // download overwrites the previous file.
                val out = File(activity.cacheDir, "master_update.apk")
                val ok: Boolean = try {
                    val conn = URL(url).openConnection() as HttpURLConnection
                    // Only HTTPS connections get ApiClient's hostname verifier.
                    if (conn is HttpsURLConnection) {
                        conn.hostnameVerifier = ApiClient.hostnameVerifier
                    }
                    // Timeouts are 15 s to connect and 30 s for each read.
                    conn.connectTimeout = 15000
                    conn.readTimeout = 30000
                    conn.instanceFollowRedirects = true
                    val code = conn.responseCode
                    // Any non-2xx status, for example 404, gives false without opening the file.
                    if (code !in 200..<300) {
                        conn.disconnect()
                        false
                    } else {
                        // contentLength is -1 when the server sends no length, and progress
                        // updates are then skipped.
                        val total = conn.contentLength
                        conn.inputStream.use { input ->
                            FileOutputStream(out).use { os ->
                                val buf = ByteArray(16384)
                                var n: Int
                                var read = 0L
                                while ((input.read(buf).also { n = it }) != -1) {
                                    os.write(buf, 0, n)
                                    read += n
                                    if (total > 0) {
                                        // read is a Long, so read * 100 cannot overflow on large
                                        // files. For example, 8,192 bytes read of 16,384 gives 50.
                                        val pct = (read * 100 / total).toInt()
                                        // One UI post is made for each chunk of up to 16 KiB.
                                        activity.runOnUiThread(ProgressRunnable(bar, pct))
                                    }
                                }
                            }
                        }
                        conn.disconnect()
                        true
                    }
                } catch (ign: Exception) {
                    false
                }
                // The outcome is reported whether the download succeeded or failed, and host is
                // cast to the AlertDialog passed by the kind 2 constructor.
                activity.runOnUiThread(UpdateReadyRunnable(host as AlertDialog, ok, out, self, activity))
            }
        }
    }
}
