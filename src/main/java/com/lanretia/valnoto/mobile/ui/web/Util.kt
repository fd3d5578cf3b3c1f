/*
 * Holds two helpers for the web screens: one collects the common request fields from values held
 * by EmmApplication, and one writes a new phone contact. The contact helper first inserts an empty
 * raw contact, then attaches name, phone and a fixed logo photo as Data rows under its ID. It
 * reports only whether anything threw.
 */
package com.lanretia.valnoto.mobile.ui.web

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.application.EmmApplication
import java.io.ByteArrayOutputStream

object Util {

    /**
     * 获取公共参数
     */
    fun getCommonParam(): Map<String, String> {
        // A new map is built on every call, so each caller reads the token and IDs as
        // EmmApplication holds them at that moment.
        val map = mutableMapOf<String, String>()
        map["token"] = EmmApplication.getToken()
        map["userId"] = EmmApplication.getUserId_2()
        map["terminalCode"] = EmmApplication.getPackageManager(2)
        map["merchantId"] = EmmApplication.getData(EmmApplication.merchantId)
        map["projectId"] = EmmApplication.getProjectID()
        map["projectCode"] = EmmApplication.getProjectCode()
        map["version"] = EmmApplication.getPackageManager(5)
        return map
    }

    /**
     * 插入联系人
     *
     * @param context Context
     * @param name String
     * @param tel String
     * @return Boolean
     */
    fun insertUser2Contacts(context: Context, name: String, tel: String): Boolean {
        // Any exception makes the result false, including a null raw contact URI hitting !! or a
        // failed decode or insert; rows inserted before the failure are left in place.
        return try {

            val contentValues = ContentValues()

            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId，这时后面插入data表的基础，必须执行
            val rawContactUri = context.applicationContext.contentResolver.insert(
                    ContactsContract.RawContacts.CONTENT_URI,
                    contentValues)
            // The ID parsed from the returned URI links every Data row below to this raw contact.
            val rawContactId = ContentUris.parseId(rawContactUri!!)

            //往data表入姓名数据
            if (name.isNotEmpty()) {

                // The same ContentValues is reused, so it is cleared before each row to drop the
                // previous row's columns.
                contentValues.clear()
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)// 内容类型
                contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)// 联系人名字
                context.applicationContext.contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues)
            }

            //往data表入电话数据
            if (tel.isNotEmpty()) {
                contentValues.clear()
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)// 内容类型
                contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tel)// 联系人的电话号码
                contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                context.applicationContext.contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues)
            }

            // The photo row is written whatever name and tel hold, so even with both empty the new
            // contact still gets the logo.
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.logo180)
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val dataArray = baos.toByteArray()

            // MIMETYPE是photo的
            contentValues.clear()
            contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
            // data15 is the Data column in which the Photo kind keeps its image bytes.
            contentValues.put("data15", dataArray)
            context.applicationContext.contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues)

            // true means no step threw; an insert that returns null without throwing still counts
            // as success.
            true
        } catch (e: Exception) {
            false
        }

    }
}
