/*
 * Connects a utility provider row holder to its provider name text view when constructed and drops
 * that reference on unbind, so the holder can release the view once the binding is cleared.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class UtilityProvidersAdapter$UtilityProviderViewHolder_ViewBinding implements Unbinder {
  private UtilityProvidersAdapter.UtilityProviderViewHolder target;

  public UtilityProvidersAdapter$UtilityProviderViewHolder_ViewBinding(
      UtilityProvidersAdapter.UtilityProviderViewHolder target, View source) {
    this.target = target;

    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.provider_name_text_view, "field 'providerNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    UtilityProvidersAdapter.UtilityProviderViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerNameView = null;
  }
}
