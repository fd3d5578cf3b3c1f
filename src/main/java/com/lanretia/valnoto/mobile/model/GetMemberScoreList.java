/*
 * Holds one member-score response: the result flag with error code and message, three score
 * counts, and four money amounts, all stored as Strings. The four amount getters return each
 * stored value passed through EmmApplication.drop2. The score and status getters return their
 * fields unchanged, so the two groups are read differently though they are stored the same way.
 */
package com.lanretia.valnoto.mobile.model;

import com.lanretia.valnoto.mobile.application.EmmApplication;

public class GetMemberScoreList {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	private String rcScoreNum;//有效客户积分
	private String rgScoreNum;//认购积分
	private String qyScoreNum;//签约积分
	private String paymentAmount;//已回款金额
	private String signedAmount;//已签约金额
	private String subscribeAmount;//已认购金额
	/**
	 * Fields are stored raw and only reads of the amount fields go through drop2, so the setter
	 * and getter of one amount need not round-trip to the same string.
	 */
	private String returnAmount;//已返佣金额

	public String getReturnAmount() {
		return EmmApplication.drop2(returnAmount);
	}

	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}

	public String getSubscribeAmount() {
		return EmmApplication.drop2(subscribeAmount);
	}

	public void setSubscribeAmount(String subscribeAmount) {
		this.subscribeAmount = subscribeAmount;
	}

	public String getSignedAmount() {
		return EmmApplication.drop2(signedAmount);
	}

	public void setSignedAmount(String signedAmount) {
		this.signedAmount = signedAmount;
	}

	public String getPaymentAmount() {
		return EmmApplication.drop2(paymentAmount);
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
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

	/**
	 * Score counts are returned as set, without drop2.
	 */
	public String getRcScoreNum() {
		return rcScoreNum;
	}

	public void setRcScoreNum(String rcScoreNum) {
		this.rcScoreNum = rcScoreNum;
	}

	public String getRgScoreNum() {
		return rgScoreNum;
	}

	public void setRgScoreNum(String rgScoreNum) {
		this.rgScoreNum = rgScoreNum;
	}

	public String getQyScoreNum() {
		return qyScoreNum;
	}

	public void setQyScoreNum(String qyScoreNum) {
		this.qyScoreNum = qyScoreNum;
	}


}
