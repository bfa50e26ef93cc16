/*
 * getItemOffsets adds a gap of size pixels on one edge of every child, and onDraw fills that same
 * gap with the paint. Both methods must therefore test orientation the same way. Any value other
 * than VERTICAL_LIST is treated as horizontal.
 */
package com.client.mycommunity.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given colour and size (in pixels) after every item and reserves that space.
 * Orientation takes the LinearLayoutManager values: VERTICAL lines go below rows, HORIZONTAL lines
 * to the right of columns.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    /**
     * The colour resource is resolved once, here. size is used as raw pixels with no density
     * conversion.
     */
    public DividerItemDecoration(Context context, int orientation, @ColorRes int colorRes, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Vertical lists get the gap under each row. With size 2, each row takes its own height
        // plus 2 pixels.
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // The line starts past the child's bottom margin, where the offset gap begins, and
                // spans the parent's width inside its padding. For example, a child ending at 100
                // with bottomMargin 4 and size 2 gets a line from 104 to 106.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // The same rule applies on the right edge of each column. The line spans the
                // parent's height inside its top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
