/*
 * Holds one signing record as eight plain string fields, with dates, statuses and ids all kept as
 * text.
 */
package com.lanretia.valnoto.mobile.model

data class SignRecordBean(
    val customerName: String,
    val customerPhone: String,
    val signedHouses: String,
    val signedDate: String,
    val auditStatus: String,
    val userName: String,
    val signedId: String,
    val recordBusiness: String
)
