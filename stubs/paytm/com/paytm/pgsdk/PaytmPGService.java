package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment gateway SDK (no registry serves it). It takes no payment: every
 * transaction answers TXN_FAILURE for the order, unless a test's own call to markPaid marked it paid.
 */
public class PaytmPGService {
    private static final Set<String> paid = new HashSet<>();
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static void markPaid(String orderId) {
        paid.add(orderId);
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        String orderId = order.params.get("ORDER_ID");
        boolean ok = paid.contains(orderId);
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", orderId);
        bundle.putString("STATUS", ok ? "TXN_SUCCESS" : "TXN_FAILURE");
        bundle.putString("RESPCODE", ok ? "01" : "227");
        callback.onTransactionResponse(bundle);
    }
}
