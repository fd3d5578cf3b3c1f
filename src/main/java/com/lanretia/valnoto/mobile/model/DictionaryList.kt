/*
 * Wraps a result, an optional error code and message, and a non-null list of DictionaryBean
 * entries.
 */
package com.lanretia.valnoto.mobile.model

data class DictionaryList (val result : String , val errorCode : String? , val errorMsg : String? ,  val rqBusNumList : List<DictionaryBean>)
