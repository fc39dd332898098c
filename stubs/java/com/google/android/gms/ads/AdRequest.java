// Stand-in for the Google Mobile Ads SDK's ad request (not served by any registry).
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, as no ad is ever fetched.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
