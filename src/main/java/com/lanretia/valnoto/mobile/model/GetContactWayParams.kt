package com.lanretia.valnoto.mobile.model

/**
 * userId	String	登录用户id
 * token	String	令牌
 * projectCode	String	项目编号
 * projectId	String	项目id
 * terminalCode	String	终端编号
 */
data class GetContactWayParams (val version : String, val merchantId : String, val token : String, val userId : String, val projectCode : String,
                                val projectId : String, val terminalCode : String, val customerId : String)
