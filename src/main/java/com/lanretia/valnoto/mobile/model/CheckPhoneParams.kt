/*
 * Wraps a single phone string as a request payload with value-based equality.
 */
package com.lanretia.valnoto.mobile.model

data class CheckPhoneParams(
    val phone: String
)
