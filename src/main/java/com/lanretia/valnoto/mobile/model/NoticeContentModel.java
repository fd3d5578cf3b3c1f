package com.lanretia.valnoto.mobile.model;

/**
 * Row type of the reminder content screen's list; it carries no data of its own.
 */
public class NoticeContentModel {
}
