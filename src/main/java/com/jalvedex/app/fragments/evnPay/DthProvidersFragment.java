/*
 * Lists DTH service providers and the wallet balance, then opens the number-entry screen for
 * whichever provider is tapped. On view creation it registers with ServiceProvidersController and
 * requests providers of type "dth". It also asks UserBalanceController for the balance, passing a
 * user_id parameter. Provider results fill a list kept in the fragment and a new adapter, and the
 * balance result is stored and shown. A row tap passes the stored balance, the chosen provider,
 * and the reward and refund strings from the provider response to DthServiceNumberFragment, which
 * is added on top in the recharge container.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.ServiceProvidersController;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.DthProvidersAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DthProvidersFragment extends Fragment implements ServiceProvidersController.DthProvidersControllerListener, DthProvidersAdapter.UtilityProviderItemClickListener, UserBalanceController.UserBalanceControllerListener{

    @BindView(R.id.dth_providers_progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.dth_providers_wallet_bal_view)
    TextView walletBalanceView;
    @BindView(R.id.dth_providers_recycler_view)
    RecyclerView providersRecyclerView;

    /**
     * Backing list for the adapter, indexed by adapter position in onProviderItemClick. Each
     * success appends to it.
     */
    private List<UtilityProviderModel> utilityProviderModelList = new ArrayList<>();
    /**
     * Null until the balance call succeeds. Whatever it holds when a row is tapped is what gets
     * forwarded.
     */
    private UserBalanceModel userBalanceModel;
    /**
     * Both come from the provider response and are forwarded unchanged to the number-entry screen.
     */
    private String rewardPoints, refundIncome;
    private DthProvidersAdapter dthProvidersAdapter;

    public DthProvidersFragment() {
        // Required empty public constructor
    }

    public static DthProvidersFragment newInstance() {
        DthProvidersFragment fragment = new DthProvidersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dth_providers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        ServiceProvidersController.getInstance().setDthProvidersControllerListener(this);

        ServiceProvidersController.getInstance().serviceProvidersApiCall("dth", Preference.getInstance().getUserId(requireContext()), "dth");

        Map<String, String> paramMap = new HashMap<>();
        // The balance request carries a single entry, user_id.
        paramMap.put("user_id", Preference.getInstance().getUserId(requireActivity()));

        UserBalanceController.getInstance().getUserBalanceApiCall(paramMap);
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        ServiceProvidersController.getInstance().removeDthProvidersControllerListener(this);
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.dth_providers_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    @Override
    public void onDthProvidersSuccess(List<UtilityProviderModel> dthProvidersList, String rewardPoints, String refundIncome) {
        // The progress layout hides and the list shows before the adapter is built.
        progressLayout.setVisibility(View.GONE);
        providersRecyclerView.setVisibility(View.VISIBLE);
        // Appends rather than replaces. Example: if 5 providers arrive into an empty list, adapter
        // positions 0 to 4 map to them.
        utilityProviderModelList.addAll(dthProvidersList);
        this.rewardPoints = rewardPoints;
        this.refundIncome = refundIncome;
        createRecyclerView();
    }

    private void createRecyclerView() {
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, so it can skip relayout for them.
        providersRecyclerView.setHasFixedSize(true);
        dthProvidersAdapter = new DthProvidersAdapter(requireContext(), utilityProviderModelList);
        providersRecyclerView.setAdapter(dthProvidersAdapter);

        // The click listener is set on each new adapter, because the previous adapter is replaced.
        dthProvidersAdapter.setUtilityProviderItemClickListener(this);
    }

    @Override
    public void onDthProvidersFailure(String errMsg) {
        progressLayout.setVisibility(View.GONE);
        // Only the progress layout is hidden; the message is shown as a short toast.
        ToastUtils.showShortToast(requireActivity(), errMsg);
    }

    @Override
    public void onProviderItemClick(int adapterPosition) {
        // add keeps this screen underneath the new one, and addToBackStack lets Back remove the
        // number screen and return here. userBalanceModel is still null if the balance call has
        // not succeeded.
        requireActivity().getSupportFragmentManager()
                         .beginTransaction()
                         .add(R.id.recharge_fragment_container,
                                 DthServiceNumberFragment.newInstance(userBalanceModel,
                                         utilityProviderModelList.get(adapterPosition),
                                         rewardPoints, refundIncome), "dthTag")
                         .addToBackStack(null)
                         .commit();
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalanceModel) {
        this.userBalanceModel = userBalanceModel;

        // Example: a balance of 250.00 is shown as "Current Wallet Balance : 250.00".
        walletBalanceView.setText(String.format("Current Wallet Balance : %s", userBalanceModel.geteWalletBalance()));
    }

    /**
     * A failed balance call leaves the balance text and the stored model unchanged.
     */
    @Override
    public void onUserBalanceFailure(String errMsg) {

    }
}
