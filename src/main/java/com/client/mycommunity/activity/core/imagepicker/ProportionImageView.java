/*
 * An ImageView that takes one side from its measure spec and derives the other by multiplying it
 * by proportion. With base X the width drives the height; with base Y the height drives the width.
 * Both settings come from XML attributes or from setters that request a new layout. When the
 * driving side is not EXACTLY, onMeasure keeps the spec sizes for this pass and postMeasure later
 * writes the derived size into the layout params, which causes one more layout.
 */
package com.client.mycommunity.activity.core.imagepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.client.mycommunity.activity.core.R;

/**
 * 自定义的ImageView，实现等比例的缩放大小，而不是等比的缩放
 */

public class ProportionImageView extends ImageView {

    /**
     * 基数的类型，包括X轴与Y轴
     */
    private Base baseType = Base.X;

    /**
     * 比列
     */
    private float proportion = 1f;

    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
        // With no attributes set, proportion is 1, giving a square, and the base is X.
        proportion = array.getFloat(R.styleable.ProportionImageView_proportion, 1f);
        int index = array.getInt(R.styleable.ProportionImageView_baseType, 0);
        // Any baseType value other than 0 selects Y.
        if (index == 0)
            baseType = Base.X;
        else
            baseType = Base.Y;
        // The TypedArray is recycled once both values have been read.
        array.recycle();
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    public void setBaseType(Base baseType) {
        this.baseType = baseType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSpecSize;
        int height = heightMeasureSize;
        switch (baseType) {
            case X:
                if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // Example: EXACTLY 300 px wide at proportion 0.5 gives height 150; the cast
                    // truncates, so 301 px also gives 150.
                    height = (int) (width * proportion);
                } else {
                    // For AT_MOST the width is the spec's upper bound, and UNSPECIFIED may give 0.
                    // The height stays at its spec size until the posted correction runs.
                    postMeasure(Base.X);

                }
                break;
            case Y:
                if (heightMeasureMode == View.MeasureSpec.EXACTLY) {
                    // Example: EXACTLY 200 px high at proportion 1.5 gives width 300.
                    width = (int) (height * proportion);
                } else {
                    postMeasure(Base.Y);
                }

                break;
        }

        // Both sizes are passed as EXACTLY, so ImageView's own measuring keeps the computed size
        // rather than sizing itself to the drawable.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * Runs after the current pass. It sizes from the measured size, since the LayoutParams value
     * may be MATCH_PARENT or WRAP_CONTENT, and only a changed size is set, since setLayoutParams
     * triggers another layout.
     */
    private void postMeasure(final Base baseType) {
        post(new Runnable() {
            @Override
            public void run() {
                switch (baseType) {
                    case X:
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        // Uses the width measured in the pass that posted this; for example, 360
                        // px at 0.75 gives a height of 270.
                        int height = (int) (getMeasuredWidth() * proportion);
                        if (lp.height != height) {
                            lp.height = height;
                            setLayoutParams(lp);
                        }
                        break;
                    case Y:
                        lp = getLayoutParams();
                        // Example: a measured height of 400 px at 0.5 gives a width of 200.
                        int width = (int) (getMeasuredHeight() * proportion);
                        if (lp.width != width) {
                            lp.width = width;
                            setLayoutParams(lp);
                        }
                        break;
                }
            }
        });
    }

    public enum Base {
        X, Y
    }
}
