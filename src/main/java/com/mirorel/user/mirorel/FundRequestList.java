/*
 * Lists fund requests through Api.list, six fields per row, for the kind named by the "type"
 * extra.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class FundRequestList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_list);
        Map<String, String> params = Api.key(this);
        // The opener must pass a "type" extra; its value goes to the server unchanged, beside the
        // login key.
        params.put("type", getIntent().getExtras().getString("type"));
        Api.list(this, R.string.fund_request_list, params, "DATE", "AMOUNT", "MODE", "BANK", "REMARK", "STATUS");
    }

    public void btn_finish(View view) {
        finish();
    }
}
