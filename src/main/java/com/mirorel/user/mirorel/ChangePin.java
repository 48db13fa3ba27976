/*
 * Checks that both PIN fields are filled, then posts the old and new PIN with the stored login
 * key. Api.result shows the server's message as a success or error popup, and the screen stays
 * open either way.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class ChangePin extends AppCompatActivity {
    EditText edt_old, edt_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        edt_old = (EditText) findViewById(R.id.edt_old);
        edt_new = (EditText) findViewById(R.id.edt_new);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_change(View view) {
        String old = edt_old.getText().toString();
        String pin = edt_new.getText().toString();
        // There is no confirmation field here, so the new PIN goes out exactly as typed.
        if (old.equals("") || pin.equals("")) {
            Toast.makeText(this, "Enter old and new PIN", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Api.key(this);
        params.put("old", old);
        params.put("new", pin);
        Api.post(this, R.string.change_pin, params, Api.result(this));
    }
}
