package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * JSON over HTTP to the master server. The base URL is the setting "master.server" (a system
 * property), so a run points the app at its own server. Every call but sign-in sends the session
 * token, and every parsed reply carries the HTTP status as "_code".
 */
public final class ApiClient {

    /**
     * volatile, so a token set on one thread is seen by request threads. While it is null, no
     * Authorization header is sent.
     */
    public static volatile String authToken;

    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private static String baseUrl() {
        // With the property unset, requests go to local port 8765.
        return System.getProperty("master.server", "http://127.0.0.1:8765");
    }

    public static JSONObject getJson(String pathAndQuery) throws Exception {
        return request("GET", pathAndQuery, null);
    }

    public static JSONObject postJson(String path, JSONObject body) throws Exception {
        return request("POST", path, body);
    }

    private static JSONObject request(String method, String path, JSONObject body) throws Exception {
        // The path is appended as is, so it must start with "/" and carry an already encoded
        // query.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        // Timeouts are in ms: 15 s to connect and 20 s per read. A timeout throws out to the
        // caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Accept", "application/json");
        // The token is read once, so the null check and the header see the same value even if
        // another thread changes it.
        String token = authToken;
        if (token != null) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // For 4xx and 5xx the body is on the error stream, and getInputStream would throw. A
            // null stream gives an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[8192];
                    for (int n; (n = is.read(b)) != -1; ) buf.write(b, 0, n);
                }
            }
            // Trimmed before the "{" test, so leading whitespace does not hide an object. A body
            // starting with "{" that is not valid JSON throws JSONException.
            String text = buf.toString("UTF-8").trim();
            // A reply that is not a JSON object (an empty body, say) still carries its status.
            JSONObject reply = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            // Overwrites any "_code" the server itself sent.
            reply.put("_code", code);
            return reply;
        } finally {
            // Runs on success and on every exception.
            conn.disconnect();
        }
    }

    /** The device's current UTC offset, such as "+09:00", sent as the tz parameter. */
    public static String timezoneOffset() {
        // getOffset includes daylight saving at this moment. For example, -210 minutes gives abs
        // 210 and "-03:30", and 330 minutes gives "+05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        int abs = Math.abs(minutes);
        return String.format("%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    public static JSONObject login(String user, String pass, String model, String deviceName, String deviceId, String imei) throws Exception {
        return postJson("/master/login", new JSONObject().put("username", user).put("password", pass)
                .put("model", model).put("device_name", deviceName).put("device_id", deviceId).put("imei", imei));
    }

    public static JSONObject lookupDevice(String query) throws Exception {
        // Both values are URL-encoded, so "+09:00" goes out as "%2B09%3A00" and the plus is not
        // read as a space.
        return getJson("/master/lookup?q=" + URLEncoder.encode(query, "UTF-8") + "&tz=" + URLEncoder.encode(timezoneOffset(), "UTF-8"));
    }

    public static JSONObject heartbeat() throws Exception {
        return getJson("/master/heartbeat");
    }
}
