// Stand-in for the Paytm payment gateway SDK's order (not served by any registry).
package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * The order parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH ...).
 */
public class PaytmOrder {

    private final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    HashMap<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
