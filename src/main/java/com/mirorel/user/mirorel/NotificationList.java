/*
 * Shows the user's notifications and then asks the server to mark them as read. onCreate reads the
 * stored login key and POSTs it to the notify_list URL. The reply is parsed as {"server":[{STATUS,
 * MSG, DATA}]}: STATUS "0" shows MSG in a toast, and STATUS "1" turns each DATA entry into a
 * NotificationList_Model for a vertical RecyclerView. After that it fires a second POST with the
 * same key to notify_setasread. Both requests show a non-cancellable progress dialog until their
 * reply or error arrives, and both read the shared login_key field.
 */
package com.mirorel.user.mirorel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationList extends AppCompatActivity {
    /**
     * Starts empty and is filled in onCreate before any request is queued, so both getParams
     * overrides always see the loaded key.
     */
    String login_key= "";
    private NotificationList_Adapter recycleadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

       // Must run before NotificationList() is called, because the request body is built from this
       // field.
       login_key = Tools.getLocalData(this, KeyStore.login_id);

        NotificationList();
    }
    /**
     * Takes a View so it matches the click-handler signature; it just closes this screen.
     */
    public void btn_finish(View view) {
        finish();
    }
    /**
     * Fetches the notification list and renders it. The read-marking request is only started from
     * this request's success path.
     */
    private void NotificationList() {
        // Not cancellable, so the user waits for a reply. Each listener below dismisses it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String notify_list = getString(R.string.notify_list);

        StringRequest str = new StringRequest(Request.Method.POST,
                notify_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the JSON below throws.
                loading.dismiss();
                System.out.println("responseresponseList " + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray and getJSONObject throw JSONException if "server" is missing or
                    // empty, which lands in the catch and shows "Error !".
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");
                    // Any STATUS other than "0" or "1" only closes the dialog and shows nothing.
                    if (STATUS.equals("0")) {
                        Toast.makeText(NotificationList.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {

                        List<NotificationList_Model> list = new ArrayList<>();
                        JSONArray inside = inobject.getJSONArray("DATA");
                        // With an empty DATA array the popup is shown, but the code still carries
                        // on: it marks notifications read and binds an adapter over the empty
                        // list.
                        if(inside.length()>0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                NotificationList_Model obj = new NotificationList_Model();
                                obj.date = insider.getString("DATE");
                                obj.msg = insider.getString("MESSAGE");
                                // ISNEW is kept as the raw string from the reply. No conversion is
                                // done here.
                                obj.isNew = insider.getString("ISNEW");

                                list.add(obj);
                            }
                        }else {
                            Tools.Popup(NotificationList.this,"No Records Found Here...");
                        }

                        // Runs asynchronously with its own dialog, so the list below is bound
                        // without waiting for the read-marking reply.
                        notificationReadApi();

                        RecyclerView recycle = (RecyclerView) findViewById(R.id.recyclerView);
                        LinearLayoutManager recylemanager = new LinearLayoutManager(NotificationList.this);
                        recycle.setLayoutManager(recylemanager);
                        // A new adapter is created on every successful reply and replaces any
                        // earlier one.
                        recycleadapter = new NotificationList_Adapter(NotificationList.this, list);
                        recycle.setAdapter(recycleadapter);

                    }

                } catch (JSONException e) {
                    Toast.makeText(NotificationList.this, "Error !", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(NotificationList.this, "Internet Problem !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", login_key);
                return map;
            }
        };
        // A new request queue is created for each call rather than shared.
        Volley.newRequestQueue(this).add(str);
    }

    /**
     * POSTs the login key to notify_setasread. Only a STATUS "0" reply is surfaced, as a toast of
     * MSG. A STATUS "1" reply just closes the dialog.
     */
    private void notificationReadApi() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        String notify_setasread = getString(R.string.notify_setasread);

        StringRequest str = new StringRequest(Request.Method.POST,
                notify_setasread, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                System.out.println("responseresponseListRead " + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");
                    if (STATUS.equals("0")) {
                        Toast.makeText(NotificationList.this, MSG, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // Unlike the list request, a parse failure here is only printed and the user
                    // sees nothing.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(NotificationList.this, "Internet Problem !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", login_key);
                return map;
            }
        };
        Volley.newRequestQueue(this).add(str);
    }
}
