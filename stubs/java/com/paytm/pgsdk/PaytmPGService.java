// Stand-in for the Paytm payment gateway SDK (not served by any registry): every transaction is
// answered unpaid, with STATUS "TXN_FAILURE".
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * No payment page is opened. startPaymentTransaction answers at once through the callback with a
 * failed transaction for the order's ORDER_ID.
 */
public class PaytmPGService {

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction Failed");
        if (order != null) {
            response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        }
        callback.onTransactionResponse(response);
    }
}
