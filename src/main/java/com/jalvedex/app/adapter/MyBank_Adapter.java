package com.jalvedex.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvedex.app.fragments.BankDetails_Fragment;
import com.jalvedex.app.fragments.PaymentsFragments;
import com.jalvedex.app.fragments.WithdrawalReport_Fragment;

/**
 * The pages of MyBank_Activity: Payments, My Bank and Withdraw Report. Creates a new fragment for
 * each page. getItem returns null for any position past 2, so getCount must not exceed 3.
 */
public class MyBank_Adapter extends FragmentStatePagerAdapter {
    int tabCount;

    public MyBank_Adapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PaymentsFragments();
            case 1:
                return new BankDetails_Fragment();
            case 2:
                return new WithdrawalReport_Fragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Payments";
            case 1:
                return "My Bank";
            case 2:
                return "Withdraw Report";
        }
        return null;
    }
}
