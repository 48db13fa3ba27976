/*
 * Holds one history row as Strings: txnid, date, member, customer, ben_name, account, ifsc, amount
 * and status. There is no constructor, so each field stays null until its setter is called.
 */
package com.mirorel.user.mirorel.DMT.model;

public class dmtHistory_Model {
    String txnid;
    String date;
    String member;
    String customer;
    String ben_name;
    String account;
    String ifsc;
    String amount;
    String status;

    public String getDate() {
        return date;
    }

    public String getMember() {
        return member;
    }

    public String getCustomer() {
        return customer;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    /**
     * The amount stays the text it was set with, so any sum or comparison must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * The status is raw text, so it can only be compared as a String.
     */
    public String getStatus() {
        return status;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setBen_name(String ben_name) {
        this.ben_name = ben_name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
