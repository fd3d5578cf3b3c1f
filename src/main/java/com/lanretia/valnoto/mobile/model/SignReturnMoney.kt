package com.lanretia.valnoto.mobile.model

//未收款列表的实体
data class SignReturnMoney(val result:String,
                        val errorCode:String?,
                        val errorMsg:String?,
                        val pageNumber:String,
                        val pageSize:String,
                        val totalPage:String,
                        val totalCount:String,
                        val nonpaymentList:List<SignReturnMoneyBean>)
