package com.jalvedex.app.models.evnPay;

/**
 * A tile of the EVN Pay home screen: a drawable resource, the title shown and the key the server
 * knows the service by ("" for tiles that are not services).
 */
public class Utilities_Model {

    private int image;
    private String title, serverKey;

    public Utilities_Model(int image, String title, String serverKey) {
        this.image = image;
        this.title = title;
        this.serverKey = serverKey;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getServerKey() {
        return serverKey;
    }
}
