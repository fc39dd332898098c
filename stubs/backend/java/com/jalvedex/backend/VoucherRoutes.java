package com.jalvedex.backend;

import static com.jalvedex.backend.Backend.money;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * The backend stand-in's gift voucher, history, withdraw to bank and eKYC routes.
 *
 * buy_voucher takes a voucher's price from the user's balances and issues it. Paid online, it is a
 * purchase: voucher_payment_gateway answers "Payment not received" unless the gateway confirmed the
 * transaction (Backend.gatewayPaid).
 */
class VoucherRoutes {
    private static final String[] DOCUMENTS = {"adar", "pan", "gst"};

    private final Backend backend;

    VoucherRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("gift_brands", this::giftBrands);
        backend.route("brand_details", this::brandDetails);
        backend.route("offer_details", this::offerDetails);
        backend.route("buy_voucher", this::buyVoucher);
        backend.route("voucher_payment_gateway", this::buyVoucherOnline);
        backend.route("bill_payment_history", this::history);
        backend.route("check_ifsc", this::checkIfsc);
        backend.route("pay_bank_direct", this::payBank);
        backend.route("ekyc", this::ekycStatus);
        backend.route("ekyc_update", this::ekycUpdate);
    }

    // Gift vouchers

    private JSONObject giftBrands(Map<String, String> fields) throws JSONException {
        return Backend.valid("Gift brands").put("brands", backend.list("gift_brands"));
    }

    private JSONObject brandDetails(Map<String, String> fields) throws JSONException {
        String title = fields.getOrDefault("title", "");
        JSONArray providers = new JSONArray();
        JSONArray vouchers = backend.list("gift_vouchers");
        for (int i = 0; i < vouchers.length(); i++) {
            JSONObject voucher = vouchers.getJSONObject(i);
            if (voucher.getString("brand_type").equalsIgnoreCase(title)) {
                providers.put(new JSONObject().put("code", voucher.getString("code"))
                        .put("provider", voucher.getString("voucher_name")).put("icon", voucher.getString("icon")));
            }
        }
        if (providers.length() == 0) {
            return Backend.invalid("No vouchers in " + title);
        }
        return Backend.valid(title).put("providers", providers);
    }

    /** The voucher, with the user's own reward points and refund income to pay with. */
    private JSONObject offerDetails(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject voucher = backend.find("gift_vouchers", "code", fields.getOrDefault("code", ""));
        if (voucher == null) {
            return Backend.invalid("Voucher not found");
        }
        JSONObject reply = Backend.valid(voucher.getString("voucher_name"));
        for (String key : (Iterable<String>) voucher::keys) {
            reply.put(key, voucher.get(key));
        }
        return reply.put("reward_points", user.getString("reward_points")).put("refund_income", user.getString("refund_income"));
    }

    /** Paid from the user's balances: e_wallet, refund_income and rewards as sent, the rest from the commission wallet. */
    private JSONObject buyVoucher(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        JSONObject voucher = backend.find("gift_vouchers", "code", fields.getOrDefault("code", ""));
        String refused = checkPurchase(user, voucher, fields);
        if (refused != null) {
            return Backend.invalid(refused);
        }
        String commission = money(fields.get("amount")).subtract(money(fields.get("e_wallet"))).subtract(money(fields.get("refund_income")))
                .subtract(money(fields.get("rewards"))).max(BigDecimal.ZERO).toPlainString();
        String shortOf = backend.shortOf(user, fields.get("e_wallet"), commission, fields.get("refund_income"), fields.get("rewards"));
        if (shortOf != null) {
            return Backend.invalid(shortOf);
        }
        return issue(user, voucher, fields, fields.get("e_wallet"), commission);
    }

    /** Paid online (pg_amount), with the commission wallet (wallet_amount), refund income and rewards as sent. */
    private JSONObject buyVoucherOnline(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        JSONObject voucher = backend.find("gift_vouchers", "code", fields.getOrDefault("code", ""));
        String refused = checkPurchase(user, voucher, fields);
        if (refused != null) {
            return Backend.invalid(refused);
        }
        String shortOf = backend.shortOf(user, "0", fields.get("wallet_amount"), fields.get("refund_income"), fields.get("rewards"));
        if (shortOf != null) {
            return Backend.invalid(shortOf);
        }
        if (!backend.gatewayPaid(fields.get("app_txn_id"), fields.get("pg_txn_id"), fields.get("pg_amount"))) {
            return Backend.invalid("Payment not received");
        }
        return issue(user, voucher, fields, "0", fields.get("wallet_amount"));
    }

    private String checkPurchase(JSONObject user, JSONObject voucher, Map<String, String> fields) throws JSONException {
        if (user == null) {
            return "User not found";
        }
        if (voucher == null) {
            return "Voucher not found";
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(fields.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            return "Enter a valid amount";
        }
        if (amount.compareTo(new BigDecimal(voucher.getString("min_custom_price"))) < 0
                || amount.compareTo(new BigDecimal(voucher.getString("max_custom_price"))) > 0) {
            return "The voucher amount must be between ₹" + voucher.getString("min_custom_price")
                    + " and ₹" + voucher.getString("max_custom_price");
        }
        return null;
    }

    private JSONObject issue(JSONObject user, JSONObject voucher, Map<String, String> fields, String eWallet, String commission)
            throws JSONException {
        backend.debit(user, voucher.getString("voucher_name"), eWallet, commission, fields.get("refund_income"), fields.get("rewards"));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 1);
        String amount = money(fields.get("amount")).toPlainString();
        JSONObject card = new JSONObject()
                .put("cardprice", amount)
                .put("cardexp", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()))
                .put("cardno", backend.digits(16))
                .put("pin", backend.digits(6))
                .put("description", voucher.getString("voucher_name") + " for " + fields.getOrDefault("fname", "")
                        + " " + fields.getOrDefault("lname", ""))
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("image", voucher.getString("image"));
        backend.record(user.getString("user_id"), "vouchers", new JSONObject(card.toString()));
        JSONObject reply = Backend.valid("Your " + voucher.getString("voucher_name") + " of ₹" + amount + " is ready");
        for (String key : (Iterable<String>) card::keys) {
            reply.put(key, card.get(key));
        }
        return reply;
    }

    // History

    /** The user's recorded entries of the type asked for, newest first. */
    private JSONObject history(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String type = fields.getOrDefault("type", "");
        JSONArray reports = new JSONArray();
        JSONArray history = backend.list("history");
        for (int i = history.length() - 1; i >= 0; i--) {
            JSONObject entry = history.getJSONObject(i);
            if (entry.optString("user_id").equals(user.getString("user_id")) && entry.optString("history_type").equals(type)) {
                reports.put(entry);
            }
        }
        if (reports.length() == 0) {
            return Backend.invalid("No history found");
        }
        return Backend.valid("History").put("reports", reports);
    }

    // Withdraw to bank

    private JSONObject checkIfsc(Map<String, String> fields) throws JSONException {
        JSONObject bank = findIfsc(fields.getOrDefault("ifsc_code", ""));
        if (bank == null) {
            return Backend.invalid("Invalid IFSC code");
        }
        return Backend.valid("IFSC verified").put("bank", bank.getString("bank")).put("branch", bank.getString("branch"));
    }

    private JSONObject findIfsc(String code) throws JSONException {
        JSONArray codes = backend.list("ifsc_codes");
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i).getString("ifsc").equalsIgnoreCase(code.trim())) {
                return codes.getJSONObject(i);
            }
        }
        return null;
    }

    /** Takes the amount from the e-wallet and records the withdrawal; the charges (tds %) are kept from it. */
    private JSONObject payBank(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject bank = findIfsc(fields.getOrDefault("ifsc", ""));
        if (bank == null) {
            return Backend.invalid("Invalid IFSC code");
        }
        if (fields.getOrDefault("account_no", "").trim().isEmpty() || fields.getOrDefault("account_name", "").trim().isEmpty()) {
            return Backend.invalid("Enter the account details");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(fields.getOrDefault("amount", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Backend.invalid("Enter a valid amount");
        }
        BigDecimal charges = amount.multiply(money(backend.data.getJSONObject("settings").getString("tds")))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal net = amount.subtract(charges);
        if (net.compareTo(BigDecimal.valueOf(100)) < 0) {
            return Backend.invalid("The amount must be greater than or equal to ₹100 after tax deductions");
        }
        if (money(user.getString("e_wallet")).compareTo(amount) < 0) {
            return Backend.invalid("Insufficient E-Wallet balance");
        }
        user.put("e_wallet", money(user.getString("e_wallet")).subtract(amount).toPlainString());
        String account = fields.get("account_no").trim();
        String masked = "XXXX" + account.substring(Math.max(0, account.length() - 4));
        backend.record(user.getString("user_id"), "withdrawls", new JSONObject().put("type", "debit")
                .put("description", "Withdrawal to " + bank.getString("bank") + " " + masked)
                .put("amount", amount.toPlainString()).put("service_no", masked).put("image", ""));
        return Backend.valid("Your withdrawal of ₹" + net.toPlainString() + " to " + bank.getString("bank") + " " + masked
                + " has been requested");
    }

    // eKYC

    private JSONObject ekycStatus(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("eKYC status").put("data", ekycOf(user.getString("user_id")));
    }

    private JSONObject ekycOf(String userId) throws JSONException {
        if (!backend.data.has("ekyc")) {
            backend.data.put("ekyc", new JSONObject());
        }
        JSONObject all = backend.data.getJSONObject("ekyc");
        if (!all.has(userId)) {
            all.put(userId, new JSONObject().put("adar_card", "").put("adar_status", "0").put("pan_card", "")
                    .put("pan_status", "0").put("gst", "").put("gst_status", "0"));
        }
        return all.getJSONObject(userId);
    }

    /** A document (type adar, pan or gst) uploaded before through upload_image goes in for review. */
    private JSONObject ekycUpdate(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String type = fields.getOrDefault("type", "");
        if (!java.util.Arrays.asList(DOCUMENTS).contains(type)) {
            return Backend.invalid("Unknown document type");
        }
        JSONObject upload = backend.find("uploads", "image_name", fields.getOrDefault("image_name", ""));
        if (upload == null) {
            return Backend.invalid("Upload the document's image first");
        }
        JSONObject ekyc = ekycOf(user.getString("user_id"));
        String status = ekyc.getString(type + "_status");
        if (status.equals("1") || status.equals("2")) {
            return Backend.invalid("This document is already " + (status.equals("1") ? "under review" : "approved"));
        }
        ekyc.put(type.equals("gst") ? "gst" : type + "_card", upload.getString("file_path")).put(type + "_status", "1");
        return Backend.valid("Document submitted for review").put("data", ekyc);
    }
}
