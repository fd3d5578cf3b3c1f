package com.lanretia.valnoto.mobile.model

/**
 * 数据字典参数
 **/
data class GetDictionaryParams(
    val version: String,
    val terminalCode: String,
    val merchantId: String,
    val projectId: String,
    val busNum: String,
    val busNumType: String,
    val getCallToVisit: String
)
