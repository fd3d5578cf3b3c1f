/*
 * Plain bean for a loan calculation reply, with no logic beyond getters and setters. result,
 * errorCode and errorMsg report the outcome. The first group of amounts describes a schedule with
 * a constant monthly repayment, and the suffix-2 group describes one whose first-month payment
 * then falls by a fixed amount each month.
 */
package com.lanretia.valnoto.mobile.model;

public class GetCalculatePrice {
    private String result;
    private String errorCode;
    private String errorMsg;

    /**
     * Every amount is kept as a String even where the note says float or int, so callers must
     * parse it, for example loanMonth "240" to 240. Callers must also handle null or non-numeric
     * text.
     */
    private String  loanTotal;//贷款总额	float	元
    private String  repaymentTotal;//还款总额	float	元
    private String  paymentInterest;//支付利息	float元
    private String  loanMonth;//贷款月数	int
    private String  monthlyRepayment;//月还款额	float	元

    /**
     * The suffix-2 scheme has no monthlyRepayment. Month n pays firstMonthRepayment minus (n-1)
     * times monthlyDecline; with "5000" and "10", month 3 pays 4980 after parsing.
     */
    private String  loanTotal2;//贷款总额	float	元
    private String  repaymentTotal2;//还款总额	float	元
    private String  paymentInterest2;//支付利息	float元
    private String  loanMonth2;//贷款月数	int
    private String  firstMonthRepayment;//首月还款	float	元
    private String  monthlyDecline;//每月递减	float	元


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

    public String getLoanTotal() {
        return loanTotal;
    }

    public void setLoanTotal(String loanTotal) {
        this.loanTotal = loanTotal;
    }

    public String getRepaymentTotal() {
        return repaymentTotal;
    }

    public void setRepaymentTotal(String repaymentTotal) {
        this.repaymentTotal = repaymentTotal;
    }

    public String getPaymentInterest() {
        return paymentInterest;
    }

    public void setPaymentInterest(String paymentInterest) {
        this.paymentInterest = paymentInterest;
    }

    public String getLoanMonth() {
        return loanMonth;
    }

    public void setLoanMonth(String loanMonth) {
        this.loanMonth = loanMonth;
    }

    public String getMonthlyRepayment() {
        return monthlyRepayment;
    }

    public void setMonthlyRepayment(String monthlyRepayment) {
        this.monthlyRepayment = monthlyRepayment;
    }

    public String getLoanTotal2() {
        return loanTotal2;
    }

    public void setLoanTotal2(String loanTotal2) {
        this.loanTotal2 = loanTotal2;
    }

    public String getRepaymentTotal2() {
        return repaymentTotal2;
    }

    public void setRepaymentTotal2(String repaymentTotal2) {
        this.repaymentTotal2 = repaymentTotal2;
    }

    public String getPaymentInterest2() {
        return paymentInterest2;
    }

    public void setPaymentInterest2(String paymentInterest2) {
        this.paymentInterest2 = paymentInterest2;
    }

    public String getLoanMonth2() {
        return loanMonth2;
    }

    public void setLoanMonth2(String loanMonth2) {
        this.loanMonth2 = loanMonth2;
    }

    public String getFirstMonthRepayment() {
        return firstMonthRepayment;
    }

    public void setFirstMonthRepayment(String firstMonthRepayment) {
        this.firstMonthRepayment = firstMonthRepayment;
    }

    public String getMonthlyDecline() {
        return monthlyDecline;
    }

    public void setMonthlyDecline(String monthlyDecline) {
        this.monthlyDecline = monthlyDecline;
    }
}
