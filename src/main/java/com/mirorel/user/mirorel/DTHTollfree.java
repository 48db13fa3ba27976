/*
 * Lists DTH operators through Api.list, each row showing NAME and TOLLFREE on two lines.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class DTHTollfree extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthtollfree);
        // Unlike most screens, it builds its own params and sends the stored login id under
        // "username" rather than under Api.key's "key".
        Map<String, String> params = new HashMap<>();
        params.put("username", Tools.getLocalData(this, KeyStore.login_id));
        params.put("category", "DTH");
        Api.list(this, R.string.operators, params, "NAME", "TOLLFREE");
    }

    public void btn_finish(View view) {
        finish();
    }
}
