/*
 * Shows the name, limit and mobile passed in by the lookup screen and forwards the customer to the
 * beneficiary list.
 */
package com.mirorel.user.mirorel.DMT;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirorel.user.mirorel.R;

public class CustomerDetails extends AppCompatActivity {

    TextView txt_name,txt_limit,txt_mobile;
    /**
     * Default to "" for when the extras are never read; a key missing from the extras overwrites
     * its field with null.
     */
    String LIMIT="",NAME="",MOBILE="";
    Bundle bundle;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);

        txt_name = findViewById(R.id.txt_name);
        txt_limit = findViewById(R.id.txt_limit);
        txt_mobile = findViewById(R.id.txt_mobile);

        // With no extras, getExtras returns null and the catch swallows the failure, so the labels
        // are never set.
        try{
                bundle = getIntent().getExtras();
                LIMIT = bundle.getString("LIMIT");
                NAME = bundle.getString("NAME");
                MOBILE = bundle.getString("MOBILE");

                txt_name.setText(NAME);
                txt_limit.setText(LIMIT);
                txt_mobile.setText(MOBILE);

        }catch (Exception e){  }

    }

    public void btn_search(View view) {
        Intent intent =  new Intent(CustomerDetails.this,BeneficiaryList.class);
        // Keys change here: MOBILE and NAME travel on as customer_mobile and customer_name, while
        // LIMIT is only displayed.
        intent.putExtra("customer_mobile", MOBILE);
        intent.putExtra("customer_name", NAME);
        startActivity(intent);
    }

    public void btn_finish(View view) {
        finish();
    }
}
