/*
 * Shows the operators for a service type and opens the state list for the operator the user picks.
 * The type comes from the fragment arguments and is sent to ServiceProvidersController along with
 * the stored user id and "mobile". The controller replies through the listener set in
 * onViewCreated and removed in onDestroyView. On success the operator list, state list and reward
 * points are stored and the adapter is built. A tap then pushes SelectStateFragment with the
 * chosen operator and the other two values, and a failure only shows a toast.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.Controllers.evnpay.ServiceProvidersController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.OperatorsAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.OperatorCodeModel;
import com.jalvedex.app.models.evnPay.StateModel;
import com.jalvedex.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectOperatorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectOperatorFragment extends Fragment implements OperatorsAdapter.OperatorsItemClickListener, ServiceProvidersController.ServiceProvidersControllerListener {

    /**
     * Bound by ButterKnife.bind in onViewCreated, so it is null before then.
     */
    @BindView(R.id.operators_recycler_view)
    RecyclerView operatorsRecyclerView;

    @BindView(R.id.operators_back_btn)
    ImageView backBtn;

    /**
     * Stays null if the fragment is created without arguments, and it is passed to the request
     * unchanged.
     */
    private String type;
    /**
     * Filled only by the success callback, and the adapter that reports item clicks is built from
     * it at that point.
     */
    private List<OperatorCodeModel> operatorCodeModelList;
    private List<StateModel> stateModelList;
    private String rewardPoints;

    public SelectOperatorFragment() {
        // Required empty public constructor
    }

    /**
     * The value is put in the arguments Bundle under "type", so it is read back in onCreate even
     * after the fragment is recreated.
     */
    public static SelectOperatorFragment newInstance(String param) {
        SelectOperatorFragment fragment = new SelectOperatorFragment();
        Bundle args = new Bundle();
        args.putString("type", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_operator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The listener is set before the request is sent so the controller has a place to deliver
        // the result.
        ServiceProvidersController.getInstance().setServiceProvidersControllerListener(this);
        ServiceProvidersController.getInstance().serviceProvidersApiCall(type, Preference.getInstance().getUserId(requireContext()), "mobile");

        backBtn.setOnClickListener(view1 -> requireActivity().onBackPressed());
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        ServiceProvidersController.getInstance().removeServiceProvidersControllerListener(this);
        super.onDestroyView();
    }

    private void createOperatorsRecyclerview() {
        operatorsRecyclerView.setHasFixedSize(true);
        // A new adapter is made on each successful reply and replaces the previous one.
        OperatorsAdapter operatorsAdapter = new OperatorsAdapter(operatorCodeModelList, requireContext());
        operatorsAdapter.setOperatorsItemClickListener(this);
        operatorsRecyclerView.setAdapter(operatorsAdapter);
    }

    @Override
    public void onOperatorItemClick(int itemPosition) {
        // add keeps this screen under the state screen, and addToBackStack lets the back button
        // pop back to it; itemPosition indexes operatorCodeModelList.
        requireActivity().getSupportFragmentManager().beginTransaction().add(R.id.select_operator_fragment_container,
                SelectStateFragment.newInstance(operatorCodeModelList.get(itemPosition), stateModelList, rewardPoints))
                .addToBackStack(null).commit();
    }

    @Override
    public void onServiceProvidersSuccess(List<OperatorCodeModel> operatorCodeModels, List<StateModel> stateModels, String rewardPoints) {
        // Copying into a new ArrayList guarantees the ArrayList type that
        // SelectStateFragment.newInstance casts the state list to.
        operatorCodeModelList = new ArrayList<>(operatorCodeModels);
        stateModelList = new ArrayList<>(stateModels);
        this.rewardPoints = rewardPoints;
        createOperatorsRecyclerview();
    }

    @Override
    public void onServiceProvidersFailure(String message) {
        ToastUtils.showShortToast(requireActivity(), message);
    }
}
