/*
 * Lists the beneficiaries registered for one customer, whose mobile and name arrive as intent
 * extras, and lets the user go on to add another. onCreate reads the extras and calls
 * BeneficiaryList, which posts the login key and customer mobile. Each DATA entry in the reply
 * becomes a BeneficiaryList_Model shown through Beneficiary_Adapter. The add button forwards the
 * same two extras to AddBeneficiary.
 */
package com.mirorel.user.mirorel.DMT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.mirorel.user.mirorel.DMT.Adapter.Beneficiary_Adapter;
import com.mirorel.user.mirorel.DMT.model.BeneficiaryList_Model;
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

public class BeneficiaryList extends AppCompatActivity {
    String login_key;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView RecyclerView;
    private Beneficiary_Adapter recycleadapter;
    Bundle bundle;
    ImageView btn_add_beneficiary;
    /**
     * Customer details from the extras; copied into every row model and passed on to
     * AddBeneficiary.
     */
    String customer_mobile="";
    String customer_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        // Read before the request so getParams can send it as "key".
        login_key = Tools.getLocalData(this, KeyStore.login_id);
        btn_add_beneficiary=(ImageView)findViewById(R.id.btn_add_beneficiary);
        // If the extras are missing, the exception skips the list request and the screen stays
        // empty; the add button still works, passing the "" defaults.
        try
        {
            bundle = getIntent().getExtras();
            customer_mobile = bundle.getString("customer_mobile");
            customer_name = bundle.getString("customer_name");
            // Called only after both extras are read, because getParams sends customer_mobile.
            BeneficiaryList();
            System.out.println("customer_details"+customer_mobile+","+customer_name);
        }catch (Exception e)
        {

        }
        btn_add_beneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BeneficiaryList.this,AddBeneficiary.class);
                intent.putExtra("customer_mobile",customer_mobile);
                intent.putExtra("customer_name",customer_name);
                startActivity(intent);
            }
        });
    }

    /**
     * A reply with ERROR "1" shows MSG and leaves the list untouched. Any other ERROR needs a DATA
     * array, and each entry must carry ID, NAME, ACCOUNT, IFSC, BANK and MOBILE. One missing key
     * throws JSONException, which drops the whole list and shows "Error !".
     */
    private void BeneficiaryList() {
        //Showing the progress dialog
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String beneficiary_list = getString(R.string.beneficiary_list);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, beneficiary_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("responseresponse" + response);
                        loading.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("server");
                                JSONObject inobject = jsonArray.getJSONObject(0);
                                String ERROR = inobject.getString("ERROR");
                                String MSG = inobject.getString("MSG");
                                if (ERROR.equals("1")) {
                                    Toast.makeText(BeneficiaryList.this, MSG, Toast.LENGTH_LONG).show();
                                } else {
                                    List<BeneficiaryList_Model> data = new ArrayList<>();
                                    JSONArray inside = inobject.getJSONArray("DATA");

                                    int i = 0;

                                    // An empty DATA shows a popup, yet the code below still
                                    // installs an adapter, just with no rows.
                                    if (inside.length() > 0) {

                                        for (i = 0; i < inside.length(); i++) {

                                            final JSONObject insider = inside.getJSONObject(i);
                                            BeneficiaryList_Model obj = new BeneficiaryList_Model();

                                            obj.setId(insider.getString("ID"));
                                            obj.setName(insider.getString("NAME"));
                                            obj.setAccount(insider.getString("ACCOUNT"));
                                            obj.setIfsc(insider.getString("IFSC"));
                                            obj.setBank(insider.getString("BANK"));
                                            obj.setBen_mobile(insider.getString("MOBILE"));
                                            // Each row holds the customer's mobile and name next
                                            // to the beneficiary's own MOBILE.
                                            obj.setCustomer_Mobile(customer_mobile);
                                            obj.setCustomer_name(customer_name);
                                            data.add(obj);
                                        }
                                    } else {
                                        Tools.Popup(BeneficiaryList.this, "No Records Found Here...");
                                    }


                                    // The layout manager and adapter are built anew on each
                                    // successful reply, replacing any earlier adapter.
                                    RecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
                                    recylemanager = new LinearLayoutManager(BeneficiaryList.this);
                                    RecyclerView.setLayoutManager(recylemanager);
                                    recycleadapter = new Beneficiary_Adapter(BeneficiaryList.this, data);
                                    RecyclerView.setAdapter(recycleadapter);
                                }
                            } catch (JSONException e) {
                                Toast.makeText(BeneficiaryList.this, "Error !", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        // Covers timeouts and HTTP errors as well as lost connections.
                        Toast.makeText(BeneficiaryList.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding the parameters to post request
                Map<String, String> params = new HashMap<>();
                params.put("key", login_key);

                params.put("mobile", customer_mobile);


                return params;
            }
        };

        //Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Takes the View argument that layout onClick handlers need.
     */
    public void btn_finish(View view){
        finish();
    }
}
