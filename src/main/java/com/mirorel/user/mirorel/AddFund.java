/*
 * Reads an amount and hands it to the Payment screen as the "amt" extra, then closes itself.
 */
package com.mirorel.user.mirorel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class AddFund extends AppCompatActivity {
    EditText edt_amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);

        edt_amount=(EditText)findViewById(R.id.edt_amount);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_addfund(View view) {
        String amt=edt_amount.getText().toString();
        // The text is passed on unchecked, so an empty field sends "". Calling finish() keeps Back
        // from returning to this screen.
        Intent i=new Intent(AddFund.this,Payment.class);
        i.putExtra("amt",amt);
        startActivity(i);
        finish();
    }
}
