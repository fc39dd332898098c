/*
 * Connects DthProvidersFragment's three view fields and its back button to the inflated layout,
 * and undoes both. The constructor finds each required view by id and casts it. The back button
 * gets a debouncing listener that calls onBackClick, and the button view is kept so its listener
 * can be detached later. unbind drops the target, nulls the fields and clears the click listener,
 * and it throws if run twice.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class DthProvidersFragment_ViewBinding implements Unbinder {
  private DthProvidersFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View backBtnView;

  @UiThread
  public DthProvidersFragment_ViewBinding(final DthProvidersFragment target, View source) {
    this.target = target;

    View view;
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.dth_providers_progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.walletBalanceView = Utils.findRequiredViewAsType(source, R.id.dth_providers_wallet_bal_view, "field 'walletBalanceView'", TextView.class);
    target.providersRecyclerView = Utils.findRequiredViewAsType(source, R.id.dth_providers_recycler_view, "field 'providersRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dth_providers_back_btn, "method 'onBackClick'");
    backBtnView = view;
    // The debouncing listener ignores a repeat click that comes right after one is handled, so a
    // fast double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DthProvidersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.walletBalanceView = null;
    target.providersRecyclerView = null;

    // Detaching the listener drops the anonymous class, which holds the fragment reference.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
