package com.lanretia.valnoto.mobile.model

/**
 * 签到记录实体类
 **/
data class SignRecord(
    val result: String,
    val errorCode: String?,
    val errorMsg: String?,
    val pageNumber: String,
    val pageSize: String,
    val totalPage: String,
    val totalCount: String,
    val signedList: List<SignRecordBean>
)
