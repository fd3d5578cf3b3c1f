/*
 * Bundles three Result wrappers, for contact-way, dictionary and server-time data, into one
 * immutable value so they can be passed around together.
 */
package com.lanretia.valnoto.mobile.ui

import com.lanretia.valnoto.mobile.model.ContactWayBean
import com.lanretia.valnoto.mobile.model.DictionaryList
import com.lanretia.valnoto.mobile.model.Result
import com.lanretia.valnoto.mobile.model.ServerTimeBean

data class AllData(
        val contactWay: Result<ContactWayBean>,
        val dictionary: Result<DictionaryList>,
        val serverTime: Result<ServerTimeBean>)
