/*
 * Shows the ledger report through Api.list with the stored login key, one row per entry giving its
 * DATE, PARTICULAR, DEBIT, CREDIT and BALANCE.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class LedgerReport extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_report);
        Api.list(this, R.string.ledger_report, Api.key(this), "DATE", "PARTICULAR", "DEBIT", "CREDIT", "BALANCE");
    }

    public void btn_finish(View view) {
        finish();
    }
}
