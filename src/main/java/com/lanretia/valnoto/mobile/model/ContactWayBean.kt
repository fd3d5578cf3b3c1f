/*
 * Carries one response: a result string, optional error code and message, and two parallel sets of
 * contact way, name, time and content.
 */
package com.lanretia.valnoto.mobile.model

/**
 * Only result is non-null; every other field may be null.
 */
data class ContactWayBean(val result : String , val errorCode : String? , val errorMsg : String? ,  val ftContactWay : String? ,
                          val ftContactWayName : String? , val ftContactTime : String? , val ftContactContent : String? , val ftContactWay1 : String? ,
                          val ftContactWayName1 : String? , val ftContactTime1 : String? , val ftContactContent1 : String?)
