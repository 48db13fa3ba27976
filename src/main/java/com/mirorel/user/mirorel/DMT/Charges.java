/*
 * Shows the charge slabs for the logged-in account. onCreate calls Charges, which posts the login
 * key and lists each DATA entry's amount range and charge through DmtCharges_Adapter.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirorel.user.mirorel.DMT.Adapter.DmtCharges_Adapter;
import com.mirorel.user.mirorel.DMT.model.DmtCharges_Model;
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

public class Charges extends AppCompatActivity {
    String login_key;
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private DmtCharges_Adapter recycleadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges);
        login_key = Tools.getLocalData(this, KeyStore.login_id);
        // The request starts as soon as the layout is set; the list appears only when the reply
        // arrives.
        Charges();
    }
    /**
     * Takes the View argument that layout onClick handlers need.
     */
    public void btn_finish(View view){
        finish();
    }
    /**
     * Unlike BeneficiaryList and AddNewCustomerAcc, which test ERROR, this reply signals failure
     * with STATUS "0", which shows MSG. Any other STATUS value counts as success and needs a DATA
     * array. Each entry must have FROMAMT, TOAMT and CHARGES, kept as strings; for example,
     * {"FROMAMT":"1","TOAMT":"1000","CHARGES":"10"} becomes one row holding those three texts.
     */
    private void Charges() {
        //Showing the progress dialog
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String my_charges = getString(R.string.my_charges);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, my_charges,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("responseresponse_charges" + response);
                        loading.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("server");
                                JSONObject inobject = jsonArray.getJSONObject(0);
                                String STATUS = inobject.getString("STATUS");
                                String MSG = inobject.getString("MSG");
                                if (STATUS.equals("0")) {
                                    Toast.makeText(Charges.this, MSG, Toast.LENGTH_LONG).show();
                                } else {
                                    List<DmtCharges_Model> data = new ArrayList<>();
                                    JSONArray inside = inobject.getJSONArray("DATA");

                                    int i = 0;

                                    // An empty DATA shows only a popup; the adapter is still set,
                                    // with no rows.
                                    if (inside.length() > 0) {

                                        for (i = 0; i < inside.length(); i++) {

                                            final JSONObject insider = inside.getJSONObject(i);
                                            DmtCharges_Model obj = new DmtCharges_Model();


                                            obj.setFromamt(insider.getString("FROMAMT"));
                                            obj.setToamt(insider.getString("TOAMT"));
                                            obj.setCharges(insider.getString("CHARGES"));

                                            data.add(obj);

                                        }
                                    } else {
                                        Tools.Popup(Charges.this, "No Records Found Here...");
                                    }
                                    // Views and adapter are built per successful reply, replacing
                                    // any earlier adapter.
                                    recycle = (RecyclerView) findViewById(R.id.RecyclerView);
                                    recylemanager = new LinearLayoutManager(Charges.this);
                                    recycle.setLayoutManager(recylemanager);
                                    recycleadapter = new DmtCharges_Adapter(Charges.this, data);
                                    recycle.setAdapter(recycleadapter);
                                }
                            } catch (JSONException e) {
                                // Also reached when STATUS, MSG, DATA or a slab field is missing,
                                // because getString and getJSONArray throw on absent keys.
                                Toast.makeText(Charges.this, "Error !", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers timeouts and HTTP errors as well as lost connections.
                        loading.dismiss();
                        Toast.makeText(Charges.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding the parameters to post request
                Map<String, String> params = new HashMap<>();
                // The login key is the only parameter sent.
                params.put("key", login_key);



                return params;
            }
        };

        //Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
