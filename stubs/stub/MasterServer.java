/*
 * MasterServer: a small working stand-in of the app's master server, which can't be had.
 * It implements the HTTP contract in README (the /master/... calls that ApiClient makes) on the
 * JDK's com.sun.net.httpserver, with org.json for the bodies. Its data is read at start from one
 * seed file (stubs/seed.json), kept in memory in `data` and changed by the calls. Times in the
 * seed written "-Nd HH:mm" mean N days before today (UTC) and are resolved at load; in `data` all times are UTC "yyyy-MM-ddTHH:mm:ss", and replies
 * give them in the zone of the `tz` query parameter (default UTC).
 * Run: main() listens on 127.0.0.1, port from system property master.port (default 8765).
 * Tests: MasterServer.start(0) takes a free port; read `data` (synchronized on it) to check state.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.*;
import org.json.*;

public final class MasterServer {
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern REL = Pattern.compile("-(\\d+)d (\\d{1,2}):(\\d{2})(?::(\\d{2}))?");
    private static final String P = "android.app.extra.PROVISIONING_";
    private static final String[] DEV = {"device_name", "model", "qr_no", "imei", "serial"};

    /** The seed as loaded and resolved, then changed by the calls (plus sessions and signin_requests). Read-only for tests. */
    public final JSONObject data;
    private final HttpServer http;
    private final byte[] appApk;
    private final byte[] agentApk;

    private MasterServer(JSONObject data, int port) throws Exception {
        this.data = data.put("sessions", new JSONArray()).put("signin_requests", new JSONArray());
        // The downloads' bytes: a text naming the package and its version (a stand-in for an APK).
        JSONObject app = data.getJSONObject("app"), agent = data.getJSONObject("agent");
        appApk = ("package=com.prilelin.master\nversion_code=" + app.optInt("version_code") + "\nversion_name="
                + app.optString("version_name") + "\n").getBytes(StandardCharsets.UTF_8);
        agentApk = ("package=" + agent.optString("package") + "\ncomponent=" + agent.optString("component")
                + "\nversion=" + agent.optString("version") + "\n").getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads stubs/seed.json (under the working directory) and listens on port (0: a free one). */
    public static MasterServer start(int port) {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
            resolve(data, LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS));
            return new MasterServer(data, port);
        } catch (Exception e) {
            throw new IllegalStateException("master stand-in: cannot start", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        MasterServer s = start(Integer.getInteger("master.port", 8765));
        System.out.println("master server stand-in listening on http://127.0.0.1:" + s.port());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/master/app.apk") || path.equals("/master/agent.apk")) { // no token: plain downloads
            send(ex, 200, "application/vnd.android.package-archive", path.endsWith("/app.apk") ? appApk : agentApk);
            return;
        }
        int code = 200;
        JSONObject out;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            synchronized (data) {
                JSONObject s = session(ex.getRequestHeaders().getFirst("Authorization"));
                if (path.equals("/master/login")) out = login(body);
                else if (path.equals("/master/login_status")) out = loginStatus(q.get("id"));
                else if (s == null) { code = 401; out = err("unauthorized"); }
                else if ((out = route(path, s, q, body, base)) == null) { code = 404; out = err("not_found"); }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = err("server_error");
        }
        send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject route(String path, JSONObject s, Map<String, String> q, JSONObject b, String base) throws Exception {
        ZoneOffset z = zone(q.get("tz"));
        String me = s.optString("username");
        switch (path) {
            case "/master/heartbeat": return heartbeat(s, z);
            case "/master/login_decide": return loginDecide(me, b);
            case "/master/account": return ok().put("account", account(me, z));
            case "/master/pw_change": return pwChange(me, b);
            case "/master/emp_create": return empCreate(b);
            case "/master/settings": data.getJSONObject("account").put("mode", b.optString("mode")); return ok(); // read by login()
            case "/master/app_version": return appVersion(base);
            case "/master/stats": return ok().put("stats", stats());
            case "/master/emp_pending": return empPending(z);
            case "/master/emp_decide": return empDecide(b);
            case "/master/list": return list(q.get("kind"), q.get("q"), z);
            case "/master/test_report": return testReport(z);
            case "/master/wipe_list": return wipeList(z);
            case "/master/calendar": return calendar(q.get("month"), z);
            case "/master/day": return day(q.get("date"), z);
            case "/master/lookup": return lookup(q.get("q"), z);
            case "/master/emp_detail": return empDetail(q.get("id"), z);
            case "/master/emp_reset_pw": case "/master/emp_logout": case "/master/emp_delete": return empAction(path, b);
            case "/master/provision_qr": return provisionQr(b, base);
            default: return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int i = part.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- sign-in and sessions

    private JSONObject login(JSONObject b) throws Exception {
        JSONObject acc = user(b.optString("username").trim());
        if (acc == null || !acc.optString("password").equals(b.optString("password"))) return err("bad_credentials");
        if (!enabled(acc)) return err("disabled");
        if (planDays(LocalDate.now(ZoneOffset.UTC)) < 0) return err("plan_expired"); // always checked, no way around it
        String u = acc.optString("username"), dev = b.optString("device_id"), mode = data.getJSONObject("account").optString("mode");
        boolean known = false, other = false;
        for (JSONObject s : where("sessions", "username", u)) {
            if (!dev.isEmpty() && s.optString("device_id").equals(dev)) known = true;
            else if (s.optBoolean("active")) other = true;
            // single: this sign-in ends the sessions on every other device.
            if (mode.equals("single") && !s.optString("device_id").equals(dev)) s.put("active", false);
        }
        // auto and single sign in at once; approve holds an unknown device while another is signed in.
        if (!mode.equals("approve") || known || !other) return ok().put("auto", true).put("token", newSession(u, b));
        String id = "req-" + (data.getJSONArray("signin_requests").length() + 1);
        data.getJSONArray("signin_requests").put(pick(b, "device_id", "device_name", "model")
                .put("id", id).put("username", u).put("ts", now()).put("status", "pending"));
        return ok().put("auto", false).put("pending_id", id);
    }

    /** Issues a token for u on the device described by from; counts it as a sign-in. */
    private String newSession(String u, JSONObject from) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        data.getJSONArray("sessions").put(pick(from, "device_id", "device_name", "model")
                .put("token", token).put("username", u).put("ts", now()).put("active", true));
        data.getJSONArray("logins").put(pick(from, "device_name", "model")
                .put("id", nextId("logins")).put("username", u).put("source", "master").put("ts", now()));
        JSONObject a = data.getJSONObject("account");
        if (a.optString("username").equals(u)) a.put("login_count", a.optInt("login_count") + 1);
        return token;
    }

    private JSONObject session(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        for (JSONObject s : where("sessions", "token", auth.substring(7).trim())) if (s.optBoolean("active")) return s;
        return null;
    }

    private void revoke(String username) throws Exception {
        for (JSONObject s : where("sessions", "username", username)) s.put("active", false);
    }

    private JSONObject loginStatus(String id) throws Exception {
        JSONObject r = find("signin_requests", "id", id);
        if (r == null) return err("not_found");
        JSONObject out = ok().put("status", r.optString("status"));
        return r.has("token") ? out.put("token", r.optString("token")) : out;
    }

    private JSONObject heartbeat(JSONObject s, ZoneOffset z) throws Exception {
        JSONArray reqs = new JSONArray();
        for (JSONObject r : where("signin_requests", "username", s.optString("username"))) {
            if (r.optString("status").equals("pending")) reqs.put(pick(r, "id", "device_name", "model").put("ts", t(r.optString("ts"), z)));
        }
        return ok().put("requests", reqs);
    }

    private JSONObject loginDecide(String me, JSONObject b) throws Exception {
        JSONObject r = find("signin_requests", "id", b.opt("id"));
        if (r == null || !r.optString("username").equals(me) || !r.optString("status").equals("pending")) return err("not_found");
        r.put("status", accept(b) ? "approved" : "rejected");
        if (accept(b)) r.put("token", newSession(me, r));
        return ok();
    }

    // ---------------------------------------------------------------- account and employees

    /** The caller's own card: the owner's account, or an employee's with the owner's plan. */
    private JSONObject account(String me, ZoneOffset z) throws Exception {
        JSONObject a = data.getJSONObject("account"), u = user(me);
        boolean employee = u != a;
        return pick(u, "id", "full_name", "username", "email", "mobile")
                .put("is_employee", employee).put("enabled", enabled(u) ? 1 : 0)
                .put("plan", a.optString("plan")).put("plan_expiry", a.optString("plan_expiry"))
                .put("plan_days", planDays(LocalDate.now(z)))
                .put("login_count", employee ? where("logins", "username", me).size() : a.optInt("login_count"))
                .put("created_at", t(u.optString("created_at"), z)).put("mode", a.optString("mode"));
    }

    private JSONObject pwChange(String me, JSONObject b) throws Exception {
        JSONObject u = user(me);
        if (!u.optString("password").equals(b.optString("old_password"))) return err("wrong_password");
        if (b.optString("new_password").length() < 8) return err("weak_password");
        u.put("password", b.optString("new_password"));
        return ok();
    }

    private JSONObject empCreate(JSONObject b) throws Exception {
        if (b.optString("username").isEmpty()) return err("username_required");
        if (b.optString("password").length() < 8) return err("weak_password");
        if (user(b.optString("username")) != null) return err("username_taken");
        data.getJSONArray("employees").put(pick(b, "username", "password", "full_name", "email").put("id", nextId("employees"))
                .put("status", "active").put("created_at", now()));
        return ok();
    }

    private JSONObject empPending(ZoneOffset z) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject e : where("employees", "status", "pending")) {
            out.put(pick(e, "id", "full_name", "username", "device_name").put("ts", t(e.optString("created_at"), z)));
        }
        return ok().put("items", out);
    }

    private JSONObject empDecide(JSONObject b) throws Exception {
        JSONObject e = find("employees", "id", b.opt("id"));
        if (e == null || !e.optString("status").equals("pending")) return err("not_found");
        if (accept(b)) e.put("status", "active");
        else remove("employees", e);
        return ok();
    }

    /** An employee with stats counted from the records where it is the operator, and its recent activity. */
    private JSONObject empDetail(String id, ZoneOffset z) throws Exception {
        JSONObject e = find("employees", "id", id);
        if (e == null) return err("not_found");
        String u = e.optString("username");
        List<JSONObject> tests = where("tests", "operator", u);
        Set<String> devices = new HashSet<>();
        for (JSONObject t : tests) devices.add(t.optString("device"));
        for (JSONObject w : where("wipes", "operator", u)) devices.add(w.optString("device"));
        int mdm = 0;
        for (JSONObject d : items("devices")) {
            for (JSONObject m : items(d.optJSONArray("mdm_log"))) {
                if (!m.optString("by").equals(u)) continue;
                mdm++;
                devices.add(d.optString("qr_no"));
            }
        }
        JSONArray activity = new JSONArray();
        for (JSONObject a : activity(u)) if (activity.length() < 20) activity.put(o("title", a.optString("title"), "ts", t(a.optString("ts"), z)));
        return ok().put("employee", pick(e, "full_name", "username", "email").put("enabled", enabled(e) ? 1 : 0))
                .put("stats", o("logins", where("logins", "username", u).size(), "devices", devices.size(),
                        "tests", tests.size(), "pass_rate", passRate(tests), "mdm_total", mdm))
                .put("activity", activity);
    }

    /** emp_reset_pw, emp_logout (ends the employee's sessions) and emp_delete (the same, then removes it). */
    private JSONObject empAction(String path, JSONObject b) throws Exception {
        JSONObject e = find("employees", "id", b.opt("id"));
        if (e == null) return err("not_found");
        String u = e.optString("username");
        boolean reset = path.endsWith("reset_pw"), delete = path.endsWith("delete");
        if (reset && b.optString("new_password").length() < 8) return err("weak_password");
        if (reset) e.put("password", b.optString("new_password"));
        else revoke(u);
        if (delete) remove("employees", e);
        return ok();
    }

    // ---------------------------------------------------------------- dashboard, lists, reports

    private JSONObject stats() throws Exception {
        int active = 0, removed = 0;
        for (JSONObject d : items("devices")) {
            if (d.optInt("mdm_on") == 1) active++;
            else if (!items(d.optJSONArray("mdm_log")).isEmpty()) removed++;
        }
        return o("employees", items("employees").size() - where("employees", "status", "pending").size(),
                "logins", items("logins").size(), "devices", items("devices").size(), "tests", items("tests").size(),
                "pass_rate", passRate(items("tests")), "mdm_total", active + removed, "mdm_active", active, "mdm_removed", removed);
    }

    private JSONObject list(String kind, String q, ZoneOffset z) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        switch (kind) {
            case "employees":
                for (JSONObject e : items("employees")) {
                    if (e.optString("status").equals("pending")) continue;
                    List<JSONObject> logins = where("logins", "username", e.optString("username"));
                    out.add(o("id", e.optInt("id"), "title", e.optString("full_name"), "sub", "@" + e.optString("username") + " · " + e.optString("email"),
                            "ts", logins.isEmpty() ? e.optString("created_at") : logins.get(0).optString("ts"), "status", enabled(e) ? "active" : "disabled"));
                }
                break;
            case "logins":
                for (JSONObject l : items("logins")) {
                    out.add(o("id", l.optInt("id"), "title", name(l.optString("username")), "sub", l.optString("device_name") + " · " + l.optString("model"),
                            "ts", l.optString("ts"), "status", l.optString("source")));
                }
                break;
            case "devices":
                for (JSONObject d : items("devices")) out.add(item(d, d.optString("first_install"), d.optInt("mdm_on") == 1 ? d.optString("state") : "removed", ""));
                break;
            case "tests_pass":
                for (JSONObject t : items("tests")) out.add(item(device(t.optString("device")), t.optString("ts"), testStatus(t), t.optString("operator")).put("id", t.optInt("id")));
                break;
            case "mdm": case "mdm_active": case "mdm_removed":
                for (JSONObject d : items("devices")) {
                    boolean on = d.optInt("mdm_on") == 1;
                    if (items(d.optJSONArray("mdm_log")).isEmpty() || kind.equals(on ? "mdm_removed" : "mdm_active")) continue;
                    out.add(item(d, latestInstall(d), !on ? "removed" : d.optString("state").equals("active") ? "installed" : d.optString("state"), ""));
                }
                break;
            case "mdm_log":
                for (JSONObject d : items("devices")) {
                    for (JSONObject m : items(d.optJSONArray("mdm_log"))) {
                        out.add(item(d, m.optString("install_at"), "installed", m.optString("install_source")));
                        if (m.has("uninstall_at")) out.add(item(d, m.optString("uninstall_at"), "removed", m.optString("source")));
                    }
                }
                break;
            case "activity":
                out.addAll(activity(null));
                break;
            default:
                return err("not_found");
        }
        if (!kind.equals("employees")) out.sort(newestFirst());
        JSONArray arr = new JSONArray();
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        for (JSONObject it : out) {
            if ((it.optString("title") + "\n" + it.optString("sub")).toLowerCase(Locale.ROOT).contains(needle)) {
                arr.put(it.put("ts", t(it.optString("ts"), z)));
            }
        }
        return ok().put("items", arr);
    }

    /** A list row for a device: title its name, sub its model and codes (so that a scanned code finds it). */
    private static JSONObject item(JSONObject d, String ts, String status, String extra) {
        String sub = d.optString("model") + " · " + d.optString("qr_no") + " · " + d.optString("imei") + " · " + d.optString("serial");
        return o("id", d.optInt("id"), "title", d.optString("device_name"), "sub", extra.isEmpty() ? sub : sub + " · " + extra, "ts", ts, "status", status);
    }

    /** Everyone's (user null) or one user's doings as list rows, newest first: sign-ins, tests, wipes, removals, MDM installs. */
    private List<JSONObject> activity(String user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : items("logins")) {
            out.add(o("user", l.optString("username"), "ts", l.optString("ts"), "status", l.optString("source"), "title", "Signed in on " + l.optString("device_name")));
        }
        for (JSONObject t : items("tests")) {
            int[] c = counts(t);
            out.add(o("user", t.optString("operator"), "ts", t.optString("ts"), "status", testStatus(t),
                    "title", "Tested " + deviceName(t.optString("device")) + " (" + c[0] + "/" + c[3] + " passed)"));
        }
        for (JSONObject w : items("wipes")) {
            out.add(o("user", w.optString("operator"), "ts", w.optString("ts"), "status", w.optString("result").equals("success") ? "pass" : "fail",
                    "title", "Wiped " + deviceName(w.optString("device")) + " (" + w.optString("method") + ", " + w.optString("result") + ")"));
        }
        for (JSONObject r : items("removals")) {
            out.add(o("user", r.optString("removed_by"), "ts", r.optString("ts"), "status", "removed", "title", "Removed MDM from " + deviceName(r.optString("device"))));
        }
        for (JSONObject d : items("devices")) {
            for (JSONObject m : items(d.optJSONArray("mdm_log"))) {
                out.add(o("user", m.optString("by"), "ts", m.optString("install_at"), "status", "installed", "title", "Installed MDM on " + d.optString("device_name")));
            }
        }
        out.removeIf(a -> user != null && !a.optString("user").equals(user));
        out.sort(newestFirst());
        for (int i = 0; i < out.size(); i++) {
            JSONObject a = out.get(i);
            out.set(i, o("id", i + 1, "title", a.optString("title"), "sub", name(a.optString("user")), "ts", a.optString("ts"), "status", a.optString("status", "")));
        }
        return out;
    }

    private JSONObject testReport(ZoneOffset z) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : where("tests", null, null)) {
            int[] c = counts(t);
            out.put(row(t, z).put("pass", c[0]).put("fail", c[1]).put("warn", c[2]).put("total", c[3]));
        }
        return ok().put("items", out);
    }

    private JSONObject wipeList(ZoneOffset z) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject w : where("wipes", null, null)) out.put(row(w, z).put("method", w.optString("method")).put("result", w.optString("result")));
        return ok().put("items", out);
    }

    /** The common part of a test or wipe row: the record's id, date, time and operator plus its device's names and codes. */
    private JSONObject row(JSONObject rec, ZoneOffset z) throws Exception {
        JSONObject d = device(rec.optString("device"));
        String ts = t(rec.optString("ts"), z);
        return pick(d, DEV).put("id", rec.optInt("id")).put("date", ts.substring(0, 10))
                .put("ts", ts).put("operator", rec.optString("operator"));
    }

    private JSONObject calendar(String month, ZoneOffset z) throws Exception {
        Map<String, Integer> days = new TreeMap<>();
        for (JSONObject r : items("removals")) {
            String day = t(r.optString("ts"), z);
            if (day.startsWith(month + "-")) days.merge(day.substring(0, 10), 1, Integer::sum);
        }
        return ok().put("days", new JSONObject(days));
    }

    private JSONObject day(String date, ZoneOffset z) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : where("removals", null, null)) {
            String ts = t(r.optString("ts"), z);
            JSONObject d = device(r.optString("device"));
            if (!ts.startsWith(date)) continue;
            int[] c = counts(latestTest(d));
            out.put(pick(d, DEV).put("remove_time", ts).put("first_install", t(d.optString("first_install"), z))
                    .put("owner_user", d.optString("owner_user")).put("owner_contact", d.optString("owner_contact"))
                    .put("owner_email", d.optString("owner_email")).put("test", o("pass", c[0], "fail", c[1], "warn", c[2], "total", c[3])));
        }
        return ok().put("items", out);
    }

    /** A device by QR number, IMEI or serial, with its latest test, MDM history, wipes and removals. */
    private JSONObject lookup(String q, ZoneOffset z) throws Exception {
        JSONObject d = null;
        for (JSONObject x : items("devices")) {
            for (String k : new String[] {"qr_no", "imei", "serial"}) if (d == null && x.optString(k).equalsIgnoreCase(q)) d = x;
        }
        if (d == null) return new JSONObject().put("ok", false);
        String qr = d.optString("qr_no");
        JSONObject test = latestTest(d);
        int[] c = counts(test);
        JSONArray functions = new JSONArray(), mdm = new JSONArray(), wipes = new JSONArray(), removals = new JSONArray();
        JSONArray names = data.getJSONArray("test_functions");
        for (int i = 0; test != null && i < names.length(); i++) functions.put(o("name", names.optString(i), "result", result(test, names.optString(i))));
        List<JSONObject> log = items(d.optJSONArray("mdm_log"));
        for (int i = log.size() - 1; i >= 0; i--) {
            JSONObject m = log.get(i);
            mdm.put(pick(m, "status", "install_source", "source").put("install_at", t(m.optString("install_at"), z))
                    .put("uninstall_at", t(m.optString("uninstall_at"), z)));
        }
        for (JSONObject w : where("wipes", "device", qr)) wipes.put(pick(w, "method", "result", "operator").put("date", t(w.optString("ts"), z)));
        for (JSONObject r : where("removals", "device", qr)) removals.put(pick(r, "removed_by", "source").put("date", t(r.optString("ts"), z)));
        JSONObject out = ok()
                .put("device", pick(d, "device_name", "model", "qr_no", "imei", "serial", "storage", "mdm_on", "state",
                        "owner_user", "owner_contact").put("mdm_date", t(latestInstall(d), z)))
                .put("tests", o("total", c[3], "pass", c[0], "fail", c[1], "warn", c[2], "date", test == null ? "" : t(test.optString("ts"), z), "functions", functions))
                .put("mdm_log", mdm).put("wipes", wipes).put("removals", removals);
        if (test == null) return out;
        String date = t(test.optString("ts"), z);
        return out.put("report", o("report_no", String.format("TD-%s-%04d", date.substring(0, 10).replace("-", ""), test.optInt("id")),
                "company", data.optString("company"), "operator", name(test.optString("operator"))));
    }

    // ---------------------------------------------------------------- app update and provisioning

    private JSONObject appVersion(String base) throws Exception {
        JSONObject app = data.getJSONObject("app");
        return ok().put("version_code", app.optInt("version_code")).put("version_name", app.optString("version_name")).put("url", base + "/master/app.apk");
    }

    /** The Android device-owner provisioning JSON for a QR code: this server's agent, its checksum, Wi-Fi and the mode. */
    private JSONObject provisionQr(JSONObject b, String base) throws Exception {
        String sum = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(agentApk));
        JSONObject p = o(P + "DEVICE_ADMIN_COMPONENT_NAME", data.getJSONObject("agent").optString("component"),
                P + "DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION", base + "/master/agent.apk", P + "DEVICE_ADMIN_PACKAGE_CHECKSUM", sum,
                P + "ADMIN_EXTRAS_BUNDLE", o("mode", b.optString("mode")));
        String ssid = b.optString("wifi_ssid"), pass = b.optString("wifi_password");
        if (!ssid.isEmpty()) p.put(P + "WIFI_SSID", ssid).put(P + "WIFI_SECURITY_TYPE", b.optString("wifi_security"));
        if (!ssid.isEmpty() && !pass.isEmpty()) p.put(P + "WIFI_PASSWORD", pass);
        return ok().put("payload", p.toString());
    }

    // ---------------------------------------------------------------- data helpers

    /** The owner's account or an employee by username (case-insensitive), or null. */
    private JSONObject user(String username) {
        JSONObject a = data.optJSONObject("account");
        if (a.optString("username").equalsIgnoreCase(username)) return a;
        for (JSONObject e : items("employees")) if (e.optString("username").equalsIgnoreCase(username)) return e;
        return null;
    }

    private boolean enabled(JSONObject u) {
        return u == data.optJSONObject("account") ? u.optInt("enabled", 1) == 1 : u.optString("status").equals("active");
    }

    private String name(String username) {
        JSONObject u = user(username);
        return u == null || u.optString("full_name").isEmpty() ? username : u.optString("full_name");
    }

    /** Days from today to the plan's expiry: negative once it has passed (the expiry day itself still counts). */
    private long planDays(LocalDate today) {
        String expiry = data.optJSONObject("account").optString("plan_expiry");
        try {
            return ChronoUnit.DAYS.between(today, LocalDate.parse(expiry.substring(0, Math.min(10, expiry.length()))));
        } catch (DateTimeException e) {
            return -1;
        }
    }

    private JSONObject device(String qr) { return find("devices", "qr_no", qr); }

    private String deviceName(String qr) { return device(qr).optString("device_name"); }

    private JSONObject latestTest(JSONObject d) {
        List<JSONObject> tests = where("tests", "device", d.optString("qr_no"));
        return tests.isEmpty() ? null : tests.get(0);
    }

    private static String latestInstall(JSONObject d) {
        String last = "";
        for (JSONObject m : items(d.optJSONArray("mdm_log"))) if (m.optString("install_at").compareTo(last) > 0) last = m.optString("install_at");
        return last;
    }

    private static String result(JSONObject test, String function) {
        return contains(test.optJSONArray("fail"), function) ? "fail" : contains(test.optJSONArray("warn"), function) ? "warn" : "pass";
    }

    /** {pass, fail, warn, total} of a test over the seed's test_functions (all 0 for no test). */
    private int[] counts(JSONObject test) {
        JSONArray names = data.optJSONArray("test_functions");
        int[] c = {0, 0, 0, test == null ? 0 : names.length()};
        for (int i = 0; i < c[3]; i++) {
            String r = result(test, names.optString(i));
            c[r.equals("fail") ? 1 : r.equals("warn") ? 2 : 0]++;
        }
        return c;
    }

    private String testStatus(JSONObject test) { int[] c = counts(test); return c[1] > 0 ? "fail" : c[2] > 0 ? "warn" : "pass"; }

    /** Whole percent (rounded) of the tests with no failed function; 0 without tests. */
    private int passRate(List<JSONObject> tests) {
        int pass = 0;
        for (JSONObject t : tests) if (counts(t)[1] == 0) pass++;
        return tests.isEmpty() ? 0 : Math.round(100f * pass / tests.size());
    }

    private static boolean contains(JSONArray a, String s) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(s)) return true;
        return false;
    }

    private static boolean accept(JSONObject b) { return b.optString("decision").equals("accept"); }

    /** The first object of data[key] whose field, as text, equals value (ids may come as numbers or strings). */
    private JSONObject find(String key, String field, Object value) {
        for (JSONObject x : items(key)) if (x.optString(field).equals(String.valueOf(value))) return x;
        return null;
    }

    /** The objects of data[key] whose field equals value (all when field is null), newest first. */
    private List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> out = items(key);
        if (field != null) out.removeIf(x -> !x.optString(field).equals(value));
        out.sort(newestFirst());
        return out;
    }

    private void remove(String key, JSONObject x) {
        JSONArray a = data.optJSONArray(key);
        for (int i = a.length() - 1; i >= 0; i--) if (a.opt(i) == x) a.remove(i);
    }

    private int nextId(String key) {
        int max = 0;
        for (JSONObject x : items(key)) max = Math.max(max, x.optInt("id"));
        return max + 1;
    }

    private List<JSONObject> items(String key) { return items(data.optJSONArray(key)); }

    private static List<JSONObject> items(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    private static Comparator<JSONObject> newestFirst() { return Comparator.comparing((JSONObject x) -> x.optString("ts")).reversed(); }

    // ---------------------------------------------------------------- JSON and time helpers

    private static JSONObject o(Object... kv) {
        JSONObject out = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return out;
    }

    /** A new object with the named fields of src ("" for absent ones). */
    private static JSONObject pick(JSONObject src, String... keys) {
        Object[] kv = new Object[keys.length * 2];
        for (int i = 0; i < keys.length; i++) {
            kv[2 * i] = keys[i];
            kv[2 * i + 1] = src.has(keys[i]) ? src.opt(keys[i]) : "";
        }
        return o(kv);
    }

    private static JSONObject ok() { return o("ok", true); }

    private static JSONObject err(String code) { return o("ok", false, "error", code); }

    private static String now() { return LocalDateTime.now(ZoneOffset.UTC).format(TS); }

    /** A stored UTC time given in zone z ("" stays ""). */
    private static String t(String utc, ZoneOffset z) {
        return utc.isEmpty() ? "" : LocalDateTime.parse(utc, TS).atOffset(ZoneOffset.UTC).withOffsetSameInstant(z).toLocalDateTime().format(TS);
    }

    /** The tz parameter ("+09:00"), default UTC. */
    private static ZoneOffset zone(String tz) { return tz == null ? ZoneOffset.UTC : ZoneOffset.of(tz); }

    /** Replaces every "-Nd HH:mm[:ss]" string in the seed by that UTC time N days before today (never later than now). */
    private static void resolve(Object node, LocalDateTime now) throws JSONException {
        JSONObject o = node instanceof JSONObject ? (JSONObject) node : null;
        JSONArray a = o != null ? o.names() : node instanceof JSONArray ? (JSONArray) node : null;
        for (int i = 0; a != null && i < a.length(); i++) {
            Object v = o != null ? o.get(a.getString(i)) : a.get(i);
            if (!(v instanceof String)) resolve(v, now);
            else if (o != null) o.put(a.getString(i), relative((String) v, now));
            else a.put(i, relative((String) v, now));
        }
    }

    private static String relative(String s, LocalDateTime now) {
        Matcher m = REL.matcher(s.trim());
        if (!m.matches()) return s;
        LocalDateTime at = now.toLocalDate().minusDays(Long.parseLong(m.group(1)))
                .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
        return (at.isAfter(now) ? now : at).format(TS);
    }
}
