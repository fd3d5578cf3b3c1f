/*
 * Holds a questionnaire-list reply: the usual result, errorCode and errorMsg strings plus a list
 * of questionnaires, each an id and a name in the nested class. The outer class and the nested
 * class both start with a lowercase letter, and the nested class shares its name with the list
 * field; in a type position such as the generic argument, that name refers to the nested class.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import java.util.ArrayList;

/**
 * Reply of queryProjectQuestionnaireList: the project's questionnaires.
 */
public class queryProjectQuestionnaireList {

	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Null when the reply carries no list; it may also be present but empty, so check both before
	 * reading the first entry.
	 */
	private ArrayList<appProjectQuestionnaireList> appProjectQuestionnaireList;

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

	public ArrayList<appProjectQuestionnaireList> getAppProjectQuestionnaireList() {
		return appProjectQuestionnaireList;
	}

	public void setAppProjectQuestionnaireList(ArrayList<appProjectQuestionnaireList> appProjectQuestionnaireList) {
		this.appProjectQuestionnaireList = appProjectQuestionnaireList;
	}

	/**
	 * Static, so an entry can be created without an outer instance; questionnaireId identifies the
	 * entry and questionnaireName is its label, both strings left null until set.
	 */
	public static class appProjectQuestionnaireList {
		private String questionnaireId;
		private String questionnaireName;

		public String getQuestionnaireId() {
			return questionnaireId;
		}

		public void setQuestionnaireId(String questionnaireId) {
			this.questionnaireId = questionnaireId;
		}

		public String getQuestionnaireName() {
			return questionnaireName;
		}

		public void setQuestionnaireName(String questionnaireName) {
			this.questionnaireName = questionnaireName;
		}
	}
}
