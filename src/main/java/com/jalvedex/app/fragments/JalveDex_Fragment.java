/*
 * Hosts the EVN pay section, with a bottom navigation bar over a child container. Home and history
 * replace the fragment in ePayContainer. Offers starts a separate activity with extras, and
 * account shows ProfileSelection_Dialog through the child fragment manager. Because the child
 * manager restores its current fragment when the view is recreated, home is loaded only when the
 * container is empty.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.evnPay.EvnPayHistoryHomeFragment;
import com.jalvedex.app.fragments.evnPay.EvnPayHome_Fragment;
import com.jalvedex.app.views.evnPay.Dummy_Activity;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class JalveDex_Fragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener, ProfileSelection_Dialog.OnDialogdismissListener {
    /**
     * Used as the fragment-manager tag when the profile dialog is shown.
     */
    String Tag = "Profile_Selection_Dialog";
    BottomNavigationView bottomNavigationView;

    public JalveDex_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jalvedex, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomNavigationView = view.findViewById(R.id.ePayBottomNav);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Home is shown when the container holds no screen yet, before any tab is tapped.
        if (getChildFragmentManager().findFragmentById(R.id.ePayContainer) == null) {
            loadFragment(new EvnPayHome_Fragment());
        }
    }

    public void loadFragment(Fragment fragment) {
        // The replace is not added to the back stack, so Back does not step through the tabs.
        getChildFragmentManager().beginTransaction().replace(R.id.ePayContainer, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_home) {
            Fragment myHomeFragment = getChildFragmentManager().findFragmentById(R.id.ePayContainer);

            // Tapping home while home is already shown keeps the existing fragment and its state
            // instead of creating a new one.
            if ((myHomeFragment instanceof EvnPayHome_Fragment)) {
                return true;
            }
            loadFragment(new EvnPayHome_Fragment());
            return true;
        }
        if (itemId == R.id.nav_offers) {
            Intent intent = new Intent(requireActivity(), Dummy_Activity.class);
            intent.putExtra("from", "offerTag");
            intent.putExtra("title", "Offers");
            startActivity(intent);
            // Returns false, so the offers tab is not marked selected, since it opens a separate
            // activity.
            return false;
        }
        if (itemId == R.id.nav_history) {
            // History is always replaced with a new instance, even when it is already shown.
            this.loadFragment(EvnPayHistoryHomeFragment.newInstance());
            return true;
        }
        if (itemId == R.id.nav_account) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // A new dialog is created on each tap and shown in the child manager under Tag; its
            // dismiss callback comes back to this fragment.
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fragmentManager, Tag);
            profileSelection_dialog.setOnDialogdismissListener(this);
            return true;
        }
        // Unknown item ids return false, so the tapped item is not marked selected.
        return false;
    }

    @Override
    public void OnDismissListener() {

    }
}
