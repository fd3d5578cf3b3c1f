package com.lanretia.valnoto.mobile.ui.web.helper

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.lanretia.valnoto.mobile.application.EmmApplication
import com.lanretia.valnoto.mobile.ui.FromListActivity
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity
import com.lanretia.valnoto.mobile.ui.web.WebActivity
import com.lanretia.valnoto.mobile.ui.web.bean.CustomerDetail
import com.lanretia.valnoto.utils.ToastUtils
import com.google.gson.Gson
import java.net.URLDecoder

/**
 * WebActivity的辅助类,处理相关操作
 */
class WebHelper(val activity: WebActivity) {

    /**
     * Always returns true, so the WebView never loads the URL itself. Non-native URLs are loaded
     * explicitly through loadUrl instead.
     */
    fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        if (url.startsWith(SCHEMA_NATIVE)) {
            val actionAndParams = handleAction(url)
            when (actionAndParams.first) {
                ACTION_SIGNING_LIST,
                ACTION_RECRUIT_LIST,
                ACTION_SUBSCRIPTION_LIST -> {
                    jump2FromListActivity(actionAndParams.first, actionAndParams.second)
                }
                ACTION_WRITE_FOLLOW -> {
                    jump2WriteFollow(actionAndParams.second)
                }
                ACTION_CALL_CUSTOMER -> {
                    callCustomer(actionAndParams.second)
                }
                ACTION_SEND_SMS_CUSTOMER -> {
                    sendSMS(actionAndParams.second)
                }
                ACTION_GO_BACK -> {
                    activity.onBackPressed()
                }
                else -> {
                    // Unknown actions are only logged, and nothing opens.
                    Log.d("WebHelper", "未处理的请求")
                }
            }
        } else {
            webView.loadUrl(url)
        }
        return true
    }

    /**
     * 回调执行js代码获取客户详情
     */
    fun doAfterGetCustomerDetail(webView: WebView, func: (CustomerDetail) -> Unit) {
        //从sdk 19才有
        if (Build.VERSION.SDK_INT >= 19) {
            // Runs only on API 19 and above, and below that func is never called. The callback
            // receives the JSON text of what window.getUserInfo() returns, and Gson maps it onto
            // CustomerDetail.
            webView.evaluateJavascript("javascript:window.getUserInfo()") {
                val customerDetail = Gson().fromJson(it, CustomerDetail::class.java)
                func(customerDetail)
            }
        }
    }

    /**
     * 解析schema
     * @param url native://go_back?navTitle=YY直播&backType=goList
     * @return Pair(go_back, {"navTitle":"YY直播","backType":"goList"})
     */
    private fun handleAction(url: String): Pair<String, Map<String, String?>> {
        var action = ""
        val params = mutableMapOf<String, String?>()
        fun handleParams(paramsPart: String) {
            for (item in paramsPart.split("&")) {
                val nameAndValue = item.split("=")
                // Items that do not split into exactly two parts, such as "flag" or "a=b=c", are
                // dropped. Values are URL-decoded, so "+" becomes a space, and a repeated name
                // keeps its last value.
                if (nameAndValue.size == 2) {
                    params[nameAndValue[0]] = URLDecoder.decode(nameAndValue[1], "utf8")
                }
            }
        }
        // Only the first two "?"-separated parts are used. Without a "?", the action is the whole
        // remainder and params stays empty.
        url.replaceFirst(SCHEMA_NATIVE, "")
                .split("?")
                .forEachIndexed { index, item ->
                    when (index) {
                        0 -> {
                            action = item
                        }
                        1 -> {
                            handleParams(item)
                        }
                    }
                }
        return Pair(action, params)
    }


    private fun jump2FromListActivity(action: String, requestParams: Map<String, String?>) {
        // A missing customerId shows the error toast and returns without starting anything.
        // Optional fields fall back to "" through selfOrEmpty.
        val customerId = requestParams["customerId"] ?: return showParamError()
        val customerName = requestParams["customerName"].selfOrEmpty()
        val customerTel = requestParams["customerTel"].selfOrEmpty()
        // subscription_list maps to 2 and signing_list maps to 3. recruit_list and any other
        // action map to 1.
        val type = when (action) {
            ACTION_SUBSCRIPTION_LIST -> 2
            ACTION_SIGNING_LIST -> 3
            else -> 1//默认是招聘数据
        }
        Intent(activity, FromListActivity::class.java).apply {
            putExtra("Dotype", type)
            putExtra("USERDATA", customerName)
            putExtra("USERTEL", customerTel)
            putExtra("customerId", customerId)
            activity.startActivity(this)
        }

    }


    private fun jump2WriteFollow(requestParams: Map<String, String?>) {
        // Only customerId is required here, and every other field may be absent or empty.
        val customerId = requestParams["customerId"] ?: return showParamError()
        val customerSex = requestParams["customerSex"].selfOrEmpty()
        val intentionLevel = requestParams["intentionLevel"].selfOrEmpty()
        val customerStatus = requestParams["customerStatus"].selfOrEmpty()
        val customerOrigin = requestParams["customerOrigin"].selfOrEmpty()
        val customerStar = requestParams["customerStar"].selfOrEmpty()
        val customerName = requestParams["customerName"].selfOrEmpty()
        val customerTel = requestParams["customerTel"].selfOrEmpty()
        Intent(activity, FollowUpActivity::class.java).apply {
            putExtra("customerId", customerId)
            putExtra("SEX", customerSex)
            putExtra("NUMBER", intentionLevel)
            putExtra("CUSTOMERSTATUS", customerStatus)
            putExtra("CUSTOMERORIGIN", customerOrigin)
            putExtra("STAR", customerStar)
            putExtra("NAME", customerName)
            putExtra("TEL", customerTel)
            activity.startActivity(this)
        }
    }


    private fun callCustomer(requestParams: Map<String, String?>) {
        // Both values are checked only for absence. Either one missing shows the toast before any
        // call is placed.
        val customerTel = requestParams["customerTel"] ?: return showParamError()
        val customerId = requestParams["customerId"] ?: return showParamError()
        EmmApplication.callPhone(customerTel, customerId)
    }


    private fun sendSMS(requestParams: Map<String, String?>) {
        // The single number is wrapped in a one-element list for sendMMS.
        val customerTel = requestParams["customerTel"] ?: return showParamError()
        EmmApplication.sendMMS(listOf(customerTel))
    }


    private fun showParamError() {
        ToastUtils.showToast("参数错误")
    }

    /**
     * Maps null, "", "null" and "undefined" to "", so placeholder strings that a page may pass
     * through do not reach the started screen.
     */
    private fun String?.selfOrEmpty(): String = if (isNull(this)) "" else this!!

    private fun isNull(str: String?): Boolean {
        return str == null || TextUtils.isEmpty(str) || str == "" || str == "null" || str == "undefined"
    }

    companion object {
        const val CUSTOMER_DETAIL = "customer_detail"
        /**
         * Only URLs with this exact prefix are treated as native actions. The rest of the URL
         * names the action.
         */
        private const val SCHEMA_NATIVE = "native://"
        private const val ACTION_SIGNING_LIST = "signing_list"
        private const val ACTION_SUBSCRIPTION_LIST = "subscription_list"
        private const val ACTION_RECRUIT_LIST = "recruit_list"
        private const val ACTION_WRITE_FOLLOW = "write_follow"
        private const val ACTION_CALL_CUSTOMER = "call_customer"
        private const val ACTION_SEND_SMS_CUSTOMER = "send_sms_customer"
        private const val ACTION_GO_BACK = "go_back"
    }
}
