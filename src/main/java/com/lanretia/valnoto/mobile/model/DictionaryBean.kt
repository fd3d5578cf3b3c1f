/*
 * Pairs a dictionary id with its name; both are non-null.
 */
package com.lanretia.valnoto.mobile.model

data class DictionaryBean (val dictionaryId : String, val dictionaryName : String)
