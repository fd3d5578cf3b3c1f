/*
 * Builds a working implementation of any Retrofit service interface. It uses
 * EmmApplication.urlString as the base URL, Gson to convert bodies and the RxJava2 adapter so
 * methods can return Observables. Each call creates a new OkHttpClient and Retrofit, and reads the
 * base URL at that moment. Connect, read and write each time out after 30 seconds. Failed
 * connections are retried.
 */
package com.lanretia.valnoto.mobile.http

import com.lanretia.valnoto.mobile.application.EmmApplication

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    fun <T> createService(service: Class<T>): T {

        return Retrofit.Builder()
                .baseUrl(EmmApplication.urlString)
                .client(
                        OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
    }
}
