/*
 * Shows one image full screen in a dialog, given its URL. newInstance puts the URL in the
 * arguments, and onCreate reads it back into imgUrl. onViewCreated binds the two image views and
 * shows only one of them: a URL ending in "gif" loads through Glide into the plain ImageView, and
 * any other URL is decoded to a Bitmap and handed to the zoomable SubsamplingScaleImageView. Each
 * onResume stretches the dialog window to fill the screen, sets a slide-up animation and gives it
 * a translucent black background.
 */
package com.jalvedex.app.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvedex.app.R;

import java.util.Objects;

public class FullScreenDialogFragment extends DialogFragment {

    @BindView(R.id.full_screen_zoom_img_view)
    SubsamplingScaleImageView fullScreenZoomImgView;

    @BindView(R.id.full_screen_normal_img_view)
    ImageView fullScreenNormalImgView;

    /**
     * Set in onCreate only when arguments exist; onViewCreated calls endsWith on it, so the
     * fragment expects to be built through newInstance with a non-null URL.
     */
    private String imgUrl;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_full_screen, container, false);
    }

    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment and onCreate reads it again.
     */
    public static FullScreenDialogFragment newInstance(String imgUrl) {
        Bundle args = new Bundle();
        args.putString("image", imgUrl);

        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            this.imgUrl = getArguments().getString("image");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // Fills the two @BindView fields from the inflated layout; it has to run before either
        // field is used below.
        ButterKnife.bind(this,view);

        // GIFs go to the plain image view; everything else to the zoomable view
        if(imgUrl.endsWith("gif")){
            fullScreenNormalImgView.setVisibility(View.VISIBLE);
            fullScreenZoomImgView.setVisibility(View.GONE);
            Glide.with(requireContext())
                    .load(imgUrl)
                    .into(fullScreenNormalImgView);
        }
        else{
            fullScreenNormalImgView.setVisibility(View.GONE);
            fullScreenZoomImgView.setVisibility(View.VISIBLE);
            // The zoomable view is not an ImageView that Glide can load into directly, so the
            // image is requested as a Bitmap and passed in through ImageSource.bitmap when ready.
            Glide.with(requireContext())
                    .asBitmap()
                    .load(imgUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            fullScreenZoomImgView.setImage(ImageSource.bitmap(resource));

                        }
                    });
        }

    }

    @Override
    public void onResume() {
        // Width and height edits on these params take effect only when setAttributes is called
        // below; this runs in onResume, when the dialog window has been created.
        WindowManager.LayoutParams params = Objects.requireNonNull(requireDialog().getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        Objects.requireNonNull(requireDialog().getWindow()).setWindowAnimations(R.style.DialogAnimationSlideUp);
        Objects.requireNonNull(requireDialog().getWindow()).setAttributes(params);

        Objects.requireNonNull(requireDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorTransBlack)));

        Objects.requireNonNull(requireDialog().getWindow()).setAttributes(params);
        super.onResume();
    }
}
