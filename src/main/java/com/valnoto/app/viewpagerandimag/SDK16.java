/*
 * Isolates the API 16 call View.postOnAnimation, which runs a Runnable on the next animation
 * frame.
 */
package com.valnoto.app.viewpagerandimag;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
       //此API必须API 16 Build.VERSION_CODES.JELLY_BEAN 才能执行
        view.postOnAnimation(runnable);
    }
}
