/*
 * Lists news items through Rows_Adapter, which shows each item's TEXT via
 * LatestNews_Model.toString.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class LatestNews extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        // Rows built here carry no "FIELD : " prefix, unlike the field-list form of Api.list.
        Api.list(this, R.string.latest_news, Api.key(this), item -> {
            LatestNews_Model lm = new LatestNews_Model();
            lm.text = item.getString("TEXT");
            return lm;
        }, Rows_Adapter::new);
    }

    public void btn_finish(View view) {
        finish();
    }
}
