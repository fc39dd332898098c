/*
 * Connects DthServiceNumberFragment's input layouts, name view and proceed button to the inflated
 * layout, and wires the proceed and back buttons to their click handlers. The proceed button view
 * is both cast into the proceedBtn field and given a click listener, so a single lookup serves
 * both. Each button view is kept so that its listener can be detached later. unbind also nulls the
 * fragment's fields and the target, and a second call throws.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.textfield.TextInputLayout;

public class DthServiceNumberFragment_ViewBinding implements Unbinder {
  private DthServiceNumberFragment target;

  /**
   * proceedBtnView and backBtnView are kept only so that unbind can detach their listeners.
   */
  private View proceedBtnView;

  private View backBtnView;

  @UiThread
  public DthServiceNumberFragment_ViewBinding(final DthServiceNumberFragment target,
      View source) {
    this.target = target;

    View view;
    target.serviceNumLayout = Utils.findRequiredViewAsType(source, R.id.dth_number_num_input_layout, "field 'serviceNumLayout'", TextInputLayout.class);
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.dth_number_amount_input_layout, "field 'amountInputLayout'", TextInputLayout.class);
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.dth_number_name_view, "field 'providerNameView'", TextView.class);
    // The description names both the field and the method, and it is used in the error raised if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.dth_number_proceed_btn, "field 'proceedBtn' and method 'onProceedClick'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.proceedBtn = Utils.castView(view, R.id.dth_number_proceed_btn, "field 'proceedBtn'", TextView.class);
    proceedBtnView = view;
    // Clicks are debounced: a repeat click that comes right after one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dth_number_back_btn, "method 'onBackClick'");
    backBtnView = view;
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
    DthServiceNumberFragment target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceNumLayout = null;
    target.amountInputLayout = null;
    target.providerNameView = null;
    target.proceedBtn = null;

    // Removing both listeners drops the anonymous classes that hold the fragment.
    proceedBtnView.setOnClickListener(null);
    proceedBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
