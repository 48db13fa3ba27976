/*
 * Lets a logged-in user change their password. All three fields are checked locally first, then
 * the old and new passwords are posted with the stored login key. On success the stored login id
 * is blanked and the Login screen opens, so the user must sign in again. On failure the server's
 * message appears in an error popup and the screen stays as typed.
 */
package com.mirorel.user.mirorel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class ChangePassword extends AppCompatActivity {
    EditText edt_old, edt_new, edt_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        edt_old = (EditText) findViewById(R.id.edt_old);
        edt_new = (EditText) findViewById(R.id.edt_new);
        edt_confirm = (EditText) findViewById(R.id.edt_confirm);
    }

    /** MainActivity finished itself when it opened this screen, so going back reopens it. */
    public void btn_finish(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void btn_change(View view) {
        String old = edt_old.getText().toString();
        String password = edt_new.getText().toString();
        if (old.equals("") || password.equals("")) {
            Toast.makeText(this, "Enter old and new password", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(edt_confirm.getText().toString())) {
            Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = Api.key(this);
            params.put("old", old);
            params.put("new", password);
            Api.post(this, R.string.change_password, params, inobject -> {
                if (inobject.getString("STATUS").equals("1")) {
                    Toast.makeText(ChangePassword.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                    // Blanking the id is what forces a new sign-in, because Login skips straight
                    // to the dashboard whenever a non-empty login id is stored.
                    Tools.setLocalData(ChangePassword.this, KeyStore.login_id, "");
                    startActivity(new Intent(ChangePassword.this, Login.class));
                    finish();
                } else {
                    Tools.Popup_Error(ChangePassword.this, inobject.getString("MSG"));
                }
            });
        }
    }
}
