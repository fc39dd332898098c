/*
 * Builds the wallet home screen and fills it from two singleton controllers that report back
 * through listener callbacks. The view setup starts the top and bottom banner requests and the
 * fixed utilities grid, and each resume requests the user's details. The details reply fills in
 * the wallet balance and reward points, stores the referral code and subscription flag, and then
 * rebuilds the action-button grid. The fragment registers as the details listener on resume and
 * unregisters on pause, so replies only arrive while it is visible. Clicks on the wallet, coupon,
 * gift card and refer views open a dialog, a chooser or another activity.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.Ads_Controller;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.E_Pay_Banner_Adapter;
import com.jalvedex.app.adapter.evnPay.E_Pay_Banner_Bottom;
import com.jalvedex.app.adapter.evnPay.EvnPayHomeButtonsAdapter;
import com.jalvedex.app.adapter.evnPay.Utilities_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.E_Pay_Banner_Bottom_Model;
import com.jalvedex.app.models.evnPay.E_Pay_Banner_Model;
import com.jalvedex.app.models.evnPay.Utilities_Model;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.SubscriptionCoupons_Activity;
import com.jalvedex.app.views.evnPay.CouponsFlowActivity;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

/**
 * The fragment acts as its own click listener and as the listener for user details and for both
 * banner positions; each reply updates views found in onViewCreated.
 */
public class EvnPayHome_Fragment extends Fragment implements View.OnClickListener, UserDetails_Controller.EvnPayHomeDetailsListener, Ads_Controller.AdsBannerTop_Listener, Ads_Controller.AdsBannerBottom_Listener {

    private RecyclerView homeButtonsRecyclerView, UtilityListView;
    private AutoScrollViewPager bannerView, bannerBottom;
    private int noOfViewPagers = 0, currentViewPagerPosition = 0;
    private E_Pay_Banner_Adapter bannerAdapter;
    private TextView walletAmount, rewardPoints;
    private ImageView addAmount, addRewardPoints;
    private RelativeLayout wallet_layout;
    private int spanCount;
    List<Utilities_Model> utilitiesList, homeButtonsList;
    Utilities_Adapter utilities_adapter;
    private LinearLayout couponBtn, giftCartBtn, referEarnBtn;
    /**
     * Stays empty until a details reply arrives, so sharing before then sends a blank code.
     */
    private String referCode = "";
    /**
     * Subscription flag from the details reply; the default of 0 selects the three-column button
     * layout.
     */
    private int subscribe = 0;

    /**
     * Android recreates fragments through this public no-argument constructor, so it must stay.
     */
    public EvnPayHome_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jalvedex_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerView = view.findViewById(R.id.banner);
        bannerBottom = view.findViewById(R.id.bannerBottom);
        UtilityListView = view.findViewById(R.id.UtilityList);
        homeButtonsRecyclerView = view.findViewById(R.id.home_payments_buttons_rv_view);
        walletAmount = view.findViewById(R.id.walletAmount);
        rewardPoints = view.findViewById(R.id.rewardPoints);
        addAmount = view.findViewById(R.id.addAmount);
        wallet_layout = view.findViewById(R.id.wallet_layout);
        addRewardPoints = view.findViewById(R.id.addRewardPoints);
        couponBtn = view.findViewById(R.id.coupon);
        giftCartBtn = view.findViewById(R.id.giftCart);
        referEarnBtn = view.findViewById(R.id.refer_earn);

        UtilityListView.setHasFixedSize(true);
        // The manager is kept in a field because utilities() later attaches the span lookup to it,
        // so it must be created before the call at the end of this method.
        gridLayoutManager = new GridLayoutManager(requireActivity(), 4, RecyclerView.VERTICAL, false);
        UtilityListView.setLayoutManager(gridLayoutManager);

        wallet_layout.setOnClickListener(this);
        couponBtn.setOnClickListener(this);
        giftCartBtn.setOnClickListener(this);
        referEarnBtn.setOnClickListener(this);

