// Stand-in for the Paytm payment gateway SDK's client certificate (not served by any registry): the
// app passes null.
package com.paytm.pgsdk;

/**
 * The optional client certificate of PaytmPGService.initialize.
 */
public class PaytmClientCertificate {
}
