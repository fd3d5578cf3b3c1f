/*
 * Sends named server methods as form posts and hands the parsed reply to a callback. Each public
 * call passes a method name and its own params to request, which adds the common fields from Util
 * and posts them as JSON in the form field body to EmmApplication.urlStr. A loading dialog is
 * shown on start and hidden on finish or failure. Only a reply whose resData parses into the
 * requested class reaches the callback, where callers treat a result of "1" as success and toast
 * the error message otherwise.
 */
package com.lanretia.valnoto.mobile.ui.web.helper

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.lanretia.valnoto.mobile.application.EmmApplication
import com.lanretia.valnoto.mobile.model.DistributionConsultant
import com.lanretia.valnoto.mobile.model.GetConsultantList
import com.lanretia.valnoto.mobile.ui.web.Util
import com.lanretia.valnoto.mobile.ui.web.bean.CustomerDetail
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import xf.tools.Loading
import java.util.HashMap

object HttpHelper {

    private const val TAG = "HttpHelper"

    /**
     * 获取置业顾问列表
     *
     * @param context Context
     *
     * @param onSuccess Function1<List<GetConsultantList.ConsultantList>, Unit>
     */
    fun getConsultantList(context: Context, onSuccess: (List<GetConsultantList.ConsultantList>) -> Unit) {
        // No params of its own, so the body carries only the common fields.
        request(context, "getConsultantList", params = mapOf(), clazz = GetConsultantList::class.java, callback = object : RequestCallback<GetConsultantList> {
            override fun onResult(result: GetConsultantList) {

                when {
                    "1" == result.result -> {
                        Log.v(TAG, "获取成功")
                        // A success with an empty list shows a toast instead of calling onSuccess.
                        if (result.consultantList.isNotEmpty()) onSuccess.invoke(result.consultantList)
                        else EmmApplication.T("当前没有置业顾问")
                    }
                    else -> try {
                        // If building the toast or log text throws a NullPointerException, the
                        // catch below logs it and nothing is rethrown.
                        EmmApplication.T(result.errorMsg.toString())
                        Log.v(TAG, "errorCode:" + result.errorCode.toString() + "errorMsg:" + result.errorMsg.toString())
                    } catch (e: NullPointerException) {
                        Log.v(TAG, "错误信息获取空指针异常")
                    }

                }
            }
        })
    }

    /**
     * 分配置业顾问
     *
     * @param context Context
     * @param consultantId String
     * @param customerId String
     */
    fun distributionConsultant(context: Context, consultantId: String, customerId: String) {
        // customerList holds one CustomerDetail carrying only the ID; name and phone stay null.
        request(context = context, method = "distributionConsultant",
                params = mapOf("consultantUserId" to consultantId, "customerList" to listOf(CustomerDetail(customerId = customerId))),
                clazz = DistributionConsultant::class.java,
                callback = object : RequestCallback<DistributionConsultant> {
                    override fun onResult(result: DistributionConsultant) {

                        when {
                            "1" == result.result -> EmmApplication.T("分配成功")
                            else -> try {
                                EmmApplication.T(result.errorMsg.toString())
                                Log.v(TAG, "errorCode:" + result.errorCode.toString() + "errorMsg:" + result.errorMsg.toString())
                            } catch (e: NullPointerException) {
                                Log.v(TAG, "错误信息获取空指针异常")
                            }

                        }

                    }
                })
    }

    private fun <T> request(context: Context, method: String, params: Map<String, Any> = emptyMap(), clazz: Class<T>, callback: RequestCallback<T>) {
        val bodyMap = HashMap<String, Any>()
        val reqParamMap = mutableMapOf<String, Any>()
        // Caller params go in first, so a common field with the same key, such as token, replaces
        // the caller's value.
        reqParamMap.putAll(params)
        reqParamMap.putAll(Util.getCommonParam())
        // The server receives one form field, body, whose JSON is {"params": {caller and common
        // fields}}.
        bodyMap["params"] = reqParamMap

        val obj = JSONObject(bodyMap)
        val params = RequestParams()
        params.put("body", obj.toString())

        // urlStr is read only after updateUrl(method) runs, so both the log line and the post use
        // the value it leaves there.
        EmmApplication.updateUrl(method)
        // 请求体含有token，不写入日志
        Log.v(TAG, "Http request: " + EmmApplication.urlStr)

        val client = AsyncHttpClient()
        client.post(EmmApplication.urlStr, params, object : AsyncHttpResponseHandler() {

            override fun onFailure(error: Throwable, content: String?) {
                super.onFailure(error, content)
                Loading.hideDialogForLoading()
                Log.v(TAG, "请求结束error:$error==$content")
            }

            override fun onFinish() {
                super.onFinish()
                Log.v(TAG, "请求结束")
                Loading.hideDialogForLoading()
            }

            override fun onStart() {
                super.onStart()
                Log.v(TAG, "请求开始")
                // Shows the loading dialog for the whole request; onFinish or onFailure hides it.
                Loading.showDialogForLoading(context, "正在加载...", false, true, (60 * 1000).toLong())

            }

            override fun onSuccess(content: String?) {
                super.onSuccess(content)
                // A null body ends here without calling the callback.
                if(content==null){
                    return
                }

                val jsonObject = JSONObject.parseObject(content)
                // A reply without a resData object is logged and dropped; the callback is not
                // called, so no toast appears.
                val resData = jsonObject["resData"] as JSONObject?
                if(resData==null){
                    Log.v(TAG, "信息返回值为空")
                    return
                }

                // resData is turned back into text and parsed into clazz, giving the typed object
                // the callback receives.
                val list = JSONObject.parseObject(resData.toString(), clazz)
                callback.onResult(list)
            }
        })
    }
}
