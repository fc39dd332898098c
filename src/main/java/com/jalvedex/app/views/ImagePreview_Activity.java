/*
 * Shows a single image, loaded by Glide from the "image" intent extra, and lets the user pinch to
 * zoom it; a close button returns through onBackPressed.
 */
package com.jalvedex.app.views;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;

public class ImagePreview_Activity extends AppCompatActivity {
    /**
     * Cumulative zoom shared across gestures, starting at 1.0, which is unscaled.
     */
    private float mScaleFactor = 1.0f;
    private ImageView mImageView;
    private ScaleGestureDetector mScaleGestureDetector;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        mImageView = findViewById(R.id.preview);
        close = findViewById(R.id.close);

        String image = getIntent().getStringExtra("image");
        Glide.with(this).load(image).into(mImageView);

        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        close.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleGestureDetector.onTouchEvent(motionEvent);
        // Returning true consumes every touch that reaches the activity.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Each callback multiplies by the change since the previous event, then clamps the
            // result to 0.1..10; for example, 8.0 times 1.5 gives 12.0, which is stored as 10.0.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            mImageView.setScaleX(mScaleFactor);
            mImageView.setScaleY(mScaleFactor);
            return true;
        }
    }
}
