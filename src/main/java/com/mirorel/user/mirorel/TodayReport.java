/*
 * Opens the today report screen and leaves both the today_report request and its display to
 * RechargeReports.report, which gets the stored key map.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class TodayReport extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_report);
        RechargeReports.report(this, R.string.today_report, Api.key(this));
    }

    public void btn_finish(View view) {
        finish();
    }
}
