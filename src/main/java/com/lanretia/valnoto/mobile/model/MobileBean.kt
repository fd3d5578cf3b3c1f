/*
 * Holds a result string, optional error code and message, a flag and an optional carrier.
 */
package com.lanretia.valnoto.mobile.model

data class MobileBean(
    val result: String,
    val errorCode: String?,
    val errorMsg: String?,
    val flag: String,
    val carrier: String?
)
