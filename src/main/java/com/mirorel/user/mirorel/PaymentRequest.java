/*
 * Lets the user request funds. onCreate loads the bank list from parent_bank_list into a spinner,
 * and selecting a bank stores its id in bank_id. The submit handler validates the amount, remark
 * and payment mode, then POSTs key, amt, mode, bank, info and type to request_stock, and shows the
 * reply through Tools popups. The bank names and bank ids are kept in two lists built in the same
 * order, so a spinner position indexes the matching id.
 */
package com.mirorel.user.mirorel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest extends Activity implements AdapterView.OnItemSelectedListener {
    String login_key;
    Spinner spinner_banklist,spinner_pay_type;
    /**
     * Overwritten on each pass of the bank loop, so it ends up holding the last bank's ID.
     */
    String ID;
    ArrayAdapter<String> bank_add;
    EditText edt_amount,edt_remark;
    List<String> bankarrylist_id;
    /**
     * Stays empty until the bank spinner reports a selection, and is sent as-is in the request
     * body.
     */
    String bank_id = "";
    String ReqType = "DMT";
    TextView txt_message;
    Spinner spinner_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);


        login_key =  Tools.getLocalData(this, KeyStore.login_id);

        spinner_banklist = findViewById(R.id.spinner_banklist);
        spinner_pay_type = findViewById(R.id.spinner_pay_type);
        spinner_type = findViewById(R.id.spinner_type);
        edt_amount = findViewById(R.id.edt_amount);
        edt_remark = findViewById(R.id.edt_remark);
        txt_message = findViewById(R.id.txt_message);
        get_banklist();


    }

    /**
     * Fills the bank spinner, or shows MSG in txt_message and hides the spinner when there is
     * nothing to pick.
     */
    private void get_banklist(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();

        // Parallel to bankarrylist_id: index i in both lists describes the same bank.
        final List<String> bankarrylist_name = new ArrayList<String>();
        bankarrylist_id = new ArrayList<>();

        String parent_bank_list = getString(R.string.parent_bank_list);

        StringRequest str = new StringRequest(Request.Method.POST, parent_bank_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                      loading.dismiss();
                        try {

                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray=jsonObject.getJSONArray("server");
                            JSONObject inobject=jsonArray.getJSONObject(0);

                            String STATUS=inobject.getString("STATUS");
                            // optString returns "" for a missing DATACOUNT and optJSONArray
                            // returns null for a missing DATA, so neither throws here.
                            String DATACOUNT=inobject.optString("DATACOUNT");
                            String MSG=inobject.getString("MSG");

                            JSONArray inside = inobject.optJSONArray("DATA");

                            // The checks run in order: STATUS "0" first, then DATACOUNT "0"
                            // whatever STATUS is, and only then STATUS "1". For example, STATUS
                            // "1" with DATACOUNT "0" shows the message and hides the spinner.
                            if (STATUS.equals("0")) {

                                txt_message.setVisibility(View.VISIBLE);
                                spinner_banklist.setVisibility(View.GONE);
                                txt_message.setText(MSG);


                            } else if( DATACOUNT.equals("0")){

                                txt_message.setVisibility(View.VISIBLE);
                                spinner_banklist.setVisibility(View.GONE);
                                txt_message.setText(MSG);

                            } else if (STATUS.equals("1")) {

                                txt_message.setVisibility(View.GONE);

                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);
                                    ID = insider.getString("ID");

                                    String NAME = insider.getString("NAME");

                                    bankarrylist_name.add(NAME);
                                    bankarrylist_id.add(ID);
                                }


                                // The listener is attached before the adapter. The spinner's
                                // initial selection of item 0 can then reach onItemSelected and
                                // fill bank_id without a user tap.
                                spinner_banklist.setOnItemSelectedListener(PaymentRequest.this);
                                bank_add = new ArrayAdapter<String>(
                                        PaymentRequest.this, android.R.layout.simple_spinner_item, bankarrylist_name);
                                bank_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_banklist.setAdapter(bank_add);


                            }


                        } catch (JSONException e) {
                            // Parse errors show a toast but are not logged.
                            Toast.makeText(PaymentRequest.this, "Error !", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the dialog and says so; the spinner stays empty.
                loading.dismiss();
                Toast.makeText(PaymentRequest.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(str);
    }
    public void btn_finish(View view) {
        finish();
    }
    /**
     * Reads the form fields and the chosen payment mode at the moment of the tap.
     */
    public void btn_payment_request(View view) {
        String amount = edt_amount.getText().toString();
        String remark = edt_remark.getText().toString();
        String payment_type = spinner_pay_type.getSelectedItem().toString();

        add_pay_request(amount, remark, payment_type);
    }

    /**
     * Validates in order: amount, then remark, then mode. The first empty field, or the "Choose
     * Type" placeholder, shows a toast and nothing is sent. For example, amt "500" with an empty
     * remark shows "Enter Remark...".
     */
    private void add_pay_request(final String amt, final String rem, final String pay_type) {
        if (amt.equals("")) {
            Toast.makeText(PaymentRequest.this, "ENTER AMOUNT", Toast.LENGTH_LONG).show();
        }else if (rem.equals("")){
            Toast.makeText(this, "Enter Remark...", Toast.LENGTH_SHORT).show();
        } else if (pay_type.equals("Choose Type")) {
            Toast.makeText(PaymentRequest.this, "Please Select Mode Type", Toast.LENGTH_SHORT).show();
        }else if (rem.equals("")) {
            Toast.makeText(PaymentRequest.this, "Enter Remark...", Toast.LENGTH_SHORT).show();
        } else {

            // This dialog is only created once validation has passed.
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setMessage("Please Wait...");
            loading.setCancelable(false);
            loading.show();

            String request_stock = getString(R.string.request_stock);

            StringRequest str = new StringRequest(Request.Method.POST,
                    request_stock, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    loading.dismiss();
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("server");
                        JSONObject inobject = jsonArray.getJSONObject(0);

                        String STATUS = inobject.getString("STATUS");
                        String MSG = inobject.getString("MSG");

                        // STATUS "0" goes to the error popup and "1" to the success popup. Any
                        // other value just closes the dialog.
                        if (STATUS.equals("0")) {
                            Tools.Popup_Error(PaymentRequest.this, MSG);
                        } else if (STATUS.equals("1")) {
                            Tools.Popup_Success(PaymentRequest.this, MSG);
                        }


                    } catch (JSONException e) {
                        Toast.makeText(PaymentRequest.this, "Error !", Toast.LENGTH_LONG).show();
                        e.printStackTrace();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.dismiss();
                    Toast.makeText(PaymentRequest.this, "Connection problem !", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("key", login_key);
                    map.put("amt", amt);
                    map.put("mode", pay_type);
                    // the bank picked in the spinner, not the last one loaded
                    map.put("bank", bank_id);
                    map.put("info", rem);
                    // The type is read from spinner_type's current selection when Volley builds
                    // the body, not when the button was tapped.
                    map.put("type", spinner_type.getSelectedItem().toString());

                    return map;
                }
            };
            Volley.newRequestQueue(PaymentRequest.this).add(str);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId()==R.id.spinner_banklist){
            bank_id= bankarrylist_id.get((int) id);
        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
