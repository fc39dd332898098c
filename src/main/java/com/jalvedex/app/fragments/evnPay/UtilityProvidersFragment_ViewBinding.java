/*
 * Connects the fragment's five view fields to views in the inflated layout and routes clicks on
 * the cancel button to onSearchCancelClick; unbind undoes both.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class UtilityProvidersFragment_ViewBinding implements Unbinder {
  private UtilityProvidersFragment target;

  private View searchCancelBtnView;

  public UtilityProvidersFragment_ViewBinding(final UtilityProvidersFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is absent from the layout, so the layout must contain
    // all five of these views.
    target.searchProviderEditText = Utils.findRequiredViewAsType(source, R.id.search_providers_edit_txt, "field 'searchProviderEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "field 'searchCancelBtn' and method 'onSearchCancelClick'");
    target.searchCancelBtn = Utils.castView(view, R.id.search_cancel_btn, "field 'searchCancelBtn'", TextView.class);
    // Kept here so unbind can still detach the click listener after the target's own field has
    // been nulled.
    searchCancelBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one burst of
    // taps clears the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchCancelClick(clickedView);
      }
    });
    target.providersRecyclerView = Utils.findRequiredViewAsType(source, R.id.utility_prov_recycler_view, "field 'providersRecyclerView'", RecyclerView.class);
    target.userBalanceView = Utils.findRequiredViewAsType(source, R.id.providers_wallet_bal_view, "field 'userBalanceView'", TextView.class);
    target.providersProgressLayout = Utils.findRequiredViewAsType(source, R.id.providers_progress_layout, "field 'providersProgressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtilityProvidersFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchProviderEditText = null;
    target.searchCancelBtn = null;
    target.providersRecyclerView = null;
    target.userBalanceView = null;
    target.providersProgressLayout = null;

    searchCancelBtnView.setOnClickListener(null);
    searchCancelBtnView = null;
  }
}
