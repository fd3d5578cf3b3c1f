/*
 * Carries one page of subscribe records, a result, nullable error fields and string-typed paging
 * counts.
 */
package com.lanretia.valnoto.mobile.model

data class SubscribeRecord(
        val result: String,
        val errorCode: String?,
        val errorMsg: String?,
        val pageNumber: String,
        val pageSize: String,
        val totalPage: String,
        val totalCount: String,
        val subscribeList: List<SubscribeRecordBean>
)
