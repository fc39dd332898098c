/*
 * Shows a list of payment or withdrawal history rows that it fetches through a shared controller.
 * The "type" string given to newInstance is stored in the arguments and read back in onCreate.
 * onViewCreated uses it to pick which of the controller's two listener slots this fragment fills,
 * then asks for history using the stored user id and that type. Both success callbacks pass the
 * rows to createRecyclerView, which builds an adapter and shows either the list or the empty view
 * in place of the progress layout. Both failure callbacks hide the progress layout and show the
 * error text in the empty view.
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

import com.jalvedex.app.Controllers.evnpay.PaymentHistoryController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.EvnPayHistoryAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.PaymentsHistoryModel;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaymentsHistoryFragment extends Fragment implements PaymentHistoryController.PaymentsHistoryControllerListener,
        PaymentHistoryController.WithdrawHistoryControllerListener {

    /**
     * These view fields are filled by the generated binding class when ButterKnife.bind runs in
     * onViewCreated, so they are null before that.
     */
    @BindView(R.id.payment_history_recycler_view)
    RecyclerView paymentHistoryRecyclerView;
    @BindView(R.id.history_progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.history_empty_view)
    TextView emptyView;
    /**
     * "payments" in any case selects payment history, and any other value selects withdrawals; the
     * same string also goes to the API call and to the adapter.
     */
    private String type;

    public PaymentsHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are restored when the fragment is recreated, which constructor parameters are not,
     * so type goes into the bundle and onCreate reads it back.
     */
    public static PaymentsHistoryFragment newInstance(String type) {
        PaymentsHistoryFragment fragment = new PaymentsHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payments_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Any value other than "payments" fills the withdraw slot; for example, "Payments"
        // registers for payment callbacks and "withdraw" registers for withdraw callbacks.
        if (type.equalsIgnoreCase("payments")) {
            PaymentHistoryController.getInstance().setPaymentsHistoryControllerListener(this);
        } else {
            PaymentHistoryController.getInstance().setWithdrawHistoryControllerListener(this);
        }

        // get user id from preference and hit payment history api
        PaymentHistoryController.getInstance().paymentHistoryApiCall(Preference.getInstance().getUserId(requireContext()), type);
    }

    @Override
    public void onPaymentHistorySuccess(List<PaymentsHistoryModel> paymentsHistoryModels) {
        createRecyclerView(paymentsHistoryModels);
    }

    @Override
    public void onWithdrawHistorySuccess(List<PaymentsHistoryModel> paymentsHistoryModels) {
        createRecyclerView(paymentsHistoryModels);
    }

    private void createRecyclerView(List<PaymentsHistoryModel> paymentsHistoryModels) {
        // getContext returns null once the fragment is detached, so this check keeps
        // requireContext from throwing when a response arrives late.
        if (getContext() != null) {
            EvnPayHistoryAdapter evnPayHistoryAdapter = new EvnPayHistoryAdapter(requireContext(), paymentsHistoryModels, type);
            paymentHistoryRecyclerView.setAdapter(evnPayHistoryAdapter);
            // The list is shown when it has rows; an empty result shows the empty view instead.
            boolean isEmpty = paymentsHistoryModels == null || paymentsHistoryModels.isEmpty();
            // The progress layout is hidden in both outcomes; only the list and the empty view
            // swap places.
            progressLayout.setVisibility(View.GONE);
            // A null list or zero rows shows the empty view and hides the list; three rows hides
            // the empty view and shows the list.
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            paymentHistoryRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPaymentHistoryFailure(String error) {
        // The empty view is reused for errors, so its text is replaced by the error message.
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(error);
    }

    @Override
    public void onWithdrawHistoryFailure(String error) {
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(error);
    }
}
