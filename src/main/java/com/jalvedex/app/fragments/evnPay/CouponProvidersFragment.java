/*
 * Shows the vouchers of one gift brand category as a searchable list beside the user's wallet
 * balance, and opens the voucher detail screen for a tapped entry. onCreate reads the name, key
 * and category type from the arguments set by newInstance. onViewCreated binds the views and
 * starts two requests, one for the balance and one for the category's providers, whose results
 * arrive through listener callbacks. A provider tap navigates only once a balance has arrived, and
 * after a failed balance request the next tap retries it. Listeners are removed in onDestroyView
 * so callbacks stop once the views are gone.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.CouponProvidersController;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.CouponProvidersAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.BrandVoucherDetailModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponProvidersFragment extends Fragment
        implements UserBalanceController.UserBalanceControllerListener,
        CouponProvidersAdapter.CouponProviderItemClickListener,
        CouponProvidersController.GiftBrandsDetailsListener {
    /**
     * Filled from the arguments in onCreate; they stay null when no arguments were set, and
     * brandType is then passed as null to the providers request.
     */
    private String utilityName, incomingProviderKey, brandType;
    private CouponProvidersAdapter couponProvidersAdapter;
    /**
     * Rebuilt on each provider response; onProviderItemClick indexes into it with the tapped
     * position.
     */
    private List<BrandVoucherDetailModel> list_Providers;
    @BindView(R.id.utility_prov_recycler_view)
    RecyclerView providersRecyclerView;
    @BindView(R.id.search_providers_edit_txt)
    EditText searchProviderEditText;
    @BindView(R.id.providers_wallet_bal_view)
    TextView userBalanceView;
    @BindView(R.id.search_cancel_btn)
    TextView searchCancelBtn;
    @BindView(R.id.providers_progress_layout)
    LinearLayout providersProgressLayout;
    /**
     * Null until onUserBalanceSuccess runs; navigation to the detail screen is blocked while it is
     * null.
     */
    private UserBalanceModel userBalanceModel;
    /**
     * Set by onUserBalanceFailure and cleared when a tap starts a retry, so each failure allows
     * one new request.
     */
    private boolean userBalanceFailed;


    /**
     * The bundle keys here must match those read back in onCreate; arguments survive fragment
     * recreation, unlike constructor parameters.
     */
    public static CouponProvidersFragment newInstance(String provName, String provKey, String couponProviderType) {
        CouponProvidersFragment fragment = new CouponProvidersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("utilityProviderName", provName);
        bundle.putString("utilityProviderKey", provKey);
        bundle.putString("couponProviderType", couponProviderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            utilityName = getArguments().getString("utilityProviderName");
            incomingProviderKey = getArguments().getString("utilityProviderKey");
            brandType = getArguments().getString("couponProviderType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_utility_providers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every later step in this method touches a bound view.
        ButterKnife.bind(this, view);

        // The balance listener is set before the request is sent, so a quick reply still reaches
        // this fragment.
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
        //user balance api call
        Map<String, String> user_balance_params = new HashMap<>();
        user_balance_params.put("user_id", Preference.getInstance().getUserId(requireActivity()));

        UserBalanceController.getInstance().getUserBalanceApiCall(user_balance_params);

        CouponProvidersController.getInstance().getGiftBrandsDetailsApiCall(brandType);
        CouponProvidersController.getInstance().setGiftBrandsDetailsListener(this);

        searchProviderEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is shown only while the box has text.
                if (s.toString().isEmpty()) searchCancelBtn.setVisibility(View.GONE);
                else searchCancelBtn.setVisibility(View.VISIBLE);
                // Filtering starts only once a provider response has created the adapter; text
                // typed earlier is not reapplied when the adapter arrives.
                if (couponProvidersAdapter != null) couponProvidersAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchProviderEditText.setHint(getString(R.string.search_for_your_voucher_here));
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        CouponProvidersController.getInstance().removeGiftBrandsDetailsListener(this);
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.search_cancel_btn)
    void onSearchCancelClick(View view) {
        // Clearing the text fires onTextChanged with an empty string, which hides the cancel
        // button and passes the empty string to the adapter filter.
        searchProviderEditText.getText().clear();
        searchProviderEditText.clearFocus();
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onProviderItemClick(int pos) {
        KeyboardUtils.hideSoftInput(requireActivity());
        // Example: the first balance request fails and sets userBalanceFailed; the first tap
        // clears it and sends a new request; a second tap before the reply only shows the toast,
        // so taps never stack requests.
        if (userBalanceModel == null) {
            if (userBalanceFailed) {
                userBalanceFailed = false;
                Map<String, String> user_balance_params = new HashMap<>();
                user_balance_params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
                // Registered again so the reply reaches this screen even if another screen has set
                // itself as the listener since.
                UserBalanceController.getInstance().setUserBalanceControllerListener(this);
                UserBalanceController.getInstance().getUserBalanceApiCall(user_balance_params);
            }
            ToastUtils.showShortToast(requireActivity(), "Please wait!! we are fetching your wallet balance");
        } else {
            // The detail screen is added on top of this one and put on the back stack, so Back
            // returns here with the list and search intact.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.coupons_flow_container,
                            CouponDetailsFragment.newInstance(list_Providers.get(pos).getCode(), userBalanceModel),
                            "couponDetailsTag")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalance) {
        userBalanceModel = userBalance;
        // For example, a balance of 150 reads as "Current Wallet Balance : 150".
        userBalanceView.setText(String.format("Current Wallet Balance : %s", userBalance.geteWalletBalance()));
    }

    @Override
    public void onUserBalanceFailure(String errMsg) {
        userBalanceFailed = true;
        ToastUtils.showShortToast(requireActivity(), errMsg);
    }

    @Override
    public void onGiftBrandsDetailsSuccessResponse(JSONObject response) {
        try {
            // Expects a "providers" array whose entries each carry "code", "provider" and "icon";
            // a missing key in any entry throws and jumps to the catch block.
            JSONArray providersJSONArray = response.getJSONArray("providers");
            // A fresh list per response, so the adapter built below sees only this response's
            // providers.
            list_Providers = new ArrayList<>();

            for (int i = 0; i < providersJSONArray.length(); i++) {
                JSONObject providerJSONObject = providersJSONArray.getJSONObject(i);
                String brandCode = providerJSONObject.getString("code");
                String brandName = providerJSONObject.getString("provider");
                String brandIcon = providerJSONObject.getString("icon");

                BrandVoucherDetailModel providerModel = new BrandVoucherDetailModel(brandCode, brandName, brandIcon);
                list_Providers.add(providerModel);
            }
            // The spinner is swapped for the list only after every entry has parsed.
            providersProgressLayout.setVisibility(View.GONE);
            providersRecyclerView.setVisibility(View.VISIBLE);
            providersRecyclerView.setHasFixedSize(true);
            couponProvidersAdapter = new CouponProvidersAdapter(requireContext(), list_Providers);
            providersRecyclerView.setAdapter(couponProvidersAdapter);
            couponProvidersAdapter.setCouponProviderItemClickListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure no new adapter is set, so search and taps keep using whatever
            // adapter existed before, if any.
            providersProgressLayout.setVisibility(View.GONE);
            ToastUtils.showShortToast(requireActivity(), "Unable to load providers, please try again");
        }
    }

}
