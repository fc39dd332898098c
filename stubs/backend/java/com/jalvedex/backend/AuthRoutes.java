package com.jalvedex.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The backend stand-in's start-up and account routes: version and device checks, login and
 * registration with an OTP, the user's details and the T-PIN.
 */
class AuthRoutes {
    private final Backend backend;

    AuthRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("check_for_update", this::checkForUpdate);
        backend.route("device_check", this::deviceCheck);
        backend.route("user_login", this::login);
        backend.route("user_register", this::register);
        backend.route("check_referral", this::checkReferral);
        backend.route("otp_verify", this::verifyOtp);
        backend.route("resend_otp", this::resendOtp);
        backend.route("user_details", this::userDetails);
        backend.route("update_tpin", this::updateTpin);
        backend.route("forgot_tpin", this::forgotTpin);
        backend.route("verify_tpin", this::verifyTpin);
        backend.route("check_subscriber", fields -> checkId(fields.get("subscriber_id"), fields, "Subscriber not found"));
        backend.route("check_sponsorid", fields -> checkId(fields.get("sponsor_id"), fields, "Invalid sponsor id"));
        backend.route("user_balance", this::userBalance);
    }

    private JSONObject settings() throws JSONException {
        return backend.data.getJSONObject("settings");
    }

    private JSONObject checkForUpdate(Map<String, String> fields) throws JSONException {
        int current = Integer.parseInt(fields.getOrDefault("current_version", "0").trim());
        if (current < settings().getInt("latest_version")) {
            return new JSONObject().put("status", "valid").put("message", "A new version is available")
                    .put("URL", settings().getString("update_url"));
        }
        return new JSONObject().put("status", "invalid").put("message", "The app is up to date");
    }

    private JSONObject deviceCheck(Map<String, String> fields) throws JSONException {
        String deviceId = fields.get("device_id");
        JSONObject device = backend.find("devices", "device_id", deviceId);
        if (device == null) {
            device = new JSONObject().put("device_id", deviceId).put("user_id", "");
            backend.list("devices").put(device);
        }
        if (fields.containsKey("user_id")) {
            device.put("user_id", fields.get("user_id"));
        }
        JSONObject user = backend.user(device.getString("user_id"));
        JSONObject reply = Backend.valid(user == null ? "New Device" : "Welcome back");
        if (user != null) {
            reply.put("user_data", userData(user));
        }
        if (settings().has("popup_image")) {
            reply.put("popup_image", settings().getString("popup_image"));
        }
        JSONObject welcome = settings().getJSONObject("welcome");
        for (String key : (Iterable<String>) welcome::keys) {
            reply.put(key, welcome.get(key));
        }
        return reply;
    }

    private JSONObject login(Map<String, String> fields) throws JSONException {
        JSONObject user = byMobile(fields);
        if (user == null) {
            return Backend.invalid("This mobile number is not registered");
        }
        linkDevice(fields.get("device_id"), user);
        sendOtp(user);
        return Backend.valid("OTP sent to your mobile number")
                .put("data", new JSONObject().put("user_id", user.getString("user_id")));
    }

    private JSONObject register(Map<String, String> fields) throws JSONException {
        if (byMobile(fields) != null) {
            return Backend.invalid("This mobile number is already registered");
        }
        String userId = "JD" + (1000001 + backend.list("users").length());
        JSONObject user = new JSONObject()
                .put("user_id", userId).put("name", "").put("gender", "").put("dob", "").put("email", "")
                .put("mobile", fields.get("mobile").trim()).put("country_code", fields.get("country_code").trim())
                .put("profile_image", "").put("tpin", "").put("royality", "0").put("subscribe", "0")
                .put("ad_purchase", "0").put("wallet_balance", "0.00")
                .put("sponsor_id", fields.getOrDefault("referral", "")).put("referral_code", userId)
                .put("reward_points", "0").put("e_wallet", "0.00").put("commission_balance", "0.00")
                .put("refund_income", "0.00");
        backend.list("users").put(user);
        linkDevice(fields.get("device_id"), user);
        sendOtp(user);
        return Backend.valid("Registered: OTP sent to your mobile number")
                .put("data", new JSONObject().put("user_id", userId));
    }

    private JSONObject checkReferral(Map<String, String> fields) throws JSONException {
        JSONObject sponsor = backend.user(fields.getOrDefault("referral", "").trim());
        if (sponsor == null) {
            return Backend.invalid("Invalid referral code");
        }
        return Backend.valid("Referred by " + sponsor.getString("name"));
    }

    private JSONObject verifyOtp(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String otp = user.optString("otp");
        if (otp.isEmpty() || !otp.equals(fields.getOrDefault("otp", "").trim())) {
            return Backend.invalid("Invalid OTP");
        }
        user.remove("otp");
        return Backend.valid("OTP verified");
    }

    private JSONObject resendOtp(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        sendOtp(user);
        return Backend.valid("OTP sent again");
    }

    private JSONObject userDetails(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("User details").put("user_data", userData(user))
                .put("Wallet_balance", user.getString("wallet_balance"));
    }

    /** A user id typed in another user's form: known with that dial code, it answers with the user's name. */
    private JSONObject checkId(String userId, Map<String, String> fields, String unknown) throws JSONException {
        JSONObject user = backend.user(userId == null ? null : userId.trim());
        if (user == null || !user.getString("country_code").equals(fields.getOrDefault("country_code", "").trim())) {
            return Backend.invalid(unknown);
        }
        return Backend.valid(user.getString("name"));
    }

    private JSONObject userBalance(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("User balance").put("evn_balance", user.getString("wallet_balance"))
                .put("inr_balance", user.getString("commission_balance")).put("e_wallet", user.getString("e_wallet"))
                .put("tds", settings().getString("tds"));
    }

    private JSONObject updateTpin(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String tpin = fields.getOrDefault("tpin", "").trim();
        if (!user.getString("tpin").isEmpty() && !user.getString("tpin").equals(fields.get("old_tpin"))) {
            return Backend.invalid("Old T-Pin is incorrect");
        }
        if (tpin.isEmpty()) {
            return Backend.invalid("Enter your T-Pin");
        }
        user.put("tpin", tpin);
        return Backend.valid("T-Pin updated successfully");
    }

    private JSONObject forgotTpin(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        user.put("tpin", backend.digits(4));
        backend.log("T-Pin for " + user.getString("country_code") + " " + user.getString("mobile") + ": " + user.getString("tpin"));
        return Backend.valid("A new T-Pin has been sent to your mobile number");
    }

    private JSONObject verifyTpin(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null || user.getString("tpin").isEmpty() || !user.getString("tpin").equals(fields.get("tpin"))) {
            return Backend.invalid("Invalid T-Pin");
        }
        return Backend.valid("T-Pin verified");
    }

    /** The user as the app reads user_data, with the ad-free plans' costs; tpin says only whether one is set. */
    JSONObject userData(JSONObject user) throws JSONException {
        JSONObject data = new JSONObject(user.toString());
        data.remove("otp");
        for (String balance : new String[]{"wallet_balance", "e_wallet", "commission_balance", "refund_income"}) {
            data.remove(balance);
        }
        data.put("tpin", user.getString("tpin").isEmpty() ? "0" : "1");
        data.put("kyc_status", user.optString("kyc_status", "Inactive"));
        JSONObject costs = settings().getJSONObject("ad_free_costs");
        for (String key : (Iterable<String>) costs::keys) {
            data.put(key, costs.get(key));
        }
        return data;
    }

    private JSONObject byMobile(Map<String, String> fields) throws JSONException {
        String mobile = fields.getOrDefault("mobile", "").trim();
        String code = fields.getOrDefault("country_code", "").trim();
        JSONObject user = backend.find("users", "mobile", mobile);
        return user != null && user.getString("country_code").equals(code) ? user : null;
    }

    private void linkDevice(String deviceId, JSONObject user) throws JSONException {
        JSONObject device = backend.find("devices", "device_id", deviceId);
        if (device != null) {
            device.put("user_id", user.getString("user_id"));
        }
    }

    private void sendOtp(JSONObject user) throws JSONException {
        user.put("otp", backend.digits(4));
        backend.log("OTP for " + user.getString("country_code") + " " + user.getString("mobile") + ": " + user.getString("otp"));
    }
}
