package com.jalvedex.backend;

import static com.jalvedex.backend.Backend.money;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in's wallet home, recharge, utility bill and add money routes: the home's ad
 * banners, the operator of a mobile number, the operators, circles and plans, the billers and their
 * bills, the Paytm checksum, and the payments. The wallet routes check the user's balances, take
 * the payment from them and answer done; the online routes are purchases, paid only for a
 * transaction that the gateway confirmed in "gateway_payments" (none is, as with the Paytm
 * stand-in). Each recharge and bill payment attempt is recorded for the history screens.
 */
class RechargeRoutes {
    private static final String UNPAID = "Payment not received";

    private final Backend backend;

    RechargeRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("validate_mobile_number", this::validateMobileNumber);
        backend.route("service_providers", this::serviceProviders);
        backend.route("tarrif_plans", this::tariffPlans);
        backend.route("recharge_service", this::rechargeThruWallet);
        backend.route("recharge_payment_gateway", this::rechargeThruOnline);
        backend.route("bbps_services", this::bbpsServices);
        backend.route("fetch_electricity_bill", this::fetchBill);
        backend.route("pay_electricity_bill", this::payBillThruWallet);
        backend.route("payment_gateway", this::payBillThruOnline);
        backend.route("add_money_to_wallet", this::addMoney);
        backend.route("generateChecksum.php", this::checksum);
    }

    // Mobile and DTH recharges

    private JSONObject validateMobileNumber(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String number = fields.getOrDefault("mobile_number", "").trim();
        if (!number.matches("[6-9][0-9]{9}")) {
            return Backend.invalid("Invalid mobile number");
        }
        JSONObject series = null;
        JSONArray allSeries = backend.list("number_series");
        for (int i = 0; i < allSeries.length() && series == null; i++) {
            if (number.startsWith(allSeries.getJSONObject(i).getString("series"))) {
                series = allSeries.getJSONObject(i);
            }
        }
        if (series == null) {
            return Backend.invalid("Operator not found for this mobile number");
        }
        JSONObject operator = provider(series.getString("code"));
        JSONObject state = backend.find("states", "code", series.getString("circle"));
        return Backend.valid(operator.getString("service") + " - " + state.getString("state"))
                .put("operator", operator.getString("service")).put("code", operator.getString("code"))
                .put("state", state.getString("state")).put("circle", state.getString("code"))
                .put("type", fields.getOrDefault("type", series.getString("type")))
                .put("reward_points", user.getString("reward_points")).put("commission", operator.getString("commission"))
                .put("refund_income", user.getString("refund_income")).put("icon", operator.getString("icon"));
    }

    private JSONObject serviceProviders(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject reply = Backend.valid("Service providers");
        JSONObject providers = backend.data.getJSONObject("service_providers");
        for (String type : (Iterable<String>) providers::keys) {
            reply.put(type, providers.getJSONArray(type));
        }
        return reply.put("states", backend.list("states"))
                .put("reward_points", user.getString("reward_points")).put("refund_income", user.getString("refund_income"));
    }

    /** The operator (prepaid, postpaid or DTH) with the given code, or null. */
    private JSONObject provider(String code) throws JSONException {
        JSONObject providers = backend.data.getJSONObject("service_providers");
        for (String type : (Iterable<String>) providers::keys) {
            JSONArray list = providers.getJSONArray(type);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("code").equalsIgnoreCase(String.valueOf(code))) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private JSONObject tariffPlans(Map<String, String> fields) throws JSONException {
        JSONObject reply = Backend.valid("Plans");
        JSONArray plans = backend.list("tariff_plans");
        boolean found = false;
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            if (plan.getString("code").equals(fields.get("code")) && plan.getString("circle").equals(fields.get("circle"))) {
                found = true;
                reply.append(plan.getString("category"), new JSONObject().put("planDescription", plan.getString("planDescription"))
                        .put("amount", plan.getString("amount")).put("validity", plan.getString("validity")));
            }
        }
        return found ? reply : Backend.invalid("No plans found for this operator and circle");
    }

    private JSONObject rechargeThruWallet(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject operator = provider(fields.get("code"));
        if (operator == null) {
            return Backend.invalid("Invalid operator");
        }
        BigDecimal amount = money(fields.get("amount"));
        if (amount.signum() <= 0) {
            return Backend.invalid("Invalid amount");
        }
        String shortage = backend.shortOf(user, fields.get("e_wallet"), fields.get("wallet_amount"), fields.get("refund_income"), fields.get("rewards"));
        if (shortage != null) {
            return Backend.invalid(shortage);
        }
        return recharge(user, operator, fields, fields.get("e_wallet"), fields.get("wallet_amount"));
    }

    /** Takes a recharge's payment from the balances and records it done. */
    private JSONObject recharge(JSONObject user, JSONObject operator, Map<String, String> fields, String eWallet, String commissionWallet)
            throws JSONException {
        backend.debit(user, operator.getString("service") + " recharge", eWallet, commissionWallet, fields.get("refund_income"), fields.get("rewards"));
        recordRecharge(user, operator, fields, "Recharge successful");
        return Backend.valid("Recharge of ₹" + money(fields.get("amount")) + " for " + fields.get("number") + " is successful");
    }

    private JSONObject rechargeThruOnline(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject operator = provider(fields.get("code"));
        if (operator == null) {
            return Backend.invalid("Invalid operator");
        }
        String shortage = backend.shortOf(user, "0", fields.get("wallet_amount"), fields.get("refund_income"), fields.get("rewards"));
        if (shortage != null) {
            return Backend.invalid(shortage);
        }
        if (!backend.gatewayPaid(fields.get("app_txn_id"), fields.get("pg_txn_id"), fields.get("pg_amount"))) {
            recordRecharge(user, operator, fields, UNPAID);
            return Backend.invalid(UNPAID);
        }
        return recharge(user, operator, fields, "0", fields.get("wallet_amount"));
    }

    private void recordRecharge(JSONObject user, JSONObject operator, Map<String, String> fields, String outcome) throws JSONException {
        String kind = "DTH".equalsIgnoreCase(fields.get("type")) ? "DTH" : "Mobile";
        backend.record(user.getString("user_id"), "payments", new JSONObject()
                .put("description", operator.getString("service") + " " + kind + " recharge: " + outcome)
                .put("type", kind.toLowerCase() + "_recharge").put("service_no", fields.getOrDefault("number", ""))
                .put("amount", money(fields.get("amount")).toPlainString()).put("image", operator.getString("icon")));
    }

    // Utility bills

    private JSONObject bbpsServices(Map<String, String> fields) throws JSONException {
        JSONObject reply = Backend.valid("Bill payment services");
        JSONObject services = backend.data.getJSONObject("bbps_services");
        for (String key : (Iterable<String>) services::keys) {
            reply.put(key, services.getJSONArray(key));
        }
        return reply;
    }

    /** The biller with the given code, or null. */
    private JSONObject biller(String code) throws JSONException {
        JSONObject services = backend.data.getJSONObject("bbps_services");
        for (String key : (Iterable<String>) services::keys) {
            JSONArray list = services.getJSONArray(key);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("code").equalsIgnoreCase(String.valueOf(code))) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The bill of a biller's service number (and distributor, where it has one), or null. */
    private JSONObject bill(Map<String, String> fields) throws JSONException {
        JSONArray bills = backend.list("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getString("code").equals(fields.get("code")) && bill.getString("service_no").equals(fields.get("service_no"))
                    && (!bill.has("distributor_id") || bill.getString("distributor_id").equals(fields.get("distributor_id")))) {
                return bill;
            }
        }
        return null;
    }

    private JSONObject fetchBill(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONObject biller = biller(fields.get("code"));
        if (biller == null) {
            return Backend.invalid("Invalid biller");
        }
        JSONObject bill = bill(fields);
        if (bill == null) {
            return Backend.invalid("No bill found for this " + biller.getString("place_holder").toLowerCase());
        }
        return Backend.valid("Bill fetched").put("name", bill.getString("name")).put("bill_amount", bill.getString("bill_amount"))
                .put("commission", biller.getString("commission")).put("reward_points", user.getString("reward_points"))
                .put("refund_income", user.getString("refund_income"));
    }

    /** Checks a bill payment's request against the bill; null when it may be paid. */
    private String billRefusal(JSONObject user, Map<String, String> fields) throws JSONException {
        if (user == null) {
            return "User not found";
        }
        JSONObject bill = bill(fields);
        if (bill == null) {
            return "No bill found for this service number";
        }
        BigDecimal due = money(bill.getString("bill_amount"));
        if (due.signum() <= 0) {
            return "No dues found for this bill";
        }
        if (money(fields.get("bill_amount")).compareTo(due.setScale(0, RoundingMode.DOWN)) < 0) {
            return "The bill amount must be at least ₹" + due.setScale(0, RoundingMode.DOWN);
        }
        return null;
    }

    private JSONObject payBillThruWallet(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        String refusal = billRefusal(user, fields);
        if (refusal != null) {
            return Backend.invalid(refusal);
        }
        // What the rewards, refund income and e-wallet leave is paid from the commission wallet.
        BigDecimal commissionWallet = money(fields.get("bill_amount")).subtract(money(fields.get("rewards")))
                .subtract(money(fields.get("refund_income"))).subtract(money(fields.get("e_wallet"))).max(BigDecimal.ZERO);
        String shortage = backend.shortOf(user, fields.get("e_wallet"), commissionWallet.toPlainString(), fields.get("refund_income"), fields.get("rewards"));
        if (shortage != null) {
            return Backend.invalid(shortage);
        }
        return payBill(user, fields, fields.get("e_wallet"), commissionWallet.toPlainString());
    }

    /** Takes a bill's payment from the balances, clears the bill's dues and records it paid. */
    private JSONObject payBill(JSONObject user, Map<String, String> fields, String eWallet, String commissionWallet) throws JSONException {
        backend.debit(user, biller(fields.get("code")).getString("service") + " bill", eWallet, commissionWallet,
                fields.get("refund_income"), fields.get("rewards"));
        bill(fields).put("bill_amount", "0.00");
        recordBill(user, fields, "Bill paid");
        return Backend.valid("Bill of ₹" + money(fields.get("bill_amount")) + " paid successfully");
    }

    private JSONObject payBillThruOnline(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        String refusal = billRefusal(user, fields);
        if (refusal != null) {
            return Backend.invalid(refusal);
        }
        String shortage = backend.shortOf(user, "0", fields.get("wallet_amount"), fields.get("refund_income"), fields.get("rewards"));
        if (shortage != null) {
            return Backend.invalid(shortage);
        }
        if (!backend.gatewayPaid(fields.get("app_txn_id"), fields.get("pg_txn_id"), fields.get("pg_amount"))) {
            recordBill(user, fields, UNPAID);
            return Backend.invalid(UNPAID);
        }
        return payBill(user, fields, "0", fields.get("wallet_amount"));
    }

    private void recordBill(JSONObject user, Map<String, String> fields, String outcome) throws JSONException {
        JSONObject biller = biller(fields.get("code"));
        backend.record(user.getString("user_id"), "payments", new JSONObject()
                .put("description", biller.getString("service") + " " + fields.getOrDefault("payment_type", "") + " bill: " + outcome)
                .put("type", "bill_payment").put("service_no", fields.get("service_no"))
                .put("amount", money(fields.get("bill_amount")).toPlainString()).put("image", biller.getString("icon")));
    }

    // Adding money and the payment gateway

    private JSONObject addMoney(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        BigDecimal amount = money(fields.get("amount"));
        if (amount.signum() <= 0) {
            return Backend.invalid("Invalid amount");
        }
        if (!backend.gatewayPaid(fields.get("app_txn_id"), fields.get("pg_txn_id"), fields.get("amount"))) {
            return Backend.invalid(UNPAID);
        }
        user.put("e_wallet", money(user.getString("e_wallet")).add(amount).toPlainString());
        backend.record(user.getString("user_id"), "withdrawls", new JSONObject().put("description", "Money added to wallet")
                .put("type", "credit").put("service_no", "").put("amount", amount.toPlainString()).put("image", ""));
        return Backend.valid("₹" + amount + " added to your wallet");
    }

    private JSONObject checksum(Map<String, String> fields) throws JSONException {
        for (String key : new String[]{"MID", "ORDER_ID", "CUST_ID", "TXN_AMOUNT"}) {
            if (fields.getOrDefault(key, "").isEmpty()) {
                return new JSONObject().put("message", key + " is missing").put("payt_STATUS", "2");
            }
        }
        // Signs with a bare SHA-256 hex digest of every sent field as key=value|, in key order,
        // and no merchant key, unlike the checksum Paytm expects, which depends on the merchant's
        // secret key.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('|');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return new JSONObject().put("CHECKSUMHASH", hex.toString()).put("ORDER_ID", fields.get("ORDER_ID")).put("payt_STATUS", "1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
