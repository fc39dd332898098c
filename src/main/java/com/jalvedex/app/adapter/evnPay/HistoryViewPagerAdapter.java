/*
 * Supplies three history tabs to a ViewPager: withdrawal records, bill payments and e-vouchers.
 * getItem creates each page as a new fragment, and getPageTitle gives the tab titles.
 */
package com.jalvedex.app.adapter.evnPay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvedex.app.fragments.evnPay.CouponsHistoryFragment;
import com.jalvedex.app.fragments.evnPay.PaymentsHistoryFragment;

public class HistoryViewPagerAdapter extends FragmentStatePagerAdapter {

    public HistoryViewPagerAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, while neighbouring
        // pages stay at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return PaymentsHistoryFragment.newInstance("withdrawls");
            case 1:
                return PaymentsHistoryFragment.newInstance("payments");
            case 2:
                return CouponsHistoryFragment.newInstance();
            default:
                // Not reached while getCount returns 3; it falls back to the first tab.
                return PaymentsHistoryFragment.newInstance("withdrawls");
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "Transactions";
            case 1:
                return "Bill Payments";
            case 2:
                return "E-Vouchers";
            default:
                return "";
        }
    }
}
