/*
 * Each button opens one other screen with a plain intent and no extras. The menu does not finish
 * itself when it opens them, so going back returns to it, and only btn_finish closes it.
 */
package com.mirorel.user.mirorel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SideMenu extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_menu);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_profile(View view) {
        startActivity(new Intent(this, Profile.class));
    }

    /**
     * AddFund reads the amount from its own field, as the side-menu test types it there.
     */
    public void btn_addfund(View view) {
        startActivity(new Intent(this, AddFund.class));
    }

    public void btn_change_pin(View view) {
        startActivity(new Intent(this, ChangePin.class));
    }

    public void btn_aboutus(View view) {
        startActivity(new Intent(this, AboutUs.class));
    }

    public void btn_contact_us(View view) {
        startActivity(new Intent(this, ContactHelpline.class));
    }
}
