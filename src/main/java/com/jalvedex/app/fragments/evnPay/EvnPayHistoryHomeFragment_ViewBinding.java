/*
 * Assigns EvnPayHistoryHomeFragment's tab layout and view pager from its inflated view. unbind
 * nulls both fields, and a second unbind throws.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.tabs.TabLayout;

public class EvnPayHistoryHomeFragment_ViewBinding implements Unbinder {
  private EvnPayHistoryHomeFragment target;

  public EvnPayHistoryHomeFragment_ViewBinding(EvnPayHistoryHomeFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the required lookup throw during binding.
    target.historyTabLayout = Utils.findRequiredViewAsType(source, R.id.history_tabs_layout, "field 'historyTabLayout'", TabLayout.class);
    target.historyViewPager = Utils.findRequiredViewAsType(source, R.id.history_viewpager, "field 'historyViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EvnPayHistoryHomeFragment target = this.target;
    // Setting target to null here is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTabLayout = null;
    target.historyViewPager = null;
  }
}
