/*
 * Shows the user's bank accounts through Api.list with the stored login key, each row listing
 * BANK, HOLDER, ACNO, IFSC and BRANCH.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MyBanksList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_banks_list);
        Api.list(this, R.string.bank_list, Api.key(this), "BANK", "HOLDER", "ACNO", "IFSC", "BRANCH");
    }

    public void btn_finish(View view) {
        finish();
    }
}
