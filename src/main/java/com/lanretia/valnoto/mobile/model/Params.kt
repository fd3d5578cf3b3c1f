/*
 * Wraps any value of type T in one params property, compared by value.
 */
package com.lanretia.valnoto.mobile.model

data class Params<T> (val params : T)
