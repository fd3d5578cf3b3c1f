/*
 * Shows toasts through CustomToast using CommonUtils.sContext, defaulting the duration to 2000.
 */
package com.lanretia.valnoto.utils

import xf.tools.CustomToast

object ToastUtils {

    fun showToast(text:String,duration:Int){
        CustomToast.showToast(CommonUtils.sContext, text, duration)
    }

    fun showToast(text:String){
        showToast(text,2000)
    }

}
