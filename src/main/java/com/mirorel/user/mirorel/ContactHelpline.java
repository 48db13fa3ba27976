/*
 * Fetches the helpline details as soon as the screen opens and fills five TextViews as "FIELD :
 * value". Any STATUS other than "1" shows only the server message as a toast.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ContactHelpline extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_helpline);
        Api.post(this, R.string.contact_us, Api.key(this), inobject -> {
            if (inobject.getString("STATUS").equals("1")) {
                // Ids and field names pair by index, so MOBILE goes to txt_mobile and so on; the
                // name array must be at least as long as the id array.
                Api.show(ContactHelpline.this, inobject,
                        new int[]{R.id.txt_mobile, R.id.txt_email, R.id.txt_address, R.id.txt_timings, R.id.txt_whatsapp},
                        new String[]{"MOBILE", "EMAIL", "ADDRESS", "TIMINGS", "WHATSAPP"});
            } else {
                Toast.makeText(ContactHelpline.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void btn_finish(View view) {
        finish();
    }
}
