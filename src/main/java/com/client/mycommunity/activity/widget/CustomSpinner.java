/*
 * Shows a read-only text field and an arrow icon on top of an invisible Spinner, so tapping either
 * one opens the Spinner's dropdown list. A click on the icon is forwarded to the field, the
 * field's click opens the Spinner, and a selection writes the chosen item's text back into the
 * field. The Spinner stays in the layout while hidden, so its popup keeps the usual spinner style.
 * A gray U-shaped border is drawn along the bottom.
 */
package com.client.mycommunity.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.client.mycommunity.activity.R;

/**
 * 自定义的Spinner
 * 主要功能：自定义下拉框，点击输入框中的任何部分或者下拉按钮都能出现下拉列表进行选择
 * 提供EditText和Spinner，可直接使用Spinner，也可使用EditText设置自己需要的监听
 */
public class CustomSpinner extends FrameLayout {
    private Paint mPaint = new Paint();

    private EditText mEditText;
    private Spinner mSpinner;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setPadding(5, 5, 5, 5);

        LinearLayout linearLayout = new LinearLayout(context);

        ImageView imageView = new ImageView(context);
        mSpinner = new Spinner(context);//为了弹出一样样式的下拉菜单
        mEditText = new EditText(context);

        // INVISIBLE, unlike GONE, keeps the Spinner measured and placed beneath the row while
        // hiding it.
        mSpinner.setVisibility(View.INVISIBLE);

        mEditText.setBackgroundResource(0);

        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
        imageViewParams.weight = 0.2f;
        editTextLayoutParams.weight = 0.8f;
        mEditText.setLayoutParams(editTextLayoutParams);
        // Because the field is not focusable, typing is blocked and a tap reaches the click
        // listener that opens the list.
        mEditText.setFocusable(false);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mEditText.getTextSize()-5);
        mEditText.setSingleLine();
        mSpinner.setHorizontalScrollBarEnabled(false);//不要滚动条
        mSpinner.setVerticalScrollBarEnabled(false);

        mPaint.setColor(context.getResources().getColor(R.color.gray_edittext));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setWeightSum(1f);
        imageView.setImageResource(R.drawable.part_spinner);
        imageView.setLayoutParams(imageViewParams);
        imageView.setPadding(10,10,10,10);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.performClick();//实现edittext的点击事件
            }
        });

        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpinner.performClick();
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast expects the Spinner's adapter to hold Strings; any other item type
                // throws ClassCastException here.
                mEditText.setText((String)mSpinner.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        linearLayout.addView(mEditText);
        linearLayout.addView(imageView);
        // The Spinner is added first, so in the FrameLayout's drawing order it sits beneath the
        // row of field and icon.
        addView(mSpinner);
        addView(linearLayout);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so they paint over these lines wherever they overlap.
        final int width = canvas.getWidth() - 1;
        final int height = canvas.getHeight() - 1;

        canvas.drawLine(0, height / 2, 0, height, mPaint);
        canvas.drawLine(0, height, width, height, mPaint);
        canvas.drawLine(width, height / 2, width, height, mPaint);
        super.onDraw(canvas);
    }

    /**
     * Callers set the adapter on this Spinner; the selected item then becomes the text shown in
     * the field.
     */
    public Spinner getSpinner(){
        return mSpinner;
    }

    public EditText getEditText(){
        return mEditText;
    }

}
