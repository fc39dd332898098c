/*
 * Connects BrowsePlansActivity's three view fields to their layout views, and clears them again on
 * unbind.
 */
package com.jalvedex.app.views.evnPay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.tabs.TabLayout;

public class BrowsePlansActivity_ViewBinding implements Unbinder {
  private BrowsePlansActivity target;

  public BrowsePlansActivity_ViewBinding(BrowsePlansActivity target) {
    // With no explicit root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BrowsePlansActivity_ViewBinding(BrowsePlansActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.browse_plans_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.browse_plans_view_pager, "field 'viewPager'", ViewPager.class);
    target.plansLayout = Utils.findRequiredViewAsType(source, R.id.browse_plans_progress_layout, "field 'plansLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrowsePlansActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.plansLayout = null;
  }
}
