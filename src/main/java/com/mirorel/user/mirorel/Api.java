package com.mirorel.user.mirorel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form POST every screen makes: a blocking progress dialog, then server[0] of the reply handed
 * to the screen, or a toast when the server cannot be reached.
 */
public class Api {
    public interface Reply {
        void onReply(JSONObject inobject) throws JSONException;
    }

    /** The params every call sends: the stored login id as "key". */
    public static Map<String, String> key(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("key", Tools.getLocalData(activity, KeyStore.login_id));
        return map;
    }

    public static void post(final Activity activity, int url, final Map<String, String> params, final Reply reply) {
        final ProgressDialog loading = new ProgressDialog(activity);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        StringRequest str = new StringRequest(Request.Method.POST, activity.getString(url), response -> {
            loading.dismiss();
            try {
                reply.onReply(new JSONObject(response).getJSONArray("server").getJSONObject(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading.dismiss();
            Toast.makeText(activity, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(activity).add(str);
    }

    /** The reply to an action: STATUS "1" shows MSG as a success popup, anything else as a failure. */
    public static Reply result(final Activity activity) {
        return inobject -> {
            if (inobject.getString("STATUS").equals("1")) {
                Tools.Popup_Success(activity, inobject.getString("MSG"));
            } else {
                Tools.Popup_Error(activity, inobject.getString("MSG"));
            }
        };
    }

    /** Shows each reply field as "FIELD : value" in the TextView of the same index. */
    public static void show(Activity activity, JSONObject inobject, int[] ids, String[] fields) throws JSONException {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(fields[i] + " : " + inobject.getString(fields[i]));
        }
    }

    public interface Row<T> {
        T row(JSONObject item) throws JSONException;
    }

    public interface Rows<T> {
        RecyclerView.Adapter<?> adapter(List<T> rows);
    }

    /** Posts a list request; STATUS "1" shows each DATA item as one row of "FIELD : value" lines. */
    public static void list(final Activity activity, int url, Map<String, String> params, final String... fields) {
        list(activity, url, params, item -> {
            StringBuilder row = new StringBuilder();
            for (String field : fields) {
                row.append(row.length() > 0 ? "\n" : "").append(field).append(" : ").append(item.getString(field));
            }
            return row.toString();
        }, Rows_Adapter::new);
    }

    /**
     * Posts a list request; STATUS "1" turns each DATA item into a row and shows the rows in the
     * screen's recyclerView through the given adapter, with a popup when there are none.
     */
    public static <T> void list(final Activity activity, int url, Map<String, String> params, final Row<T> row, final Rows<T> rows) {
        post(activity, url, params, inobject -> {
            if (inobject.getString("STATUS").equals("0")) {
                Toast.makeText(activity, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONArray data = inobject.getJSONArray("DATA");
            List<T> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                list.add(row.row(data.getJSONObject(i)));
            }
            if (list.isEmpty()) {
                Tools.Popup(activity, "No Records Found Here...");
            }
            RecyclerView recycle = activity.findViewById(R.id.recyclerView);
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(rows.adapter(list));
        });
    }
}
