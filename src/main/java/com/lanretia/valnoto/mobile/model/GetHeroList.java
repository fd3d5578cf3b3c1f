/*
 * Holds one ranking response: a result flag with error code and message, plus a list of HeroList
 * entries whose fields are all strings. Values come in only through the setters or direct access
 * to the package-private list. Nothing here checks or converts them except the amount getter.
 */
package com.lanretia.valnoto.mobile.model;

import com.lanretia.valnoto.mobile.application.EmmApplication;

import java.util.ArrayList;

public class GetHeroList {
	private String result;//操作标记 0-正常，1-异常
	private String errorCode;//错误代码
	private String errorMsg;//错误信息
	/**
	 * Package-private, so same-package code can replace it without the setter; it stays null until
	 * set.
	 */
	ArrayList<HeroList> heroList;//英雄榜列表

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

	public ArrayList<HeroList> getHeroList() {
		return heroList;
	}

	public void setHeroList(ArrayList<HeroList> heroList) {
		this.heroList = heroList;
	}

	public static class HeroList {
		private String ranking;//名次
		private String cusAmount;//金额
		private String agent;//名字
		private String headPic;//头像
		private String cusNum;//客户数量
		public String getCusAmount() {
			// Returns the stored amount passed through EmmApplication.drop2, so what callers read
			// may differ from what setCusAmount stored.
			return EmmApplication.drop2(cusAmount);
		}

		public void setCusAmount(String cusAmount) {
			this.cusAmount = cusAmount;
		}

		public String getAgent() {
			return agent;
		}

		public void setAgent(String agent) {
			this.agent = agent;
		}

		public String getHeadPic() {
			return headPic;
		}

		public void setHeadPic(String headPic) {
			this.headPic = headPic;
		}

		public String getCusNum() {
			return cusNum;
		}

		public void setCusNum(String cusNum) {
			this.cusNum = cusNum;
		}

		public String getRanking() {
			return ranking;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

	}
}
