package com.jalvedex.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's earnings, wallet and bank routes, and the currency converter's convert
 * route. A user's commission earnings are the user's commission_balance and the main wallet is
 * wallet_balance; each move between them, or to another user or a bank, adds a statement row
 * (details "CR" or "DR") under earnings.<user_id>.
 */
class WalletRoutes {
    private final Backend backend;

    WalletRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("cash_wallet", this::cashWallet);
        backend.route("withdraw_status", fields -> Backend.valid("Withdraw status")
                .put("withdraw_status", settings().getString("withdraw_status")));
        backend.route("commission_wallet", fields -> statement(fields, "commission", "commission_balance"));
        backend.route("bank_wallet", fields -> statement(fields, "bank_wallet", "wallet_balance"));
        backend.route("epoints", fields -> records(fields, "epoints"));
        backend.route("level_income", fields -> records(fields, "level_income"));
        backend.route("earnings_wallet_balance", this::earningsBalance);
        backend.route("earnings_transfer_balance", this::earningsBalance);
        backend.route("earnings_transfer_amount", this::moveToWallet);
        backend.route("earnings_withdrawl_amount", this::withdraw);
        backend.route("withdrawls_history", this::withdrawals);
        backend.route("currency_converter_values", fields -> Backend.valid("Conversion values")
                .put("data", new JSONArray().put(settings().getJSONObject("converter_values"))));
        backend.route("convert", this::convert);
        backend.route("bank_details", this::banks);
        backend.route("add_bank_details", this::addBank);
        backend.route("delete_bank_details", this::deleteBank);
        backend.route("payment_request", this::paymentRequest);
        backend.route("payment_history", this::paymentHistory);
        backend.route("transfer_amount", this::transfer);
        backend.route("wallet_subscribe", this::walletSubscribe);
    }

    private JSONObject settings() throws JSONException {
        return backend.data.getJSONObject("wallet_settings");
    }

    /** The user's earnings records, made empty for a user the seed does not hold. */
    private JSONObject earnings(String userId) throws JSONException {
        JSONObject all = backend.data.getJSONObject("earnings");
        if (!all.has(userId)) {
            all.put(userId, new JSONObject().put("task_wallet", "0.00").put("commission", new JSONArray())
                    .put("epoints", new JSONArray()).put("level_income", new JSONArray())
                    .put("bank_wallet", new JSONArray()));
        }
        return all.getJSONObject(userId);
    }

    private JSONObject cashWallet(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject earnings = earnings(user.getString("user_id"));
        double commission = user.getDouble("commission_balance");
        double task = earnings.getDouble("task_wallet");
        double coupon = sum(earnings.getJSONArray("epoints"), null);
        double level = sum(earnings.getJSONArray("level_income"), null);
        return Backend.valid("Earnings").put("total_earnings", money(commission + task + coupon + level))
                .put("commission_wallet", money(commission)).put("task_wallet", money(task))
                .put("coupon_wallet", money(coupon)).put("level_income", money(level))
                .put("withdraw_status", settings().getString("withdraw_status"));
    }

    /** A wallet's statement: the credit and debit totals of its rows, the balance and the rows. */
    private JSONObject statement(Map<String, String> fields, String rows, String balance) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONArray reports = earnings(user.getString("user_id")).getJSONArray(rows);
        return Backend.valid("Statement").put("credit", money(sum(reports, "CR"))).put("debit", money(sum(reports, "DR")))
                .put("balance", user.getString(balance)).put("reports", reports);
    }

    private JSONObject records(Map<String, String> fields, String rows) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("Records").put("data", earnings(user.getString("user_id")).getJSONArray(rows));
    }

    private JSONObject earningsBalance(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("Earnings balance").put("wallet_balance", user.getString("commission_balance"));
    }

    /** Commission earnings into the user's own wallet. */
    private JSONObject moveToWallet(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        double amount = amount(fields.get("amount"));
        if (!(amount > 0)) {
            return Backend.invalid("Enter a valid amount");
        }
        if (amount > user.getDouble("commission_balance")) {
            return Backend.invalid("Insufficient commission balance");
        }
        add(user, "commission_balance", -amount);
        add(user, "wallet_balance", amount);
        row(user, "commission", "DR", amount, "Moved to wallet");
        row(user, "bank_wallet", "CR", amount, "Commission moved to wallet");
        return Backend.valid("EVN " + money(amount) + " moved to your wallet");
    }

    /** Commission earnings to one of the user's bank accounts: the amount is held and the request waits. */
    private JSONObject withdraw(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject bank = backend.find("banks", "bank_id", String.valueOf(fields.get("bank_id")));
        if (bank == null || !bank.getString("user_id").equals(user.getString("user_id"))) {
            return Backend.invalid("Please select your bank");
        }
        double usd = amount(fields.get("usd"));
        if (!(usd >= 4)) {
            return Backend.invalid("Minimum Amount Should be 4 EVN");
        }
        if (usd > user.getDouble("commission_balance")) {
            return Backend.invalid("invalid Amount");
        }
        add(user, "commission_balance", -usd);
        row(user, "commission", "DR", usd, "Withdrawal to " + bank.getString("bank_name"));
        backend.list("withdrawals").put(new JSONObject().put("user_id", user.getString("user_id"))
                .put("bank_id", bank.getString("bank_id")).put("bank_name", bank.getString("bank_name"))
                .put("date", now()).put("status", "Pending").put("usd", money(usd))
                .put("currency", fields.getOrDefault("currency", "")).put("amount", fields.getOrDefault("amount", ""))
                .put("tds", fields.getOrDefault("tds", "")).put("net_amount", fields.getOrDefault("net_amount", "")));
        return Backend.valid("Your withdrawal request of EVN " + money(usd) + " has been received");
    }

    private JSONObject withdrawals(Map<String, String> fields) throws JSONException {
        JSONArray reports = mine("withdrawals", fields.get("user_id"));
        return reports.length() == 0 ? Backend.invalid("No withdrawals found")
                : Backend.valid("Withdrawals").put("reports", reports);
    }

    /** The converter service: q is "FROM_TO"; the reply maps q to the rate, or is empty for an unknown code. */
    private JSONObject convert(Map<String, String> fields) throws JSONException {
        String q = fields.getOrDefault("q", "");
        String[] codes = q.split("_");
        JSONObject rates = settings().getJSONObject("usd_rates");
        if (codes.length != 2 || !rates.has(codes[0]) || !rates.has(codes[1])) {
            return new JSONObject();
        }
        double rate = rates.getDouble(codes[1]) / rates.getDouble(codes[0]);
        return new JSONObject().put(q, Math.round(rate * 1_000_000) / 1_000_000.0);
    }

    private JSONObject banks(Map<String, String> fields) throws JSONException {
        JSONArray banks = mine("banks", fields.get("user_id"));
        return banks.length() == 0 ? Backend.invalid("No bank account found")
                : Backend.valid("Bank accounts").put("data", banks);
    }

    private JSONObject addBank(Map<String, String> fields) throws JSONException {
        if (backend.user(fields.get("user_id")) == null) {
            return Backend.invalid("User not found");
        }
        JSONObject bank = new JSONObject();
        for (String key : new String[]{"user_id", "name", "account_no", "bank_name", "branch", "ifsc", "pan_no"}) {
            String value = fields.getOrDefault(key, "").trim();
            if (value.isEmpty()) {
                return Backend.invalid("Enter all the bank details");
            }
            bank.put(key, value);
        }
        int last = 0;
        JSONArray banks = backend.list("banks");
        for (int i = 0; i < banks.length(); i++) {
            last = Math.max(last, banks.getJSONObject(i).getInt("bank_id"));
        }
        banks.put(bank.put("bank_id", String.valueOf(last + 1)));
        return Backend.valid("Bank account added");
    }

    private JSONObject deleteBank(Map<String, String> fields) throws JSONException {
        JSONArray banks = backend.list("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("bank_id").equals(fields.get("bank_id"))) {
                banks.remove(i);
                return Backend.valid("Bank account removed");
            }
        }
        return Backend.invalid("Bank account not found");
    }

    /** A deposit the user says was made: kept as pending until checked; nothing is credited here. */
    private JSONObject paymentRequest(Map<String, String> fields) throws JSONException {
        if (backend.user(fields.get("user_id")) == null) {
            return Backend.invalid("User not found");
        }
        JSONObject request = new JSONObject();
        for (String key : new String[]{"user_id", "ref_no", "bank_name", "transfer_through", "amount", "deposited_by",
                "remarks", "datetime", "contact_number", "currency", "usd_amount"}) {
            String value = fields.getOrDefault(key, "").trim();
            if (value.isEmpty()) {
                return Backend.invalid("Fill in every field of the payment request");
            }
            request.put(key, value);
        }
        if (!(amount(fields.get("amount")) > 0)) {
            return Backend.invalid("Enter a valid amount");
        }
        if (backend.find("payment_requests", "ref_no", request.getString("ref_no")) != null) {
            return Backend.invalid("A payment request with this reference number already exists");
        }
        backend.list("payment_requests").put(request.put("status", "Pending"));
        return Backend.valid("Payment request sent. The amount is credited once the payment is verified");
    }

    private JSONObject paymentHistory(Map<String, String> fields) throws JSONException {
        JSONArray reports = mine("payment_requests", fields.get("user_id"));
        return reports.length() == 0 ? Backend.invalid("No Data Found")
                : Backend.valid("Payment history").put("reports", reports);
    }

    /** Wallet balance to another user. */
    private JSONObject transfer(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject to = backend.user(fields.getOrDefault("transfer_id", "").trim());
        if (to == null) {
            return Backend.invalid("Invalid userid");
        }
        if (to == user) {
            return Backend.invalid("You cannot transfer to your own wallet");
        }
        double amount = amount(fields.get("amount"));
        if (!(amount > 0)) {
            return Backend.invalid("Enter a valid amount");
        }
        if (amount > user.getDouble("wallet_balance")) {
            return Backend.invalid("Wallet balance not sufficient");
        }
        add(user, "wallet_balance", -amount);
        add(to, "wallet_balance", amount);
        row(user, "bank_wallet", "DR", amount, "Sent to " + to.getString("user_id"));
        row(to, "bank_wallet", "CR", amount, "Received from " + user.getString("user_id"));
        return Backend.valid("EVN " + money(amount) + " sent to " + to.getString("name"));
    }

    /** Subscribing another user from the wallet is a purchase: checked, then answered unpaid. */
    private JSONObject walletSubscribe(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        if (backend.user(fields.getOrDefault("subscriber_id", "").trim()) == null) {
            return Backend.invalid("Subscriber not found");
        }
        if (backend.user(fields.getOrDefault("sponsor_id", "").trim()) == null) {
            return Backend.invalid("Invalid sponsor id");
        }
        if (user.getDouble("wallet_balance") < 4) {
            return Backend.invalid("Wallet balance not sufficient");
        }
        return Backend.invalid("Payment not received");
    }

    // Helpers

    /** The entries of a list that belong to the user. */
    private JSONArray mine(String key, String userId) throws JSONException {
        JSONArray entries = backend.list(key);
        JSONArray mine = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString("user_id").equals(userId)) {
                mine.put(entries.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The sum of the rows' amounts, or of those whose details start with the given type. */
    private static double sum(JSONArray rows, String type) throws JSONException {
        double sum = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (type == null || row.getString("details").startsWith(type)) {
                sum += row.getDouble("amount");
            }
        }
        return sum;
    }

    private void row(JSONObject user, String rows, String type, double amount, String description) throws JSONException {
        earnings(user.getString("user_id")).getJSONArray(rows).put(new JSONObject().put("amount", money(amount))
                .put("details", type).put("description", description).put("date", now()));
    }

    private static void add(JSONObject user, String balance, double amount) throws JSONException {
        user.put(balance, money(user.getDouble(balance) + amount));
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
