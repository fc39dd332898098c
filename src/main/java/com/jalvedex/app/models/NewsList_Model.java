package com.jalvedex.app.models;

/**
 * One row of the news feed: a news item (news_type "news") or an ad (news_type "ads"). An ad
 * carries only image and ad_url; a news item has ad_url "".
 */
public class NewsList_Model {

    private String id, title, description, date, image, link, ad_url, news_type;

    public NewsList_Model(String id, String title, String description, String date, String image, String link, String ad_url, String news_type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.image = image;
        this.link = link;
        this.ad_url = ad_url;
        this.news_type = news_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getNews_type() {
        return news_type;
    }
}
