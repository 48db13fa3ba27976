/*
 * Sends a complaint about one transaction. The txnid arrives as an intent extra and is shown at
 * the top of the screen. It is then posted with the typed message and the stored login key, and
 * Api.result shows the reply.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class Complain extends AppCompatActivity {
    String txnid;
    EditText edt_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // The opener must supply extras carrying "txnid"; with no extras at all, getExtras()
        // returns null and this line throws.
        txnid = getIntent().getExtras().getString("txnid");
        ((TextView) findViewById(R.id.txt_txnid)).setText("TXNID : " + txnid);
        edt_message = (EditText) findViewById(R.id.edt_message);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_complain(View view) {
        String message = edt_message.getText().toString();
        // Only an empty message is rejected; whitespace-only text is still posted.
        if (message.equals("")) {
            Toast.makeText(this, "Enter Message", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Api.key(this);
        params.put("txnid", txnid);
        params.put("message", message);
        Api.post(this, R.string.complain, params, Api.result(this));
    }
}
