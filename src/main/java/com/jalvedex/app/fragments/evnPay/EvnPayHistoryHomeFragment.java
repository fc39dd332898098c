/*
 * Shows the history screen as a tab strip over a swipeable pager, with pages from
 * HistoryViewPagerAdapter.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.HistoryViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * The history screen: tabs for wallet transactions, bill payments and e-vouchers.
 */
public class EvnPayHistoryHomeFragment extends Fragment {

    @BindView(R.id.history_tabs_layout)
    TabLayout historyTabLayout;
    @BindView(R.id.history_viewpager)
    ViewPager historyViewPager;

    public EvnPayHistoryHomeFragment() {
        // Required empty public constructor
    }

    public static EvnPayHistoryHomeFragment newInstance() {
        return new EvnPayHistoryHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evn_pay_history_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields; they are null until this runs, so it must come before the
        // adapter setup.
        ButterKnife.bind(this, view);

        // The pages are children of this fragment, so they go with it when it is replaced.
        historyViewPager.setAdapter(new HistoryViewPagerAdapter(getChildFragmentManager()));
        // Builds one tab per adapter page from its page title and keeps the selected tab and the
        // swiped page in step.
        historyTabLayout.setupWithViewPager(historyViewPager);
    }
}
