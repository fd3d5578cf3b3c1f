/*
 * Holds one order message as a type number, three strings and a Date, each with a plain getter and
 * setter that store and return references unchanged.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.Date;

public class OrderMessageModel {

	
	/**
	 * Starts at 0 while the other fields start at null, so an unfilled message reads as type 0
	 * with no text, image string or date.
	 */
	private int messagetype = 0;
	
	private String ordername=null;
	
	private String ordermsgcontet=null;
	
	private String orderimageurl=null;
	
	private Date orderdata=null;

	public int getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public Date getOrderdata() {
		return orderdata;
	}

	public void setOrderdata(Date orderdata) {
		this.orderdata = orderdata;
	}

	public String getOrderimageurl() {
		return orderimageurl;
	}

	public void setOrderimageurl(String orderimageurl) {
		this.orderimageurl = orderimageurl;
	}

	public String getOrdermsgcontet() {
		return ordermsgcontet;
	}

	public void setOrdermsgcontet(String ordermsgcontet) {
		this.ordermsgcontet = ordermsgcontet;
	}
	
	
	
	
}
