/*
 * Holds the string codes, "1" for success and "0" for failure.
 */
package com.lanretia.valnoto.mobile.application

object Constant {
    const val  SUCCESS = "1"
    const val FAILURE ="0"
}
