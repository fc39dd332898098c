/*
 * An EditText that draws a fixed text prefix inside its left edge. setPrefix installs a private
 * Drawable as the left compound drawable. That drawable sizes itself with the EditText's own
 * paint. On each draw it paints the prefix on the first line's baseline, in the color
 * mPrefixTextColor gives for the current state. The color setters only swap the stored list, and
 * the next draw picks it up.
 */
package com.jalvedex.app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {
    /**
     * Starts as the EditText's own text colors, so the prefix matches the typed text until a
     * setter replaces it.
     */
    private ColorStateList mPrefixTextColor;

    public PrefixEditText(Context context) {
        this(context, null);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPrefixTextColor = getTextColors();
    }

    /**
     * Replaces any left compound drawable already set and clears the top, right and bottom ones to
     * null.
     */
    public void setPrefix(String prefix) {
        setCompoundDrawables(new TextDrawable(prefix), null, null, null);
    }

    public void setPrefixTextColor(int prefixTextColor) {
        mPrefixTextColor = ColorStateList.valueOf(prefixTextColor);
    }

    public void setPrefixTextColor(ColorStateList prefixTextColor) {
        mPrefixTextColor = prefixTextColor;
    }

    private class TextDrawable extends Drawable {
        private String mText = "";

        public TextDrawable(String text) {
            mText = text;
            // Width is the measured prefix width, truncated, plus a 2 pixel gap: a measured 30.6
            // gives 32. Height is the text size. Both are fixed here and do not follow later text
            // size changes.
            setBounds(0, 0, (int) getPaint().measureText(mText) + 2,
                    (int) getTextSize());
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Paint paint = getPaint();
            // Takes the color for the EditText's current drawable state, falling back to 0 when
            // the list has no match.
            paint.setColor(mPrefixTextColor.getColorForState(getDrawableState(), 0));

            int lineBaseline = getLineBounds(0, null);

            // The text starts at the drawable's left edge, and its baseline is offset by the top
            // of the current clip bounds.
            canvas.drawText(mText,
                    0,
                    lineBaseline + canvas.getClipBounds().top,
                    paint);
        }

        /**
         * Alpha and color filters are ignored, so only mPrefixTextColor decides the prefix color.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }
    }
}
