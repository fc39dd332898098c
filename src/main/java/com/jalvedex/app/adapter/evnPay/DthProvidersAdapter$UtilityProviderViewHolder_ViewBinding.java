/*
 * Connects the provider row holder's name TextView and icon ImageView to views found by id in the
 * row. unbind nulls both fields and allows only one call per binding.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class DthProvidersAdapter$UtilityProviderViewHolder_ViewBinding implements Unbinder {
  private DthProvidersAdapter.UtilityProviderViewHolder target;

  @UiThread
  public DthProvidersAdapter$UtilityProviderViewHolder_ViewBinding(
      DthProvidersAdapter.UtilityProviderViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming its field, if the id is absent from the row or the view
    // found has another type. So the provider layout must contain both ids.
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.provider_name_text_view, "field 'providerNameView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.provider_img_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DthProvidersAdapter.UtilityProviderViewHolder target = this.target;
    // Reached on a repeat unbind, since the first call sets the target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerNameView = null;
    target.imageView = null;
  }
}
