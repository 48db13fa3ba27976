/*
 * Lists money transfers between two dates picked by the user. Both date labels start at today in
 * onCreate; btn_from and btn_to open date pickers that rewrite one label each, and btn_search
 * posts the login key with the two label texts. On success, the DATA array of the reply's first
 * server object becomes a list of dmtHistory_Model rows shown through DmtHistory_Adapter in the
 * RecyclerView. The request reads the label text, so whatever a label shows is the date that is
 * sent.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirorel.user.mirorel.DMT.Adapter.DmtHistory_Adapter;
import com.mirorel.user.mirorel.DMT.model.dmtHistory_Model;
import com.mirorel.user.mirorel.KeyStore;
import com.mirorel.user.mirorel.R;
import com.mirorel.user.mirorel.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewHistory extends AppCompatActivity {
    TextView txt_from_date, txt_to_date;
    /**
     * Shared by both pickers; each handler replaces it with a fresh Calendar before opening its
     * dialog, and the listener writes the picked date into it.
     */
    Calendar myCalendar;
    String from_date, login_key, todate, todaydate,from,to;
    Date c;
    SimpleDateFormat simpleDateFormat;
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private DmtHistory_Adapter recycleadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);
        login_key = Tools.getLocalData(ViewHistory.this, KeyStore.login_id);
        txt_from_date = findViewById(R.id.txt_from_date);
        txt_to_date = findViewById(R.id.txt_to_date);

        c = Calendar.getInstance().getTime();
        // The starting labels, like picked dates, use Locale.US and follow dd-MMM-yyyy: two-digit
        // day, short English month name, four-digit year. Both reach the server as text.
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        todaydate = simpleDateFormat.format(c);
        // Starting both labels at today means a search without picking any date asks for today's
        // transfers only.
        txt_from_date.setText(todaydate);
        txt_to_date.setText(todaydate);

    }

    public void btn_finish(View view) {
        finish();
    }

    /// get from_date
    public void btn_from(View view) {

        // A fresh instance on each tap, so the picker opens at today rather than at the date
        // already in the label.
        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
                // without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Formats from myCalendar, so it must run after the three set calls.
                updateLabel();
            }

        };


        new DatePickerDialog(ViewHistory.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    private void updateLabel() {

        String myFormat = "dd-MMM-yyyy";

        // Same pattern and locale as onCreate, so picked dates and the starting labels reach the
        // server in one form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // from_date keeps a copy, but btn_search and the request read the label, not this field.
        from_date = sdf.format(myCalendar.getTime());


        txt_from_date.setText(from_date);


    }

    /// get to_date
    public void btn_to(View view) {

        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel2();
            }

        };


        new DatePickerDialog(ViewHistory.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Same as updateLabel, but writes todate and the to label.
     */
    private void updateLabel2() {

        String myFormat = "dd-MMM-yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        todate = sdf.format(myCalendar.getTime());


        txt_to_date.setText(todate);


    }


    public void btn_search(View view) {
        from= txt_from_date.getText().toString();
        to= txt_to_date.getText().toString();

        // Compares with the literal pattern text, treated as an unpicked label; the from check
        // runs first, so only one toast shows when both labels match.
        if (from.equals("dd-MMM-yyyy"))
        {
            Toast.makeText(this, "Please Select From Date !!", Toast.LENGTH_SHORT).show();
        }
        else if (to.equals("dd-MMM-yyyy"))
        {
            Toast.makeText(this, "Please Select To Date !!", Toast.LENGTH_SHORT).show();
        }
        else {
            // The range goes to the server as text, without comparing the two dates here.
            ViewHistory();
        }

    }


    /// transaction list
    private void ViewHistory() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        // Non-cancelable and closed in both listeners, which keeps a second search from starting
        // while one runs.
        loading.show();

        String url = getString(R.string.transaction_list);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing so every outcome below, including a parse failure,
                // leaves it closed.
                loading.dismiss();
                System.out.println("transaction_list" + response);
                if (response.equalsIgnoreCase("Invalid-Login")) {

                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The envelope matches the other screens. MSG must be present even on success,
                    // or JSONException skips the whole list.
                    JSONArray jsonArray = jsonObject.getJSONArray("server");

                    JSONObject inobject = jsonArray.getJSONObject(0);

                    // ERROR is required; COUNT is optional here, and the list size comes from
                    // DATA's own length below.
                    String ERROR = inobject.getString("ERROR");
                    String COUNT = inobject.optString("COUNT");
                    String MSG = inobject.getString("MSG");

                    if (ERROR.equals("1")) {
                        Toast.makeText(ViewHistory.this, MSG, Toast.LENGTH_LONG).show();

                    } else {
                        List<dmtHistory_Model> list = new ArrayList<>();

                        // DATA is required once ERROR is not "1"; a missing DATA lands in the
                        // catch with the "Error !" toast.
                        JSONArray inside = inobject.getJSONArray("DATA");

                        if (inside.length()>0) {
                            // Each entry must carry all nine keys read below; one missing key
                            // throws, and the catch drops the whole list, not just that row.
                            for (int in = 0; in < inside.length(); in++) {

                                JSONObject insider = inside.getJSONObject(in);

                                dmtHistory_Model obj = new dmtHistory_Model();


                                obj.setTxnid(insider.getString("TXNID"));
                                obj.setDate(insider.getString("DATE"));
                                obj.setMember(insider.getString("MEMBER"));
                                obj.setCustomer(insider.getString("CUSTOMER"));
                                // The BENEFICIARY key fills the model's ben_name.
                                obj.setBen_name(insider.getString("BENEFICIARY"));
                                obj.setAccount(insider.getString("ACCOUNT"));
                                obj.setIfsc(insider.getString("IFSC"));
                                obj.setAmount(insider.getString("AMOUNT"));
                                obj.setStatus(insider.getString("STATUS"));


                                list.add(obj);
                            }
                        }else {
                            // The popup does not skip the adapter setup below, so an empty list
                            // still replaces any rows from an earlier search.
                            Tools.Popup(ViewHistory.this, "No Records Found Here...");
                        }
                        // View lookup, layout manager and adapter are set up again on each
                        // successful search; the new adapter holds only this reply's rows.
                        recycle = (RecyclerView) findViewById(R.id.RecyclerView);
                        recylemanager = new LinearLayoutManager(ViewHistory.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new DmtHistory_Adapter(ViewHistory.this, list);
                        recycle.setAdapter(recycleadapter);
                    }


                } catch (JSONException e) {
                    Toast.makeText(ViewHistory.this, "Error !", Toast.LENGTH_LONG).show();

                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Network and HTTP failures share this message; the earlier list stays on screen.
                Toast.makeText(ViewHistory.this, "Some Have Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);
                // Label text is read when Volley builds the body, in the dd-MMM-yyyy form set by
                // onCreate or the pickers.
                params.put("from", txt_from_date.getText().toString());
                params.put("to", txt_to_date.getText().toString());

                return params;
            }
        };

        // A new request queue is built on each search.
        Volley.newRequestQueue(this).add(stringRequest);
    }

 
}
