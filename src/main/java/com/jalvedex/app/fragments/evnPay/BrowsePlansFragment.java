/*
 * Shows the plan list passed in through the arguments and returns the tapped plan to the host
 * activity as its result. newInstance parcels the list into the arguments and onCreate reads it
 * back. The plans are shown in a RecyclerView through BrowsePlansAdapter, which reports taps to
 * onBrowseItemClick. An empty list shows a "no plans" message instead.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.BrowsePlansAdapter;
import com.jalvedex.app.models.evnPay.BrowsePlanModel;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlansFragment extends Fragment implements BrowsePlansAdapter.BrowsePlansItemListener {
    @BindView(R.id.browse_plans_recycler_view)
    RecyclerView browsePlansRecyclerView;
    @BindView(R.id.no_plans_view)
    TextView noPlansView;
    private List<BrowsePlanModel> browsePlanModelList;
    private Unbinder unbinder;

    /**
     * The list must be an ArrayList of Parcelable models, because it is cast before being stored;
     * any other List type throws ClassCastException.
     */
    public static BrowsePlansFragment newInstance(List<BrowsePlanModel> browsePlans) {
        BrowsePlansFragment fragment = new BrowsePlansFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("browsePlanModel", (ArrayList<? extends Parcelable>) browsePlans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            browsePlanModelList = getArguments().getParcelableArrayList("browsePlanModel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_plans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Relies on the arguments set by newInstance. Without them the list stays null and this
        // check throws.
        if (browsePlanModelList.isEmpty()) {
            noPlansView.setVisibility(View.VISIBLE);
        } else {
            createPlansRecyclerView();
        }
    }

    private void createPlansRecyclerView() {
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        browsePlansRecyclerView.setHasFixedSize(true);
        BrowsePlansAdapter adapter = new BrowsePlansAdapter(requireContext(), browsePlanModelList);
        adapter.setBrowsePlansItemListener(this);
        browsePlansRecyclerView.setAdapter(adapter);
    }

    /**
     * Unbinding clears the bound view fields when the view goes away, while the fragment itself
     * may live on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onBrowseItemClick(int position) {
        // Reuses the activity's own launch intent to carry the result and adds the chosen plan
        // under "browsePlanModel". The activity then finishes so the caller receives the plan in
        // its result callback.
        Intent intent = requireActivity().getIntent();
        intent.putExtra("browsePlanModel", browsePlanModelList.get(position));
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }
}
