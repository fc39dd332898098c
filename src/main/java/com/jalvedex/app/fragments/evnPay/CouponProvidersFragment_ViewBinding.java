/*
 * Binds CouponProvidersFragment's search box, cancel button, list, balance text and progress
 * layout from the inflated layout, and routes cancel clicks to onSearchCancelClick. unbind nulls
 * those fields and detaches the listener, and may run once per binding.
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

public class CouponProvidersFragment_ViewBinding implements Unbinder {
  private CouponProvidersFragment target;

  /**
   * Held apart from the fragment's field so unbind can detach the listener after that field is
   * nulled.
   */
  private View searchCancelBtnView;

  public CouponProvidersFragment_ViewBinding(final CouponProvidersFragment target, View source) {
    this.target = target;

    View view;
    target.searchProviderEditText = Utils.findRequiredViewAsType(source, R.id.search_providers_edit_txt, "field 'searchProviderEditText'", EditText.class);
    // Looked up once as a View and then cast, because the same view serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "field 'searchCancelBtn' and method 'onSearchCancelClick'");
    target.searchCancelBtn = Utils.castView(view, R.id.search_cancel_btn, "field 'searchCancelBtn'", TextView.class);
    searchCancelBtnView = view;
    // Debounced, so a rapid double tap runs onSearchCancelClick once.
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
    CouponProvidersFragment target = this.target;
    // Guards against a second unbind on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchProviderEditText = null;
    target.searchCancelBtn = null;
    target.providersRecyclerView = null;
    target.userBalanceView = null;
    target.providersProgressLayout = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // class.
    searchCancelBtnView.setOnClickListener(null);
    searchCancelBtnView = null;
  }
}
