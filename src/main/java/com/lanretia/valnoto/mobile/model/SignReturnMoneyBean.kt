/*
 * Holds one entry of nonpaymentList in SignReturnMoney; every field, including receivablesDate,
 * receivablesDay and uncollectedAmount, is a non-null String.
 */
package com.lanretia.valnoto.mobile.model

data class SignReturnMoneyBean( val customerName:String,
                                val customerPhone:String,
                                val combinedName:String,
                                val receivablesDate:String,
                                val receivablesDay:String,
                                val uncollectedAmount:String,
                                val userName:String)
