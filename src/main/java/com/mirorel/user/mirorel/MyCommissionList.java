/*
 * Shows the commission list through Api.list with the stored login key, each row pairing OPERATOR
 * with COMMISSION.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MyCommissionList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission_list);
        Api.list(this, R.string.my_commission, Api.key(this), "OPERATOR", "COMMISSION");
    }

    public void btn_finish(View view) {
        finish();
    }
}
