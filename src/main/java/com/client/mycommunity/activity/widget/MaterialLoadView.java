/*
 * A plain View that sets only a minimum size of MIN dp per side; its constructors, measuring and
 * drawing defer to View and paint nothing of their own.
 */
package com.client.mycommunity.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MaterialLoadView extends View {

    public MaterialLoadView(final Context context) {
        super(context);
    }

    public MaterialLoadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialLoadView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scaled by display density in both minimum-size methods; the larger of this and the
     * background's minimum wins.
     */
    public static final int MIN=40;

    @Override
    protected int getSuggestedMinimumWidth() {
        // MIN dp, e.g. 120 px at density 3.
        return Math.max(super.getSuggestedMinimumWidth(),
                (int) (getResources().getDisplayMetrics().density * MIN));
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // MIN dp, as the width.
        return Math.max(super.getSuggestedMinimumHeight(),
                (int) (getResources().getDisplayMetrics().density * MIN));    }

    /**
     * View's default measuring uses the suggested minimum only under an UNSPECIFIED spec;
     * wrap_content (AT_MOST) takes the parent's offered size instead.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Defaults to a single black entry; replaced by the array given to setColorSchemeColors.
     */
    private int[] mColors = new int[] {Color.BLACK };

    private Runnable RefreshProgressRunnable = new Runnable() {
        @Override
        public void run() {

        }

    };
    /**
     * Stores the array reference itself; a call with no arguments stores an empty array.
     */
    public void setColorSchemeColors(int... colors) {
        mColors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
