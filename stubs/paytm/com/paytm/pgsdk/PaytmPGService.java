package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the payment gateway SDK (no registry serves it). It takes no payment: every
 * transaction answers TXN_FAILURE for the order.
 */
public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        String orderId = order.params.get("ORDER_ID");
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", orderId);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPCODE", "227");
        callback.onTransactionResponse(bundle);
    }
}
