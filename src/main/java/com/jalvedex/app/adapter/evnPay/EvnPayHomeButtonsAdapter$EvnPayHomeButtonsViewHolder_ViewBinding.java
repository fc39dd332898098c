/*
 * Binds the icon and name views of a home button row to the holder's fields by resource ID, and
 * clears them on unbind, which throws if called a second time.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class EvnPayHomeButtonsAdapter$EvnPayHomeButtonsViewHolder_ViewBinding implements Unbinder {
    private EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder target;

    public EvnPayHomeButtonsAdapter$EvnPayHomeButtonsViewHolder_ViewBinding(EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the row layout lacks the ID.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_jalvedex_img_view, "field 'imageView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_jalvedex_name_view, "field 'nameView'", TextView.class);
    }

    @Override
    public void unbind() {
        EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.nameView = null;
    }
}
