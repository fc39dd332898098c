/*
 * Shows tariff plans for a circle and code taken from the launching intent. onCreate binds the
 * views, sends both values as a request map through the shared BrowsePlansController and registers
 * itself as that controller's listener. When the controller reports back, either callback hides
 * the progress layout. Success builds a pager with one tab per page from the returned JSON, and
 * failure shows the message as a short toast.
 */
package com.jalvedex.app.views.evnPay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.Controllers.evnpay.BrowsePlansController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.BrowsePlansPagerAdapter;
import com.jalvedex.app.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BrowsePlansActivity extends AppCompatActivity implements BrowsePlansController.BrowsePlansControllerListener {

    @BindView(R.id.browse_plans_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.browse_plans_view_pager)
    ViewPager viewPager;
    @BindView(R.id.browse_plans_progress_layout)
    LinearLayout plansLayout;
    /**
     * Overwritten in onCreate. getStringExtra returns null when the extra is absent, so both
     * values can end up null and go into the request map as such.
     */
    private String circle = "";
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plans);
        ButterKnife.bind(this);
        circle = getIntent().getStringExtra("circle");
        code = getIntent().getStringExtra("code");
        //back
        findViewById(R.id.browse_plans_back_btn).setOnClickListener(view -> onBackPressed());
        //call browse API
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("circle", circle);
        BrowsePlansController.getInstance().addMoneyToWalletApiCall(map);
        BrowsePlansController.getInstance().setBrowsePlansControllerListener(this);
    }

    private void createViewPager(JSONObject plans) {
        BrowsePlansPagerAdapter adapter = new BrowsePlansPagerAdapter(getSupportFragmentManager(), plans);
        // The adapter must be set before setupWithViewPager, which builds one tab from each page
        // title the adapter supplies.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBrowsePlansSuccess(JSONObject plans) {
        plansLayout.setVisibility(View.GONE);
        createViewPager(plans);
    }

    @Override
    public void onBrowsePlansFailure(String message) {
        plansLayout.setVisibility(View.GONE);
        ToastUtils.showShortToast(this, message);
    }
}
