/*
 * Carries the same eight required identity fields as AddContactWayParams but no contact entries.
 */
package com.lanretia.valnoto.mobile.model

data class ContactParams(
    val version: String,
    val merchantId: String,
    val token: String,
    val userId: String,
    val projectCode: String,
    val projectId: String,
    val terminalCode: String,
    val customerId: String
)
