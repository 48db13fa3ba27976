/*
 * Looks up a typed mobile number and routes on the server's answer. A tap on search posts the
 * stored login key and the number. The first object of the reply's "server" array then decides
 * whether to open the new-customer form, open the customer details screen, or ask for an OTP in a
 * dialog. The OTP path sends a second request with the reference id from the first reply and the
 * typed code, then only shows the server message. Both requests use the login key loaded in
 * onCreate and the number field as it reads when the request body is built.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class CheckUserAvailabilty extends AppCompatActivity {

    /**
     * Number to look up; both requests read it again at send time, so its current text is what the
     * server sees.
     */
    EditText edt_number;
    String login_key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user_availabilty);
        edt_number = findViewById(R.id.edt_number);

        // Loaded once per activity creation and sent as the "key" param on both requests.
        login_key= Tools.getLocalData(CheckUserAvailabilty.this, KeyStore.login_id);
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_search(View view) {
       CheckUserAvailabilty();
    }

    /// checkuseravailability
    private void CheckUserAvailabilty() {
        // Non-cancelable, so it cannot be dismissed to start a second lookup; the success and
        // error listeners both close it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String url = getString(R.string.check);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing so a JSONException below does not leave the spinner up;
                // in that case nothing else is shown to the user.
                loading.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");

                    // Only the first element is read; an empty array throws JSONException and the
                    // reply is dropped.
                    JSONObject inobject = jsonArray.getJSONObject(0);

                    // ERROR and MSG use getString and must be present, while ISFOUND and OTPSENT
                    // use optString, which yields "" when missing, so a missing ISFOUND falls
                    // through to the OTPSENT checks instead of the new-customer branch.
                    String ERROR = inobject.getString("ERROR");
                    String ISFOUND = inobject.optString("ISFOUND");
                    String OTPSENT = inobject.optString("OTPSENT");
                    String MSG = inobject.getString("MSG");
                    System.out.println("responseresponse" + response);

                    // ERROR values other than "1" and "0" match neither branch and leave the
                    // screen as it is.
                    if (ERROR.equals("1")) {
                        Toast.makeText(CheckUserAvailabilty.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (ERROR.equals("0")) {

                        // Checks run in order: ISFOUND "0" wins regardless of OTPSENT, and an
                        // OTPSENT other than "0" or "1" does nothing.
                        if (ISFOUND.equals("0")) {
                            Intent intent = new Intent(CheckUserAvailabilty.this, AddNewCustomerAcc.class);
                            // Forwards the typed number, not a value from the reply.
                            intent.putExtra("MOBILE", edt_number.getText().toString());
                            startActivity(intent);

                        }else if (OTPSENT.equals("0"))
                        {
                            Intent intent = new Intent(CheckUserAvailabilty.this, CustomerDetails.class);
                            // NAME and LIMIT are required here; if either is missing getString
                            // throws and the details screen is not opened.
                            intent.putExtra("NAME", inobject.getString("NAME"));
                            intent.putExtra("LIMIT", inobject.getString("LIMIT"));
                            intent.putExtra("MOBILE", edt_number.getText().toString());
                            startActivity(intent);
                        }else if (OTPSENT.equals("1"))
                        {
                            Toast.makeText(CheckUserAvailabilty.this, MSG, Toast.LENGTH_LONG).show();
                            // Captured by the OK handler below and sent back as otprefid, tying
                            // the typed code to this OTP send.
                            String OTPREFID = inobject.getString("OTPREFID");

                            /// showAlertForPin
                            AlertDialog.Builder builder = new AlertDialog.Builder(CheckUserAvailabilty.this);
                            builder.setTitle("Enter OTP / Verify Code");

// Set up the input
                            final EditText input = new EditText(CheckUserAvailabilty.this);
// Specify the type of input expected
                            input.setInputType(InputType.TYPE_CLASS_PHONE);
                            builder.setView(input);

                            // Registered with an empty body so the dialog gets a positive button;
                            // its working handler is attached after show().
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

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // Set after show(); blocks the back key and outside taps, leaving
                            // Cancel as the way to close the dialog.
                            dialog.setCancelable(false);
                            // getButton returns the button only once the dialog is shown, so this
                            // must follow show(). Replacing its click listener bypasses the
                            // builder's auto-dismiss, so the dialog stays open after OK and
                            // another code can be entered.
                            Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            theButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sent as typed, including an empty string; no length or digit
                                    // check is done here.
                                    String OTP = input.getText().toString();

                                    loading.dismiss();

                                   HitOtpConfirm(OTPREFID,OTP);
                                }
                            });
                            /////  showAlertForPin



                        }

                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Any Volley failure, including timeouts and HTTP error codes, lands here with the
                // same message.
                Toast.makeText(CheckUserAvailabilty.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the POST body, so edt_number is read then
                // rather than at the tap.
                params.put("key", login_key);
                params.put("mobile", edt_number.getText().toString());

                return params;
            }
        };

        // A new request queue is built on each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    ///  otp_confrim

    private void HitOtpConfirm(String OTPREFID,String otp) {
        // A separate spinner for the confirm request, independent of the lookup one.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String url = getString(R.string.otp_confirm);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loading.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");

                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String ERROR = inobject.getString("ERROR");
                    String MSG = inobject.getString("MSG");
                    System.out.println("responseresponse" + response);

                    // Both outcomes show MSG the same way; the screen stays where it is in either
                    // case.
                    if (ERROR.equals("1")) {
                        Toast.makeText(CheckUserAvailabilty.this, MSG, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CheckUserAvailabilty.this, MSG, Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(CheckUserAvailabilty.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);
                params.put("otprefid", OTPREFID);
                params.put("otp", otp);
                // Resends the number field, so editing it while the OTP dialog is open sends a
                // different mobile than the lookup used.
                params.put("mobile", edt_number.getText().toString());

                return params;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
    }



}
