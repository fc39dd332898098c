package com.jalvedex.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The backend stand-in's my business routes: the business network (business_members: each member's
 * sponsor, placement "teamA"/"teamB" under that sponsor, package and joining date; the app's users
 * are members too), its summaries, the promoter packages, the ESP invoices, the RSP plans and the
 * contacts. A member's Team A is everyone placed in team A under them, with all their referrals
 * below. Package and plan purchases answer unpaid.
 */
class BusinessRoutes {
    private final Backend backend;

    BusinessRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("my_business", this::myBusiness);
        backend.route("user_team_status", this::teamStatus);
        backend.route("user_team_members_details", this::teamMembers);
        backend.route("user_business_details", this::businessDetails);
        backend.route("user_invoice_list", this::invoices);
        backend.route("daily_sales", this::dailySales);
        backend.route("promoter_oppurtunity", this::promoterOpportunity);
        backend.route("user_packages", this::userPackages);
        backend.route("buy_package", this::buyPackage);
        backend.route("rsv_plans", this::rsvPlans);
        backend.route("rsv_plan_purchase", this::rsvPurchase);
        backend.route("my_contacts", this::myContacts);
        backend.route("update_team_position", this::updateTeamPosition);
    }

    private JSONObject myBusiness(Map<String, String> fields) throws JSONException {
        String userId = fields.get("user_id");
        if (backend.user(userId) == null) {
            return Backend.invalid("User not found");
        }
        int promoters = 0;
        for (JSONObject contact : children(userId)) {
            promoters += pack(contact) == null ? 0 : 1;
        }
        JSONObject coupons = backend.data.optJSONObject("subscription_coupons");
        JSONArray userCoupons = coupons == null ? null : coupons.optJSONArray(userId);
        return Backend.valid("My business")
                .put("team_a", String.valueOf(leg(userId, "teamA").size()))
                .put("team_b", String.valueOf(leg(userId, "teamB").size()))
                .put("my_contacts", String.valueOf(children(userId).size()))
                .put("esp", String.valueOf(invoiceList(userId).length()))
                .put("coupons", String.valueOf(userCoupons == null ? 0 : userCoupons.length()))
                .put("promoters", String.valueOf(promoters));
    }

    /** One team's members counted by package (key_value is the package id, "0" for none), and its business. */
    private JSONObject teamStatus(Map<String, String> fields) throws JSONException {
        String team = team(fields.get("team_position"));
        if (backend.user(fields.get("user_id")) == null || team == null) {
            return Backend.invalid("Select Team A or Team B");
        }
        List<JSONObject> members = leg(fields.get("user_id"), team);
        JSONArray data = new JSONArray();
        JSONArray packages = backend.list("business_packages");
        for (int i = 0; i <= packages.length(); i++) {
            String packageId = i < packages.length() ? packages.getJSONObject(i).getString("package_id") : "";
            int count = 0;
            for (JSONObject member : members) {
                count += member.getString("package_id").equals(packageId) ? 1 : 0;
            }
            if (count > 0) {
                data.put(new JSONObject().put("key_name", i < packages.length() ? packages.getJSONObject(i).getString("title") : "No package")
                        .put("Key_count", String.valueOf(count)).put("key_value", packageId.isEmpty() ? "0" : packageId));
            }
        }
        return Backend.valid("Team status").put("total", String.valueOf(business(members))).put("data", data);
    }

    /** The members of one team with one package, each as "id,name,package". */
    private JSONObject teamMembers(Map<String, String> fields) throws JSONException {
        String team = team(fields.get("team_position"));
        if (backend.user(fields.get("user_id")) == null || team == null) {
            return Backend.invalid("Select Team A or Team B");
        }
        String packageId = fields.getOrDefault("key_value", "").equals("0") ? "" : fields.getOrDefault("key_value", "");
        List<JSONObject> members = new ArrayList<>();
        JSONArray data = new JSONArray();
        for (JSONObject member : leg(fields.get("user_id"), team)) {
            if (member.getString("package_id").equals(packageId)) {
                members.add(member);
                data.put(member.getString("user_id") + "," + member.getString("name") + "," + title(member));
            }
        }
        return Backend.valid("Team members").put("total", String.valueOf(business(members))).put("data", data);
    }

    private JSONObject businessDetails(Map<String, String> fields) throws JSONException {
        JSONObject member = member(fields.get("user_id"));
        if (member == null) {
            return Backend.invalid("Member not found");
        }
        JSONObject sponsor = member(member.getString("sponsor_id"));
        List<JSONObject> teamA = leg(member.getString("user_id"), "teamA");
        List<JSONObject> teamB = leg(member.getString("user_id"), "teamB");
        return Backend.valid("Business details").put("name", member.getString("name")).put("package", title(member))
                .put("sponsor", sponsor == null ? "" : sponsor.getString("name"))
                .put("total_team_a", String.valueOf(teamA.size())).put("total_team_b", String.valueOf(teamB.size()))
                .put("total_a_business", String.valueOf(business(teamA)))
                .put("total_b_business", String.valueOf(business(teamB)));
    }

    private JSONObject invoices(Map<String, String> fields) throws JSONException {
        if (backend.user(fields.get("user_id")) == null) {
            return Backend.invalid("User not found");
        }
        return Backend.valid("ESP invoices").put("data", invoiceList(fields.get("user_id")));
    }

    /** Both teams' business by the day members joined, newest first, each as "sNo,date,teamA,teamB". */
    private JSONObject dailySales(Map<String, String> fields) throws JSONException {
        String userId = fields.get("user_id");
        if (backend.user(userId) == null) {
            return Backend.invalid("User not found");
        }
        TreeMap<String, int[]> days = new TreeMap<>();
        String[] teams = {"teamA", "teamB"};
        for (int t = 0; t < 2; t++) {
            for (JSONObject member : leg(userId, teams[t])) {
                if (!member.getString("joined").isEmpty()) {
                    days.computeIfAbsent(member.getString("joined"), day -> new int[2])[t] += amount(member);
                }
            }
        }
        JSONArray data = new JSONArray();
        int total = 0;
        for (Map.Entry<String, int[]> day : days.descendingMap().entrySet()) {
            data.put((data.length() + 1) + "," + day.getKey() + "," + day.getValue()[0] + "," + day.getValue()[1]);
            total += day.getValue()[0] + day.getValue()[1];
        }
        return Backend.valid("Daily sales").put("total", String.valueOf(total)).put("data", data);
    }

    private JSONObject promoterOpportunity(Map<String, String> fields) throws JSONException {
        JSONArray packages = new JSONArray();
        JSONArray all = backend.list("business_packages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject pack = all.getJSONObject(i);
            packages.put(new JSONObject().put("package_id", pack.getString("package_id")).put("title", pack.getString("title"))
                    .put("subscribe_for", pack.getString("subscribe_for")).put("referral_amount", pack.getString("referral_amount"))
                    .put("binary_amount", pack.getString("binary_amount")).put("ceiling", pack.getString("ceiling")));
        }
        return Backend.valid("Promoter opportunity")
                .put("promoter_oppurtunity", backend.data.getString("promoter_oppurtunity"))
                .put("subscription_details", backend.data.getString("subscription_details")).put("packages", packages);
    }

    /** A subscriber looked up to buy for: their package, their placement and the packages above it. */
    private JSONObject userPackages(Map<String, String> fields) throws JSONException {
        JSONObject member = member(fields.getOrDefault("subscriber_id", "").trim());
        if (member == null || !member.getString("country_code").equals(fields.getOrDefault("country_code", "").trim())) {
            return Backend.invalid("Subscriber not found");
        }
        JSONArray packages = new JSONArray();
        JSONArray all = backend.list("business_packages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject pack = all.getJSONObject(i);
            if (pack.getInt("amount") > amount(member)) {
                packages.put(new JSONObject().put("package_id", pack.getString("package_id")).put("title", pack.getString("title"))
                        .put("subscribe_for", pack.getString("subscribe_for")).put("amount", pack.getString("amount")));
            }
        }
        return Backend.valid("Current package: " + title(member))
                .put("sponsor_name", member.getString("name")).put("sponsor_mobile", member.getString("mobile"))
                .put("team_position", unplaced(member) ? "0" : "1").put("position", member.getString("placement"))
                .put("paid_amount", String.valueOf(amount(member))).put("packages", packages);
    }

    /** Checks the purchase (the buyer's wallet pays the difference from the current package); unpaid. */
    private JSONObject buyPackage(Map<String, String> fields) throws JSONException {
        JSONObject buyer = backend.user(fields.get("user_id"));
        JSONObject member = member(fields.getOrDefault("subscriber_id", "").trim());
        JSONObject pack = backend.find("business_packages", "package_id", fields.get("package_id"));
        if (buyer == null || member == null) {
            return Backend.invalid("Subscriber not found");
        }
        if (pack == null || pack.getInt("amount") <= amount(member)) {
            return Backend.invalid("Select a package above the current one");
        }
        if (unplaced(member) && team(fields.get("team_position")) == null) {
            return Backend.invalid("Select team position");
        }
        if (balance(buyer) < pack.getInt("amount") - amount(member)) {
            return Backend.invalid("Wallet balance not sufficient");
        }
        return Backend.invalid("Payment not received");
    }

    private JSONObject rsvPlans(Map<String, String> fields) throws JSONException {
        if (backend.user(fields.get("user_id")) == null) {
            return Backend.invalid("User not found");
        }
        JSONObject current = backend.data.getJSONObject("rsv_subscriptions").optJSONObject(fields.get("user_id"));
        JSONObject userData = new JSONObject().put("rsv_purchase", current == null ? 0 : 1);
        if (current != null) {
            userData.put("rsv_expiry", current.getString("expiry"));
        }
        return Backend.valid("RSP plans").put("user_data", userData).put("packages", backend.list("rsv_plans"));
    }

    private JSONObject rsvPurchase(Map<String, String> fields) throws JSONException {
        JSONObject user = backend.user(fields.get("user_id"));
        JSONObject plan = backend.find("rsv_plans", "rsv_id", fields.get("rsv_id"));
        if (user == null || plan == null) {
            return Backend.invalid("Select your plan to purchase");
        }
        if (balance(user) < plan.getInt("amount")) {
            return Backend.invalid("Wallet balance not sufficient");
        }
        return Backend.invalid("Payment not received");
    }

    /** The people the user referred, with their placement and package. */
    private JSONObject myContacts(Map<String, String> fields) throws JSONException {
        if (backend.user(fields.get("user_id")) == null) {
            return Backend.invalid("User not found");
        }
        JSONArray data = new JSONArray();
        for (JSONObject contact : children(fields.get("user_id"))) {
            String placement = contact.getString("placement");
            data.put(new JSONObject().put("name", contact.getString("name"))
                    .put("placement", placement.isEmpty() ? "Not placed" : placement.equals("teamA") ? "Team A" : "Team B")
                    .put("mobile", contact.getString("mobile")).put("product", title(contact))
                    .put("change_status", unplaced(contact) ? "1" : "0"));
        }
        return Backend.valid("My contacts").put("data", data);
    }

    /** Places a contact, found by mobile, in team A or B under their sponsor, once. */
    private JSONObject updateTeamPosition(Map<String, String> fields) throws JSONException {
        JSONObject contact = null;
        for (String id : memberIds()) {
            JSONObject member = member(id);
            if (member.getString("mobile").equals(fields.getOrDefault("mobile", "").trim())) {
                contact = member;
            }
        }
        String team = team(fields.get("team_position"));
        if (contact == null) {
            return Backend.invalid("Contact not found");
        }
        if (team == null) {
            return Backend.invalid("Select team position");
        }
        if (!unplaced(contact)) {
            return Backend.invalid("Team position already set");
        }
        stored(contact.getString("user_id")).put("placement", team);
        return Backend.valid("Team position updated");
    }

    // The network

    private JSONObject members() throws JSONException {
        if (!backend.data.has("business_members")) {
            backend.data.put("business_members", new JSONObject());
        }
        return backend.data.getJSONObject("business_members");
    }

    /** The business_members entry of a member, made for a user who has none yet. */
    private JSONObject stored(String id) throws JSONException {
        if (!members().has(id)) {
            members().put(id, new JSONObject());
        }
        return members().getJSONObject(id);
    }

    private Set<String> memberIds() throws JSONException {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray users = backend.list("users");
        for (int i = 0; i < users.length(); i++) {
            ids.add(users.getJSONObject(i).getString("user_id"));
        }
        for (String id : (Iterable<String>) members()::keys) {
            ids.add(id);
        }
        return ids;
    }

    /** A user or a network member: user_id, name, country_code, mobile, sponsor_id, placement, package_id, joined. */
    private JSONObject member(String id) throws JSONException {
        JSONObject user = backend.user(id);
        JSONObject stored = id == null ? null : members().optJSONObject(id);
        if (user == null && stored == null) {
            return null;
        }
        JSONObject member = new JSONObject().put("user_id", id).put("placement", "").put("package_id", "").put("joined", "");
        if (user != null) {
            for (String key : new String[]{"name", "country_code", "mobile", "sponsor_id"}) {
                member.put(key, user.getString(key));
            }
        }
        if (stored != null) {
            for (String key : (Iterable<String>) stored::keys) {
                member.put(key, stored.get(key));
            }
        }
        return member;
    }

    private List<JSONObject> children(String sponsorId) throws JSONException {
        List<JSONObject> children = new ArrayList<>();
        for (String id : memberIds()) {
            JSONObject member = member(id);
            if (member.getString("sponsor_id").equals(sponsorId)) {
                children.add(member);
            }
        }
        return children;
    }

    /** Everyone placed in the given team under the member, with everyone below them. */
    private List<JSONObject> leg(String memberId, String team) throws JSONException {
        List<JSONObject> leg = new ArrayList<>();
        for (JSONObject child : children(memberId)) {
            if (child.getString("placement").equals(team)) {
                leg.add(child);
                leg.addAll(leg(child.getString("user_id"), "teamA"));
                leg.addAll(leg(child.getString("user_id"), "teamB"));
            }
        }
        return leg;
    }

    private boolean unplaced(JSONObject member) throws JSONException {
        return !member.getString("sponsor_id").isEmpty() && member.getString("placement").isEmpty();
    }

    private JSONObject pack(JSONObject member) throws JSONException {
        return backend.find("business_packages", "package_id", member.getString("package_id"));
    }

    private String title(JSONObject member) throws JSONException {
        return pack(member) == null ? "No package" : pack(member).getString("title");
    }

    private int amount(JSONObject member) throws JSONException {
        return pack(member) == null ? 0 : pack(member).getInt("amount");
    }

    private int business(List<JSONObject> members) throws JSONException {
        int total = 0;
        for (JSONObject member : members) {
            total += amount(member);
        }
        return total;
    }

    private JSONArray invoiceList(String userId) throws JSONException {
        JSONArray invoices = backend.data.getJSONObject("esp_invoices").optJSONArray(userId);
        return invoices == null ? new JSONArray() : invoices;
    }

    private static double balance(JSONObject user) throws JSONException {
        return Double.parseDouble(user.getString("wallet_balance").replace(",", ""));
    }

    /** "Team A" (as the app's screens send it) or "teamA" gives "teamA"; likewise for B; else null. */
    private static String team(String position) {
        String team = position == null ? "" : position.replace(" ", "").toLowerCase();
        return team.equals("teama") ? "teamA" : team.equals("teamb") ? "teamB" : null;
    }
}
