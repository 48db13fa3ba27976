/*
 * One plan row: PRICE, OFFER and VALIDITY from the server, plus the operator fields, typed mobile
 * and circle that Do_Recharge copies in. All are Strings set directly on the fields.
 */
package com.mirorel.user.mirorel;

public class RechargeOffer_Model {
    String price;
    String ofrtext;
    String validity;
    String mobile;
    String rech_type;
    String opr_name;
    String opr_icon;
    String opr_id;
    String circle;

    public String getPrice() {
        return price;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRech_type() {
        return rech_type;
    }

    public String getOpr_name() {
        return opr_name;
    }

    public String getOpr_icon() {
        return opr_icon;
    }

    public String getOpr_id() {
        return opr_id;
    }

    public String getCircle() {
        return circle;
    }
}
