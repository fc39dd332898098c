package com.jalvedex.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The backend stand-in's news and entertainment routes: the news server's news.php (a page of the
 * news in one language with ads mixed in) and languages.php, and the main server's video categories
 * and the videos of a category.
 */
class NewsRoutes {
    /** An ad row follows every this many news items of a page. */
    private static final int NEWS_PER_AD = 5;

    private final Backend backend;

    NewsRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("news.php", this::news);
        backend.route("languages.php", fields -> newsReply("languages", backend.list("news_languages")));
        backend.route("video_categories", this::videoCategories);
        backend.route("videos", this::videos);
    }

    /** The news server's reply: {"response": [{"status", key: entries}]}, "Invalid" when there are none. */
    private static JSONObject newsReply(String key, JSONArray entries) throws JSONException {
        JSONObject reply = new JSONObject().put("status", entries.length() == 0 ? "Invalid" : "Valid").put(key, entries);
        return new JSONObject().put("response", new JSONArray().put(reply));
    }

    /**
     * The news of language_id numbered start to limit - 1 (from 1; the app asks start=1, limit=11,
     * then 10 more of each), each "news" item followed, every NEWS_PER_AD items, by an "ads" item.
     */
    private JSONObject news(Map<String, String> fields) throws JSONException {
        int start = Integer.parseInt(fields.getOrDefault("start", "1").trim());
        int limit = Integer.parseInt(fields.getOrDefault("limit", "11").trim());
        String language = fields.getOrDefault("language_id", "");
        JSONArray news = backend.list("news");
        JSONArray ads = backend.list("news_ads");
        JSONArray page = new JSONArray();
        int number = 0;
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            if (!item.getString("language_id").equals(language) || ++number < start || number >= limit) {
                continue;
            }
            page.put(new JSONObject(item.toString()).put("news_type", "news"));
            if (number % NEWS_PER_AD == 0 && ads.length() > 0) {
                JSONObject ad = ads.getJSONObject((number / NEWS_PER_AD - 1) % ads.length());
                page.put(new JSONObject(ad.toString()).put("news_type", "ads"));
            }
        }
        return newsReply("news", page);
    }

    private JSONObject videoCategories(Map<String, String> fields) throws JSONException {
        JSONArray categories = backend.list("video_categories");
        if (categories.length() == 0) {
            return Backend.invalid("No categories found");
        }
        return Backend.valid("Video categories").put("data", categories);
    }

    private JSONObject videos(Map<String, String> fields) throws JSONException {
        String category = fields.getOrDefault("category_id", "");
        if (backend.find("video_categories", "category_id", category) == null) {
            return Backend.invalid("Invalid category");
        }
        JSONArray videos = backend.list("videos");
        JSONArray data = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("category_id").equals(category)) {
                data.put(videos.getJSONObject(i));
            }
        }
        if (data.length() == 0) {
            return Backend.invalid("No videos found in this category");
        }
        return Backend.valid("Videos").put("data", data);
    }
}
