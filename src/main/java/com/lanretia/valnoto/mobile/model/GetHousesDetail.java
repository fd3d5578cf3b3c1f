/*
 * Carries the detail of one property unit as a serializable bundle. It holds a result flag with
 * error code and message, descriptive, area and price strings for the unit, the customer's
 * details, and a list of image entries. Every value, numeric or not, is kept as a String exactly
 * as set. No getter converts, checks or derives anything, so any arithmetic on areas or prices
 * must parse them first. This class and RealMapList both implement Serializable, so an instance,
 * its list included, can be written whole through Java serialization.
 */
package com.lanretia.valnoto.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHousesDetail implements Serializable {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	private String housesName;//楼盘名称
	private String housesStatus;//楼盘状态
	private String pricingMode;//计价方式
	private String housesType;//楼盘类型
	/**
	 * No field here is computed from another, so the areas, unit prices and totalAmount agree with
	 * each other only if whoever sets them makes them agree.
	 */
	private String buildingArea;//建筑面积
	private String innerArea;//套内面积
	private String sharingArea;//分摊面积
	private String freeArea;//赠送面积
	private String buildingPrice;//单位面积建筑价格
	private String innerPrice;//单位面积套内价格
	private String totalAmount;//总金额
	private String customerName;//客户名称
	private String userName;//客户手机号
	/**
	 * Package-private and null until set; the getter hands back this same list, so edits made
	 * through it change this object.
	 */
	ArrayList<RealMapList> realMapList;//效果图列表

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getHousesName() {
		return housesName;
	}

	public void setHousesName(String housesName) {
		this.housesName = housesName;
	}

	public String getHousesStatus() {
		return housesStatus;
	}

	public void setHousesStatus(String housesStatus) {
		this.housesStatus = housesStatus;
	}

	public String getPricingMode() {
		return pricingMode;
	}

	public void setPricingMode(String pricingMode) {
		this.pricingMode = pricingMode;
	}

	public String getHousesType() {
		return housesType;
	}

	public void setHousesType(String housesType) {
		this.housesType = housesType;
	}

	public String getBuildingArea() {
		return buildingArea;
	}

	public void setBuildingArea(String buildingArea) {
		this.buildingArea = buildingArea;
	}

	public String getInnerArea() {
		return innerArea;
	}

	public void setInnerArea(String innerArea) {
		this.innerArea = innerArea;
	}

	public String getSharingArea() {
		return sharingArea;
	}

	public void setSharingArea(String sharingArea) {
		this.sharingArea = sharingArea;
	}

	public String getFreeArea() {
		return freeArea;
	}

	public void setFreeArea(String freeArea) {
		this.freeArea = freeArea;
	}

	public String getBuildingPrice() {
		return buildingPrice;
	}

	public void setBuildingPrice(String buildingPrice) {
		this.buildingPrice = buildingPrice;
	}

	public String getInnerPrice() {
		return innerPrice;
	}

	public void setInnerPrice(String innerPrice) {
		this.innerPrice = innerPrice;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public ArrayList<RealMapList> getRealMapList() {
		return realMapList;
	}

	public void setRealMapList(ArrayList<RealMapList> realMapList) {
		this.realMapList = realMapList;
	}

	/**
	 * Each image entry is itself Serializable, which keeps the enclosing object serializable when
	 * the list holds entries.
	 */
	public static class RealMapList implements Serializable {
		private String realMapId;//效果图Id
		private String realMapUrl;//效果图地址
		private String realMap;//效果图

		public String getRealMapId() {
			return realMapId;
		}

		public void setRealMapId(String realMapId) {
			this.realMapId = realMapId;
		}

		public String getRealMapUrl() {
			return realMapUrl;
		}

		public void setRealMapUrl(String realMapUrl) {
			this.realMapUrl = realMapUrl;
		}

		public String getRealMap() {
			return realMap;
		}

		public void setRealMap(String realMap) {
			this.realMap = realMap;
		}

	}
}
