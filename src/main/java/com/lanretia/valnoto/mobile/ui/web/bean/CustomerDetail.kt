/*
 * Holds one customer's ID with an optional name and phone for request bodies.
 */
package com.lanretia.valnoto.mobile.ui.web.bean

data class CustomerDetail(
        val customerId: String,
        val customerName: String? = null,
        val customerPhone: String? = null
)
