/*
 * Holds one response with a result flag, error code and message, and two lists of name-and-count
 * pairs: one for house types and one for property types. Both entry classes have the same shape,
 * two plain String fields, and nothing here totals or parses the counts. The two lists are set and
 * read independently, and either stays null if the response never sets it.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetPriceRecordList {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	/**
	 * Package-private like propertyTypeList, so same-package code can read or replace both lists
	 * without the accessors.
	 */
	ArrayList<HouseTypeList> houseTypeList;//户型列表
	ArrayList<PropertyTypeList> propertyTypeList;//产权性质列表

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

	public ArrayList<HouseTypeList> getHouseTypeList() {
		return houseTypeList;
	}

	public void setHouseTypeList(ArrayList<HouseTypeList> houseTypeList) {
		this.houseTypeList = houseTypeList;
	}

	public ArrayList<PropertyTypeList> getPropertyTypeList() {
		return propertyTypeList;
	}

	public void setPropertyTypeList(ArrayList<PropertyTypeList> propertyTypeList) {
		this.propertyTypeList = propertyTypeList;
	}

	public static class HouseTypeList {
		private String houseTypeName;//户型名称
		/**
		 * Kept as a String, so callers must parse it before comparing counts; as text, "10" sorts
		 * before "9".
		 */
		private String houseTypeNum;//户型数量

		public String getHouseTypeName() {
			return houseTypeName;
		}

		public void setHouseTypeName(String houseTypeName) {
			this.houseTypeName = houseTypeName;
		}

		public String getHouseTypeNum() {
			return houseTypeNum;
		}

		public void setHouseTypeNum(String houseTypeNum) {
			this.houseTypeNum = houseTypeNum;
		}

	}

	public static class PropertyTypeList {
		private String propertyTypeName;//产权性质名称
		private String propertyTypeNum;//产权性质数量

		public String getPropertyTypeName() {
			return propertyTypeName;
		}

		public void setPropertyTypeName(String propertyTypeName) {
			this.propertyTypeName = propertyTypeName;
		}

		public String getPropertyTypeNum() {
			return propertyTypeNum;
		}

		public void setPropertyTypeNum(String propertyTypeNum) {
			this.propertyTypeNum = propertyTypeNum;
		}

	}
}
