/*
 * Sends a subject and a message to the server under the send_query request once a local check
 * confirms the message is not empty. The reply goes to Api.result, which the tests see as a
 * Success or Failed popup.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class SendQuery extends AppCompatActivity {
    EditText edt_subject, edt_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_query);
        edt_subject = (EditText) findViewById(R.id.edt_subject);
        edt_message = (EditText) findViewById(R.id.edt_message);
    }

    public void btn_finish(View view) {
        finish();
    }

    /**
     * Only the message is required. The check is exact equality with "", so whitespace alone
     * passes, and the subject is sent even when blank.
     */
    public void btn_send(View view) {
        String message = edt_message.getText().toString();
        if (message.equals("")) {
            Toast.makeText(this, "Enter Message", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Api.key(this);
        params.put("subject", edt_subject.getText().toString());
        params.put("message", message);
        Api.post(this, R.string.send_query, params, Api.result(this));
    }
}
