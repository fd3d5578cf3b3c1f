package com.lanretia.valnoto.mobile.model

/**
 * 服务器时间实体存放
 **/
data class ServerTimeBean(
    val result: String,
    val errorCode: String?,
    val errorMsg: String?,
    val serverTime: String
)
