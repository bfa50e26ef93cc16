/*
 * Shows a centered spinner or an error text in place of the layout's other children. initView adds
 * a ProgressBar and a TextView as children. setLoading and setError change the loading and error
 * flags and the visibility of those two views. toggleChildVisibility then shows or hides every
 * other child. onLayout reapplies that rule on each layout pass, so content stays hidden until
 * loading ends without an error. Only the four-argument constructor reads the errorText attribute;
 * the single-argument one leaves it null.
 */
package com.client.mycommunity.activity.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.mycommunity.activity.R;

/**
 * 可加载内容的FrameLayout
 */
public class LoadFrameLayout extends FrameLayout {

	/**
	 * Starts true, so content children stay hidden until setLoading(false) or setError(false) is
	 * called.
	 */
	private boolean loading = true;// 当前正处于加载状态

	private boolean error = false;// 错误状态

	private View loadView;// 用以显示加载动画Loading视图

	private View errorView;// 错误时显示

	private CharSequence errorText;// 显示的错误信息

	public LoadFrameLayout(Context context) {
		super(context);
		initView();
	}

	public LoadFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// When errorText is absent it stays null and the error view shows no text.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadFrameLayout);
		errorText = a.getString(R.styleable.LoadFrameLayout_errorText);
		a.recycle();
		initView();

	}

	/**
	 * Both views share one centered WRAP_CONTENT params object; the text view starts GONE, so only
	 * the spinner shows at first.
	 */
	public void initView() {
		loadView = new ProgressBar(getContext());
		loadView.setBackgroundColor(Color.MAGENTA);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		loadView.setLayoutParams(params);
		loadView.setVisibility(VISIBLE);
		this.addView(loadView);
		errorView = new TextView(getContext());
		errorView.setLayoutParams(params);
		this.addView(errorView);
		((TextView) errorView).setText(errorText);
		errorView.setVisibility(GONE);
	}

	public void setLoading(boolean isLoading) {
		// Views change only when the flag flips; for example, a second setLoading(false) does
		// nothing more. The error view is never touched here.
		if (isLoading && isLoading != loading) {
			loadView.setVisibility(VISIBLE);
			toggleChildVisibility(false);
		} else if (!isLoading && isLoading != loading) {
			loadView.setVisibility(GONE);
			toggleChildVisibility(true);
		}
		loading = isLoading;
	}

	public void setError(boolean isError) {
		// The error view shows in place of the content, and the loader goes for either argument.
		loadView.setVisibility(GONE);
		errorView.setVisibility(isError ? VISIBLE : GONE);
		toggleChildVisibility(!isError);
		error = isError;
		loading = false;
	}

	/**
	 * Skips the two views made in initView, compared with equals, so they keep their own
	 * visibility.
	 */
	public void toggleChildVisibility(boolean isVisible) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			if (!(v.equals(errorView) || v.equals(loadView))) {
				v.setVisibility(isVisible ? VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children added after construction, such as those inflated from XML, follow the current
		// state too; content is visible only when neither loading nor error is set.
		toggleChildVisibility(loading || error ? false : true);
	}
}
