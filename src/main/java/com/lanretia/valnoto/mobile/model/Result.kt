/*
 * Wraps a value of any type T in one resData property.
 */
package com.lanretia.valnoto.mobile.model

data class Result<T> (val resData:T)
