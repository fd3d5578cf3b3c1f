/*
 * Declares the server endpoints as a Retrofit interface, and RetrofitFactory.createService turns
 * it into working calls. Each POST is form-encoded and sends one field, "body", holding a string
 * the caller has already prepared. getServerTime is a plain GET with no parameters. Every method
 * returns an RxJava Observable of Result wrapping a model type. The request is only sent once
 * something subscribes. Paths are resolved against the base URL set in the factory.
 */
package com.lanretia.valnoto.mobile.api.firstContact

import com.lanretia.valnoto.mobile.model.BaseResult
import com.lanretia.valnoto.mobile.model.ContactWayBean
import com.lanretia.valnoto.mobile.model.DictionaryList
import com.lanretia.valnoto.mobile.model.MobileBean
import com.lanretia.valnoto.mobile.model.Result
import com.lanretia.valnoto.mobile.model.ServerTimeBean
import com.lanretia.valnoto.mobile.model.SignRecord
import com.lanretia.valnoto.mobile.model.SignReturnMoney
import com.lanretia.valnoto.mobile.model.SubscribeRecord

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface FirstContactService {
    /**
     * params is sent as-is as the value of the body field. Its format depends entirely on the
     * caller.
     */
    @FormUrlEncoded
    @POST("verifyingMobile")
    fun verifyMobile(@Field("body") params: String): Observable<Result<MobileBean>>

    @GET("getServerTime")
    fun getServerTime(): Observable<Result<ServerTimeBean>>

    @FormUrlEncoded
    @POST("addContactWay")
    fun addContactWay(@Field("body") params: String): Observable<Result<BaseResult>>

    @FormUrlEncoded
    @POST("getContactWay")
    fun getContactWay(@Field("body") params: String): Observable<Result<ContactWayBean>>

    @FormUrlEncoded
    @POST("getNonpaymentPage")
    fun getNonpaymentPage(@Field("body") params: String): Observable<Result<SignReturnMoney>>

    @FormUrlEncoded
    @POST("getSubscribePage")
    fun getSubscribePage(@Field("body") params: String): Observable<Result<SubscribeRecord>>

    @FormUrlEncoded
    @POST("getSignedPage")
    fun getSignedPage(@Field("body") params: String): Observable<Result<SignRecord>>

    @FormUrlEncoded
    @POST("getDictionaryList")
    fun getDictionaryList(@Field("body") params: String): Observable<Result<DictionaryList>>
}
