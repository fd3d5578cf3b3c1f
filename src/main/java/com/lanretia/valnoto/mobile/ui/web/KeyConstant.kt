/*
 * Defines shared string keys for customer fields: status, ID, phone, name, sex, star rating,
 * intention level and origin.
 */
package com.lanretia.valnoto.mobile.ui.web

/**
 * Each key is a const val, so the compiler inlines its literal at every use.
 */
object KeyConstant {

    /**
     * 客户状态
     */
    const val KEY_CUSTOMER_STATUS = "customerStatus"

    /**
     * 客户ID
     */
    const val KEY_CUSTOMER_ID = "customerId"

    /**
     * 客户电话
     */
    const val KEY_CUSTOMER_TEL = "customerTel"

    /**
     * 客户名称
     */
    const val KEY_CUSTOMER_NAME = "customerName"

    /**
     * 客户性别
     */
    const val KEY_CUSTOMER_SEX = "customerSex"

    /**
     * 客户星级
     */
    const val KEY_CUSTOMER_STAR = "customerStar"

    /**
     * 意向级别
     */
    const val KEY_INTENTION_LEVEL = "intentionLevel"

    /**
     * 客户来源
     */
    const val KEY_CUSTOMER_ORIGIN = "customerOrigin"
}
