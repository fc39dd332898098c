/*
 * Connects the denomination row holder's single TextView to the row's view, and unbind nulls it;
 * unbind is allowed only once per binding.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class DenominationsAdapter$DenominationsViewHolder_ViewBinding implements Unbinder {
  private DenominationsAdapter.DenominationsViewHolder target;

  @UiThread
  public DenominationsAdapter$DenominationsViewHolder_ViewBinding(
      DenominationsAdapter.DenominationsViewHolder target, View source) {
    this.target = target;

    // Throws right away, naming 'textView', if the row lacks this id or the view found there is
    // not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.denomination_txt_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DenominationsAdapter.DenominationsViewHolder target = this.target;
    // The first unbind nulls the target, so any later call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
