/*
 * Connects ServiceNumberFragment's annotated view fields and click methods to a given view tree,
 * and undoes this in unbind. The constructor looks up each view by id, failing if one is missing
 * or of the wrong type. It then installs debounced click listeners that call onFetchBillClick and
 * onBackClick. The two clicked views are kept so that unbind can detach their listeners after
 * nulling the fragment's fields.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.textfield.TextInputLayout;

public class ServiceNumberFragment_ViewBinding implements Unbinder {

	private ServiceNumberFragment target;

	private View fetchDetailsClickView;

	private View backClickView;

	public ServiceNumberFragment_ViewBinding(final ServiceNumberFragment target, View source) {
		this.target = target;

		// The fetch button is both a field and a click source, so a single lookup serves both, and
		// the description string names both uses for the error message.
		View fetchDetailsView = Utils.findRequiredView(source, R.id.fetch_details_btn, "field 'fetchDetailsBtn' and method 'onFetchBillClick'");
		target.fetchDetailsBtn = Utils.castView(fetchDetailsView, R.id.fetch_details_btn, "field 'fetchDetailsBtn'", TextView.class);
		fetchDetailsClickView = fetchDetailsView;
		fetchDetailsView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onFetchBillClick(clickedView);
			}
		});
		target.providerNameView = Utils.findRequiredViewAsType(source, R.id.provider_name_view, "field 'providerNameView'", TextView.class);
		target.serviceNumLayout = Utils.findRequiredViewAsType(source, R.id.service_num_input_layout, "field 'serviceNumLayout'", TextInputLayout.class);
		target.distributorNumLayout = Utils.findRequiredViewAsType(source, R.id.distributor_num_input_layout, "field 'distributorNumLayout'", TextInputLayout.class);
		target.serviceNumInfoView = Utils.findRequiredViewAsType(source, R.id.service_num_info_view, "field 'serviceNumInfoView'", TextView.class);

		backClickView = Utils.findRequiredView(source, R.id.service_details_back_btn, "method 'onBackClick'");
		backClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBackClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		ServiceNumberFragment target = this.target;
		// unbind works only once; a second call throws because target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fetchDetailsBtn = null;
		target.providerNameView = null;
		target.serviceNumLayout = null;
		target.distributorNumLayout = null;
		target.serviceNumInfoView = null;

		// Detaching the listeners stops later clicks from reaching a fragment whose view fields
		// are now null.
		fetchDetailsClickView.setOnClickListener(null);
		fetchDetailsClickView = null;
		backClickView.setOnClickListener(null);
		backClickView = null;
	}
}
