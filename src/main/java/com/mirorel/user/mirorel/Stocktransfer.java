/*
 * Loads the user's users as the screen opens and fills the spinner with "name (mobile)" labels,
 * keeping their IDs in a parallel list. It then posts the chosen ID, the typed amount and the
 * intent's sid to stock_transfer.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Moves recharge balance to one of the user's own users.
 */
public class Stocktransfer extends AppCompatActivity {
    /**
     * Read from the intent's "id" extra, so the launching intent must carry extras. It is
     * forwarded unchanged with every transfer.
     */
    String sid;
    Spinner spinner_user;
    EditText edt_amount;
    /**
     * Runs parallel to the spinner labels: entry i is the ID shown at spinner position i, so both
     * lists must grow together in the same order.
     */
    List<String> user_id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocktransfer);
        sid = getIntent().getExtras().getString("id");
        spinner_user = (Spinner) findViewById(R.id.spinner_user);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        Api.post(this, R.string.user_list, Api.key(this), inobject -> {
            // A STATUS of "0" shows the server's MSG and leaves user_id empty, so a later transfer
            // tap reports no user.
            if (inobject.getString("STATUS").equals("0")) {
                Toast.makeText(Stocktransfer.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                return;
            }
            List<String> names = new ArrayList<>();
            JSONArray inside = inobject.getJSONArray("DATA");
            for (int i = 0; i < inside.length(); i++) {
                user_id.add(inside.getJSONObject(i).getString("ID"));
                names.add(inside.getJSONObject(i).getString("NAME") + " (" + inside.getJSONObject(i).getString("MOBILE") + ")");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(Stocktransfer.this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_user.setAdapter(adapter);
        });
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_transfer(View view) {
        String amount = edt_amount.getText().toString();
        // user_id is also empty until the list reply arrives. The amount is sent as typed; 999999,
        // for example, is refused by the server with a Failed popup.
        if (user_id.isEmpty()) {
            Toast.makeText(this, "No User Found", Toast.LENGTH_SHORT).show();
        } else if (amount.equals("")) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = Api.key(this);
            params.put("user", user_id.get(spinner_user.getSelectedItemPosition()));
            params.put("amount", amount);
            params.put("sid", sid);
            Api.post(this, R.string.stock_transfer, params, Api.result(this));
        }
    }
}
