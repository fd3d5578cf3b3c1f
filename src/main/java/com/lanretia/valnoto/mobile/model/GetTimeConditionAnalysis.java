/*
 * Holds one set of sales figures: counts of calls, visits, deposits, subscriptions and signings,
 * their amounts, and monthly and yearly targets with achievement rates, beside result, errorCode
 * and errorMsg status text. Every value is a String, so numbers and rates must be parsed by
 * whoever reads them. The class neither computes nor cross-checks any figure, for example a rate
 * against its target. Each field starts as null and changes only through its own setter, and each
 * getter returns exactly what was last stored.
 */
package com.lanretia.valnoto.mobile.model;

/**
 * Mutable bean with only the implicit no-argument constructor, filled field by field in any order.
 */
public class GetTimeConditionAnalysis {

    /**
     * Outcome status text stored next to the figures; nothing here reads these fields or clears
     * the figures when an error code is set.
     */
    private String result;
    private String errorCode;
    private String errorMsg;

    /**
     * Counts are text, and none is derived from another, so visitNum is not checked against
     * freshCusVisitNum plus oldCusVisitNum; a caller that sums them must parse each value and
     * allow for null.
     */
    private String callNum;       //电访数量
    private String callValidNum;  //有效电访数量
    private String visitNum;      //来访数量
    private String freshCusVisitNum;  //新客户来访数量
    private String oldCusVisitNum;    //老客户来访数量
    private String depositNum;        //留电数量
    private String subscribeNum;      //认购数量
    /**
     * Amounts stay as text, so large values keep the exact digits they arrived with and a caller
     * chooses how to parse them.
     */
    private String subscribeAmount;   //认购金额（元）
    private String signedNum;         //签约数量
    private String signedAmount;      //签约金额（元）
    private String paymentAmount;     //回款金额（元）


    /**
     * Rates are stored as given, with no fixed format and no range check, so a reader must match
     * whatever form the source supplies and handle null.
     */
    private String monthlySalesRate;    //按月销售数据-销售额达成率
    private String monthlySalesTarget;  //按月销售数据-销售额目标（元）
    private String monthlyPaymentRate;  //按月销售数据-回款达成率
    private String monthlyPaymentTarget;    //按月销售数据-回款目标（元）
    private String monthlyGeneralRate;      //按月销售数据-综合达成率
    private String monthlyGeneralTarget;    //按月销售数据-综合目标（元）

    /**
     * The yearly block mirrors the monthly one field for field, and the two blocks are set
     * independently; nothing here checks yearly values against monthly ones.
     */
    private String yearSalesRate;       //按年销售数据-销售额达成率
    private String yearSalesTarget;     //按年销售数据-销售额目标（元）
    private String yearPaymentRate;     //按年销售数据-回款达成率
    private String yearPaymentTarget;   //按年销售数据-回款目标（元）
    private String yearGeneralRate;     //按年销售数据-综合达成率
    private String yearGeneralTarget;   //按年销售数据-综合目标（元）

    public String getResult() {
        return result;
    }

    /**
     * Stores the text as is; null and empty values are accepted without complaint.
     */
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
     * Returns the raw count text, or null if it was never set.
     */
    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getCallValidNum() {
        return callValidNum;
    }

    public void setCallValidNum(String callValidNum) {
        this.callValidNum = callValidNum;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getFreshCusVisitNum() {
        return freshCusVisitNum;
    }

    public void setFreshCusVisitNum(String freshCusVisitNum) {
        this.freshCusVisitNum = freshCusVisitNum;
    }

    public String getOldCusVisitNum() {
        return oldCusVisitNum;
    }

    public void setOldCusVisitNum(String oldCusVisitNum) {
        this.oldCusVisitNum = oldCusVisitNum;
    }

    public String getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getSubscribeAmount() {
        return subscribeAmount;
    }

    public void setSubscribeAmount(String subscribeAmount) {
        this.subscribeAmount = subscribeAmount;
    }

    public String getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(String signedNum) {
        this.signedNum = signedNum;
    }

    public String getSignedAmount() {
        return signedAmount;
    }

    public void setSignedAmount(String signedAmount) {
        this.signedAmount = signedAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * Returns the rate text unchanged, with no conversion to a number.
     */
    public String getMonthlySalesRate() {
        return monthlySalesRate;
    }

    public void setMonthlySalesRate(String monthlySalesRate) {
        this.monthlySalesRate = monthlySalesRate;
    }

    public String getMonthlySalesTarget() {
        return monthlySalesTarget;
    }

    public void setMonthlySalesTarget(String monthlySalesTarget) {
        this.monthlySalesTarget = monthlySalesTarget;
    }

    public String getMonthlyPaymentRate() {
        return monthlyPaymentRate;
    }

    public void setMonthlyPaymentRate(String monthlyPaymentRate) {
        this.monthlyPaymentRate = monthlyPaymentRate;
    }

    public String getMonthlyPaymentTarget() {
        return monthlyPaymentTarget;
    }

    public void setMonthlyPaymentTarget(String monthlyPaymentTarget) {
        this.monthlyPaymentTarget = monthlyPaymentTarget;
    }

    public String getMonthlyGeneralRate() {
        return monthlyGeneralRate;
    }

    public void setMonthlyGeneralRate(String monthlyGeneralRate) {
        this.monthlyGeneralRate = monthlyGeneralRate;
    }

    public String getMonthlyGeneralTarget() {
        return monthlyGeneralTarget;
    }

    public void setMonthlyGeneralTarget(String monthlyGeneralTarget) {
        this.monthlyGeneralTarget = monthlyGeneralTarget;
    }

    public String getYearSalesRate() {
        return yearSalesRate;
    }

    public void setYearSalesRate(String yearSalesRate) {
        this.yearSalesRate = yearSalesRate;
    }

    /**
     * Returns the target amount as stored, with no link to yearSalesRate.
     */
    public String getYearSalesTarget() {
        return yearSalesTarget;
    }

    public void setYearSalesTarget(String yearSalesTarget) {
        this.yearSalesTarget = yearSalesTarget;
    }

    public String getYearPaymentRate() {
        return yearPaymentRate;
    }

    public void setYearPaymentRate(String yearPaymentRate) {
        this.yearPaymentRate = yearPaymentRate;
    }

    public String getYearPaymentTarget() {
        return yearPaymentTarget;
    }

    public void setYearPaymentTarget(String yearPaymentTarget) {
        this.yearPaymentTarget = yearPaymentTarget;
    }

    public String getYearGeneralRate() {
        return yearGeneralRate;
    }

    public void setYearGeneralRate(String yearGeneralRate) {
        this.yearGeneralRate = yearGeneralRate;
    }

    public String getYearGeneralTarget() {
        return yearGeneralTarget;
    }

    /**
     * Last setter in the class; like the others it overwrites the field with no validation.
     */
    public void setYearGeneralTarget(String yearGeneralTarget) {
        this.yearGeneralTarget = yearGeneralTarget;
    }

}
