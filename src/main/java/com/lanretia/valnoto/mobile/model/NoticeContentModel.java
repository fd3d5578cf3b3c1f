package com.lanretia.valnoto.mobile.model;

public class NoticeContentModel {

}
