/*
 * Menu screen for money transfer: each button handler opens one screen, namely the number lookup,
 * the transfer history or the charges page, and btn_finish closes the menu.
 */
package com.mirorel.user.mirorel.DMT;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mirorel.user.mirorel.R;

public class DMTDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmtdashboard);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_dmt(View view) {
        // Starts the lookup without extras; that screen reads the login key itself.
        Intent intent  = new Intent(DMTDashboard.this,CheckUserAvailabilty.class);
        startActivity(intent);
    }


    public void btn_ViewHistory(View view) {
        Intent intent = new Intent(this,ViewHistory.class);
        startActivity(intent);
    }

    public void btn_charges(View view) {
        Intent intent = new Intent(this,Charges.class);
        startActivity(intent);
    }
}
