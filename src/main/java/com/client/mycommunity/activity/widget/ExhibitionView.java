/*
 * Hosts a ViewPager that fills the frame and paints a row of dot indicators over it, one dot per
 * adapter page, with a colored dot that slides between them as pages scroll. Page scroll callbacks
 * store the current index and fraction, and dispatchDraw draws the dots after the pager so they
 * sit on top. A DataSetObserver redraws the dots when the adapter's data changes. It is registered
 * only while the view is attached, through setAdapter and the attach and detach callbacks.
 * Indicator size, spacing and colors come from XML attributes and can be changed later through
 * setters.
 */
package com.client.mycommunity.activity.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.client.mycommunity.activity.R;

/**
 * Exhibition View ,exhibition operation what huge objects cannot be put
 * at the same time, such as an image promotion, charge shows the dynamic key
 * etc. The user experience and product promotion operations will come in handy
 */

public class ExhibitionView extends FrameLayout implements ViewPager.OnPageChangeListener{

    protected ViewPager viewPager;
    protected PagerAdapter pagerAdapter;
    /**
     * Holds the dot style. The constructor's defaults are replaced by any XML attributes, and
     * later by the setters.
     */
    protected PagerIndicator pagerIndicator;
    protected Paint paint;
    /**
     * position is the index of the left page and positionOffset the fraction, from 0 to 1,
     * scrolled toward the next page; both come from onPageScrolled.
     */
    protected int position;
    protected float positionOffset;
    private DataSetObserver dataSetObserver;

    /**
     * Style holder for the dots: colors are ARGB ints, and the other fields are in pixels.
     */
    static class PagerIndicator {
        protected int standardColor = 0xFF9E9E9E;
        protected int selectedColor = 0xFF5677FC;
        protected int space ;
        protected int indicatorBottom;
        protected int radius ;

        public PagerIndicator(Context context){
             // Defaults of 4dp radius, 8dp spacing and 8dp bottom margin are converted to pixels
             // for the device density; at density 2 the radius becomes 8 px.
             this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
             this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
             this.indicatorBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        }
    }

    public ExhibitionView(Context context) {
        this(context,null);
    }

    public ExhibitionView(Context context, AttributeSet attrs) {
        this(context ,attrs,0);
    }

    public ExhibitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initChildView must run first, because initFromAttributes writes into the PagerIndicator
        // that it creates.
        this.initChildView();
        this.initFromAttributes(context,attrs,defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExhibitionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initChildView();
        this.initFromAttributes(context,attrs,defStyleAttr);
    }

