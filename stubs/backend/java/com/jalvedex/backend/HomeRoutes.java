package com.jalvedex.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The backend stand-in's home screen, drawer and account routes: the home banners, the profile and
 * its photo, referrals, legal documents, complaints, customer care, the about, terms and privacy
 * pages, the bonanza, and the ad-free plan, which answers unpaid.
 */
class HomeRoutes {
    private final Backend backend;

    HomeRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("ads", this::ads);
        backend.route("update_profile", this::updateProfile);
        backend.route("upload_image", this::uploadImage);
        backend.route("user_referrals", this::referrals);
        backend.route("legalities", fields -> Backend.valid("Legal documents").put("data", backend.list("legal_documents")));
        backend.route("customer_care", fields -> Backend.valid("Customer care").put("data", backend.list("customer_care")));
        backend.route("add_complaint", this::addComplaint);
        backend.route("complaints", this::complaints);
        backend.route("about_us", fields -> page("about"));
        backend.route("terms_conditions", fields -> page("terms"));
        backend.route("privacy_policy", fields -> page("privacy"));
        backend.route("bonanza_details", fields -> Backend.valid("Bonanza").put("data", backend.data.getJSONObject("bonanza")));
        backend.route("video_ad_free_purchase", this::adFreePurchase);
    }

    /** The banners at one position (Top or Bottom); without a position, all of them. */
    private JSONObject ads(Map<String, String> fields) throws JSONException {
        String position = fields.get("ad_position");
        JSONArray banners = backend.list("banners");
        JSONArray data = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            if (position == null || banner.getString("ad_position").equalsIgnoreCase(position.trim())) {
                data.put(banner);
            }
        }
        return Backend.valid("Ads").put("data", data);
    }

    private JSONObject updateProfile(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String name = fields.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return Backend.invalid("Please enter your name");
        }
        JSONObject upload = null;
        if (fields.containsKey("image_name")) {
            upload = backend.find("uploads", "image_name", fields.get("image_name"));
            if (upload == null) {
                return Backend.invalid("Image not found");
            }
        }
        user.put("name", name).put("dob", fields.getOrDefault("dob", user.getString("dob")))
                .put("gender", fields.getOrDefault("gender", user.getString("gender")))
                .put("email", fields.getOrDefault("email", user.getString("email")).trim());
        if (upload != null) {
            user.put("profile_image", upload.getString("file_path"));
        }
        return Backend.valid("Profile updated successfully");
    }

    /**
     * Stores the uploaded image under a new name and serves its bytes at its file_path; update_profile
     * then gives it to the user.
     */
    private JSONObject uploadImage(Map<String, String> fields) throws JSONException {
        String file = fields.getOrDefault("image", "");
        if (file.isEmpty()) {
            return Backend.invalid("Select an image to upload");
        }
        JSONArray uploads = backend.list("uploads");
        String imageName = "img" + (uploads.length() + 1) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
        JSONObject upload = new JSONObject().put("image_name", imageName)
                .put("file_path", backend.serve("/uploads/" + imageName, fields.remove("image.bytes")));
        uploads.put(upload);
        return Backend.valid("Image uploaded successfully").put("data", upload);
    }

    /** The users who gave this user's id as their sponsor. */
    private JSONObject referrals(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONArray users = backend.list("users");
        JSONArray referrals = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject other = users.getJSONObject(i);
            if (other.optString("sponsor_id").equals(user.getString("user_id"))) {
                referrals.put(new JSONObject().put("name", other.getString("name")).put("mobile", other.getString("mobile")));
            }
        }
        return Backend.valid("Referrals").put("referrals", referrals);
    }

    private JSONObject addComplaint(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String title = fields.getOrDefault("title", "").trim();
        String description = fields.getOrDefault("description", "").trim();
        if (title.isEmpty() || description.isEmpty()) {
            return Backend.invalid("Enter the title and your complaint");
        }
        JSONArray complaints = backend.list("complaints");
        complaints.put(new JSONObject().put("complaint_id", String.valueOf(complaints.length() + 1))
                .put("user_id", user.getString("user_id")).put("title", title).put("description", description)
                .put("reply", "").put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        return Backend.valid("Your complaint has been registered");
    }

    /** The user's complaints, the latest first. */
    private JSONObject complaints(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        JSONArray complaints = backend.list("complaints");
        JSONArray data = new JSONArray();
        for (int i = complaints.length() - 1; i >= 0; i--) {
            JSONObject complaint = complaints.getJSONObject(i);
            if (complaint.getString("user_id").equals(user.getString("user_id"))) {
                data.put(complaint);
            }
        }
        return Backend.valid("Complaints").put("data", data);
    }

    private JSONObject page(String name) throws JSONException {
        return Backend.valid("Page").put("data", backend.data.getJSONObject("pages").getString(name));
    }

    /** A purchase: the plan is checked against the user's costs, and the stand-in takes no payment. */
    private JSONObject adFreePurchase(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        if (user == null) {
            return Backend.invalid("User not found");
        }
        String cost = backend.data.getJSONObject("settings").getJSONObject("ad_free_costs")
                .optString(fields.getOrDefault("months", "").trim() + "_months_cost");
        if (cost.isEmpty() || !cost.equals(fields.getOrDefault("amount", "").trim())) {
            return Backend.invalid("Invalid plan");
        }
        return Backend.invalid("Payment not received");
    }
}
