/*
 * Binds a mobile operator row's name text and logo image to the holder's fields by resource ID.
 * unbind nulls them and throws if the binding was already cleared.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class OperatorsAdapter$OperatorsViewHolder_ViewBinding implements Unbinder {
    private OperatorsAdapter.OperatorsViewHolder target;

    public OperatorsAdapter$OperatorsViewHolder_ViewBinding(OperatorsAdapter.OperatorsViewHolder target, View source) {
        this.target = target;

        // The string argument names the field in the exception thrown when the ID is missing from
        // the row.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.provider_name_text_view, "field 'nameTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.provider_img_view, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        OperatorsAdapter.OperatorsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTextView = null;
        target.imageView = null;
    }
}
