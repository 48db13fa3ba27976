/*
 * Collects a new user's details and posts them to the server together with four choices picked
 * from spinners. onCreate reads the stored login key and starts four POST requests; each response
 * fills one spinner with names and a parallel list of ids, where entry i of the spinner matches
 * element i of the list. onItemSelected copies the chosen entry's id into ID, LID, PID or DPID.
 * btn_adduser checks name and mobile, then adduser sends every field with those four ids and, on
 * STATUS "1", opens Login and closes this screen. The callbacks and getParams all share these
 * fields, so the ids sent are the selections current when the add request is sent.
 */
package com.mirorel.user.mirorel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

public class RegistrationActivity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Free-text inputs read by btn_adduser; only name and mobile are checked before sending.
     */
    EditText edt_name,edt_mobile,edt_email,edt_address,edt_gst,edt_aadhar,edt_minbal;
    /**
     * Ids of the current spinner choices, sent by adduser as type, logintype, package and
     * dmtpackage; each stays "" until its list loads. login_key is sent as "key" on every request.
     */
    String ID="",LID="",PID="",DPID="",login_key;
    Spinner spinner_user_type,spinner_login_type,spinner_package,spinner_dmt_package;
    /**
     * Id lists kept in step with the spinner names: entry i of a spinner maps to element i of its
     * list.
     */
    List<String> usertype_id,logintype_id,package_id,dmt_package_id;
    /**
     * Adapters created once each list arrives; they hold only the display names.
     */
    ArrayAdapter<String> usertype_add,logintype_add,package_add,dmt_package_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Read before the four requests are queued so that their getParams calls have the key to
        // send.
        login_key = Tools.getLocalData(RegistrationActivity.this,KeyStore.login_id);

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_gst = (EditText) findViewById(R.id.edt_gst);
        edt_aadhar = (EditText) findViewById(R.id.edt_aadhar);
        edt_minbal = (EditText) findViewById(R.id.edt_minbal);

        // The spinners start empty and are filled only when their responses arrive, in whatever
        // order the server answers.
        spinner_user_type = (Spinner) findViewById(R.id.spinner_user_type);
        spinner_login_type = (Spinner) findViewById(R.id.spinner_login_type);
        spinner_package = (Spinner) findViewById(R.id.spinner_package);
        spinner_dmt_package = (Spinner) findViewById(R.id.spinner_dmt_package);

        // All four lists are requested when the screen opens.
        getusertype();
        logintype();
        getpackage();
        getdmtpackage();
    }

    //registration Type Work
    private void getusertype() {
        // Each loader shows its own non-cancelable dialog, so the screen stays blocked until all
        // four requests have answered or failed.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        // Names go into a local list handed to the adapter; usertype_id is recreated here so ids
        // and names line up by index from the first row.
        final List<String> usertype = new ArrayList<String>();
        usertype_id = new ArrayList<>();
        // Endpoint URL comes from the join_type string resource.
        String join_type = getString(R.string.join_type);
        StringRequest str = new StringRequest(Request.Method.POST, join_type, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    // The expected shape is {"server":[{STATUS, DATACOUNT, MSG, DATA}]}. If STATUS
                    // or MSG is missing, or "server" is empty, the result is the generic
                    // "Error !" toast instead of MSG.
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first element of the "server" array is read.
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    // DATACOUNT is optional: optString yields "" when it is absent, so only an
                    // explicit "0" stops the loading.
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");
                    // Checks run in order: STATUS "0" shows MSG, then DATACOUNT "0" shows MSG,
                    // then STATUS "1" fills the spinner. Any other STATUS, for example "2" with
                    // DATACOUNT "3", shows nothing and leaves the spinner empty.
                    if (STATUS.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (DATACOUNT.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (STATUS.equals("1")) {
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            // ID is overwritten on each row, so after the loop it holds the last
                            // row's id until onItemSelected replaces it with the chosen one.
                            ID = insider.getString("ID");
                            String NAME= insider.getString("TYPE");
                            usertype.add(NAME);
                            usertype_id.add(ID);
                        }
                        // Selections on this spinner go to onItemSelected, which maps the chosen
                        // entry to usertype_id.
                        spinner_user_type.setOnItemSelectedListener(RegistrationActivity.this);
                        usertype_add = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, usertype);
                        usertype_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_user_type.setAdapter(usertype_add); }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "server", STATUS or MSG, or a DATA
                    // row missing ID or TYPE, ends here. The spinner then gets no adapter, though
                    // usertype_id may keep the rows read before the failure.
                    Toast.makeText(RegistrationActivity.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the dialog and says so; the spinner stays empty.
                loading.dismiss();
                Toast.makeText(RegistrationActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            } }) {     @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map < String, String > map = new HashMap < > ();
            // The login key is the only parameter of the list requests.
            map.put("key" , login_key);
            return map;
        } };
        // A new Volley queue is created for each request.
        Volley.newRequestQueue(RegistrationActivity.this).add(str);
    }

    //Login Type Work
    private void logintype()
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        final List<String> logintype = new ArrayList<String>();
        logintype_id = new ArrayList<>();
        // Same request and parsing as getusertype, against the login_types resource; results go to
        // logintype_id, and LID follows the rows.
        String login_types = getString(R.string.login_types);
        StringRequest str = new StringRequest(Request.Method.POST, login_types, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");
                    if (STATUS.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (DATACOUNT.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (STATUS.equals("1")) {
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            // LID ends as the last row's id until a selection replaces it.
                            LID = insider.getString("ID");
                            String NAME= insider.getString("TYPE");
                            logintype.add(NAME);
                            logintype_id.add(LID);
                        }
                        spinner_login_type.setOnItemSelectedListener(RegistrationActivity.this);
                        logintype_add = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, logintype);
                        logintype_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_login_type.setAdapter(logintype_add); }
                } catch (JSONException e) {
                    Toast.makeText(RegistrationActivity.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(RegistrationActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            } }) {     @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map < String, String > map = new HashMap < > ();
            map.put("key" , login_key);
            return map;
        } };
        Volley.newRequestQueue(RegistrationActivity.this).add(str);
    }

    //Getting Package Work
    private void getpackage()
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        final List<String> packagename = new ArrayList<String>();
        package_id = new ArrayList<>();
        // Package rows carry their name under "PACKAGE", not "TYPE" as in the two loaders above;
        // ids go to package_id and PID.
        String package_list = getString(R.string.package_list);
        StringRequest str = new StringRequest(Request.Method.POST, package_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");
                    if (STATUS.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (DATACOUNT.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (STATUS.equals("1")) {
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            // PID holds the last row's id until a selection replaces it.
                            PID = insider.getString("ID");
                            String PACKAGE= insider.getString("PACKAGE");
                            packagename.add(PACKAGE);
                            package_id.add(PID);
                        }
                        spinner_package.setOnItemSelectedListener(RegistrationActivity.this);
                        package_add = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, packagename);
                        package_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_package.setAdapter(package_add); }
                } catch (JSONException e) {
                    Toast.makeText(RegistrationActivity.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(RegistrationActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            } }) {     @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map < String, String > map = new HashMap < > ();
            map.put("key" , login_key);
            return map;
        } };
        Volley.newRequestQueue(RegistrationActivity.this).add(str);
    }

    /**
     * Loads DMT packages from the dmt_package_list resource; names come from "PACKAGE", and ids
     * fill dmt_package_id and DPID.
     */
    private void getdmtpackage()
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        final List<String> packagename = new ArrayList<String>();
        package_id = new ArrayList<>();
        dmt_package_id = new ArrayList<>();
        String dmt_package_list = getString(R.string.dmt_package_list);
        StringRequest str = new StringRequest(Request.Method.POST, dmt_package_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                // The raw response is printed to standard output before parsing.
                System.out.println("responseresponse"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");
                    if (STATUS.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (DATACOUNT.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (STATUS.equals("1")) {
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            // DPID holds the last row's id until a selection replaces it.
                            DPID = insider.getString("ID");
                            String PACKAGE= insider.getString("PACKAGE");
                            packagename.add(PACKAGE);
                            dmt_package_id.add(DPID);
                        }
                        spinner_dmt_package.setOnItemSelectedListener(RegistrationActivity.this);
                        dmt_package_add = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, packagename);
                        dmt_package_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_dmt_package.setAdapter(dmt_package_add); }
                } catch (JSONException e) {
                    Toast.makeText(RegistrationActivity.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(RegistrationActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            } }) {     @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map < String, String > map = new HashMap < > ();
            map.put("key" , login_key);
            return map;
        } };
        Volley.newRequestQueue(RegistrationActivity.this).add(str);
    }

    /**
     * Closes the screen without sending anything.
     */
    public void btn_finish(View view) {
        finish();
    }

    /**
     * Click handler for the add button, and only two checks run: a non-empty name and a mobile of
     * exactly 10 characters. Only length is tested, so "98765 4321" passes while "+919876543210"
     * (13 characters) is refused. Email, address, GST, Aadhaar and minimum balance are sent as
     * typed, even when empty.
     */
    public void btn_adduser(View view) {
        String name = edt_name.getText().toString();
        String mobile = edt_mobile.getText().toString();
        String email = edt_email.getText().toString();
        String address = edt_address.getText().toString();
        String gst = edt_gst.getText().toString();
        String adhar = edt_aadhar.getText().toString();
        String minbal = edt_minbal.getText().toString();
        if (name.equals("")){
            Toast.makeText(RegistrationActivity.this, "Enter Name !", Toast.LENGTH_SHORT).show();
        } else   if (mobile.length() != 10){
            Toast.makeText(RegistrationActivity.this, "Enter 10 digits Mobile !", Toast.LENGTH_SHORT).show();
        }  else {
            adduser(name,mobile,email,address,gst,adhar,minbal);
        }
    }

    private void adduser(final String name,final String mobile,final String email,final String address,
                         final String gst,final String adhar,final String minbal)
    {
        // This dialog stays up until the add request answers or fails.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String add = getString(R.string.add);
        StringRequest str = new StringRequest(Request.Method.POST, add, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject inobject = jsonObject.getJSONArray("server").getJSONObject(0);
                    // The add response needs only STATUS and MSG; if either is missing, the "Error
                    // !" toast is shown instead.
                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");

                    // STATUS "0" shows the server message and keeps the form filled for another
                    // try; a STATUS other than "0" or "1" shows nothing.
                    if (STATUS.equals("0")) {
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    } else
                    if (STATUS.equals("1")) {
                        // On success Login is started and this screen finished before the server
                        // message is toasted.
                        Intent intent = new Intent(RegistrationActivity.this, Login.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(RegistrationActivity.this,MSG, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(RegistrationActivity.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                loading.dismiss();
                Toast.makeText(RegistrationActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Volley asks for these parameters when it sends the request, so ID, LID, PID and
                // DPID are read then and carry the current spinner choices; a list that never
                // loaded sends "".
                Map < String, String > map = new HashMap < > ();
                map.put("key" , login_key);
                // The selected user type id goes out as "type", and the other three ids under
                // logintype, package and dmtpackage below.
                map.put("type" , ID);
                map.put("name",name);
                map.put("mobile",mobile);
                map.put("email",email);
                map.put("aadhar",adhar);
                map.put("address",address);
                map.put("gst",gst);
                map.put("minbal",minbal);
                map.put("logintype",LID);
                map.put("package",PID);
                map.put("dmtpackage",DPID);
                return map;

            }
        };
        Volley.newRequestQueue(RegistrationActivity.this).add(str);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // The spinner's view id picks which id list is read and which selected-id field is
        // updated.
        switch (adapterView.getId())
        {
            case R.id.spinner_user_type:
                // For an ArrayAdapter the row id equals the position, so id indexes the parallel
                // list; choosing the third user type sets ID to usertype_id.get(2).
                ID = usertype_id.get((int) id);
                break;
            case R.id.spinner_login_type:
                LID = logintype_id.get((int) id);
                break;
            case R.id.spinner_package:
                PID = package_id.get((int) id);
                break;
            case R.id.spinner_dmt_package:
                DPID = dmt_package_id.get((int) id);
                break;
        }
    }

    /**
     * Leaves the previous choices in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
