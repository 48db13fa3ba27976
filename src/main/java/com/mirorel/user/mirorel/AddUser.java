/*
 * Creates a user account from a form. onCreate binds the fields and queues four independent POST
 * requests that fill the user type, login type, package and DMT package spinners. Each request has
 * its own progress dialog, so several can be open at once, and the replies may land in any order.
 * Each loader fills a list of names for its spinner and a parallel list of server IDs at the same
 * positions. onItemSelected copies the ID at the picked position into ID, LID, PID or DPID. The
 * submit handler checks name and mobile and calls adduser, which posts those four IDs with the
 * typed fields.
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

public class AddUser extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Read in onCreate before any request is queued, and sent as "key" by all five requests on
     * this screen.
     */
    String login_key;
    Spinner spinner_user_type,spinner_login_type,spinner_package,spinner_dmt_package;
    EditText edt_name,edt_mobile,edt_email,edt_address,edt_aadhar,edt_minbal,edt_gst;
    ArrayAdapter<String> usertype_add,logintype_add,package_add,dmt_package_add;
    /**
     * Each list runs parallel to the name list given to its spinner's adapter: index i holds the
     * server ID of the i-th entry. For example, names ["A","B"] with IDs ["3","7"] mean that
     * picking "B" yields "7".
     */
    List<String> usertype_id,logintype_id,package_id,dmt_package_id;
    /**
     * The chosen IDs for user type, login type, package and DMT package. Each is "" until its list
     * loads. adduser sends whatever they hold when the request body is built.
     */
    String ID="",LID="",PID="",DPID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        login_key = Tools.getLocalData(AddUser.this, KeyStore.login_id);

        edt_name=(EditText)findViewById(R.id.edt_name);
        edt_mobile=(EditText)findViewById(R.id.edt_mobile);
        edt_email=(EditText)findViewById(R.id.edt_email);
        edt_address=(EditText)findViewById(R.id.edt_address);

        edt_gst=(EditText)findViewById(R.id.edt_gst);
        
        edt_aadhar=(EditText)findViewById(R.id.edt_aadhar);
        edt_minbal=(EditText)findViewById(R.id.edt_minbal);


        spinner_user_type=(Spinner)findViewById(R.id.spinner_user_type);
        spinner_login_type=(Spinner)findViewById(R.id.spinner_login_type);
        spinner_package=(Spinner)findViewById(R.id.spinner_package);
        spinner_dmt_package=(Spinner)findViewById(R.id.spinner_dmt_package);

        // These calls only queue the requests. Replies are delivered on the main thread after
        // onCreate returns, in no fixed order, and each one fills its own spinner independently.
        getusertype();
        logintype();
        getpackage();
        getdmtpackage();
    }

    /**
     * Posts the login key to the user_types endpoint. On STATUS "1", each DATA row's TYPE goes
     * into the spinner and its ID goes into usertype_id.
     */
    private void getusertype(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();


        // The listener captures usertype, which then becomes the adapter's backing list.
        // usertype_id is the field that onItemSelected indexes.
        final List<String> usertype=new ArrayList<>();
        usertype_id=new ArrayList<>();

        String user_types=getString(R.string.user_types);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, user_types, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    // optString returns "" when DATACOUNT is absent, so only an explicit "0" takes
                    // the empty-data branch. A STATUS of "0" is checked first and takes
                    // precedence.
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");

                    if (STATUS.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (DATACOUNT.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        for (int i=0;i<inside.length();i++){
                            JSONObject insider = inside.getJSONObject(i);
                            // Each pass also overwrites ID, so after the loop ID holds the last
                            // row's ID until onItemSelected reports a selection.
                            ID=insider.getString("ID");
                            String NAME=insider.getString("TYPE");

                            usertype.add(NAME);
                            usertype_id.add(ID);
                        }

                        // Registering the activity as listener routes picks on this spinner to the
                        // user-type case in onItemSelected.
                        spinner_user_type.setOnItemSelectedListener(AddUser.this);
                        usertype_add=new ArrayAdapter<String>(AddUser.this,android.R.layout.simple_spinner_item,usertype);
                        usertype_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_user_type.setAdapter(usertype_add);
                    }

                } catch (JSONException e) {
                    Toast.makeText(AddUser.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            // A network failure closes the dialog and says so; the spinner stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddUser.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Same flow as getusertype, against the login_types endpoint. It fills logintype and
     * logintype_id from each row's TYPE and ID, and the loop leaves LID at the last row's ID.
     */
    private void logintype(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();


        final List<String> logintype=new ArrayList<>();
        logintype_id=new ArrayList<>();

        String login_types=getString(R.string.login_types);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, login_types, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");

                    // A STATUS of "0" or a DATACOUNT of "0" shows the server's MSG and leaves the
                    // spinner without an adapter.
                    if (STATUS.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (DATACOUNT.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        for (int i=0;i<inside.length();i++){
                            JSONObject insider = inside.getJSONObject(i);
                            LID=insider.getString("ID");
                            String NAME=insider.getString("TYPE");

                            logintype.add(NAME);
                            logintype_id.add(LID);
                        }

                        // Picks on this spinner reach the login-type case of onItemSelected, which
                        // sets LID.
                        spinner_login_type.setOnItemSelectedListener(AddUser.this);
                        logintype_add=new ArrayAdapter<>(AddUser.this,android.R.layout.simple_spinner_item,logintype);
                        logintype_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_login_type.setAdapter(logintype_add);
                    }

                } catch (JSONException e) {
                    Toast.makeText(AddUser.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddUser.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Same flow as getusertype, against the package_list endpoint. Here each row's display text
     * comes from PACKAGE rather than TYPE.
     */
    private void getpackage(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();


        final List<String> packagename=new ArrayList<>();
        // getdmtpackage replaces this field again. Both assignments happen inside onCreate, before
        // any reply can be delivered, so this method's listener fills the list that getdmtpackage
        // assigned.
        package_id=new ArrayList<>();

        String package_list=getString(R.string.package_list);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, package_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");

                    if (STATUS.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (DATACOUNT.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        for (int i=0;i<inside.length();i++){
                            JSONObject insider = inside.getJSONObject(i);
                            // As in the other loaders, PID ends up holding the last row's ID until
                            // a selection on spinner_package replaces it.
                            PID=insider.getString("ID");
                            String PACKAGE=insider.getString("PACKAGE");

                            packagename.add(PACKAGE);
                            package_id.add(PID);
                        }

                        // Picks on this spinner reach the package case of onItemSelected, which
                        // sets PID.
                        spinner_package.setOnItemSelectedListener(AddUser.this);
                        package_add=new ArrayAdapter<>(AddUser.this,android.R.layout.simple_spinner_item,packagename);
                        package_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_package.setAdapter(package_add);
                    }

                } catch (JSONException e) {
                    Toast.makeText(AddUser.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddUser.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    //DMT PACKAGE

    private void getdmtpackage() {
        // Loads the DMT package list from the dmt_package_list endpoint, reading PACKAGE and ID
        // from each row, as getpackage does.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();

        final List<String> dmt_packagename=new ArrayList<>();
        // This replaces package_id with an empty list. getpackage's listener reads the field only
        // when its reply arrives, after onCreate has returned, so it adds its IDs to this new
        // list.
        package_id=new ArrayList<>();

        dmt_package_id=new ArrayList<>();

        String dmt_package_list=getString(R.string.dmt_package_list);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, dmt_package_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                // Writes the raw reply to standard output, which Android routes to the log.
                System.out.println("responseresponse" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");
                    JSONArray inside = inobject.optJSONArray("DATA");

                    if (STATUS.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (DATACOUNT.equals("0")) {
                        Toast.makeText(AddUser.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        for (int i=0;i<inside.length();i++){
                            JSONObject insider = inside.getJSONObject(i);
                            // DPID is overwritten on each pass, so after the loop it holds the
                            // last row's ID until a selection event replaces it.
                            DPID=insider.getString("ID");
                            String PACKAGE=insider.getString("PACKAGE");
                            dmt_packagename.add(PACKAGE);

                            dmt_package_id.add(DPID);
                        }

                        spinner_dmt_package.setOnItemSelectedListener(AddUser.this);
                        dmt_package_add=new ArrayAdapter<>(AddUser.this,android.R.layout.simple_spinner_item,dmt_packagename);
                        dmt_package_add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_dmt_package.setAdapter(dmt_package_add);
                    }

                } catch (JSONException e) {
                    // Malformed replies leave spinner_dmt_package without an adapter and DPID at
                    // whatever value it reached in the loop.
                    Toast.makeText(AddUser.this, "Error !", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddUser.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Wired from the layout; closes the screen without sending anything.
     */
    public void btn_finish(View view) {
        finish();
    }

    /**
     * Only two checks gate the request: the name must be non-empty, and the mobile must be exactly
     * 10 characters long. The check counts characters, not digits, so "12345abcde" passes while
     * "+911234567890" (13 characters) fails. Email, address, GST, Aadhaar and minimum balance are
     * sent unchecked.
     */
    public void btn_adduser(View view) {
        String name=edt_name.getText().toString();
        String mobile=edt_mobile.getText().toString();
        String email=edt_email.getText().toString();
        String address=edt_address.getText().toString();
        String gst=edt_gst.getText().toString();
        String adhar=edt_aadhar.getText().toString();
        String minbal=edt_minbal.getText().toString();
        if (name.equals("")){
            Toast.makeText(AddUser.this, "Enter Name !", Toast.LENGTH_SHORT).show();
        }else if (mobile.length()!=10){
            Toast.makeText(AddUser.this, "Enter 10 digits Mobile !", Toast.LENGTH_SHORT).show();
        }else {
            adduser(name,mobile,email,address,gst,adhar,minbal);
        }
    }

    /**
     * Posts the typed fields together with the four spinner IDs to the add_user endpoint, behind a
     * non-cancelable progress dialog.
     */
    private void adduser(final String name, final String mobile, final String email, final String address, final String gst, final String adhar, final String minbal) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String add_user=getString(R.string.add_user);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,add_user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray server = jsonObject.getJSONArray("server");
                    JSONObject inobject = server.getJSONObject(0);

                    // The reply uses the same {"server":[{STATUS,MSG}]} shape as the list loaders
                    // but carries no DATA. A STATUS other than "0" or "1" shows nothing.
                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");

                    if (STATUS.equals("0")) {
                        Tools.Popup_Error(AddUser.this, MSG);
                    } else if (STATUS.equals("1")) {
                        // On STATUS "1", MSG goes to Tools.Popup_SuccessAddUser, not the general
                        // Popup_Success that AddBanks uses.
                        Tools.Popup_SuccessAddUser(AddUser.this, MSG);
                    }

                } catch (JSONException e) {
                    Toast.makeText(AddUser.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(AddUser.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // ID, LID, PID and DPID are read when Volley builds the body, so the values sent
                // are the selections current at that moment. They go out as utype, logintype,
                // package and dmtpackage.
                Map<String,String> params=new HashMap<>();
                params.put("key",login_key);
                params.put("utype",ID);
                params.put("name",name);
                params.put("mob",mobile);
                params.put("email",email);
                params.put("address",address);
                params.put("gst",gst);
                params.put("aadhar",adhar);
                params.put("minbal",minbal);
                params.put("logintype",LID);
                params.put("package",PID);
                params.put("dmtpackage",DPID);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spinner_user_type:
                ID=usertype_id.get((int) id);
                break;
            case R.id.spinner_login_type:
                LID=logintype_id.get((int) id);
                break;
            case R.id.spinner_package:
                PID=package_id.get((int) id);
                break;
            case R.id.spinner_dmt_package:
                DPID=dmt_package_id.get((int) id);
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
