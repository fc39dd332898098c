package com.jalvedex.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The backend stand-in's coupon, subscription and offer routes. Each user's coupons are listed
 * under subscription_coupons by user_id, and the coupons they used under used_subscription_coupons
 * (with the name of the user each went to). A coupon redeemed as reward points or transferred moves
 * between these lists. A subscription with a coupon is a membership purchase: it answers unpaid.
 */
class CouponRoutes {
    private final Backend backend;

    CouponRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("user_coupons", this::userCoupons);
        backend.route("user_used_coupons", this::usedCoupons);
        backend.route("check_coupon", this::checkCoupon);
        backend.route("coupon_rewards", this::couponRewards);
        backend.route("transfer_coupons", this::transferCoupons);
        backend.route("coupon_subscribe", this::couponSubscribe);
        backend.route("get_offers", fields -> Backend.valid("Offers").put("data", backend.list("offer_types")));
        backend.route("get_offer_commissions", this::offerCommissions);
    }

    private JSONArray coupons(String key, String userId) throws JSONException {
        if (!backend.data.has(key)) {
            backend.data.put(key, new JSONObject());
        }
        JSONObject byUser = backend.data.getJSONObject(key);
        if (!byUser.has(userId)) {
            byUser.put(userId, new JSONArray());
        }
        return byUser.getJSONArray(userId);
    }

    private static int indexOf(JSONArray coupons, String coupon) throws JSONException {
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString("coupon").equals(coupon)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether any user holds the coupon in the given list. */
    private boolean anyHolds(String key, String coupon) throws JSONException {
        JSONObject byUser = backend.data.optJSONObject(key);
        if (byUser != null) {
            for (String userId : (Iterable<String>) byUser::keys) {
                if (indexOf(byUser.getJSONArray(userId), coupon) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Why the user can't spend the coupon, or null when it is theirs and unused. */
    private String refusal(String userId, String coupon) throws JSONException {
        if (indexOf(coupons("subscription_coupons", userId), coupon) >= 0) {
            return null;
        }
        if (anyHolds("used_subscription_coupons", coupon)) {
            return "This coupon has already been used";
        }
        return anyHolds("subscription_coupons", coupon) ? "This coupon is not in your account" : "Invalid coupon";
    }

    /** Moves the user's coupon to their used coupons, marked with the user it went to. */
    private void use(String userId, String coupon, JSONObject forUser) throws JSONException {
        JSONArray available = coupons("subscription_coupons", userId);
        available.remove(indexOf(available, coupon));
        coupons("used_subscription_coupons", userId).put(new JSONObject().put("coupon", coupon)
                .put("name", forUser.getString("name")).put("used_date", today()));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private JSONObject userCoupons(Map<String, String> fields) throws JSONException {
        String userId = fields.getOrDefault("user_id", "");
        if (backend.user(userId) == null) {
            return Backend.invalid("User not found");
        }
        JSONArray available = coupons("subscription_coupons", userId);
        return Backend.valid("Coupons").put("available", String.valueOf(available.length()))
                .put("used", String.valueOf(coupons("used_subscription_coupons", userId).length()))
                .put("data", available);
    }

    private JSONObject usedCoupons(Map<String, String> fields) throws JSONException {
        String userId = fields.getOrDefault("user_id", "");
        if (backend.user(userId) == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("Used coupons").put("data", coupons("used_subscription_coupons", userId));
    }

    private JSONObject checkCoupon(Map<String, String> fields) throws JSONException {
        String coupon = fields.getOrDefault("coupon", "").trim();
        if (anyHolds("used_subscription_coupons", coupon)) {
            return Backend.invalid("This coupon has already been used");
        }
        return anyHolds("subscription_coupons", coupon) ? Backend.valid("Valid coupon") : Backend.invalid("Invalid coupon");
    }

    /** Redeems the user's coupon as reward points for a subscriber. */
    private JSONObject couponRewards(Map<String, String> fields) throws JSONException {
        String userId = fields.getOrDefault("user_id", "");
        String coupon = fields.getOrDefault("coupon", "").trim();
        JSONObject subscriber = backend.user(fields.getOrDefault("subscriber_id", "").trim());
        if (subscriber == null) {
            return Backend.invalid("Subscriber not found");
        }
        String refusal = refusal(userId, coupon);
        if (refusal != null) {
            return Backend.invalid(refusal);
        }
        use(userId, coupon, subscriber);
        int points = backend.data.getInt("coupon_reward_points");
        subscriber.put("reward_points", String.valueOf(Integer.parseInt(subscriber.optString("reward_points", "0")) + points));
        return Backend.valid(points + " reward points added to " + subscriber.getString("name"));
    }

    /** Moves the listed coupons ("c1,c2,") from the user to the user with transfer_id. */
    private JSONObject transferCoupons(Map<String, String> fields) throws JSONException {
        String userId = fields.getOrDefault("user_id", "");
        JSONObject receiver = backend.user(fields.getOrDefault("transfer_id", "").trim());
        if (receiver == null) {
            return Backend.invalid("Subscriber not found");
        }
        String[] codes = fields.getOrDefault("coupons", "").split(",");
        JSONArray mine = coupons("subscription_coupons", userId);
        for (String code : codes) {
            if (indexOf(mine, code.trim()) < 0) {
                return Backend.invalid("Coupon " + code.trim() + " is not in your account");
            }
        }
        JSONArray theirs = coupons("subscription_coupons", receiver.getString("user_id"));
        for (String code : codes) {
            theirs.put(mine.remove(indexOf(mine, code.trim())));
        }
        return Backend.valid(codes.length + " coupon(s) transferred to " + receiver.getString("name"));
    }

    /** Subscribes a user under a sponsor with the user's coupon: a membership purchase. */
    private JSONObject couponSubscribe(Map<String, String> fields) throws JSONException {
        String userId = fields.getOrDefault("user_id", "");
        String coupon = fields.getOrDefault("coupon", "").trim();
        JSONObject subscriber = backend.user(fields.getOrDefault("subscriber_id", "").trim());
        JSONObject sponsor = backend.user(fields.getOrDefault("sponsor_id", "").trim());
        if (subscriber == null) {
            return Backend.invalid("Subscriber not found");
        }
        if (sponsor == null) {
            return Backend.invalid("Invalid sponsor id");
        }
        String refusal = refusal(userId, coupon);
        if (refusal != null) {
            return Backend.invalid(refusal);
        }
        return Backend.invalid("Payment not received");
    }

    private JSONObject offerCommissions(Map<String, String> fields) throws JSONException {
        String type = fields.getOrDefault("type", "");
        JSONObject commissions = backend.data.getJSONObject("offer_commissions");
        if (!commissions.has(type)) {
            return Backend.invalid("No offers for " + type);
        }
        return Backend.valid("Offer commissions").put("data", commissions.getJSONArray(type));
    }
}
