/*
 * Keeps a global Context in sContext, which must be set before getVersion reads the app's
 * versionCode.
 */
package com.lanretia.valnoto.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object CommonUtils {
    //lateinit 延迟初始化，使用时候必须注意
    lateinit var sContext: Context

    fun getVersion(): String {
        val packageInfo = sContext.packageManager.getPackageInfo(sContext.packageName, 0)
        return packageInfo.versionCode.toString()
    }

}
