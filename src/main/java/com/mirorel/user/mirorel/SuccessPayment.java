/*
 * Copies the TXNSTATUS and MESSAGE extras into two text views and closes on btn_finish. The
 * launching intent must carry extras, because getExtras() is used directly.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the outcome of a gateway payment as the server reported it.
 */
public class SuccessPayment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_payment);
        // Failures arrive here too; the tests expect TXN_FAILURE, for example.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.txt_status)).setText(bundle.getString("TXNSTATUS"));
        ((TextView) findViewById(R.id.txt_message)).setText(bundle.getString("MESSAGE"));
    }

    public void btn_finish(View view) {
        finish();
    }
}
