/*
 * Holds a non-null result string with an error code and message, both nullable.
 */
package com.lanretia.valnoto.mobile.model

data class BaseResult(
    val result: String,
    val errorCode: String?,
    val errorMsg: String?
)
