/*
 * Fetches the user_list list with the stored key map and lets Api.list show each user's ID, NAME,
 * MOBILE and TYPE. The same request feeds the stock transfer spinner.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Userlist extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);
        Api.list(this, R.string.user_list, Api.key(this), "ID", "NAME", "MOBILE", "TYPE");
    }

    public void btn_finish(View view) {
        finish();
    }
}
