/*
 * Sends a fund transfer to one beneficiary. onCreate copies customer and beneficiary details from
 * the intent extras into fields and labels. btn_send_fund reads the amount and transfer mode,
 * disables the transfer button and posts everything with the stored login key. The reply's ERROR
 * decides whether the button comes back for a retry, and on success TRANSSTATUS picks which Tools
 * popup reports the outcome.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirorel.user.mirorel.KeyStore;
import com.mirorel.user.mirorel.R;
import com.mirorel.user.mirorel.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmtTransfer extends AppCompatActivity {

    /**
     * Filled from the extras in onCreate and from the inputs in btn_send_fund; getParams reads
     * them when the request is built, so all must be set before HitTransferfund runs.
     */
    String send_amt = "", mode = "", login_key = "", ben_id = "", account = "", ben_name = "", bank = "", ifsc = "", customer_mobile = "", customer_name = "", ben_mobile = "";
    EditText edt_amount;
    TextView txt_mobile, txt_name, txt_ben_mobile, txt_ben_name, txt_accno, txt_bankname, txt_ifsc;
    Spinner spinner_mode;
    Bundle bundle;
    Button btn_transfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_transfer);
        edt_amount = findViewById(R.id.edt_amount);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_name = findViewById(R.id.txt_name);
        txt_ben_mobile = findViewById(R.id.txt_ben_mobile);
        txt_ben_name = findViewById(R.id.txt_ben_name);
        txt_accno = findViewById(R.id.txt_accno);
        txt_bankname = findViewById(R.id.txt_bankname);
        txt_ifsc = findViewById(R.id.txt_ifsc);
        btn_transfer = findViewById(R.id.btn_transfer);
        spinner_mode = findViewById(R.id.spinner_mode);
        login_key = Tools.getLocalData(DmtTransfer.this, KeyStore.login_id);

        // A missing extras bundle throws inside the try and is swallowed, leaving every field ""
        // and the labels unset; a single missing key sets that field to null instead.
        try {
            bundle = getIntent().getExtras();

            ben_id = bundle.getString("ben_id");
            customer_mobile = bundle.getString("customer_mobile");
            customer_name = bundle.getString("customer_name");
            account = bundle.getString("account");
            ben_name = bundle.getString("ben_name");
            ben_mobile = bundle.getString("ben_mobile");
            bank = bundle.getString("bank");
            ifsc = bundle.getString("ifsc");

            txt_mobile.setText(customer_mobile);
            txt_name.setText(customer_name);
            txt_ben_mobile.setText(ben_mobile);
            txt_ben_name.setText(ben_name);
            txt_accno.setText(account);
            txt_bankname.setText(bank);
            txt_ifsc.setText(ifsc);

            System.out.println("customer_details" + customer_mobile + "," + customer_name);

        } catch (Exception e) {
        }

    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_send_fund(View view) {

        // The amount is sent as typed; this screen does no check for empty or numeric input.
        send_amt = edt_amount.getText().toString();
        // getSelectedItem returns null for an empty spinner, which would throw here before any
        // request is sent.
        mode = spinner_mode.getSelectedItem().toString();
        HitTransferfund();
        // Disabled right after queuing so a second tap cannot send a second transfer while the
        // first is in flight. Only an ERROR "1" reply enables it again; a network error or
        // unreadable reply leaves it off.
        btn_transfer.setEnabled(false);

    }


    /// hit hittransferfund
    private void HitTransferfund() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String url = getString(R.string.transaction_send);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loading.dismiss();

                System.out.println("response_send_dmr" + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");

                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String ERROR = inobject.getString("ERROR");
                    String MSG = inobject.getString("MSG");
                    // TRANSSTATUS is read before ERROR is checked; an error reply may leave it out.
                    String TRANSSTATUS = inobject.optString("TRANSSTATUS");
                    System.out.println("response_send_dmr" + response);

                    // ERROR "1" means the server refused the transfer, so the same form can be
                    // submitted again.
                    if (ERROR.equals("1")) {
                        btn_transfer.setEnabled(true);
                        Toast.makeText(DmtTransfer.this, MSG, Toast.LENGTH_LONG).show();

                    } else {
                        // Any other ERROR value is taken as a processed transfer: the button stays
                        // off and the amount field is cleared.
                        btn_transfer.setEnabled(false);
                        edt_amount.setText("");

                        // Exact, case-sensitive matches: Success and Pending each get their own
                        // popup, Failed and Failure share Popup_Error1, and any other text,
                        // including "" when TRANSSTATUS is absent, falls to Popup_Success.
                        if (TRANSSTATUS.equals("Success")) {
                            Tools.Popup_Success(DmtTransfer.this, TRANSSTATUS);

                        } else if (TRANSSTATUS.equals("Pending")) {
                            Tools.Popup_Error(DmtTransfer.this, TRANSSTATUS);
                        } else if (TRANSSTATUS.equals("Failed")) {
                            Tools.Popup_Error1(DmtTransfer.this, TRANSSTATUS);
                        } else if (TRANSSTATUS.equals("Failure")) {
                            Tools.Popup_Error1(DmtTransfer.this, TRANSSTATUS);
                        } else {
                            Tools.Popup_Success(DmtTransfer.this, TRANSSTATUS);

                        }

                    }

                } catch (JSONException e) {
                    // Reached when ERROR or MSG is missing or the body is not JSON; the button
                    // stays disabled in this case.
                    Toast.makeText(DmtTransfer.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(DmtTransfer.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);
                // Param names sent to the server differ from the extra keys, for example ben_name
                // goes as benname and account as acno.
                params.put("mobile", customer_mobile);
                params.put("custname", customer_name);
                params.put("ben_id", ben_id);
                params.put("benname", ben_name);
                params.put("acno", account);
                params.put("ifsc", ifsc);
                params.put("benmob", ben_mobile);
                // amt and mode come from btn_send_fund, captured before the request was queued.
                params.put("amt", send_amt);
                params.put("mode", mode);



                return params;
            }
        };

        // A new request queue is built for each transfer.
        Volley.newRequestQueue(this).add(stringRequest);
    }


}
