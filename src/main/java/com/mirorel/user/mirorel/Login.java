/*
 * Either forwards an already signed-in user or collects a username and password. Logging in posts
 * only those two fields, without any stored key. On STATUS "1" it saves the returned KEY as the
 * login id that other screens send through Api.key, then opens MainActivity and closes itself.
 * STATUS "0" shows the server message in an error popup.
 */
package com.mirorel.user.mirorel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Start screen. A stored login id skips straight to the dashboard.
 */
public class Login extends AppCompatActivity {
    EditText edt_username, edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so a stored user never sees the login layout and
        // the EditText fields are never looked up.
        if (!Tools.getLocalData(this, KeyStore.login_id).equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
    }

    public void btn_register(View view) {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    public void btn_login(View view) {
        String username = edt_username.getText().toString();
        String password = edt_password.getText().toString();
        if (username.equals("")) {
            Toast.makeText(this, "Enter Username", Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
        } else {
            login(username, password);
        }
    }

    private void login(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        Api.post(this, R.string.login, params, inobject -> {
            String STATUS = inobject.getString("STATUS");
            if (STATUS.equals("0")) {
                Tools.Popup_Error(Login.this, inobject.getString("MSG"));
            } else if (STATUS.equals("1")) {
                Tools.setLocalData(Login.this, KeyStore.login_id, inobject.getString("KEY"));
                startActivity(new Intent(Login.this, MainActivity.class));
                // Finishing removes Login from the back stack, so pressing Back on the dashboard
                // does not return here.
                finish();
            }
        });
    }
}
