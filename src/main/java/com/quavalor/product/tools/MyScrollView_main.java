/*
 * Scroll view that passes each new vertical scroll position, scaled up, to the shared
 * FlyprintInataface.mLoginClick listener.
 */
package com.quavalor.product.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import xf.tointinataface.FlyprintInataface;

public class MyScrollView_main extends ScrollView{

    public MyScrollView_main(Context context) {
        super(context);
    }

    public MyScrollView_main(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView_main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// t is the new vertical offset, multiplied by 2.5 and truncated, so t=10 sends 25; the
		// superclass handler is not called.
		FlyprintInataface.mLoginClick.MoveSize((int)(t*2.5));
	}
    			
}
