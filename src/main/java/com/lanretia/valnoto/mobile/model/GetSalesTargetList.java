/*
 * Holds a sales-target response: a result flag with error code and message plus four lists, each
 * of whose entry classes wraps one String value. The lists are independent fields, set and read
 * separately. Nothing here links the n-th entry of one list to the n-th entry of another, or
 * checks that the lists have equal length. Any pairing of targets with completions, monthly or
 * cumulative, is therefore left to the caller, which must also parse each String before comparing
 * numbers.
 */
package com.lanretia.valnoto.mobile.model;

import java.util.ArrayList;

public class GetSalesTargetList {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	/**
	 * All four list fields are package-private and default to null, so a caller should check for
	 * null before iterating any of them.
	 */
	ArrayList<MonthTargetList> monthTargetList;//月度目标列表
	ArrayList<TargetCompleteList> targetCompleteList;//目标完成数量列表
	ArrayList<MonthTotalTargetList> monthTotalTargetList;//累计目标列表
	ArrayList<MonthTotalCompletetList> monthTotalCompletetList;//累计完成列表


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

	public ArrayList<MonthTargetList> getMonthTargetList() {
		return monthTargetList;
	}

	public void setMonthTargetList(ArrayList<MonthTargetList> monthTargetList) {
		this.monthTargetList = monthTargetList;
	}

	public ArrayList<TargetCompleteList> getTargetCompleteList() {
		return targetCompleteList;
	}

	public void setTargetCompleteList(
			ArrayList<TargetCompleteList> targetCompleteList) {
		this.targetCompleteList = targetCompleteList;
	}

	public ArrayList<MonthTotalTargetList> getMonthTotalTargetList() {
		return monthTotalTargetList;
	}

	public void setMonthTotalTargetList(
			ArrayList<MonthTotalTargetList> monthTotalTargetList) {
		this.monthTotalTargetList = monthTotalTargetList;
	}

	public ArrayList<MonthTotalCompletetList> getMonthTotalCompletetList() {
		return monthTotalCompletetList;
	}

	public void setMonthTotalCompletetList(
			ArrayList<MonthTotalCompletetList> monthTotalCompletetList) {
		this.monthTotalCompletetList = monthTotalCompletetList;
	}

	/**
	 * The field keeps the mt_ prefix, as MonthTotalTargetList's does, and the accessors keep the
	 * underscore too, so callers must use getMt_completeNum exactly.
	 */
	public static class MonthTotalCompletetList {
		private String mt_completeNum;//累计完成数量

		public String getMt_completeNum() {
			return mt_completeNum;
		}

		public void setMt_completeNum(String mt_completeNum) {
			this.mt_completeNum = mt_completeNum;
		}

	}

	public static class MonthTotalTargetList {
		private String mt_targetNum;//累计目标数量

		public String getMt_targetNum() {
			return mt_targetNum;
		}

		public void setMt_targetNum(String mt_targetNum) {
			this.mt_targetNum = mt_targetNum;
		}

	}

	public static class TargetCompleteList {
		private String completeNum;//目标完成数量

		public String getCompleteNum() {
			return completeNum;
		}

		public void setCompleteNum(String completeNum) {
			this.completeNum = completeNum;
		}

	}

	public static class MonthTargetList {
		private String targetNum;//目标数量

		public String getTargetNum() {
			return targetNum;
		}

		public void setTargetNum(String targetNum) {
			this.targetNum = targetNum;
		}

	}
}
