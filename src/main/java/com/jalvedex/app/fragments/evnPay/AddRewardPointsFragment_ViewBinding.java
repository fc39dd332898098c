/*
 * Connects AddRewardPointsFragment to its inflated layout. The constructor fills the fragment's
 * view fields by id and wires the submit and back buttons to onSubmitClick and onBackClick, and
 * unbind reverses all of it. The two buttons are kept in their own fields so their listeners can
 * be removed later.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class AddRewardPointsFragment_ViewBinding implements Unbinder {
  private AddRewardPointsFragment target;

  private View submitBtnView;

  private View backBtnView;

  @UiThread
  public AddRewardPointsFragment_ViewBinding(AddRewardPointsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout and the fragment's fields must stay in step.
    target.subscriberEditText = Utils.findRequiredViewAsType(source, R.id.add_rewards_subscriber_edit_text, "field 'subscriberEditText'", EditText.class);
    target.countryCodeEditText = Utils.findRequiredViewAsType(source, R.id.add_rewards_subscriber_country_code, "field 'countryCodeEditText'", EditText.class);
    target.couponEditText = Utils.findRequiredViewAsType(source, R.id.add_rewards_coupon_edit_text, "field 'couponEditText'", EditText.class);
    target.subscriberProgress = Utils.findRequiredViewAsType(source, R.id.subscriber_progress_view, "field 'subscriberProgress'", ProgressBar.class);
    target.subscriberView = Utils.findRequiredViewAsType(source, R.id.subscriber_view, "field 'subscriberView'", TextView.class);
    target.couponProgress = Utils.findRequiredViewAsType(source, R.id.coupon_progress_view, "field 'couponProgress'", ProgressBar.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.coupon_view, "field 'couponView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_rewards_submit_btn, "method 'onSubmitClick'");
    submitBtnView = view;
    // Taps go through a debouncing listener, which ignores a second tap arriving before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_reward_points_back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  /**
   * May be called only once; a second call throws. Clearing the fields and click listeners stops
   * the views and this binding from holding on to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddRewardPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriberEditText = null;
    target.countryCodeEditText = null;
    target.couponEditText = null;
    target.subscriberProgress = null;
    target.subscriberView = null;
    target.couponProgress = null;
    target.couponView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
