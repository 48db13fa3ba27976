/*
 * Registers a beneficiary bank account for a customer whose mobile and name arrive as intent
 * extras. On open it posts the login key to a bank-list endpoint and fills the spinner, keeping
 * bank IDs in a parallel list so a spinner row maps to the ID sent on registration. The user first
 * verifies the account number and IFSC. A successful verify shows the name field filled from the
 * reply, hides the verify button and shows the add button. Add posts the account details and
 * selected bank ID, and on a registered reply opens the beneficiary list and closes this screen.
 * All three calls are Volley POSTs whose replies carry a "server" array with the status in its
 * first object.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirorel.user.mirorel.KeyStore;
import com.mirorel.user.mirorel.R;
import com.mirorel.user.mirorel.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiary extends Activity implements AdapterView.OnItemSelectedListener {

    EditText edt_accno, edt_ifsc, edt_name, edt_mobile;
    Spinner spinner_banklist;
    ArrayAdapter<String> bank_add;
    /**
     * Bank IDs in the same order as the spinner's names, so index i of one matches index i of the
     * other; getBankList replaces this list on each call.
     */
    List<String> bank_id;
    LinearLayout layShow;
    Button btn_submit, btn_add;
    /**
     * Taken from the fields when a button is pressed and read later by getParams when Volley
     * builds the request body.
     */
    String account = "", ifsc = "";
    /**
     * Sent as "key" on every request this screen makes.
     */
    String login_key;
    String customer_mobile = "", customer_name = "";
    Bundle bundle;
    /**
     * Set to true once verification succeeds.
     */
    boolean flag = false;
    /**
     * Bank ID sent as "bank" on registration; after the list loads it holds the last parsed ID
     * until the spinner reports a selection, then the selected row's ID.
     */
    String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        edt_accno = findViewById(R.id.edt_accno);
        edt_ifsc = findViewById(R.id.edt_ifsc);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        spinner_banklist = findViewById(R.id.spinner_banklist);
        layShow = findViewById(R.id.layShow);
        btn_submit = findViewById(R.id.btn_submit);
        btn_add = findViewById(R.id.btn_add);

        // Login key read from local storage; every request below depends on it.
        login_key = Tools.getLocalData(this, KeyStore.login_id);

        // With no extras, bundle is null and the exception is swallowed, so both customer fields
        // keep their empty defaults.
        try {
            bundle = this.getIntent().getExtras();
            customer_mobile = bundle.getString("customer_mobile");
            customer_name = bundle.getString("customer_name");
        } catch (Exception ex) {

        }
        getBankList();
    }

    /**
     * Shows a non-cancelable dialog until the reply or error arrives; a network error only
     * dismisses it, with no message to the user.
     */
    private void getBankList() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        final List<String> bank = new ArrayList<>();
        // A fresh ID list per call keeps it aligned with the new local name list built below.
        bank_id = new ArrayList<>();

        String  beneficiary_banklist = getString(R.string.beneficiary_banklist);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, beneficiary_banklist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        System.out.println("bank_response" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);

                            String ERROR = inobject.getString("ERROR");
                            // optString yields "" when DATACOUNT is absent, so a missing count
                            // never matches the "0" branch.
                            String DATACOUNT = inobject.optString("DATACOUNT");
                            String MSG = inobject.getString("MSG");
                            // Checked in this order: ERROR "1" first, then DATACOUNT "0", then
                            // ERROR "0". Any other ERROR value changes nothing. ERROR and MSG must
                            // both be present, or the JSONException toast is shown instead.
                            if (ERROR.equals("1")) {
                                Toast.makeText(AddBeneficiary.this, MSG, Toast.LENGTH_LONG).show();

                            } else if (DATACOUNT.equals("0")) {
                                Toast.makeText(AddBeneficiary.this, MSG, Toast.LENGTH_LONG).show();
                            } else if (ERROR.equals("0")) {
                                JSONArray inside = inobject.getJSONArray("DATA");
                                // Example: DATA [{ID "5", NAME "A"}, {ID "9", NAME "B"}] gives
                                // bank ["A","B"] and bank_id ["5","9"], and leaves ID at "9".
                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);

                                    ID = insider.getString("ID");
                                    String NAME = insider.getString("NAME");

                                    bank.add(NAME);
                                    bank_id.add(ID);

                                }

                                // Registered so later spinner selections overwrite ID with the
                                // chosen row's bank ID.
                                spinner_banklist.setOnItemSelectedListener(AddBeneficiary.this);

                                //Creating the ArrayAdapter instance having the bank name list
                                bank_add = new ArrayAdapter<String>(AddBeneficiary.this, android.R.layout.simple_spinner_item, bank);
                                bank_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //Setting the ArrayAdapter data on the Spinner
                                spinner_banklist.setAdapter(bank_add);


                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or lacks "server", ERROR, MSG,
                            // DATA, or an entry's ID or NAME.
                            Toast.makeText(AddBeneficiary.this, "Error !", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The login key is the only parameter this request sends.
                map.put("key", login_key);

                return map;
            }
        };

        // Each request builds its own request queue.
        Volley.newRequestQueue(this).add(stringRequest);

    }




    /**
     * Captures account and IFSC, then registers. Add stays disabled until a reply with ERROR "1"
     * enables it again.
     */
    public void btn_add_ben(View view) {
        account = edt_accno.getText().toString();
        ifsc = edt_ifsc.getText().toString();
        HitAddBeneficiary();
        // Volley delivers replies on the main thread after this handler returns, so the button is
        // already disabled before any reply is handled.
        btn_add.setEnabled(false);
    }

    /**
     * Captures account and IFSC, then verifies. Submit is enabled again only on ERROR "1"; a
     * network error or unparsable reply leaves it disabled.
     */
    public void btn_verify_ben(View view) {
        account = edt_accno.getText().toString();
        ifsc = edt_ifsc.getText().toString();
        HitverifyBeneficiary();
        btn_submit.setEnabled(false);
    }

    /**
     * Checks the account with the server, sending key, account, IFSC, customer name and customer
     * mobile.
     */
    private void HitverifyBeneficiary() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String  beneficiary_verify_account = getString(R.string.beneficiary_verify_account);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, beneficiary_verify_account,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        System.out.println("response_verify" + response);
                        System.out.println("response_verify" + account + "," + ifsc + "," + customer_name + "," + customer_mobile);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);

                            String ERROR = inobject.getString("ERROR");

                            String MSG = inobject.getString("MSG");
                            // NAME is read before ERROR is checked; an error reply may leave it out.
                            String NAME = inobject.optString("NAME");



                            System.out.println("response_verify" + response);
                            // Only "1" counts as failure; any other ERROR value takes the success
                            // path.
                            if (ERROR.equals("1")) {
                                // A blank MSG is replaced by a generic text so the popup is never
                                // empty.
                                if (MSG.equals("")) {
                                    Tools.Popup(AddBeneficiary.this, "Something is wrong");
                                } else {
                                    Tools.Popup(AddBeneficiary.this, MSG);
                                }
                                btn_submit.setEnabled(true);
                            }
                            else {
                                // On success the name row appears filled with NAME ("" if absent),
                                // and the verify button gives way to the add button.
                                flag = true;
                                layShow.setVisibility(View.VISIBLE);
                                edt_name.setText(NAME);

                                Tools.Popup_VerifyBen(AddBeneficiary.this, NAME);
                                btn_submit.setEnabled(false);
                                btn_add.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Parse errors are only printed; the dialog is already dismissed and
                            // submit stays disabled.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(AddBeneficiary.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley sends the request, so it uses account and ifsc as captured by
                // the last button press.
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);
                map.put("acno", account);
                map.put("ifsc", ifsc);
                map.put("custname", customer_name);
                map.put("mobile", customer_mobile);

                return map;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Registers the beneficiary, then on success hands the customer details on to the beneficiary
     * list.
     */
    private void HitAddBeneficiary() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String  beneficiary_register = getString(R.string.beneficiary_register);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, beneficiary_register,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        System.out.println("response_add_ben" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);

                            String ERROR = inobject.getString("ERROR");
                            String MSG = inobject.getString("MSG");
                            String ISREGISTER = inobject.optString("ISREGISTER");


                            System.out.println("responseresponse" + response);

                            // On failure add is enabled again so the user can correct the input
                            // and retry.
                            if (ERROR.equals("1")) {
                                btn_add.setEnabled(true);
                                Toast.makeText(AddBeneficiary.this, MSG, Toast.LENGTH_LONG).show();

                            }
                            else {
                                // A non-error reply whose ISREGISTER is anything but "1",
                                // including absent (""), does nothing and add stays disabled.
                                if (ISREGISTER.equals("1")) {
                                    btn_add.setVisibility(View.GONE);
                                    btn_submit.setVisibility(View.VISIBLE);
                                    Toast.makeText(AddBeneficiary.this, MSG, Toast.LENGTH_LONG).show();
                                    // Passes the customer extras on under the same keys this
                                    // screen received them.
                                    Intent intent = new Intent(AddBeneficiary.this, BeneficiaryList.class);
                                    intent.putExtra("customer_mobile", customer_mobile);
                                    intent.putExtra("customer_name", customer_name);
                                    startActivity(intent);
                                    finish();
                                    btn_add.setEnabled(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(AddBeneficiary.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);
                map.put("acno", account);
                map.put("ifsc", ifsc);
                // The name comes from the field that verification filled, including any edits the
                // user made.
                map.put("name", edt_name.getText().toString());
                map.put("benmob", edt_mobile.getText().toString());
                map.put("mobile", customer_mobile);
                // The selected bank's ID, or the last listed ID if no selection was reported.
                map.put("bank", ID);

                return map;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * For an ArrayAdapter the item id equals the row position, so selecting the second row (id 1)
     * sets ID to bank_id.get(1).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_banklist:
                ID = bank_id.get((int)id);

                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
