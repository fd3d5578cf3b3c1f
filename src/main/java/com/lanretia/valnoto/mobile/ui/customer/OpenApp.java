/*
 * Forwards a back call from page JavaScript to a canBackReLoad hook that each subclass implements.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * App打开接口
 */
public abstract class OpenApp {
    // 记录Activity
    Activity activity;

    OpenApp(Activity activity) {

        this.activity = activity;
    }

    /**
     * Callable from page scripts; posts the check through a new Handler and calls canBackReLoad
     * only when the argument is exactly "0", so null does nothing.
     */
    @JavascriptInterface
    public void onBack(final String isReturn) {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if ("0".equals(isReturn)) {
                    canBackReLoad();
                }
            }
        });
    }

    public abstract void canBackReLoad();
}
