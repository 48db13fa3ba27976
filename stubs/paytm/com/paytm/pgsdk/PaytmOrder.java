package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * Stand-in for the payment gateway SDK's order (no registry serves the SDK): holds the order fields.
 */
public class PaytmOrder {
    final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }
}
