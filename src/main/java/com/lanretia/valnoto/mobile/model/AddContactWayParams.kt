/*
 * Immutable request payload holding session and customer identity plus two optional groups of
 * contact way, time and content.
 */
package com.lanretia.valnoto.mobile.model

/**
 * Only the six ft-prefixed fields are nullable; the other eight must always be supplied.
 */
data class AddContactWayParams(
    val version: String,
    val merchantId: String,
    val token: String,
    val userId: String,
    val projectCode: String,
    val projectId: String,
    val terminalCode: String,
    val customerId: String,
    val ftContactWay: String?,
    val ftContactTime: String?,
    val ftContactContent: String?,
    val ftContactWay1: String?,
    val ftContactTime1: String?,
    val ftContactContent1: String?
)
