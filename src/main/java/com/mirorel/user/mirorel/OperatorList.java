/*
 * Shows the operators of one recharge category in a two-column grid. onCreate takes "rech_cat"
 * from the launching intent and the stored login key, and POSTs them as username and category to
 * the operators URL. On STATUS "1", each DATA entry becomes an Operatorlist_Model. The requested
 * category is copied into every model so that the adapter can pass it on when a tile is tapped.
 * STATUS "0" shows MSG in a toast.
 */
package com.mirorel.user.mirorel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class OperatorList extends Activity {
    String login_key;
    String rech_cat;
    Bundle bundle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView recycle;
    private Operatorlist_Adapter recycleadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);

        // The launching intent must carry extras with "rech_cat"; getExtras() returns null when it
        // carries none.
        bundle = getIntent().getExtras();
        rech_cat= bundle.getString("rech_cat");
        login_key= Tools.getLocalData(OperatorList.this, KeyStore.login_id);
        operator_list(login_key,rech_cat);
    }

    /**
     * The parameters are final so the anonymous listener and getParams override can read them
     * after this method returns.
     */
    private void operator_list(final String key, final String cat) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String opr_list = getString(R.string.operators);

        StringRequest str = new StringRequest(Request.Method.POST,
                opr_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing so a JSON failure still removes the dialog.
                loading.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");
                    if (STATUS.equals("0")) {
                        Toast.makeText(OperatorList.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {

                        List<Operatorlist_Model> list = new ArrayList<>();
                        JSONArray inside = inobject.getJSONArray("DATA");
                        // An empty DATA array yields an empty grid with no message.
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            Operatorlist_Model obj = new Operatorlist_Model();

                            String opr_name =  insider.getString("NAME");
                            obj.setOpr_name(opr_name);

                            String opr_id =  insider.getString("ID");
                            obj.setOpr_id(opr_id);

                            // This is the per-operator STATUS, not the reply's top-level one. The
                            // adapter compares it with "Active".
                            String opr_status =  insider.getString("STATUS");
                            obj.setOpr_status(opr_status);

                            String imgurl =  insider.getString("IMGURL");
                            obj.setImgurl(imgurl);

                            // The category comes from the request, not the reply. The adapter
                            // later forwards it as rech_type.
                            obj.setOpr_cat(cat);

                            list.add(obj);

                        }

                        recycle = (RecyclerView) findViewById(R.id.operatorlist_rec);
                        // Two columns: for example, 5 operators fill 3 rows, and the last row
                        // holds one tile.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        recycle.setLayoutManager(gridLayoutManager);
                        recycleadapter = new Operatorlist_Adapter(OperatorList.this, list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(OperatorList.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(OperatorList.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", key);
                map.put("category", cat);
                return map;
            }
        };
        // A fresh queue is made on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(str);

    }
    public void btn_finish(View view) {
        finish();
    }
}
