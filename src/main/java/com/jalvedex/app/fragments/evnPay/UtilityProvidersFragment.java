/*
 * Shows the utility providers for the provider key passed in the fragment's arguments, along with
 * the user's wallet balance, and lets the user filter the list and pick a provider. When the view
 * is created, the fragment registers itself as listener on the two controllers obtained from
 * getInstance() and then starts both requests. Results come back through the listener callbacks,
 * which fill the list, show the balance or toast the error. Tapping a provider passes the chosen
 * model, the balance received so far, and the name and image from the arguments to
 * ServiceNumberFragment, which is added on top with a back-stack entry.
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

import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.Controllers.evnpay.UtilityProvidersController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.UtilityProvidersAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.jalvedex.app.helper.Constants.BILL_PAYMENT_FRAG_TAG;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_IMAGE;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_KEY;
import static com.jalvedex.app.helper.Constants.UTILITY_PROV_NAME;

public class UtilityProvidersFragment extends Fragment implements UtilityProvidersController
        .UtilityProvidersControllerListener, UtilityProvidersAdapter
        .UtilityProviderItemClickListener, UserBalanceController.UserBalanceControllerListener {

    @BindView(R.id.search_providers_edit_txt)
    EditText searchProviderEditText;

    @BindView(R.id.search_cancel_btn)
    TextView searchCancelBtn;

    @BindView(R.id.utility_prov_recycler_view)
    RecyclerView providersRecyclerView;

    @BindView(R.id.providers_wallet_bal_view)
    TextView userBalanceView;

    @BindView(R.id.providers_progress_layout)
    LinearLayout providersProgressLayout;


    /**
     * Null until the providers request succeeds, so both the search watcher and item clicks depend
     * on that callback having run first.
     */
    private UtilityProvidersAdapter utilityProvidersAdapter;
    /**
     * Holds the list exactly as the controller delivered it; onProviderItemClick reads from it by
     * the clicked position.
     */
    private List<UtilityProviderModel> utilityProviderModelList;
    private String incomingProviderKey;
    /**
     * Passed unchanged from the arguments to ServiceNumberFragment; it is 0 when no arguments were
     * set.
     */
    private int utilityImage;
    /**
     * Null until the balance request succeeds, so a provider tapped before then passes null on to
     * the next screen.
     */
    private UserBalanceModel userBalanceModel;
    private String utilityName;

    public UtilityProvidersFragment() {
        // Required empty public constructor
    }

    /**
     * The three values go into the arguments Bundle rather than a constructor, so the framework
     * restores them when it recreates the fragment.
     */
    public static UtilityProvidersFragment newInstance(String incomingUtilityProviderName,
            String incomingUtilityProviderKey, int incomingUtilityImage) {
        UtilityProvidersFragment utilityProvidersFragment = new UtilityProvidersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UTILITY_PROV_NAME, incomingUtilityProviderName);
        bundle.putString(UTILITY_PROV_KEY, incomingUtilityProviderKey);
        bundle.putInt(UTILITY_PROV_IMAGE, incomingUtilityImage);
        utilityProvidersFragment.setArguments(bundle);
        return utilityProvidersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, utilityName and incomingProviderKey stay null and utilityImage stays
        // 0, so the providers request is then made with a null key.
        if (getArguments() != null) {
            utilityName = getArguments().getString(UTILITY_PROV_NAME);
            incomingProviderKey = getArguments().getString(UTILITY_PROV_KEY);
            utilityImage = getArguments().getInt(UTILITY_PROV_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_utility_providers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before either controller can answer, because every callback writes
        // to these bound fields.
        ButterKnife.bind(this, view);

        // Listeners are registered before the requests go out, so even an immediate reply finds
        // this fragment.
        UtilityProvidersController.getInstance().setUtilityProvidersControllerListener(this);
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);

        UtilityProvidersController.getInstance().utilityProvidersApiCall(incomingProviderKey);

        Map<String, String> userIdParams = new HashMap<>();
        // getUserId returns an empty string when no id was stored, and that empty value is then
        // sent as user_id.
        userIdParams.put("user_id", Preference.getInstance().getUserId(requireActivity()));

        UserBalanceController.getInstance().getUserBalanceApiCall(userIdParams);

        searchProviderEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    searchCancelBtn.setVisibility(View.GONE);
                } else {
                    searchCancelBtn.setVisibility(View.VISIBLE);
                }

                // Typing before the providers arrive only toggles the cancel button, because there
                // is no adapter to filter yet.
                if (utilityProvidersAdapter != null) {
                    utilityProvidersAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        UtilityProvidersController.getInstance().removeUtilityProvidersControllerListener(this);
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.search_cancel_btn)
    void onSearchCancelClick(View view) {
        // Clearing the text fires onTextChanged with an empty string, which hides the cancel
        // button and resets the adapter's filter.
        searchProviderEditText.getText().clear();
        searchProviderEditText.clearFocus();
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onUtilityProvidersSuccess(List<UtilityProviderModel> utilityProviders) {
        this.utilityProviderModelList = utilityProviders;
        providersProgressLayout.setVisibility(View.GONE);
        providersRecyclerView.setVisibility(View.VISIBLE);
        createProvidersRecyclerView();
    }

    private void createProvidersRecyclerView() {
        providersRecyclerView.setHasFixedSize(true);
        // The adapter is created only while the activity is alive; if the activity is finishing,
        // the list gets no adapter and later searches are skipped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            utilityProvidersAdapter = new UtilityProvidersAdapter(requireContext(), utilityProviderModelList);
            providersRecyclerView.setAdapter(utilityProvidersAdapter);
            utilityProvidersAdapter.setUtilityProviderItemClickListener(this);
        }
    }

    @Override
    public void onUtilityProvidersFailure(String failureMsg) {
        // Only the progress layout is hidden here; the recycler view's visibility is left as it
        // was.
        providersProgressLayout.setVisibility(View.GONE);
        ToastUtils.showShortToast(requireActivity(), failureMsg);
    }

    @Override
    public void onProviderItemClick(int position) {
        ServiceNumberFragment serviceNumberFragment = ServiceNumberFragment.newInstance
                (utilityProviderModelList.get(position), userBalanceModel, utilityName, utilityImage);
        // Using add instead of replace keeps this fragment under the new one, and
        // addToBackStack(null) lets Back return to it.
        requireActivity().getSupportFragmentManager().beginTransaction().add(R.id
                .utility_flow_container, serviceNumberFragment, BILL_PAYMENT_FRAG_TAG)
                .addToBackStack(null).commit();
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalanceModel) {
        this.userBalanceModel = userBalanceModel;
        // For a balance of "250.00" the view shows "Current Wallet Balance : 250.00"; the model
        // stored just above is what later provider clicks pass on.
        userBalanceView.setText(String.format("Current Wallet Balance : %s", userBalanceModel
                .geteWalletBalance()));
    }

    @Override
    public void onUserBalanceFailure(String failureMsg) {
        ToastUtils.showShortToast(requireActivity(), failureMsg);
    }

}
