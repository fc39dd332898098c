/*
 * ButterKnife.bind(target, source) builds this object to fill the fragment's two image-view fields
 * from the inflated layout. findRequiredViewAsType throws if an id is missing or has the wrong
 * view type, and names the field in its message. unbind sets those fields and its own target
 * reference to null, so a second unbind call throws IllegalStateException.
 */
package com.jalvedex.app.widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvedex.app.R;

public class FullScreenDialogFragment_ViewBinding implements Unbinder {
  private FullScreenDialogFragment target;

  @UiThread
  public FullScreenDialogFragment_ViewBinding(FullScreenDialogFragment target, View source) {
    this.target = target;

    target.fullScreenZoomImgView = Utils.findRequiredViewAsType(source, R.id.full_screen_zoom_img_view, "field 'fullScreenZoomImgView'", SubsamplingScaleImageView.class);
    target.fullScreenNormalImgView = Utils.findRequiredViewAsType(source, R.id.full_screen_normal_img_view, "field 'fullScreenNormalImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenZoomImgView = null;
    target.fullScreenNormalImgView = null;
  }
}