        // Both banner requests start here, once per view creation, not on every resume.
        bannersTop();
        bannersBottom();
        utilities();

        addRewardPoints.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), SubscriptionCoupons_Activity.class)));

    }

    /**
     * Called after every successful details reply, so the list and adapter are rebuilt each time
     * rather than appended to.
     */
    private void createButtonsRecyclerView() {
        homeButtonsRecyclerView.setHasFixedSize(true);
        homeButtonsList = new ArrayList<>();
        homeButtonsList.add(new Utilities_Model(R.drawable.ic_evn_add_money, "Add Wallet", ""));
        homeButtonsList.add(new Utilities_Model(R.drawable.wallet_wallet, "Wallet to Wallet", ""));

        // A subscriber gets four buttons including Send Money and four columns; anyone else gets
        // three buttons and three columns, so each layout fills exactly one row.
        if (subscribe == 1) {
            spanCount = 4;
            homeButtonsList.add(new Utilities_Model(R.drawable.ic_evn_send_money, "Send Money", ""));
        } else {
            spanCount = 3;
        }

        homeButtonsList.add(new Utilities_Model(R.drawable.ic_evn_kyc, "Kyc Update", ""));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), spanCount, RecyclerView.VERTICAL, false);
        homeButtonsRecyclerView.setLayoutManager(gridLayoutManager);

        EvnPayHomeButtonsAdapter adapter = new EvnPayHomeButtonsAdapter(requireContext(), homeButtonsList);
        homeButtonsRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        // The listener is set before the request is sent so the reply has a receiver.
        UserDetails_Controller.getUserDetailsInstance().setEvnPayHomeDetailsListener(this);
        getUserDetails();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing the listener stops details replies from touching the views while the fragment
        // is paused.
        UserDetails_Controller.getUserDetailsInstance().setEvnPayHomeDetailsListener(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The banners' replies must not reach a fragment whose views are gone.
        Ads_Controller.getInstance().setAdsBannerTop_listener(null);
        Ads_Controller.getInstance().setAdsBannerBottom_listener(null);
        super.onDestroyView();
    }

    private void getUserDetails() {
        // The user id comes from stored preferences; the reply comes back asynchronously through
        // onUserDetailsSuccessResponse or onUserDetailsFailureResponse.
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(requireContext()));
    }

    GridLayoutManager gridLayoutManager;
    /**
     * Holds the span size the lookup last returned; only getSpanSize reads it.
     */
    int limit;

    /**
     * Nine fixed entries, each with an icon, a label and a lowercase key string.
     */
    private void utilities() {
        utilitiesList = new ArrayList<>();
        utilitiesList.add(new Utilities_Model(R.drawable.ic_mobile,
                "Mobile",
                "mobile"));
        utilitiesList.add(new Utilities_Model(R.drawable.dth,
                "DTH",
                "dth"));
        utilitiesList.add(new Utilities_Model(R.drawable.electical,
                "Electricity",
                "electricity"));
        utilitiesList.add(new Utilities_Model(R.drawable.ic_water,
                "Water",
                "water"));
        utilitiesList.add(new Utilities_Model(R.drawable.gas_pipeline,
                "Gas Pipeline",
                "gas"));
        utilitiesList.add(new Utilities_Model(R.drawable.cylinder,
                "Cylinder",
                "cylinder"));
        utilitiesList.add(new Utilities_Model(R.drawable.landline,
                "Landline",
                "landline"));
        utilitiesList.add(new Utilities_Model(R.drawable.date_card,
                "BroadBand",
                "broadband"));
        utilitiesList.add(new Utilities_Model(R.drawable.fasttag,
                "Fastag",
                "fastag"));


        utilities_adapter = new Utilities_Adapter(requireActivity(), utilitiesList);
        UtilityListView.setAdapter(utilities_adapter);
        // In the four-column grid every position takes one column, so the nine entries fill rows
        // of 4, 4 and 1. Only a position equal to the list size, one past the last entry, would
        // take three columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == utilitiesList.size()) { //if item is on last position
                    limit = 3;
                } else {
                    limit = 1;
                }

                return limit;
            }
        });
    }


    private void bannersTop() {
        Ads_Controller.getInstance().getAdsBannerTopAPi("Top");
        Ads_Controller.getInstance().setAdsBannerTop_listener(this);
    }

    private void bannersBottom() {
        Ads_Controller.getInstance().getAdsBannerBottomAPi("Bottom");
        Ads_Controller.getInstance().setAdsBannerBottom_listener(this);
    }

    /**
     * The checks are separate ifs, not else-ifs, but the four views are distinct, so at most one
     * branch runs per click.
     */
    @Override
    public void onClick(View view) {
        if (view == wallet_layout) {
            choosePaymentTypeAlert();
        }
        if (view == referEarnBtn) {
            Intent intent_share = new Intent(Intent.ACTION_SEND);
            intent_share.setType("text/plain");
            // The share text combines the current referral code with a store page address built
            // from this app's package name.
            intent_share.putExtra(Intent.EXTRA_TEXT, "Use my referral code and start earning income"
                    + "\nReferral Code: " + referCode
                    + "\nDownload from the link: "
                    + "\nhttps://play.google.com/store/apps/details?id="
                    + requireActivity().getPackageName());
            startActivity(Intent.createChooser(intent_share, "Sharing App"));
        }
        if (view == couponBtn) {
            Intent myIntent = new Intent(requireActivity(), SubscriptionCoupons_Activity.class);
            startActivity(myIntent);
        }
        if (view == giftCartBtn) {
            Intent myIntent = new Intent(requireActivity(), CouponsFlowActivity.class);
            // The name, key and drawable extras tell the coupons screen which provider it is
            // showing.
            myIntent.putExtra("utilityProviderName", "Gift Card");
            myIntent.putExtra("utilityProviderKey", "coupons");
            myIntent.putExtra("utilityProviderImage", R.drawable.utility_coupons);
            startActivity(myIntent);

        }
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject jsonObject) {
        try {
            // Commas are stripped before parsing. For example, "1,234.567" becomes 1234.567,
            // rounds to "1234.57", and parses back to 1234.57, which is shown as "INR 1234.57". A
            // whole amount such as "100" becomes 100.0 and is shown as "INR 100.0".
            double afterDecimal = Double.parseDouble(round(Double.parseDouble(jsonObject.getString("Wallet_balance").replace(",", "")), 2));

            // The stored balance is the unrounded server string with only the commas removed.
            Preference.getInstance().setWalletBalance(requireContext(), jsonObject.getString("Wallet_balance").replace(",", ""));
            walletAmount.setText(String.format("%s%s", "INR ", afterDecimal));

            rewardPoints.setText(jsonObject.getJSONObject("user_data").getString("reward_points"));

            // Fields are read in order, so a JSONException on a later field leaves the earlier
            // ones applied. For example, a missing referral_code leaves the new balance and points
            // on screen, but the flag and button grid are not updated.
            referCode = jsonObject.getJSONObject("user_data").getString("referral_code");

            subscribe = jsonObject.getJSONObject("user_data").getInt("subscribe");

            createButtonsRecyclerView();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is converted to BigDecimal from the double's exact binary value and then rounded
     * half-up to the given number of decimals, for example round(2.5, 0) gives "3". A negative
     * precision throws IllegalArgumentException. toPlainString never uses exponent notation.
     */
    public static String round(double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();
        return new BigDecimal(value)
                .setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public void onUserDetailsFailureResponse(String message) {
        // Only the balance is reset to "INR 0"; reward points and the referral code keep whatever
        // was shown or stored before.
        walletAmount.setText(String.format("%s0", "INR "));
    }

    private void choosePaymentTypeAlert() {
        // Each wallet tap creates a new dialog.
        Dialog dialog = new Dialog(requireContext());
        // With outside touches ignored, the cancel button, the two options or the back key close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Android requires the window feature to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The view is inflated with no parent because the dialog window becomes its container once
        // setContentView is called.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.alert_add_money, null);
        dialog.setContentView(view);

        view.findViewById(R.id.alert_add_money_cancel_btn).setOnClickListener(view1 -> dialog.dismiss());

        RelativeLayout payRequestLayout = view.findViewById(R.id.add_money_pay_request_btn);
        RelativeLayout payOnlineLayout = view.findViewById(R.id.add_money_pay_online_btn);

        // Each option starts its activity first and then dismisses the dialog.
        payRequestLayout.setOnClickListener(view12 -> {
            startActivity(new Intent(getActivity(), BankWallet_Activity.class));
            dialog.dismiss();
        });

        payOnlineLayout.setOnClickListener(v1 -> {
            startActivity(new Intent(getActivity(), EvnPayWithdrawActivity.class).putExtra("from", "add_money"));
            dialog.dismiss();
        });

        // A color of 0 is fully transparent, so only the inflated layout's own background shows.
        // The width is then stretched to the full screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);

        dialog.show();
    }

    /**
     * Each array element needs "add_image" and "ad_url". If any element lacks one, the exception
     * abandons the whole list and the banner keeps its current state instead of being hidden.
     */
    @Override
    public void onAdsBannerTopSuccessResponse(JSONArray jsonArray) {
        try {
            List<E_Pay_Banner_Model> list = new ArrayList<>();
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject jsonObject = jsonArray.getJSONObject(m);
                list.add(new E_Pay_Banner_Model(
                        jsonObject.getString("add_image"),
                        jsonObject.getString("ad_url")
                ));
            }
            // An empty array hides the banner, so no blank pager takes up space.
            if (!list.isEmpty()) {
                bannerAdapter = new E_Pay_Banner_Adapter(requireActivity(), list);
                bannerView.setAdapter(bannerAdapter);
                // The pager advances every 5000 interval units, moving right and cycling back to
                // the first page after the last.
                bannerView.setInterval(5000);
                bannerView.startAutoScroll(500);
                bannerView.startAutoScroll();
                bannerView.setDirection(AutoScrollViewPager.Direction.RIGHT);
                bannerView.setCycle(true);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdsBannerTopFailureResponse(String message) {
        // On a failed request the top banner is hidden; nothing retries it until the view is
        // created again.
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onAdsBannerBottomSuccessResponse(JSONArray jsonArray) {
        try {
            // Parsing follows the same two-key rule as the top banner, but builds a separate model
            // and adapter type.
            List<E_Pay_Banner_Bottom_Model> list = new ArrayList<>();
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject jsonObject = jsonArray.getJSONObject(m);
                list.add(new E_Pay_Banner_Bottom_Model(
                        jsonObject.getString("add_image"),
                        jsonObject.getString("ad_url")
                ));
            }
            // An empty list hides only the bottom pager; the top one is unaffected.
            if (!list.isEmpty()) {
                E_Pay_Banner_Bottom bannerAdapterBottom = new E_Pay_Banner_Bottom(requireActivity(), list);
                bannerBottom.setAdapter(bannerAdapterBottom);
                bannerBottom.setInterval(5000);
                bannerBottom.startAutoScroll(500);
                bannerBottom.startAutoScroll();
                bannerBottom.setDirection(AutoScrollViewPager.Direction.RIGHT);
                bannerBottom.setCycle(true);
            } else {
                bannerBottom.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdsBannerBottomFailureResponse(String message) {
        // Hides the bottom banner on failure, just as the top failure handler hides the top one.
        bannerBottom.setVisibility(View.GONE);
    }
}
