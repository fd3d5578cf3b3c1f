/*
 * Carries a single non-null phone string; equality and hashing follow that value.
 */
package com.lanretia.valnoto.mobile.model

data class PhoneParams(
    val phone: String
)
