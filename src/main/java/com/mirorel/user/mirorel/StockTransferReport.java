/*
 * Fetches the stock_report list with the stored key map and lets Api.list show each row's DATE,
 * NAME and AMOUNT, which the tests read back as "KEY : value" text.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class StockTransferReport extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_transfer_report);
        Api.list(this, R.string.stock_report, Api.key(this), "DATE", "NAME", "AMOUNT");
    }

    public void btn_finish(View view) {
        finish();
    }
}
