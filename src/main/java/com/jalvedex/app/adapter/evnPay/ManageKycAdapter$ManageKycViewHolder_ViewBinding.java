/*
 * Binds the five text views of a KYC document row to the holder by resource ID: heading,
 * description, view-documents button, upload button and rejection note. unbind nulls them again.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class ManageKycAdapter$ManageKycViewHolder_ViewBinding implements Unbinder {
    private ManageKycAdapter.ManageKycViewHolder target;

    public ManageKycAdapter$ManageKycViewHolder_ViewBinding(ManageKycAdapter.ManageKycViewHolder target, View source) {
        this.target = target;

        target.kycHeadView = Utils.findRequiredViewAsType(source, R.id.kyc_head_view, "field 'kycHeadView'", TextView.class);
        target.kycDescView = Utils.findRequiredViewAsType(source, R.id.kyc_desc_view, "field 'kycDescView'", TextView.class);
        // Both buttons are looked up as TextView, so the layout's views at these IDs must be
        // TextViews or subclasses, or the lookup throws.
        target.kycViewDocsBtn = Utils.findRequiredViewAsType(source, R.id.kyc_view_docs_btn, "field 'kycViewDocsBtn'", TextView.class);
        target.kycUploadBtn = Utils.findRequiredViewAsType(source, R.id.kyc_upload_btn, "field 'kycUploadBtn'", TextView.class);
        target.kycRejectView = Utils.findRequiredViewAsType(source, R.id.kyc_reject_view, "field 'kycRejectView'", TextView.class);
    }

    @Override
    public void unbind() {
        ManageKycAdapter.ManageKycViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat unbind hits the check above and throws
        // IllegalStateException.
        this.target = null;

        target.kycHeadView = null;
        target.kycDescView = null;
        target.kycViewDocsBtn = null;
        target.kycUploadBtn = null;
        target.kycRejectView = null;
    }
}
