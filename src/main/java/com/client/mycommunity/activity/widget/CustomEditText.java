/*
 * Builds a single-line text field with a clear button beside it and draws a gray U-shaped border
 * along the bottom. A text watcher shows the button only while the field holds text. Clicking the
 * button empties the field, which fires the watcher again and hides the button. Callers reach the
 * inner EditText through getEditText to attach their own listeners.
 */
package com.client.mycommunity.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.client.mycommunity.activity.R;

/**
 * 自定义的EditText
 * 主要功能：单行输入框，输入内容后右侧出现删除按钮，点击可清空输入
 * 提供EditText，可使用EditText设置自己需要的监听
 */
public class CustomEditText extends LinearLayout {
    private Paint mPaint = new Paint();

    private EditText mEditText;
    private ImageView mImageView;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPadding(5, 5, 5, 5);
        // LinearLayout normally skips onDraw; clearing this flag lets the border in onDraw be
        // painted.
        setWillNotDraw(false);
        setWeightSum(1f);
        setOrientation(HORIZONTAL);
        //初始化子视图
        mEditText = new EditText(context);
        mImageView = new ImageView(context);

        // A width of 0 with weights 0.8 and 0.2 against a weight sum of 1 splits the row 80/20
        // between the text and the button.
        LinearLayout.LayoutParams editTextParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams imageViewParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);

        editTextParams.weight = 0.8f;
        imageViewParams.weight = 0.2f;

        mEditText.setLayoutParams(editTextParams);
        mEditText.setBackgroundResource(0);
        // Shrinks the field's default text size by 5 pixels.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mEditText.getTextSize()-5);
        mEditText.setSingleLine();

        mImageView.setLayoutParams(imageViewParams);
        mImageView.setImageResource(R.drawable.part_delete);
        mImageView.setPadding(10,10,10,10);
        mImageView.setVisibility(View.GONE);

        mPaint.setColor(context.getResources().getColor(R.color.gray_edittext));

        //设置监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    mImageView.setVisibility(View.VISIBLE);
                }else {
                    mImageView.setVisibility(View.GONE);
                }
            }
        });
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text clears the field and triggers afterTextChanged, which hides
                // this button again.
                mEditText.setText(null);
            }
        });

        addView(mEditText);
        addView(mImageView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Subtracting 1 keeps the right and bottom lines on the last pixel inside the canvas. The
        // three lines form a U that is open at the top, with the sides rising only half the
        // height; for a canvas 100 pixels tall the sides run from y 49 to 99.
        final int width = canvas.getWidth() - 1;
        final int height = canvas.getHeight() - 1;

        canvas.drawLine(0, height / 2, 0, height, mPaint);
        canvas.drawLine(0, height, width, height, mPaint);
        canvas.drawLine(width, height / 2, width, height, mPaint);
    }

    public EditText getEditText(){
        return mEditText;
    }

}
