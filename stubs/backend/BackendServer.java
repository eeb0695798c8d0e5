// Stand-in for the app's backend server (not part of this repository): a small in-memory HTTP server speaking its API.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves api/* (POST, form-encoded) and images/* (GET) from state kept in memory. The fixed
 * content (promo codes, quick tasks, withdrawal options, links, refer info, seeded leaderboard
 * users) comes from backend-data.json beside this class.
 */
public class BackendServer {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One user's account. The week fields are reset when a new week starts. */
    private static class User {
        String id, email, name, picture, referralCode, referrerId, registered;
        int balance, totalEarning, weekEarning, week;
        boolean weeklyClaimed;
        final Set<String> promoCodes = new HashSet<>();
        final Set<String> quickTasks = new HashSet<>();
        final List<JSONObject> transactions = new ArrayList<>();
        final List<JSONObject> withdrawals = new ArrayList<>();
    }

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private int nextUserId = 1;
    private int nextRowId = 1;

    private BackendServer(int port) throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray seeds = data.getJSONArray("leaderboard_seed");
        for (int i = 0; i < seeds.length(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            User user = newUser("", seed.getString("name"), seed.getString("picture"));
            user.totalEarning = seed.getInt("total_earning");
            user.balance = user.totalEarning;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/images/", this::handleImage);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String imageBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        JSONObject reply;
        try {
            reply = dispatch(path, params, imageBase);
        } catch (JSONException e) {
            reply = null;
        }
        String text = reply == null ? "{\"status\":\"false\",\"msg\":\"Server error\"}" : reply.toString();
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        InputStream in = name.contains("/") ? null : BackendServer.class.getResourceAsStream("images/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(exchange, 200, "image/png", in.readAllBytes());
        }
    }

    private synchronized JSONObject dispatch(String path, Map<String, String> params, String imageBase) throws JSONException {
        if (path.equals("login")) {
            return login(params, imageBase);
        }
        User user = usersById.get(params.getOrDefault("user_id", ""));
        if (user == null) {
            return reply(false, "Unknown user");
        }
        startWeek(user);
        switch (path) {
            case "user_profile":
                return userProfile(user, imageBase);
            case "promocode_claim": {
                String code = params.getOrDefault("promocode", "").trim();
                JSONObject promo = find(data.getJSONArray("promo_codes"), "code", code);
                if (promo == null) {
                    return reply(false, "Invalid promo code");
                }
                if (!user.promoCodes.add(promo.getString("code"))) {
                    return reply(false, "Promo code already used");
                }
                credit(user, promo.getInt("points"), "icon_gift", "Promo code", "Promo code " + promo.getString("code") + " claimed");
                return balances(user, "Promo code claimed");
            }
            case "quick_task_claim": {
                String title = params.getOrDefault("taskTitle", "");
                JSONObject task = find(data.getJSONArray("quick_tasks"), "title", title);
                if (task == null) {
                    return reply(false, "Unknown task");
                }
                if (!user.quickTasks.add(task.getString("title"))) {
                    return reply(false, "Task already claimed");
                }
                credit(user, task.getInt("points"), task.getString("icon"), "Quick task", task.getString("title") + " completed");
                return balances(user, "Task reward claimed");
            }
            case "claim_weekly_reward": {
                JSONObject weekly = data.getJSONObject("weekly_reward");
                int required = weekly.getInt("required_points");
                if (user.weeklyClaimed) {
                    return reply(false, "Weekly reward already claimed");
                }
                if (user.weekEarning < required) {
                    return reply(false, "Earn " + (required - user.weekEarning) + " more points this week");
                }
                user.weeklyClaimed = true;
                credit(user, weekly.getInt("points"), "ic_coin", "Weekly reward", "Weekly reward claimed");
                JSONObject reply = balances(user, "Weekly reward claimed");
                reply.getJSONObject("data").put("weekly_reward_claimed", "0");
                return reply;
            }
            case "withdrawal_list":
                return balances(user, "Withdrawal options").put("content", data.getJSONArray("withdrawal_options"));
            case "withdraw":
                return withdraw(user, params);
            case "transaction_history":
                return reply(true, "Transactions").put("transactions", new JSONArray(user.transactions));
            case "withdrawal_history":
                return reply(true, "Withdrawals").put("withdrawals", new JSONArray(user.withdrawals));
            case "refered_users": {
                JSONArray list = new JSONArray();
                for (User other : usersById.values()) {
                    if (user.id.equals(other.referrerId)) {
                        list.put(new JSONObject().put("total_earning", String.valueOf(other.totalEarning))
                                .put("picture", picture(other, imageBase)).put("name", other.name)
                                .put("registerdate", other.registered));
                    }
                }
                return reply(true, "Referred users").put("data", list);
            }
            default:
                return reply(false, "Unknown request " + path);
        }
    }

    /**
     * Creates the user once per email (with the default avatar when sign-in gives no photo); a
     * known refer_code credits its owner the referral reward.
     */
    private JSONObject login(Map<String, String> params, String imageBase) throws JSONException {
        String email = params.getOrDefault("email", "").trim();
        if (email.isEmpty()) {
            return reply(false, "Email is required");
        }
        User user = usersByEmail.get(email);
        if (user == null) {
            String photo = params.getOrDefault("photo", "");
            user = newUser(email, params.getOrDefault("name", ""), photo.isEmpty() ? "avatar.png" : photo);
            usersByEmail.put(email, user);
            String code = params.getOrDefault("refer_code", "").trim();
            for (User referrer : usersById.values()) {
                if (referrer != user && referrer.referralCode.equalsIgnoreCase(code)) {
                    user.referrerId = referrer.id;
                    credit(referrer, data.getInt("referral_reward_points"), "ic_refer_signup", "Referral bonus",
                            user.name + " joined with your code");
                    break;
                }
            }
        }
        JSONObject userData = new JSONObject().put("user_id", user.id).put("email", user.email)
                .put("name", user.name).put("picture", picture(user, imageBase));
        return reply(true, "Login successful").put("data", userData);
    }

    private JSONObject withdraw(User user, Map<String, String> params) throws JSONException {
        JSONObject option = find(data.getJSONArray("withdrawal_options"), "id", params.getOrDefault("id", ""));
        if (option == null) {
            return reply(false, "Unknown withdrawal option");
        }
        int points = option.getInt("points");
        if (user.balance < points) {
            return reply(false, "Insufficient balance");
        }
        boolean play = option.getString("type").equals("play");
        String title = (play ? "Google Play" : "UPI") + " withdrawal";
        String message = "Sent to " + params.getOrDefault("account", "");
        user.balance -= points;
        user.transactions.add(0, row(play ? "ic_play" : "icon_upi", title, message, "-" + points));
        user.withdrawals.add(0, row(play ? "ic_play" : "icon_upi", title, message, String.valueOf(points))
                .put("status", "1").put("amount", option.getString("amount")).put("gift_code", ""));
        JSONObject reply = reply(true, "Withdrawal request sent");
        return reply.put("data", new JSONObject().put("balance", String.valueOf(user.balance)));
    }

    private JSONObject userProfile(User user, String imageBase) throws JSONException {
        JSONObject links = data.getJSONObject("links");
        JSONObject profile = new JSONObject()
                .put("balance", String.valueOf(user.balance))
                .put("total_earning", String.valueOf(user.totalEarning))
                .put("this_week_earning", String.valueOf(user.weekEarning))
                .put("required_weekly_reward", String.valueOf(data.getJSONObject("weekly_reward").getInt("required_points")))
                .put("weekly_reward_claimed", user.weeklyClaimed ? "0" : "1")
                .put("name", user.name).put("email", user.email).put("picture", picture(user, imageBase));
        for (String key : new String[]{"telegram_link", "whatsapp_link", "instagram_link",
                "privacy_policy_url", "terms_conditions_url", "contact_link"}) {
            profile.put(key, links.getString(key));
        }
        List<User> ranked = new ArrayList<>(usersById.values());
        ranked.sort((a, b) -> Integer.compare(b.totalEarning, a.totalEarning));
        JSONArray leaderboard = new JSONArray();
        for (User other : ranked) {
            leaderboard.put(new JSONObject().put("id", other.id).put("name", other.name)
                    .put("picture", picture(other, imageBase)).put("total_earning", String.valueOf(other.totalEarning)));
        }
        int referrals = 0;
        for (User other : usersById.values()) {
            if (user.id.equals(other.referrerId)) {
                referrals++;
            }
        }
        JSONObject refer = data.getJSONObject("refer");
        JSONObject referInfo = new JSONObject().put("referral_code", user.referralCode)
                .put("total_referrals", referrals)
                .put("total_earned", referrals * data.getInt("referral_reward_points"))
                .put("steps", refer.getJSONArray("steps")).put("rewards", refer.getJSONArray("rewards"))
                .put("share_message", refer.getString("share_message"));
        JSONObject appData = new JSONObject().put("quick_tasks", data.getJSONArray("quick_tasks"))
                .put("leaderboard", leaderboard).put("app_links", links).put("refer_info", referInfo);
        return reply(true, "User profile").put("data", profile).put("app_data", appData);
    }

    private User newUser(String email, String name, String picture) {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.email = email;
        user.name = name;
        user.picture = picture;
        user.referralCode = "RS" + (1000 + Integer.parseInt(user.id));
        user.registered = LocalDateTime.now().format(DATE);
        startWeek(user);
        usersById.put(user.id, user);
        return user;
    }

    /** Resets this week's earning and claim flag when a new week has started. */
    private static void startWeek(User user) {
        int week = LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        if (user.week != week) {
            user.week = week;
            user.weekEarning = 0;
            user.weeklyClaimed = false;
        }
    }

    /** Adds points to balance, total and this week's earning and records a transaction row. */
    private void credit(User user, int points, String icon, String title, String message) throws JSONException {
        startWeek(user);
        user.balance += points;
        user.totalEarning += points;
        user.weekEarning += points;
        user.transactions.add(0, row(icon, title, message, String.valueOf(points)));
    }

    private JSONObject row(String icon, String title, String message, String points) throws JSONException {
        return new JSONObject().put("id", String.valueOf(nextRowId++)).put("icon_url", icon).put("title", title)
                .put("message", message).put("date", LocalDateTime.now().format(DATE)).put("points", points);
    }

    private JSONObject balances(User user, String msg) throws JSONException {
        return reply(true, msg).put("data", new JSONObject().put("balance", String.valueOf(user.balance))
                .put("total_earning", String.valueOf(user.totalEarning)));
    }

    /** A picture that is a bare file name is one of the images served beside the API. */
    private static String picture(User user, String imageBase) {
        return user.picture.contains("://") ? user.picture : imageBase + user.picture;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equalsIgnoreCase(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("status", ok ? "true" : "false").put("msg", msg);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
