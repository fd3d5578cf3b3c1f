/*
 * Grid view that sizes itself to the height of all its rows, so it does not scroll on its own.
 */
package com.quavalor.product.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，展开显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A measure spec keeps its top two bits for the mode, so MAX_VALUE >> 2 is the largest
		// size that still fits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
