/*
 * Holds one beneficiary record: id, name, account, IFSC, bank, ben_mobile, and the customer's
 * mobile and name, each as a String read back unchanged through its getter. There is no
 * constructor, so every field stays null until its setter runs.
 */
package com.mirorel.user.mirorel.DMT.model;

public class BeneficiaryList_Model {
    String id;
    String name;
    String account;
    String ifsc;
    String bank;
    String ben_mobile;
    String customer_mobile;
    String customer_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }

    public String getBen_mobile() {
        return ben_mobile;
    }

    /**
     * Note the capital M in getCustomer_Mobile and setCustomer_Mobile, unlike getCustomer_name;
     * callers must use this exact spelling.
     */
    public String getCustomer_Mobile() {
        return customer_mobile;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBen_mobile(String ben_mobile) {
        this.ben_mobile = ben_mobile;
    }

    public void setCustomer_Mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }
}
