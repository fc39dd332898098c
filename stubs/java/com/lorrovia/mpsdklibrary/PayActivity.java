// Stand-in for the mpsdklibrary payment page (not served by any registry): it opens no page and
// finishes at once with a failed, unpaid result.
package com.lorrovia.mpsdklibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes with result code 1, "status" "Transaction Failed" and the response arrays, where
 * f_code is "F" (not "success_00") and mer_txn is the caller's txnid.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("status", "Transaction Failed");
        data.putExtra("responseKeyArray", new String[]{"f_code", "mer_txn", "mmp_txn"});
        data.putExtra("responseValueArray", new String[]{"F", getIntent().getStringExtra("txnid"), ""});
        setResult(1, data);
        finish();
    }
}
