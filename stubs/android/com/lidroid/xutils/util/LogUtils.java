// Stand-in for old xUtils' LogUtils (com.lidroid.xutils.util): debug logging tagged with the caller's
// class name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void d(String content) {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String cls = caller.getClassName();
		Log.d(cls.substring(cls.lastIndexOf('.') + 1), caller.getMethodName() + ": " + content);
	}
}
