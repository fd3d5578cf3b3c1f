/*
 * Shows messages through one shared Toast, created on first use and then only given new text; a
 * Handler task cancels it showTime milliseconds after the latest call, so repeated calls restart
 * that delay.
 */
package xf.tools;

import android.content.Context;
import android.os.Handler;

import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.yiguo.toast.Toast;

public class CustomToast {
	private static Toast mToast;
	private static Handler mHandler = new Handler();
	private static Runnable hideToastTask = new Runnable(){
        @Override
        public void run() {
            mToast.cancel();
        }
    };
    public static void disToast(){
		// Requires an earlier showToast call, since mToast starts null.
		mToast.cancel();
    }
    public static void showToast(Context context, String message, int showTime){
        // Continues only when EmmApplication.isNull(message) returns true; otherwise nothing is
        // shown.
        if(!EmmApplication.isNull(message))return;
        //projectCode 为空的提示按项目列表状态替换为对应的信息
        if (message.indexOf("projectCode不可为空")>=0) {
        	if("1".equals(EmmApplication.getData("project_list_isnull"))){
        		message = "项目列表为空";
			}else{
				message = "该项目不存在";
			}
		}
        /**
         * 复用同一个 toast：已有 toast 时只更新内容，
         * 并通过 Handler 重新计时，在 showTime 毫秒后隐藏
         */
        mHandler.removeCallbacks(hideToastTask);
        if(mToast != null){
            mToast.setText(message);
        }else{
            mToast = Toast.makeText(context, message, 0);
        }
        mHandler.postDelayed(hideToastTask, showTime);
        mToast.show();
    }  
  
    public static void showToast(Context context, int id, int showTime){
       // Resolves the resource id, then follows the same path as the text overload.
       showToast(context, context.getResources().getString(id), showTime);
    }
     
     
     
}
