/*
 * Bundles the fields sent with a paged record query, filling identity and project values from
 * EmmApplication so callers usually set only queryConditions and paging.
 */
package com.lanretia.valnoto.mobile.model

import com.lanretia.valnoto.mobile.application.EmmApplication

data class SignRecordParams(
    val version: String = EmmApplication.getPackageManager(5),
    val merchantId: String = EmmApplication.getData(EmmApplication.merchantId),
    val token: String = EmmApplication.getToken(),
    val userId: String = EmmApplication.getUserId_2(),
    val projectCode: String = EmmApplication.getProjectCode(),
    val projectId: String = EmmApplication.getProjectID(),//项目ID
    val terminalCode: String = EmmApplication.getPackageManager(2),
    var queryConditions: String? = null,
    var pageNumber: String = "1",
    var pageSize: String = "10"
)
