/*
 * Binds a CouponDetailsFragment's view fields to views found by id in an inflated layout, and
 * wires the proceed button's click to onProceedVoucherClick. The constructor does every lookup at
 * once. unbind reverses this by nulling the fields and detaching the click listener, so the
 * fragment stops holding the views. The constructor must run before unbind, and unbind may run
 * only once per binding.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public class CouponDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second unbind call.
   */
  private CouponDetailsFragment target;

  /**
   * Kept apart from target.buyVoucherBtn so unbind can still detach the listener after the
   * fragment's field has been nulled.
   */
  private View buyVoucherBtnView;

  public CouponDetailsFragment_ViewBinding(final CouponDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is absent
    // from source or the view is not of the given class, so a layout change fails at bind time
    // rather than as a later null.
    target.denominationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_denominations_recycler_view, "field 'denominationsRecyclerView'", RecyclerView.class);
    target.primaryImgView = Utils.findRequiredViewAsType(source, R.id.coupon_details_img_view, "field 'primaryImgView'", ImageView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.coupon_details_desc_txt_view, "field 'descTextView'", TextView.class);
    // The button is found once as a plain View and reused for both the field and the click
    // listener; the description names both uses so a missing-view error reports each.
    view = Utils.findRequiredView(source, R.id.proceed_voucher_btn, "field 'buyVoucherBtn' and method 'onProceedVoucherClick'");
    target.buyVoucherBtn = Utils.castView(view, R.id.proceed_voucher_btn, "field 'buyVoucherBtn'", TextView.class);
    buyVoucherBtnView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // quick double tap calls onProceedVoucherClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedVoucherClick(clickedView);
      }
    });
    target.materialToolbar = Utils.findRequiredViewAsType(source, R.id.coupon_details_toolbar, "field 'materialToolbar'", MaterialToolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.fNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_f_name_input_layout, "field 'fNameLayout'", TextInputLayout.class);
    target.lNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_l_name_input_layout, "field 'lNameLayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_email_input_layout, "field 'emailLayout'", TextInputLayout.class);
    target.phNumLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_ph_num_input_layout, "field 'phNumLayout'", TextInputLayout.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_amount_input_layout, "field 'amountLayout'", TextInputLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_message_input_layout, "field 'messageLayout'", TextInputLayout.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_scroll_view, "field 'detailsLayout'", NestedScrollView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.coupon_details_progress_layout, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponDetailsFragment target = this.target;
    // A second unbind fails loudly here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.denominationsRecyclerView = null;
    target.primaryImgView = null;
    target.descTextView = null;
    target.buyVoucherBtn = null;
    target.materialToolbar = null;
    target.collapsingToolbarLayout = null;
    target.fNameLayout = null;
    target.lNameLayout = null;
    target.emailLayout = null;
    target.phNumLayout = null;
    target.amountLayout = null;
    target.messageLayout = null;
    target.detailsLayout = null;
    target.loadingLayout = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, which the
    // button would otherwise keep.
    buyVoucherBtnView.setOnClickListener(null);
    buyVoucherBtnView = null;
  }
}
