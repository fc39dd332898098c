/*
 * Binds CouponTypesFragment's two lists, slider and progress layout from the inflated layout, and
 * routes back-button clicks to onBackClick. unbind nulls the fields and detaches the listener, and
 * may run once per binding.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponTypesFragment_ViewBinding implements Unbinder {
  private CouponTypesFragment target;

  /**
   * The back button has no field in the fragment, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View backBtnView;

  public CouponTypesFragment_ViewBinding(final CouponTypesFragment target, View source) {
    this.target = target;

    View view;
    target.couponTypesRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_types_recycler_view, "field 'couponTypesRecyclerView'", RecyclerView.class);
    target.brandCategories = Utils.findRequiredViewAsType(source, R.id.rv_brand_categories, "field 'brandCategories'", RecyclerView.class);
    target.viewPagerImageSlider = Utils.findRequiredViewAsType(source, R.id.viewPagerImageSlider, "field 'viewPagerImageSlider'", ViewPager2.class);
    target.couponTypesProgressLayout = Utils.findRequiredViewAsType(source, R.id.coupon_types_progress_layout, "field 'couponTypesProgressLayout'", LinearLayout.class);
    // Only the method is bound for this id, so the view is never cast and stays a plain View.
    view = Utils.findRequiredView(source, R.id.coupon_types_back_btn, "method 'onBackClick'");
    backBtnView = view;
    // Debounced, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CouponTypesFragment target = this.target;
    // A second unbind fails here rather than working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponTypesRecyclerView = null;
    target.brandCategories = null;
    target.viewPagerImageSlider = null;
    target.couponTypesProgressLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
