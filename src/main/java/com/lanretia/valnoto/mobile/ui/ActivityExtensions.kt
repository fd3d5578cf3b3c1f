package com.lanretia.valnoto.mobile.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanretia.valnoto.utils.ToastUtils
import xf.tools.Loading

/**
 * Dials the number directly (the app asks for CALL_PHONE at start).
 */
fun Activity.call(mobile: String?) {
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (mobile ?: ""))))
}

/**
 * A failed request: closes the loading dialog and says what went wrong.
 */
fun Activity.onError(e: Throwable) {
    Loading.hideDialogForLoading()
    ToastUtils.showToast("网络异常：${e.message}")
}
