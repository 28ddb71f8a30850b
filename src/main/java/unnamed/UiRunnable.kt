/*
 * Runs one of several UI, network or background tasks chosen by kind, with target cast to the type
 * that branch expects; a mismatched target throws ClassCastException. Kinds 4 and 5 make blocking
 * ApiClient calls and post the result, or an empty JSONObject on failure, to the activity's
 * mainHandler. Kind 6 loads emoji font metadata and reports to a callback read under the loader's
 * lock. Kind 7 polls a heartbeat every 4 s until the service stops. Kind 9 sends process lifecycle
 * pause and stop events.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Trace
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.prilelin.master.CardListActivity
import com.prilelin.master.DeviceLookupActivity
import com.prilelin.master.EmployeeDetailActivity
import com.prilelin.master.GuardService
import com.prilelin.master.ScanActivity
import org.json.JSONObject
import java.net.URLEncoder

class UiRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CardListActivity
                activity.refresh()
            }

            1 -> {
                (target as ComponentActivity).invalidateOptionsMenu()
            }

            2 -> {
                val fc = target as FullyDrawnExecutor
                // The pending runnable runs at most once because it is cleared after running. If
                // it throws, the field is not cleared.
                fc.pendingRunnable?.run()
                fc.pendingRunnable = null
            }

            3 -> {
                (target as CompatDialog).onBackPressed()
            }

            4 -> {
                val activity = target as DeviceLookupActivity
                val body: JSONObject = try {
                    // Failures become an empty JSONObject, so TaskRunnable2 always receives a
                    // body.
                    ApiClient.lookupDevice(activity.searchQuery)
                } catch (ign: Exception) {
                    JSONObject()
                }
                activity.mainHandler.post(TaskRunnable2(activity, 4, body))
            }

            5 -> {
                val sc = target as EmployeeDetailActivity
                val body: JSONObject = try {
                    // The timezone is URL-encoded so reserved characters in it survive the query
                    // string; employeeId is inserted as is.
                    ApiClient.getJson(
                        "/master/emp_detail?id=" + sc.employeeId + "&tz=" +
                                URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8")
                    )
                } catch (ign: Exception) {
                    JSONObject()
                }
                sc.mainHandler.post(EmployeeDetailLoader(sc, body, 0))
            }

            6 -> {
                val self = target as LoaderState
                synchronized(self.lock) {
                    // With no callback there is nobody to report to, so the fetch is skipped.
                    if (self.callback == null) return
                }
                try {
                    val result = self.retrieveFontInfo()
                    val resultCode = result.resultCode
                    // For code 2 the lock is only taken and released, and code 2 still fails the
                    // check below.
                    if (resultCode == 2) {
                        synchronized(self.lock) {
                        }
                    }
                    // Any nonzero code, for example 1, throws, and the catch reports it through
                    // onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo: EmojiMetadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        self.fontHelper.javaClass
                        val context = self.context
                        val fonts = arrayOf(result)
                        val typeface = TypefaceSupport.impl.createFromFonts(context, fonts, 0)

                        val buffer =
                            BufferUtils.mapFile(
                                self.context,
                                result.uri
                            )
                        // Both the typeface and the mapped buffer are required; missing either one
                        // takes the failure path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // The inner section is ended before the outer one, since Trace sections
                        // must close in reverse order on the same thread.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, BufferUtils.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(self.lock) {
                        val callback = self.callback
                        callback?.onLoaded(repo)
                    }
                    // cleanUp runs on both paths. If onLoaded throws, the catch also calls
                    // onFailed before cleanUp.
                    self.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(self.lock) {
                        val callback = self.callback
                        callback?.onFailed(throwable)
                    }
                    self.cleanUp()
                }
            }

            7 -> {
                val self = target as GuardService
                val me = GuardService.activeSession
                while (self.running) {
                    // Without a session the service stops itself.
                    if (ApiClient.authToken == null) {
                        self.running = false
                        try {
                            // Flag 1 is STOP_FOREGROUND_REMOVE, which also removes the
                            // notification.
                            self.stopForeground(1)
                        } catch (ign: Exception) {
                        }
                        try {
                            self.stopSelf()
                        } catch (ign: Exception) {
                        }
                        break
                    }
                    try {
                        val sig = ApiClient.heartbeat()
                        // A missing _code gives 0, which is neither 401 nor 2xx, so the response
                        // is ignored.
                        val code = sig.optInt("_code", 0)
                        if (code == 401) {
                            self.signOut()
                            // The return leaves the loop at once, without the sleep.
                            return
                        }
                        if (code in 200..299) {
                            val reqs = sig.optJSONArray("requests")
                            if (reqs != null) {
                                for (ri in 0 until reqs.length()) {
                                    // Entries that are not JSON objects are skipped.
                                    val req = reqs.optJSONObject(ri) ?: continue
                                    val rid = req.optString("id")
                                    // Each request is shown only once.
                                    if (!StringUtils.isBlank(rid) && !self.notifiedIds.contains(rid)) {
                                        self.notifiedIds.add(rid)
                                        self.showSignInRequest(req)
                                    }
                                }
                            }
                        }
                    } catch (ign: Exception) {
                    }
                    try {
                        // An interrupt is swallowed too, so only running or a missing token ends
                        // the loop.
                        Thread.sleep(4000)
                    } catch (ign: Exception) {
                    }
                }
            }

            8 -> {
                (target as ResultSupplier).get()
            }

            9 -> {
                val tracker = target as ProcessLifecycleTracker
                val resumed = tracker.resumedCount
                val registry = tracker.registry
                // ON_PAUSE is sent only when no activity is resumed.
                if (resumed == 0) {
                    tracker.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires the pause to have been sent, so it never comes before ON_PAUSE.
                // With resumed = 0 and started = 0, both events fire in order.
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    tracker.stopSent = true
                }
            }

            10 -> {
                (target as TypefaceConsumer).javaClass
            }

            else -> {
                val activity = target as ScanActivity
                val parent = activity.scanLine.parent as View
                // The scan line travels the parent's height minus 3 dp in pixels: a height of 600
                // px at density 2.0 gives 600 − 6 = 594.
                val dist = parent.height - (3 * activity.resources.displayMetrics.density).toInt()
                // The animation runs 1.6 s each way and reverses forever, so the line bounces down
                // and up.
                ObjectAnimator.ofFloat(activity.scanLine, "translationY", 0f, dist.toFloat()).apply {
                    duration = 1600
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }.start()
            }
        }
    }
}
