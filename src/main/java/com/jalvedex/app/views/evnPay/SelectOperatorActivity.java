package com.jalvedex.app.views.evnPay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.SelectOperatorFragment;

/**
 * Started for a result with the "type" extra. SelectStateFragment puts "OperatorCodeModel" and
 * "stateModel" on this activity's intent and finishes it with RESULT_OK.
 */
public class SelectOperatorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.select_operator_fragment_container,
                    SelectOperatorFragment.newInstance(getIntent().getStringExtra("type")),
                    "selectOperatorTag").addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
