/*
 * Shows recharge history on open by posting the stored login key to the report endpoint. The
 * static report method is shared with SearchRecharge, which passes a different endpoint and an
 * added number. Both screens therefore map rows the same way into RechargeReports_Adapter.
 */
package com.mirorel.user.mirorel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class RechargeReports extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_reports);
        report(this, R.string.recharge_report, Api.key(this));
    }

    public void btn_finish(View view) {
        finish();
    }

    /** Posts a recharge report request and shows its rows in the screen's RecyclerView. */
    static void report(final Activity activity, int url, Map<String, String> params) {
        // Every DATA item must carry all eleven keys. A missing key makes getString throw,
        // Api.post catches and prints that exception, and no rows are shown at all.
        Api.list(activity, url, params, insider -> {
            SearchRecharge_Model obj = new SearchRecharge_Model();
            obj.txnid = insider.getString("TXNID");
            obj.amt = insider.getString("AMOUNT");
            obj.member = insider.getString("MEMBER");
            obj.date = insider.getString("DATE");
            obj.number = insider.getString("NUMBER");
            obj.operator = insider.getString("OPERATOR");
            obj.openingbal = insider.getString("OPENINGBAL");
            obj.closingbal = insider.getString("CLOSINGBAL");
            obj.successid = insider.getString("SUCCESSID");
            // This row-level STATUS is the recharge's own result, separate from the top-level
            // STATUS that Api.list checks.
            obj.rechargestatus = insider.getString("STATUS");
            obj.oprimg = insider.getString("OPRIMG");
            return obj;
        }, list -> new RechargeReports_Adapter(activity, list));
    }
}
