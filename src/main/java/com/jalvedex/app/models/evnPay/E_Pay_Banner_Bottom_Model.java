package com.jalvedex.app.models.evnPay;

/**
 * A banner ad of the EVN Pay home screen: add_image and ad_url of an ads reply item.
 */
public class E_Pay_Banner_Bottom_Model {

    private String image, url;

    public E_Pay_Banner_Bottom_Model(String image, String url) {
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }
}
