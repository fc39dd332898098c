/*
 * Shows the signed-in user's voucher history as a list. When its view is created it binds its
 * views, registers itself as the listener of the shared PaymentHistoryController and asks for
 * history of type "vouchers" for the stored user id. The controller answers through the success or
 * failure callback, and either one hides the progress layout. Success shows the list or the empty
 * view; failure shows the message in the empty view. The listener is cleared and the views are
 * unbound when the view is destroyed.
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
import butterknife.Unbinder;

import com.jalvedex.app.Controllers.evnpay.PaymentHistoryController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.CouponsHistoryAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;

import java.util.List;

public class CouponsHistoryFragment extends Fragment implements PaymentHistoryController.CouponsHistoryControllerListener{

    @BindView(R.id.coupons_history_recycler_view)
    RecyclerView couponsHistoryRecyclerView;
    @BindView(R.id.coupons_history_progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.coupons_history_empty_view)
    TextView emptyView;

    /**
     * Holds the binding made in onViewCreated. It is set to null after unbinding so that
     * onDestroyView never unbinds the same binding twice, which would throw.
     */
    private Unbinder unbinder;

    public CouponsHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static CouponsHistoryFragment newInstance() {
        CouponsHistoryFragment fragment = new CouponsHistoryFragment();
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
        return inflater.inflate(R.layout.fragment_coupons_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the controller calls, because the callbacks write to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        // The listener is registered before the request is made, so the result reaches this
        // fragment.
        PaymentHistoryController.getInstance().setCouponsHistoryControllerListener(this);

        // requireContext succeeds here because the fragment is attached while its view exists.
        PaymentHistoryController.getInstance().paymentHistoryApiCall(Preference.getInstance().getUserId(requireContext()), "vouchers");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is registered again in onViewCreated when the view is recreated.
        PaymentHistoryController.getInstance().setCouponsHistoryControllerListener(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener once more leaves the controller with no reference to this fragment
        // after the fragment itself ends.
        PaymentHistoryController.getInstance().setCouponsHistoryControllerListener(null);
    }

    @Override
    public void onCouponsHistorySuccess(List<CouponSuccessModel> couponSuccessModels) {
        createRecyclerView(couponSuccessModels);
    }

    /**
     * A new adapter is built on every success. An empty list shows the empty view instead.
     */
    private void createRecyclerView(List<CouponSuccessModel> couponSuccessModels) {
        // The adapter is built even for a null or empty list; the visibility lines below decide
        // what is shown.
        CouponsHistoryAdapter adapter = new CouponsHistoryAdapter(requireContext(), couponSuccessModels);
        couponsHistoryRecyclerView.setAdapter(adapter);

        // Example: with zero items, isEmpty is true, so the progress and the list hide and the
        // empty view shows. With three items, the list shows and the empty view hides.
        boolean isEmpty = couponSuccessModels == null || couponSuccessModels.isEmpty();
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        couponsHistoryRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCouponHistoryFailure(String errMsg) {
        // On failure the empty view serves as the error display and carries the message text. The
        // list's visibility is left as it was.
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(errMsg);
    }
}
