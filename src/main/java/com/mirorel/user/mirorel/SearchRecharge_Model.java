/*
 * Holds one recharge search record as strings; the fields are package-private so code in this
 * package sets them directly, and six of the eleven fields have getters.
 */
package com.mirorel.user.mirorel;

public class SearchRecharge_Model {
    String txnid;
    String amt;
    String member;
    String date;
    String number;
    String operator;
    String closingbal;
    String openingbal;
    String successid;
    String rechargestatus;
    String oprimg;

    public String getTxnid() {
        return txnid;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmt() {
        return amt;
    }

    public String getSuccessid() {
        return successid;
    }
}
