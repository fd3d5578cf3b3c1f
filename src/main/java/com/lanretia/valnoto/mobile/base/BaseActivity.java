package com.lanretia.valnoto.mobile.base;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the app's own screens. The shared current-screen reference (BaseActivity.activity) and the
 * status-bar helpers (IsVisibleStatusBar, SetSwipeBackLayout, SetRelativiLayoutPadding, SetViewHeight,
 * SetViewPaddingHeight, statusBarHeight) are inherited from SwipeBackActivity, because the screens
 * that extend SwipeBackActivity directly use the same members; BaseActivity.activity is that one field.
 */
public class BaseActivity extends SwipeBackActivity {
}
