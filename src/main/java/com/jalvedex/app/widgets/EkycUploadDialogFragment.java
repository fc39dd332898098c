/*
 * Shows an eKYC image from the path passed to newInstance, with cancel and upload buttons. Paths
 * ending in "gif" load through Glide into a plain ImageView; other paths are decoded to a Bitmap
 * and handed to the zoomable SubsamplingScaleImageView. Upload notifies the registered listener
 * and then dismisses, while cancel only dismisses. onResume stretches the dialog window to fill
 * the screen.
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
import android.widget.TextView;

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

/**
 * Full-screen preview of an eKYC image with cancel and upload actions.
 */
public class EkycUploadDialogFragment extends DialogFragment {

    /**
     * Read from the "image" argument; onViewCreated calls endsWith on it, so the fragment must be
     * built through newInstance with a non-null path.
     */
    private String filePath;

    View view;
    @BindView(R.id.full_screen_zoom_img_view)
    SubsamplingScaleImageView fullScreenZoomImgView;
    @BindView(R.id.full_screen_normal_img_view)
    ImageView fullScreenNormalImgView;
    @BindView(R.id.ekyc_cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.ekyc_upload_btn)
    TextView uploadBtn;

    private EkycUploadDialogListener ekycUploadDialogListener;

    public void setEkycUploadDialogListener(EkycUploadDialogListener ekycUploadDialogListener) {
        this.ekycUploadDialogListener = ekycUploadDialogListener;
    }

    /**
     * The path travels in the arguments Bundle, which the fragment keeps when it is recreated.
     */
    public static EkycUploadDialogFragment newInstance(String filePath) {

        Bundle args = new Bundle();
        args.putString("image", filePath);
        EkycUploadDialogFragment fragment = new EkycUploadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filePath = getArguments().getString("image");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_ekyc_upload, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, view);

        // GIFs go to the plain ImageView; other images to the zoomable view
        if (filePath.endsWith("gif")){
            fullScreenNormalImgView.setVisibility(View.VISIBLE);
            fullScreenZoomImgView.setVisibility(View.GONE);
            Glide.with(requireContext())
                    .load(filePath)
                    .into(fullScreenNormalImgView);
        }else {
            fullScreenNormalImgView.setVisibility(View.GONE);
            fullScreenZoomImgView.setVisibility(View.VISIBLE);
            // asBitmap decodes a single frame, which ImageSource.bitmap hands to the zoomable
            // view.
            Glide.with(requireContext())
                    .asBitmap()
                    .load(filePath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            fullScreenZoomImgView.setImage(ImageSource.bitmap(resource));
                        }


                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }


        cancelBtn.setOnClickListener(v -> dismiss());
        uploadBtn.setOnClickListener(v -> {
            // The listener is optional; the dialog closes either way, after the listener has run.
            if (ekycUploadDialogListener != null){
                ekycUploadDialogListener.onEkycUploadClick();
            }
            dismiss();
        });
    }

    /**
     * called when the fragment is visible to the user and actively running
     */
    @Override
    public void onResume() {
        // Applied on each resume, so the dialog window gets MATCH_PARENT width and height every
        // time it returns to the screen.
        WindowManager.LayoutParams WMLP = Objects.requireNonNull(requireDialog().getWindow()).getAttributes();
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The slide animation style and a background from colorTransBlack replace the default
        // window look.
        Objects.requireNonNull(requireDialog().getWindow()).setWindowAnimations(R.style.DialogAnimationSlideUp);
        Objects.requireNonNull(requireDialog().getWindow()).setAttributes(WMLP);
        Objects.requireNonNull(requireDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(),R.color.colorTransBlack)));
        Objects.requireNonNull(requireDialog().getWindow()).setAttributes(WMLP);
        super.onResume();
    }

    /**
     * Called when the upload button is pressed
     */
    public interface EkycUploadDialogListener {
        void onEkycUploadClick();
    }
}
