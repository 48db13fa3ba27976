/*
 * Searches recharge history for one number. The typed number is added to the login-key params and
 * passed to RechargeReports.report. That method lists the matches in this screen's recyclerView,
 * so the layout must contain that id.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class SearchRecharge extends AppCompatActivity {
    EditText edt_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_recharge);
        edt_number = (EditText) findViewById(R.id.edt_number);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_search(View view) {
        String number = edt_number.getText().toString();
        // Only emptiness is checked; the number goes to the server without any length or digit
        // check.
        if (number.equals("")) {
            Toast.makeText(this, "Enter Number", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Api.key(this);
        params.put("number", number);
        RechargeReports.report(this, R.string.search_recharge, params);
    }
}
