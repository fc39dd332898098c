/*
 * Looks up the four views by id in the inflated layout and assigns them to the fragment's fields;
 * each lookup throws if the id is missing or the view has another type, naming the field in the
 * message. unbind nulls those fields and may run only once.
 */
package com.jalvedex.app.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvedex.app.R;

public class EkycUploadDialogFragment_ViewBinding implements Unbinder {
  private EkycUploadDialogFragment target;

  @UiThread
  public EkycUploadDialogFragment_ViewBinding(EkycUploadDialogFragment target, View source) {
    this.target = target;

    target.fullScreenZoomImgView = Utils.findRequiredViewAsType(source, R.id.full_screen_zoom_img_view, "field 'fullScreenZoomImgView'", SubsamplingScaleImageView.class);
    target.fullScreenNormalImgView = Utils.findRequiredViewAsType(source, R.id.full_screen_normal_img_view, "field 'fullScreenNormalImgView'", ImageView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.ekyc_cancel_btn, "field 'cancelBtn'", TextView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.ekyc_upload_btn, "field 'uploadBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    EkycUploadDialogFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenZoomImgView = null;
    target.fullScreenNormalImgView = null;
    target.cancelBtn = null;
    target.uploadBtn = null;
  }
}
