/*
 * Shows the daily income report through Api.list with the stored login key, one row per item
 * giving its DATE and AMOUNT.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class DailyIncome extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_income);
        Api.list(this, R.string.daily_income, Api.key(this), "DATE", "AMOUNT");
    }

    public void btn_finish(View view) {
        finish();
    }
}
