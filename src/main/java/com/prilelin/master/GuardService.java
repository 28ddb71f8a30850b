package com.prilelin.master;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocalizedStrings;
import unnamed.UiRunnable;

/**
 * Foreground service started after sign-in. Its loop (UiRunnable kind 7) sends the heartbeat every
 * few seconds, turns new sign-in requests of the account into notifications, and signs out once the
 * server no longer knows the token.
 */
public final class GuardService extends Service {
    /**
     * Set when the loop starts, and cleared in onDestroy only if it still points to this instance,
     * so a newer service is not wiped.
     */
    public static GuardService activeSession;
    /**
     * volatile, because the loop thread reads it while the main thread sets it false in onDestroy
     * and signOut.
     */
    public volatile boolean running;
    public final Set<String> notifiedIds = new HashSet<>();

    private Notification.Builder builder(String channel, String title, String text) {
        return new Notification.Builder(this, channel).setSmallIcon(R.drawable.ic_m_login).setContentTitle(title).setContentText(text);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager nm = getSystemService(NotificationManager.class);
        // "guard" is low importance for the ongoing notice; "signin" is high so that requests
        // alert. Both channels exist before startForeground uses "guard".
        nm.createNotificationChannel(new NotificationChannel("guard", LocalizedStrings.pick("Session", "세션", "会话"), NotificationManager.IMPORTANCE_LOW));
        nm.createNotificationChannel(new NotificationChannel("signin", LocalizedStrings.pick("Sign-in requests", "로그인 요청", "登录请求"), NotificationManager.IMPORTANCE_HIGH));
        startForeground(1, builder("guard", "True Detect Ai Master", LocalizedStrings.pick("Signed in. Watching for sign-in requests.", "로그인됨. 로그인 요청을 확인하는 중입니다.", "已登录。正在监视登录请求。")).setOngoing(true).build());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand may run many times; running ensures only one loop thread is started.
        if (!running) {
            running = true;
            activeSession = this;
            new Thread(new UiRunnable(7, this)).start();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is never read.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        running = false;
        if (activeSession == this) {
            activeSession = null;
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** Posts one notification per request; tapping it opens ApprovalActivity for that request. */
    public final void showSignInRequest(JSONObject request) {
        String id = request.optString("id");
        String text = request.optString("device_name") + " (" + request.optString("model") + ")";
        // NEW_TASK is needed to start an activity from a service context.
        Intent open = new Intent(this, ApprovalActivity.class).putExtra("id", id).putExtra("text", text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // id.hashCode() serves as both request code and notification id, so a repeated request
        // replaces its notification. FLAG_UPDATE_CURRENT refreshes the extras.
        PendingIntent tap = PendingIntent.getActivity(this, id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        getSystemService(NotificationManager.class).notify(id.hashCode(), builder("signin", LocalizedStrings.pick("Sign-in request", "로그인 요청", "登录请求"), text).setContentIntent(tap).setAutoCancel(true).build());
    }

    /** The token was revoked: forget it, stop the loop and the service, and go back to sign-in. */
    public final void signOut() {
        // running false ends the loop. CLEAR_TASK drops the existing screens, so Back does not
        // return into the signed-out account.
        ApiClient.authToken = null;
        running = false;
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
