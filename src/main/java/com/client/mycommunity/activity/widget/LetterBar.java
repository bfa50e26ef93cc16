/*
 * Draws a vertical strip of index letters, '#' followed by letters from 'A', and reports which
 * letter a finger is on. onMeasure sizes the text from an exact height and sets the width to 1.5
 * times the text size, and each letter gets an equal band of height/MAX. A touch maps y to a band,
 * highlights that letter in onDraw, and passes it to a private delegate. The delegate shows a
 * centered overlay TextView on the root view and forwards only changed letters to the listener set
 * through setonTouchLetter. Release hides the overlay.
 */
package com.client.mycommunity.activity.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LetterBar extends View {

    /**
     * Filled once in the static block. Index 0 is '#', and drawing and touch handling use only
     * indexes below MAX.
     */
    private static final String[] LETTERS;
    private static final int MAX = 27; //共27个字母，包括#号
    private Paint paint;
    private Rect bounds = new Rect();
    private TextView textView; //用来显示当前选中的字母
    private boolean hasToast = false;

    private onTouchLetter touchLetter; //回调
    /**
     * Band index last touched; it is drawn highlighted only while isTouching is true.
     */
    private int touchIndex;
    private boolean isTouching = false;

    static{
        List<String> list = new ArrayList<>();
        char c = 'A';
        list.add("#");
        for (int i = 0; i < MAX; i++) {
            list.add(String.valueOf(c));
            c++;
        }
        LETTERS = list.toArray(new String[list.size()]);
    }

    public LetterBar(Context context) {
        super(context);
        init();
    }

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
    }

    /**
     * 初始化Toast
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The eight radii, an x and a y for each corner, round all four corners by 5 px.
        RoundRectShape rectShape = new RoundRectShape(new float[]{5,5,5,5,5,5,5,5},null,null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(0x55000000);

        textView = new TextView(getContext());
        textView.setBackgroundDrawable(shapeDrawable);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        // The overlay is a quarter of the screen width wide and half that tall; on a screen 1080
        // px wide it is 270 by 135.
        int width = getResources().getDisplayMetrics().widthPixels / 4;
        int height = width / 2;

        // The text fills two thirds of the overlay height, converted from px to sp because
        // setTextSize takes sp. 135 px at a scaledDensity of 3 gives 30 sp.
        int textSize = (int) (height * 2 / 3 / getResources().getDisplayMetrics().scaledDensity);  //计算字体sp
        textView.setTextSize(textSize);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setVisibility(View.GONE);

        // The overlay goes on the root view so it can float centered over the whole window. The
        // cast expects the root to be a ViewGroup that accepts FrameLayout params.
        ViewGroup parent = (ViewGroup) getRootView();
        parent.addView(textView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Text size is set only from an exact height: each of the MAX bands gets height/MAX px,
        // and the text takes two thirds of a band. With 540 px, the bands are 20 px and the text
        // is 13 px. Otherwise the paint keeps its current size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int pxPerLetter = size / MAX;
            paint.setTextSize(pxPerLetter * 2 / 3);
        }

        // The width is forced to 1.5 times the text size, whatever the parent asks for; 13 px text
        // gives a width of 19 px.
        int measureWidthSpec = MeasureSpec.makeMeasureSpec((int) (paint.getTextSize() * 3 / 2), MeasureSpec.EXACTLY);
        super.onMeasure(measureWidthSpec, heightMeasureSpec);
    }

    /**
     * Builds a box the size of the letter's text bounds, centered horizontally and placed at the
     * top of its band.
     */
    public RectF getLetterBound(int index) {
        String letter = LETTERS[index];
        paint.getTextBounds(letter, 0, letter.length(), bounds);
        float xStart = bounds.width();
        float yStart = bounds.height();
        RectF rectF = new RectF();

        // Integer division gives bands of height/MAX px, as in getTouchIndex, so drawn rows and
        // touch rows line up.
        rectF.top = getMeasuredHeight() / MAX * index;
        rectF.left = (getMeasuredWidth() - xStart) / 2;
        rectF.right = rectF.left + xStart;
        rectF.bottom = rectF.top + yStart;

        return rectF;
    }

    /**
     * Maps y to a band by integer division, so y 45 with 20 px bands gives index 2. A finger
     * outside the strip can give an index outside 0 to MAX-1, and onTouchEvent drops such indexes.
     */
    public int getTouchIndex(int y) {
        int height = getHeight();
        int pxPerLetter = height / MAX;
        return y / pxPerLetter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < MAX; i++) {
            String letter = LETTERS[i];
            RectF rectF = getLetterBound(i);
            float xDraw = rectF.left;
            // The baseline is the band top minus the font's ascent, which is negative and so moves
            // the baseline down, plus a third of the glyph height.
            float yDraw = (rectF.top - paint.getFontMetrics().ascent) + rectF.height() / 3;

            // The touched letter is drawn 1.5 times larger, in blue, at the left edge. Size and
            // color are then restored, so the following letters use the normal paint.
            if (touchIndex == i&&isTouching) {
                float textSize = paint.getTextSize();
                paint.setTextSize(textSize * 3 / 2);
                xDraw = 0f;

                int color = paint.getColor();
                paint.setColor(0xFF5677FC);
                canvas.drawText(letter, xDraw, yDraw, paint);
                paint.setTextSize(textSize);
                paint.setColor(color);
            } else {
                canvas.drawText(letter, xDraw, yDraw, paint);
            }
        }
    }

    /**
     * Wraps the outside listener and remembers the last letter, so repeated moves within one band
     * neither update the overlay nor call the listener again.
     */
    private onTouchLetter touchLetterDelegate = new onTouchLetter() {
        private String mLetter;

        @Override
        public void onLetter(String letter) {
            if (!TextUtils.equals(mLetter, letter)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(letter);
                if (touchLetter != null) {
                    touchLetter.onLetter(letter);
                }
            }
            mLetter = letter;
        }

        @Override
        public void onRelease() {
            textView.setVisibility(View.GONE);
            if (touchLetter != null) {
                touchLetter.onRelease();
            }
            // Resetting to empty makes the next touch on the same letter count as a new one.
            mLetter = "";
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionCode = event.getAction();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int touchIndex = getTouchIndex((int) event.getY());
                if (touchIndex >= 0 && touchIndex < MAX) {
                    isTouching = true;
                    this.touchIndex = touchIndex;
                    touchLetterDelegate.onLetter(LETTERS[touchIndex]);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                touchLetterDelegate.onRelease();
                break;
            // Other actions, such as cancel, end an ongoing touch and fall back to View's
            // handling, without the redraw below.
            default:
                if(isTouching){
                    isTouching = false;
                    touchLetterDelegate.onRelease();
                }
                return super.onTouchEvent(event);
        }

        // The redraw moves or clears the highlight; returning true keeps the later events of the
        // gesture coming to this view.
        invalidate();
        return true;
    }

    /**
     * 只有在Activity中才允许弹出Toast
     */
    public boolean hasToast() {
        // The non-short-circuit & evaluates both sides; the result is true only when the flag is
        // set and the context is an Activity.
        return hasToast & getContext() instanceof Activity;
    }

    public void setToast(boolean show){
        this.hasToast = show;
    }

    public void setonTouchLetter(onTouchLetter listener) {
        this.touchLetter = listener;
    }

    /**
     * onLetter is called once for each change of letter during a touch, and onRelease when the
     * touch ends.
     */
    public interface onTouchLetter {
        void onLetter(String letter);

        void onRelease();
    }
}
