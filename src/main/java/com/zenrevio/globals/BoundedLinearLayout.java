/*
 * Caps the size a LinearLayout measures, using bounds read from the BoundedView attributes or set
 * in code. It does this by narrowing the measure specs before LinearLayout measures its children.
 * A bound of 0 leaves that axis as the parent asked.
 */
package com.zenrevio.globals;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose measured size stays within bounded_width and bounded_height; 0 means no
 * bound.
 */
public class BoundedLinearLayout extends LinearLayout {

	private int mBoundedWidth;
	private int mBoundedHeight;

	/**
	 * Both bounds stay 0, so this measures like a plain LinearLayout until setBoundedWidth is
	 * called.
	 */
	public BoundedLinearLayout(Context context) {
		super(context);
	}

	public BoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
		mBoundedWidth = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
		mBoundedHeight = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);
		a.recycle();
	}

	public void setBoundedWidth(int boundedWidth) {
		mBoundedWidth = boundedWidth;
		// requestLayout makes the new bound apply on the next measure pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(bound(widthMeasureSpec, mBoundedWidth), bound(heightMeasureSpec, mBoundedHeight));
	}

	private static int bound(int measureSpec, int bound) {
		if (bound <= 0)
			return measureSpec;
		int mode = View.MeasureSpec.getMode(measureSpec);
		// With no limit from the parent, AT_MOST the bound lets the content be smaller. Otherwise
		// the mode stays and only the size shrinks, so EXACTLY 500 with bound 300 becomes EXACTLY
		// 300.
		if (mode == View.MeasureSpec.UNSPECIFIED)
			return View.MeasureSpec.makeMeasureSpec(bound, View.MeasureSpec.AT_MOST);
		return View.MeasureSpec.makeMeasureSpec(Math.min(View.MeasureSpec.getSize(measureSpec), bound), mode);
	}
}
