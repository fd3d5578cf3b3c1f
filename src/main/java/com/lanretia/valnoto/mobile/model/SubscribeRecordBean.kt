/*
 * Describes one subscribe entry entirely as non-null strings: customer details, houses, date,
 * audit status, user name and ids.
 */
package com.lanretia.valnoto.mobile.model

data class SubscribeRecordBean(
        val customerName: String,
        val customerPhone: String,
        val subscribeHouses: String,
        val subscribeDate: String,
        val auditStatus: String,
        val userName: String,
        val subscribeId: String,
        val recordBusiness: String,
        val customerId: String
)
