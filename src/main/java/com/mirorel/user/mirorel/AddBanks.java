/*
 * Collects a bank account's details from five text fields and posts them to the server along with
 * the stored login key. onCreate reads the key and binds the fields. The add button's handler
 * checks three of the fields and then calls addbanks. addbanks blocks the screen with a progress
 * dialog, sends a Volley form POST and, when the reply arrives, closes the dialog and passes the
 * server's message to a success or error popup.
 */
package com.mirorel.user.mirorel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBanks extends AppCompatActivity {
    /**
     * Read once in onCreate and sent as the "key" form field of the add-bank request.
     */
    String login_key;
    EditText edt_accno,edt_bankname,edt_holdername,edt_ifsc,edt_branch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_banks);
        login_key = Tools.getLocalData(AddBanks.this, KeyStore.login_id);


        edt_bankname=(EditText)findViewById(R.id.edt_bankname);
        edt_holdername=(EditText)findViewById(R.id.edt_holdername);
        edt_accno=(EditText)findViewById(R.id.edt_accno);
        edt_ifsc=(EditText)findViewById(R.id.edt_ifsc);
        edt_branch=(EditText)findViewById(R.id.edt_branch);

    }

    public void btn_finish(View view) {
        finish();
    }

    /**
     * Checks run in the order bank name, account number, IFSC, so only the first empty one is
     * reported. Holder name and branch may be empty and are sent unchanged. A field holding only
     * spaces is not equal to "" and passes.
     */
    public void btn_add_banks(View view) {
        String bankname=edt_bankname.getText().toString();
        String holdername=edt_holdername.getText().toString();
        String accno=edt_accno.getText().toString();
        String ifsc=edt_ifsc.getText().toString();
        String branhname=edt_branch.getText().toString();
        if (bankname.equals("")){
            Toast.makeText(AddBanks.this, "Enter Bank Name", Toast.LENGTH_SHORT).show();
        }else if (accno.equals("")){
            Toast.makeText(AddBanks.this, "Enter Acc. No.", Toast.LENGTH_SHORT).show();
        }else if (ifsc.equals("")){
            Toast.makeText(AddBanks.this, "Enter IFSC", Toast.LENGTH_SHORT).show();
        }else {
            addbanks(bankname,holdername,accno,ifsc,branhname);
        }
    }

    private void addbanks(final String bank, final String holder, final String acc, final String ifsc, final String branhname) {
        // Not cancelable, so the screen stays blocked until one of the two listeners below
        // dismisses it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String add_bank=getString(R.string.add_bank);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,add_bank, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    // The reply is expected as {"server":[{"STATUS":..,"MSG":..}]}. A missing key,
                    // an empty array or a non-JSON body throws JSONException and ends in the
                    // "Error !" toast. A STATUS other than "0" or "1" shows nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");

                    if (STATUS.equals("0")) {
                        Tools.Popup_Error(AddBanks.this, MSG);
                    } else if (STATUS.equals("1")) {
                        Tools.Popup_Success(AddBanks.this, MSG);
                    }

                } catch (JSONException e) {
                    Toast.makeText(AddBanks.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddBanks.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the form-encoded POST body. The keys must match what the
                // endpoint reads; for example, the account number goes out as "acno".
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                params.put("bank",bank);
                params.put("holder",holder);
                params.put("acno",acc);
                params.put("ifsc",ifsc);
                params.put("branch",branhname);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
