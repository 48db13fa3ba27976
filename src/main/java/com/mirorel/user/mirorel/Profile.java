/*
 * Loads the profile when the screen opens and fills six TextViews as "FIELD : value", including
 * RCHBAL and DMRBAL. Any other STATUS shows the server message as a toast.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Profile extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Api.post(this, R.string.profile, Api.key(this), inobject -> {
            if (inobject.getString("STATUS").equals("1")) {
                // Ids and field names pair by index, so adding a field means adding to both arrays
                // at the same position.
                Api.show(Profile.this, inobject,
                        new int[]{R.id.txt_id, R.id.txt_name, R.id.txt_mobile, R.id.txt_dsgn, R.id.txt_rchbal, R.id.txt_dmrbal},
                        new String[]{"ID", "NAME", "MOBILE", "DSGN", "RCHBAL", "DMRBAL"});
            } else {
                Toast.makeText(Profile.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void btn_finish(View view) {
        finish();
    }
}
