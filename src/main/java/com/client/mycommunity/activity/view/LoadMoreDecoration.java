/*
 * Paints a solid band mSize pixels tall across the bottom of a RecyclerView, drawn after the items
 * so it lies over them.
 */
package com.client.mycommunity.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private Paint paint = new Paint();
    private int mSize;

    public LoadMoreDecoration(Context context, Drawable drawable, int size) {
        this.mSize = size;
    }


    /**
     * Leaves every offset at zero, so items are not moved to make room and the band covers
     * whatever lies at the bottom.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // top sits mSize pixels above the parent's bottom edge, where the band ends.
        int top = parent.getHeight() - mSize;
        // The band runs from the left padding to the full width and uses a default Paint, which
        // fills with opaque black. With a height of 800 and mSize 60, it covers y 740 to 800.
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth(), parent.getHeight(), paint);
    }
}
