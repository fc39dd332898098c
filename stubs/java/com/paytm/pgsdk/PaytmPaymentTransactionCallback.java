// Stand-in for the Paytm payment gateway SDK's transaction callback (not served by any registry).
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * The outcome of PaytmPGService.startPaymentTransaction. The stand-in only calls
 * onTransactionResponse.
 */
public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);

    void onErrorProceed(String s);
}
