/*
 * Collects a new customer's details for the mobile number passed in the intent, registers them
 * with the server and, when the server asks for it, checks an OTP before opening the beneficiary
 * list. onCreate binds the form, reads MOBILE from the extras and starts getState, which fills the
 * state spinner from the server. btn_add_account copies the form into fields that the register
 * request's parameters read. The register reply either opens BeneficiaryList directly or shows
 * otpDialog, whose OK button calls HitOtpConfirm. A confirmed OTP opens BeneficiaryList and closes
 * both the dialog and this screen.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.mirorel.user.mirorel.KeyStore;
import com.mirorel.user.mirorel.R;
import com.mirorel.user.mirorel.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so getState can register this activity on the state spinner.
 */
public class AddNewCustomerAcc extends Activity implements AdapterView.OnItemSelectedListener {

    Spinner spinner_state;
    TextView txt_dob,txt_mobile;
    EditText edt_name,edt_address,edt_city,edt_pincode;
    /**
     * Customer mobile from the MOBILE extra; shown in txt_mobile and sent with both the register
     * and the OTP-confirm requests.
     */
    String MOBILE = "";
    Bundle bundle;
    Calendar myCalendar;
    /**
     * Filled only by updateLabel; if the user never picks a date it stays empty and is posted as
     * "".
     */
    String dob="";
    /**
     * Form values copied by btn_add_account just before the register request; getParams reads
     * these fields, not the views.
     */
    String state="";
    String name="";
    String addres="";
    String city="";
    String pincode="";
    /**
     * Sent as the "key" parameter of all three requests in this activity.
     */
    String login_key;
    ArrayAdapter<String> ustate_add;
    /**
     * Created by the register reply; HitOtpConfirm dismisses it on success, so it must be set
     * before that method runs.
     */
    AlertDialog otpDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer_acc);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        txt_dob = (TextView) findViewById(R.id.txt_dob);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_city = (EditText) findViewById(R.id.edt_city);
        edt_pincode = (EditText) findViewById(R.id.edt_pincode);
        login_key = Tools.getLocalData(this, KeyStore.login_id);
        // Without extras getExtras returns null, and the exception is swallowed, leaving MOBILE as
        // "" and the mobile label unset.
        try{
            bundle = getIntent().getExtras();
            MOBILE = bundle.getString("MOBILE");
            txt_mobile.setText(MOBILE);

        }catch (Exception e){

        }
        txt_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click makes the picker open on today's date rather than
                // on the last chosen one; updateLabel later formats this same instance.
                myCalendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                        // stored unchanged.
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();

                    }

                };
                new DatePickerDialog(AddNewCustomerAcc.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Starts loading states at once; until the reply arrives the spinner has no adapter, and
        // btn_add_account refuses to submit.
        getState();
    }

    /**
     * Uses a US-locale month abbreviation so the text sent does not depend on the device language;
     * day 5 of month index 2 gives "05-Mar-" followed by the four-digit year.
     */
    private void updateLabel() {

        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
         dob=sdf.format(myCalendar.getTime());
        txt_dob.setText(dob);

    }
    /**
     * Button handler taking a View. Only the state is checked; name, address, city and pincode go
     * out as typed, even when empty.
     */
    public void btn_add_account(View view){
        // The spinner has no selected item until getState installs its adapter. The value sent is
        // the state's NAME text, not its ID.
        if (spinner_state.getSelectedItem() == null) {
            Toast.makeText(this, "Please Select State", Toast.LENGTH_SHORT).show();
            return;
        }
        state=spinner_state.getSelectedItem().toString();
        name=edt_name.getText().toString();
        addres=edt_address.getText().toString();
        city=edt_city.getText().toString();
        pincode=edt_pincode .getText().toString();
        HitAddNewCustomer();
    }
    /**
     * Posts the form to the register endpoint and branches on the reply: ERROR "1" shows MSG;
     * otherwise ISREGISTER "1" with OTPSENT "0" opens BeneficiaryList at once, and any other
     * OTPSENT shows the OTP dialog. MSG is toasted for every reply whose ERROR is not "1",
     * including replies with ISREGISTER other than "1".
     */
    private void HitAddNewCustomer() {
//Showing the progress dialog
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        // Not cancelable, so the form stays blocked until the success or error listener dismisses
        // it.
        loading.show();
        String register = getString(R.string.register);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, register,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            // The status object is expected at index 0 of the "server" array. A
                            // missing ERROR, MSG, ISREGISTER, OTPSENT or OTPREFID makes getString
                            // throw, and the JSONException is only printed, so the user sees no
                            // message.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);
                            String ERROR = inobject.getString("ERROR");
                            String MSG = inobject.getString("MSG");
                            System.out.println("responseresponse"+response);
                            if (ERROR.equals("1")) {
                                Toast.makeText(AddNewCustomerAcc.this, MSG, Toast.LENGTH_LONG).show();

                            }else {
                                String ISREGISTER = inobject.getString("ISREGISTER");
                                if (ISREGISTER.equals("1")) {
                                    String OTPSENT = inobject.getString("OTPSENT");
                                    if (OTPSENT.equals("0")) {
                                        // This path leaves the activity open beneath
                                        // BeneficiaryList; only the OTP path calls finish.
                                        Intent intent=new Intent(AddNewCustomerAcc.this,BeneficiaryList.class);
                                        intent.putExtra("customer_mobile",MOBILE);
                                        intent.putExtra("customer_name",edt_name.getText().toString());
                                        startActivity(intent);
                                    } else {
                                        // Final so the OK handler can pass it, with the typed
                                        // code, to HitOtpConfirm.
                                        final String OTPREFID = inobject.getString("OTPREFID");
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(AddNewCustomerAcc.this);
                                        builder.setTitle("Enter OTP / Verify OTP");

// Set up the input
                                        final EditText input = new EditText(AddNewCustomerAcc.this);
// Phone-style keypad for entering the OTP
                                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                                        builder.setView(input);

                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        otpDialog = builder.create();
                                        // show must come before getButton, because the dialog's
                                        // buttons exist only once it is shown;
                                        // setCancelable(false) then stops back presses and outside
                                        // taps from closing it.
                                        otpDialog.show();
                                        otpDialog.setCancelable(false);

                                        // Replacing the OK click handler keeps the dialog open after it is pressed
                                        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                String OTP = input.getText().toString();
                                                loading.dismiss();
                                                // Each OK press sends a new confirm request with the
                                                // same reference; the dialog stays up until one
                                                // succeeds.
                                                HitOtpConfirm(OTPREFID, OTP);
                                            }
                                        });

                                    }
                                }
                                Toast.makeText(AddNewCustomerAcc.this, MSG, Toast.LENGTH_LONG).show();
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
                        // Any Volley failure, including timeouts and HTTP error codes, shows this
                        // one message.
                        Toast.makeText(AddNewCustomerAcc.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls getParams when it builds the form-encoded body, so it sends the fields
            // as btn_add_account last set them.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding the parameters to post request
                Map<String, String> params = new HashMap<>();
                 params.put("key",login_key);
                params.put("mobile", MOBILE);
                params.put("name", name);
                params.put("dob", dob);
                params.put("addr", addres);
                params.put("city", city);
                params.put("state", state);
                params.put("pincode", pincode);


                return params;
            }
        };

//Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the typed OTP with the reference from the register reply. On success it opens
     * BeneficiaryList with the same customer extras, dismisses otpDialog and finishes, so Back
     * does not return to the form. On ERROR "1" only MSG is shown, and the dialog stays open for
     * another try.
     */
    private void HitOtpConfirm(final String OTPREFID, final String otp) {
//Showing the progress dialog
        final ProgressDialog  loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String otp_confirm = getString(R.string.otp_confirm);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, otp_confirm,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);
                            String ERROR = inobject.getString("ERROR");
                            String MSG = inobject.getString("MSG");
                            System.out.println("responseresponse"+response);
                            if (ERROR.equals("1")) {
                                Toast.makeText(AddNewCustomerAcc.this, MSG, Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent=new Intent(AddNewCustomerAcc.this,BeneficiaryList.class);
                                intent.putExtra("customer_mobile",MOBILE);
                                intent.putExtra("customer_name",edt_name.getText().toString());
                                startActivity(intent);
                                otpDialog.dismiss();
                                finish();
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
                        Toast.makeText(AddNewCustomerAcc.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding the parameters to post request
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);
                params.put("otprefid", OTPREFID);
                params.put("otp", otp);
                params.put("mobile", MOBILE);


                return params;
            }
        };
//Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the state list. When ERROR is "0" and DATACOUNT is not "0" (a missing DATACOUNT
     * reads as ""), it fills the spinner with each entry's NAME in reply order. With ERROR neither
     * "0" nor "1" nothing is shown. A network failure only closes the progress dialog, leaving the
     * spinner empty with no message.
     */
    private void getState() {

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        // Created before the request and captured by the listener; the spinner adapter wraps this
        // same list.
        final List<String> states = new ArrayList<>();
        String states_list = getString(R.string.states_list);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, states_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            System.out.println("responseresponse1" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("server");
                            JSONObject inobject = jsonArray.getJSONObject(0);
                            String ERROR = inobject.getString("ERROR");
                            // DATACOUNT, MSG and DATA are read before ERROR is checked. A reply
                            // missing MSG therefore ends in the "Error !" toast, even when ERROR
                            // is "1"; DATACOUNT and DATA may be absent from an error reply.
                            String DATACOUNT = inobject.optString("DATACOUNT");
                            String MSG = inobject.getString("MSG");
                            JSONArray inside = inobject.optJSONArray("DATA");
                            if (ERROR.equals("1")) {
                                Toast.makeText(AddNewCustomerAcc.this, MSG, Toast.LENGTH_LONG).show();
                            } else if (DATACOUNT.equals("0")) {
                                Toast.makeText(AddNewCustomerAcc.this, MSG, Toast.LENGTH_LONG).show();
                            } else if (ERROR.equals("0")) {

                                for (int i = 0; i < inside.length(); i++) {
                                    JSONObject insider = inside.getJSONObject(i);

                                    String NAME = insider.getString("NAME");
                                    // The ID is read and dropped, but getString still throws when
                                    // an entry lacks ID, which aborts the whole list with the
                                    // "Error !" toast.
                                    insider.getString("ID");
                                    states.add(NAME);
                                }

                                spinner_state.setOnItemSelectedListener(AddNewCustomerAcc.this);

                                ustate_add = new ArrayAdapter<String>(AddNewCustomerAcc.this, android.R.layout.simple_spinner_item, states);
                                ustate_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Setting the adapter selects the first state, so after a
                                // successful load getSelectedItem is no longer null; for example,
                                // NAMEs "A" and "B" show in that order with "A" preselected and
                                // sent as the state.
                                spinner_state.setAdapter(ustate_add);
                            }
                        } catch (JSONException e) {
                                Toast.makeText(AddNewCustomerAcc.this, "Error !", Toast.LENGTH_LONG).show();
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
                //Adding the parameters to post request
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);


                return params;
            }
        };

        //Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_state:
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
