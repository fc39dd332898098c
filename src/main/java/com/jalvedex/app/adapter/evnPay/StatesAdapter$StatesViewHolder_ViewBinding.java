/*
 * Connects a states row holder to its name text view when constructed and drops that reference on
 * unbind, letting the holder release the view once the binding is cleared.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class StatesAdapter$StatesViewHolder_ViewBinding implements Unbinder {
  private StatesAdapter.StatesViewHolder target;

  public StatesAdapter$StatesViewHolder_ViewBinding(StatesAdapter.StatesViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.provider_name_text_view, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StatesAdapter.StatesViewHolder target = this.target;
    // A second unbind throws instead of passing silently, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
