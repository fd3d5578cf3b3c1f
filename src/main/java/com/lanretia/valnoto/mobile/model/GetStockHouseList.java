/*
 * Holds a stock-house response with a result flag, error code and message, and two lists that
 * group units by area segment and by total price. Each entry is a label plus a count. All values
 * are Strings set as received, and no method here sums counts or orders the segments. Each list is
 * independent and remains null until set.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetStockHouseList {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	/**
	 * Package-private, like lumpSumList, and returned by reference from its getter, so changes
	 * made through either path affect this object.
	 */
	ArrayList<AreaSegmentList> areaSegmentList;//楼盘面积段列表
	ArrayList<LumpSumList> lumpSumList;//楼盘总价列表
	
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

	public ArrayList<AreaSegmentList> getAreaSegmentList() {
		return areaSegmentList;
	}

	public void setAreaSegmentList(
			ArrayList<AreaSegmentList> areaSegmentList) {
		this.areaSegmentList = areaSegmentList;
	}

	public ArrayList<LumpSumList> getLumpSumList() {
		return lumpSumList;
	}

	public void setLumpSumList(ArrayList<LumpSumList> lumpSumList) {
		this.lumpSumList = lumpSumList;
	}



	/**
	 * 面积段实体
	 */
	public static class AreaSegmentList {
		private String areaSegment;//面积段
		/**
		 * Counts stay text; parse them before adding, since "3" + "4" concatenates to "34" rather
		 * than giving 7.
		 */
		private String areaSegmentNum;//面积段数量

		public String getAreaSegment() {
			return areaSegment;
		}

		public void setAreaSegment(String areaSegment) {
			this.areaSegment = areaSegment;
		}

		public String getAreaSegmentNum() {
			return areaSegmentNum;
		}

		public void setAreaSegmentNum(String areaSegmentNum) {
			this.areaSegmentNum = areaSegmentNum;
		}



	}

	/**
	 * 总价实体
	 */
	public static class LumpSumList {
		private String lumpSum;//总价
		private String lumpSumNum;//总价数量


		public String getLumpSum() {
			return lumpSum;
		}

		public void setLumpSum(String lumpSum) {
			this.lumpSum = lumpSum;
		}

		public String getLumpSumNum() {
			return lumpSumNum;
		}

		public void setLumpSumNum(String lumpSumNum) {
			this.lumpSumNum = lumpSumNum;
		}


	}
}
