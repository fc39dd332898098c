// Stand-in for the Google Mobile Ads SDK's native ad loader (not served by any registry): the app
// only declares a field of this type.
package com.google.android.gms.ads;

/**
 * Loads no ads.
 */
public class AdLoader {
}