    public void initChildView() {
        paint  = new Paint();
        paint.setAntiAlias(true);
        viewPager  = new ViewPager(getContext());
        // The view listens to its own pager to learn the scroll progress that drives the selected
        // dot.
        viewPager.addOnPageChangeListener(this);
        pagerIndicator = new PagerIndicator(getContext());
        addView(viewPager,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dataSetObserver = new PagerDataSetObserver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An adapter set before attach is registered here, because setAdapter skips registration
        // while the view is detached.
        if(pagerAdapter!=null){
            pagerAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops data callbacks from reaching the view once it has left the window.
        if(pagerAdapter!=null){
            pagerAdapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    public void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each attribute falls back to the current value, so missing attributes keep the dp
        // defaults. The array is recycled once it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ExhibitionView,defStyleAttr,0);
        pagerIndicator.radius = typedArray.getDimensionPixelOffset(R.styleable.ExhibitionView_indicatorRadius, pagerIndicator.radius);
        pagerIndicator.indicatorBottom = typedArray.getDimensionPixelOffset(R.styleable.ExhibitionView_indicatorBottom,pagerIndicator.indicatorBottom);
        pagerIndicator.selectedColor = typedArray.getColor(R.styleable.ExhibitionView_indicatorSelectedColor,pagerIndicator.selectedColor);
        pagerIndicator.space = typedArray.getDimensionPixelOffset(R.styleable.ExhibitionView_indicatorSpace, pagerIndicator.space);
        pagerIndicator.standardColor = typedArray.getColor(R.styleable.ExhibitionView_indicatorColor,pagerIndicator.standardColor);
        typedArray.recycle();
    }

    public void setAdapter(PagerAdapter adapter){
        // While attached, the observer moves from the old adapter to the new one; otherwise
        // onAttachedToWindow registers it.
        if(ViewCompat.isAttachedToWindow(this)){
            if(pagerAdapter!=null){
                pagerAdapter.unregisterDataSetObserver(dataSetObserver);
            }
            if(adapter!=null){
                adapter.registerDataSetObserver(dataSetObserver);
            }
        }
        this.pagerAdapter = adapter;
        viewPager.setAdapter(pagerAdapter);
        viewPager.requestLayout();
    }

    public void setStandarIndicatorColor(@ColorInt int indicatorColor) {
        this.pagerIndicator.standardColor = indicatorColor;
        // postInvalidate schedules a redraw and can be called from outside the UI thread.
        postInvalidate();
    }

    public void setSelectedIndicatorColor( @ColorInt int selectedColor) {
        this.pagerIndicator.selectedColor = selectedColor;
        postInvalidate();
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.pagerIndicator.space = indicatorSpace;
        postInvalidate();
    }

    public void setIndicatorBottom(int indicatorBottom) {
        this.pagerIndicator.indicatorBottom = indicatorBottom;
        postInvalidate();
    }

    public void setIndicatorRadius(int indicatorRadius) {
        this.pagerIndicator.radius = indicatorRadius;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws the pager first, so the dots land above its pages.
        super.dispatchDraw(canvas);
        if(pagerAdapter!=null&&pagerAdapter.getCount()>0){
            paint.setColor(pagerIndicator.standardColor);
            final int count = pagerAdapter.getCount();
            // Total row width is count dots of diameter 2r plus count+1 gaps, one at each end.
            // With 3 pages, r 8 and space 16, that is 48 + 64 = 112 px, which startX centers.
            final int indicatorWidth = count*2*pagerIndicator.radius+(count+1)*pagerIndicator.space;
            int startX = (getWidth()-indicatorWidth)/2;
            // y is the dot center, one radius above the bottom margin.
            int y = getHeight()-pagerIndicator.indicatorBottom-pagerIndicator.radius;
            int diff = 2*pagerIndicator.radius+pagerIndicator.space;
            for (int i = 0; i <count ; i++) {
               // Center of dot i: one gap plus one radius from startX, then one step of diameter
               // plus gap per index. With startX 100, space 16, r 8 and a step of 32, dot 1 sits
               // at 156.
               int realX = pagerIndicator.space+startX+pagerIndicator.radius+diff*i;
                canvas.drawCircle(realX,y,pagerIndicator.radius,paint);
            }
            paint.setColor(pagerIndicator.selectedColor);
            // The selected dot uses the same formula with a fractional index. Halfway from page 1
            // to page 2 (1.5), it sits at 172, between dots 1 and 2.
            float realX = pagerIndicator.space+startX+pagerIndicator.radius+diff*(position+positionOffset);
            canvas.drawCircle(realX,y, pagerIndicator.radius,paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("ExhibitionView=>","onPageScrolled:position:"+position
                +"   positionOffset:"+positionOffset+"   positionOffsetPixels:"+positionOffsetPixels);
        // Stored for dispatchDraw, which the redraw requested here runs again, so the selected dot
        // follows the scroll.
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both data changes and invalidation only request a redraw, so dispatchDraw reads getCount
     * again and resizes the dot row.
     */
    public class PagerDataSetObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            ExhibitionView.this.invalidate();
        }

        @Override
        public void onInvalidated() {
            ExhibitionView.this.invalidate();
        }
    }
}
