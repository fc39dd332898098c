/*
 * Lists the states for an operator chosen on the previous screen and hands the user's pick back to
 * the hosting activity. The operator, the state list and the reward points all arrive through the
 * arguments set by newInstance and are read in onCreate. The list is built as soon as the view
 * exists, with no request. Tapping a state stores it and the operator on the activity's intent,
 * sets RESULT_OK and finishes the activity.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.StatesAdapter;
import com.jalvedex.app.models.evnPay.OperatorCodeModel;
import com.jalvedex.app.models.evnPay.StateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectStateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectStateFragment extends Fragment implements StatesAdapter.StatesItemClickListener {

    @BindView(R.id.circles_recycler_view)
    RecyclerView statesRecyclerView;

    @BindView(R.id.states_back_btn)
    ImageView statesBackBtn;

    private List<StateModel> stateModelList;
    private OperatorCodeModel operatorCodeModel;
    private String rewardPoints;

    public SelectStateFragment() {
        // Required empty public constructor
    }

    /**
     * The state list is cast to ArrayList for the Bundle, so a List of another class throws
     * ClassCastException; SelectOperatorFragment passes an ArrayList copy.
     */
    public static SelectStateFragment newInstance(OperatorCodeModel operatorCodeModel, List<StateModel> stateModels, String rewardPoints) {
        SelectStateFragment fragment = new SelectStateFragment();
        Bundle args = new Bundle();
        args.putParcelable("OperatorCodeModel", operatorCodeModel);
        args.putParcelableArrayList("stateModel", (ArrayList<? extends Parcelable>) stateModels);
        args.putString("rewardPoints", rewardPoints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // requireNonNull throws if the arguments hold no "stateModel" list; otherwise the list
            // is copied into a new ArrayList.
            stateModelList = new ArrayList<>(Objects.requireNonNull(getArguments().getParcelableArrayList("stateModel")));
            operatorCodeModel = getArguments().getParcelable("OperatorCodeModel");
            rewardPoints = getArguments().getString("rewardPoints");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_states, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The data is already present from the arguments, so the adapter is built straight away.
        createStatesRecyclerView();

        statesBackBtn.setOnClickListener(view1 -> requireActivity().onBackPressed());
    }

    private void createStatesRecyclerView() {
        statesRecyclerView.setHasFixedSize(true);
        StatesAdapter statesAdapter = new StatesAdapter(stateModelList, requireContext());
        statesAdapter.setStatesItemClickListener(this);
        statesRecyclerView.setAdapter(statesAdapter);
    }

    @Override
    public void onStateItemClick(int itemPosition) {
        // The activity's own launching intent is reused as the result, so its existing extras are
        // returned along with the two added here.
        Intent i = requireActivity().getIntent();
        // The caller must read the result under these exact keys, "stateModel" and
        // "OperatorCodeModel".
        i.putExtra("stateModel", stateModelList.get(itemPosition));
        i.putExtra("OperatorCodeModel", operatorCodeModel);
        requireActivity().setResult(Activity.RESULT_OK, i);
        // Finishing the activity closes this screen and the operator screen under it together,
        // with no back-stack pop.
        requireActivity().finish();
    }
}
