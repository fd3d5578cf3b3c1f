/*
 * Receives the typed reply object from request; in T allows contravariant callbacks.
 */
package com.lanretia.valnoto.mobile.ui.web.helper

interface RequestCallback<in T> {
    fun onResult(result: T)
}
