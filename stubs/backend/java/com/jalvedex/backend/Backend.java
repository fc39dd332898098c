package com.jalvedex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: an HTTP server on this machine's loopback that
 * answers the routes the app calls under its base URLs (ROOT_API, NEWS_FEED, PAYTM_API and the
 * currency converter's). Its answers come from the request and from what earlier requests stored,
 * starting from the seed files in stubs/backend/seed. It sends no SMS: OTPs and T-PINs go to its log.
 * Payments from the user's own balances (e-wallet, commission wallet, refund income, reward points)
 * go through; purchases through a payment gateway, and of paid features and plans, answer unpaid,
 * as a billing stand-in does.
 * It serves the images its replies name: the seed's pictures with the placeholders in
 * stubs/backend/seed/images, uploads with the bytes that were uploaded.
 */
public class Backend {

    /** Handles one route: the request's fields in, the reply out (null gives HTTP 404). */
    public interface Route {
        JSONObject answer(Map<String, String> fields) throws JSONException;
    }

    /** What the backend holds: the seed files' top-level keys, then what requests stored. */
    public final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final HttpServer server;
    /** This stand-in's base URL, which the seed's URLs name as {server}. */
    private final String base;
    private final Path pictures;
    /** The uploaded files, by the path of the URL that upload_image answered. */
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();

    /** The placeholder in seed/images that answers for a picture, by the folder in the picture's URL. */
    private static final Map<String, String> PLACEHOLDERS = Map.ofEntries(
            Map.entry("banners", "banner.png"), Map.entry("ads", "banner.png"), Map.entry("offers", "banner.png"),
            Map.entry("bonanza", "picture.png"), Map.entry("news", "picture.png"), Map.entry("videos", "picture.png"),
            Map.entry("icons", "icon.png"), Map.entry("brands", "icon.png"),
            Map.entry("vouchers", "voucher.png"), Map.entry("legal", "document.png"), Map.entry("ekyc", "document.png"));

    public Backend(Path seedFolder) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        pictures = seedFolder.resolve("images");
        data = new JSONObject();
        try (var files = Files.list(seedFolder)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JSONObject seed = new JSONObject(Files.readString(file).replace("{server}", base));
                for (String key : (Iterable<String>) seed::keys) {
                    data.put(key, seed.get(key));
                }
            }
        }
        new AuthRoutes(this).register();
        new HomeRoutes(this).register();
        new BusinessRoutes(this).register();
        new WalletRoutes(this).register();
        new CouponRoutes(this).register();
        new RechargeRoutes(this).register();
        new VoucherRoutes(this).register();
        new NewsRoutes(this).register();
    }

    /** The backend with the seed files of stubs/backend/seed, relative to the project folder. */
    public static Backend fromSeed() throws IOException, JSONException {
        return new Backend(Paths.get("stubs", "backend", "seed"));
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Answers on its free loopback port; returns the base URL to give the app's jalvedex.server setting. */
    public String start() {
        server.createContext("/", this::handle);
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the bytes (ISO-8859-1 text, as a multipart field holds them) at the path; returns their URL. */
    public String serve(String path, String bytes) {
        uploaded.put(path, bytes.getBytes(StandardCharsets.ISO_8859_1));
        return base + path;
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] image = exchange.getRequestMethod().equals("GET") ? image(path) : null;
        if (image != null) {
            log("GET " + path + " -> image of " + image.length + " bytes");
            send(exchange, 200, URLConnection.guessContentTypeFromName(name), image);
            return;
        }
        byte[] body;
        int status = 200;
        try {
            Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
            fields.putAll(parseBody(exchange));
            Route route = routes.get(name);
            JSONObject reply;
            synchronized (this) {
                reply = route == null ? null : route.answer(fields);
            }
            log(exchange.getRequestMethod() + " " + name + " " + fields + " -> " + (reply == null ? "404" : reply));
            if (reply == null) {
                status = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            log(name + " failed: " + e);
            status = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    /** What was uploaded to the path, else for a .png or .jpg the placeholder for its folder, else null. */
    private byte[] image(String path) throws IOException {
        if (uploaded.containsKey(path)) {
            return uploaded.get(path);
        }
        String[] folders = path.split("/");
        String placeholder = folders.length > 2 ? PLACEHOLDERS.get(folders[folders.length - 2]) : null;
        return placeholder == null || !path.matches(".*\\.(png|jpg)") ? null : Files.readAllBytes(pictures.resolve(placeholder));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            bytes = out.toByteArray();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            return parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9));
        }
        return parseForm(new String(bytes, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new TreeMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * A multipart part's name maps to its text, or for a file to its file name, and name + ".bytes" to
     * the file's bytes as ISO-8859-1 text (the route takes them out of the fields, which the log shows).
     */
    private static Map<String, String> parseMultipart(byte[] bytes, String boundary) {
        Map<String, String> fields = new TreeMap<>();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                String value = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
                if (file.find()) {
                    fields.put(name.group(1) + ".bytes", value);
                    value = file.group(1);
                }
                fields.put(name.group(1), value);
            }
        }
        return fields;
    }

    public void log(String line) {
        System.out.println("[backend] " + line);
    }

    // Replies

    public static JSONObject valid(String message) throws JSONException {
        return new JSONObject().put("error_code", "valid").put("message", message);
    }

    public static JSONObject invalid(String message) throws JSONException {
        return new JSONObject().put("error_code", "invalid").put("message", message);
    }

    // The stored data

    public JSONArray list(String key) throws JSONException {
        if (!data.has(key)) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }

    /** The first entry of the list under key whose field equals value, or null. */
    public JSONObject find(String key, String field, String value) throws JSONException {
        JSONArray entries = list(key);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString(field).equals(value)) {
                return entry;
            }
        }
        return null;
    }

    public JSONObject user(String userId) throws JSONException {
        return userId == null ? null : find("users", "user_id", userId);
    }

    /**
     * Records a transaction for the history screens (bill_payment_history): "withdrawls" for the
     * wallet's transactions, "payments" for bill payments and recharges, "vouchers" for gift
     * vouchers. The entry holds the keys its history list reads; user_id, type and date are added.
     */
    public void record(String userId, String type, JSONObject entry) throws JSONException {
        entry.put("user_id", userId).put("history_type", type);
        if (!entry.has("date")) {
            entry.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        list("history").put(entry);
    }

    // Balances

    /** An amount in rupees, to the paisa; empty is zero. */
    public static BigDecimal money(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO.setScale(2);
        }
        return new BigDecimal(value.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
    }

    /** Which of the user's balances is short of what a payment takes from it, or null. */
    public String shortOf(JSONObject user, String eWallet, String commissionWallet, String refundIncome, String rewards) throws JSONException {
        if (money(eWallet).compareTo(money(user.getString("e_wallet"))) > 0) {
            return "Insufficient e-wallet balance";
        }
        if (money(commissionWallet).compareTo(money(user.getString("commission_balance"))) > 0) {
            return "Insufficient commission wallet balance";
        }
        if (money(refundIncome).compareTo(money(user.getString("refund_income"))) > 0) {
            return "Insufficient refund income";
        }
        if (money(rewards).compareTo(money(user.getString("reward_points"))) > 0) {
            return "Insufficient reward points";
        }
        return null;
    }

    /** Takes a payment from the user's balances; what left the two wallets is recorded under the description. */
    public void debit(JSONObject user, String description, String eWallet, String commissionWallet, String refundIncome, String rewards)
            throws JSONException {
        user.put("e_wallet", money(user.getString("e_wallet")).subtract(money(eWallet)).toPlainString());
        user.put("commission_balance", money(user.getString("commission_balance")).subtract(money(commissionWallet)).toPlainString());
        user.put("refund_income", money(user.getString("refund_income")).subtract(money(refundIncome)).toPlainString());
        user.put("reward_points", money(user.getString("reward_points")).subtract(money(rewards)).stripTrailingZeros().toPlainString());
        BigDecimal wallets = money(eWallet).add(money(commissionWallet));
        if (wallets.signum() > 0) {
            record(user.getString("user_id"), "withdrawls", new JSONObject().put("description", description)
                    .put("type", "debit").put("service_no", "").put("amount", wallets.toPlainString()).put("image", ""));
        }
    }

    /**
     * Paid online only when the gateway confirmed, in "gateway_payments" (which only a test fills), a
     * successful transaction with these two ids (in either order) for this amount; each confirmation pays once.
     */
    public boolean gatewayPaid(String oneId, String otherId, String amount) throws JSONException {
        JSONArray payments = list("gateway_payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            String order = payment.optString("order_id");
            String txn = payment.optString("txn_id");
            boolean ids = order.equals(oneId) && txn.equals(otherId) || order.equals(otherId) && txn.equals(oneId);
            if (ids && "TXN_SUCCESS".equals(payment.optString("status")) && !payment.optBoolean("used")
                    && money(payment.optString("amount")).compareTo(money(amount)) == 0) {
                payment.put("used", true);
                return true;
            }
        }
        return false;
    }

    /** A code of the given number of digits, for OTPs and T-PINs. */
    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
