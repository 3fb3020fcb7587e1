/*
 * FrameLayout that keeps a width-to-height ratio when only one dimension is fixed by its parent,
 * deriving the other. A ratio of 0 disables this.
 */
package com.app.wifi.recovery.password.ui.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.wifi.recovery.password.R;

public class RatioFrameLayout extends FrameLayout {
    private float ratio = 0;

    public RatioFrameLayout(Context context) {
        this(context,null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // When the ratio attribute is absent, the default is 0, meaning no ratio.
        ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_ratio, 0);
        typedArray.recycle();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // The ratio applies only when exactly one dimension is EXACTLY; otherwise both specs pass
        // through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && !nearlyEqual(ratio, 0)) {
            // Example: width EXACTLY 1000 with 20 left and 20 right padding gives 960; at ratio
            // 1.6 that is 600, plus 10 top and 10 bottom padding, giving an exact height of 620.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio + 0.5F) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && !nearlyEqual(ratio, 0)) {
            // Example: height content 300 at ratio 1.6 gives a width of 480 plus horizontal
            // padding.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio + 0.5F) + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public static boolean nearlyEqual(float a, float b) {
        // The tolerance makes the default 0, or a ratio as small as 0.0005, count as no ratio,
        // which also avoids dividing by it.
        return Math.abs(a - b) < 0.001F;
    }
}
