package com.mirorel.user.mirorel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeReports extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_reports);
        report(this, R.string.recharge_report, Api.key(this));
    }

    public void btn_finish(View view) {
        finish();
    }

    /** Posts a recharge report request and shows its rows in the screen's RecyclerView. */
    static void report(final Activity activity, int url, Map<String, String> params) {
        Api.post(activity, url, params, inobject -> {
            if (inobject.getString("STATUS").equals("0")) {
                Toast.makeText(activity, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                return;
            }
            List<SearchRecharge_Model> list = new ArrayList<>();
            JSONArray inside = inobject.getJSONArray("DATA");
            for (int i = 0; i < inside.length(); i++) {
                JSONObject insider = inside.getJSONObject(i);
                SearchRecharge_Model obj = new SearchRecharge_Model();
                obj.txnid = insider.getString("TXNID");
                obj.amt = insider.getString("AMOUNT");
                obj.member = insider.getString("MEMBER");
                obj.date = insider.getString("DATE");
                obj.number = insider.getString("NUMBER");
                obj.operator = insider.getString("OPERATOR");
                obj.openingbal = insider.getString("OPENINGBAL");
                obj.closingbal = insider.getString("CLOSINGBAL");
                obj.successid = insider.getString("SUCCESSID");
                obj.rechargestatus = insider.getString("STATUS");
                obj.oprimg = insider.getString("OPRIMG");
                list.add(obj);
            }
            if (list.isEmpty()) {
                Tools.Popup(activity, "No Records Found Here...");
            }
            RecyclerView recycle = (RecyclerView) activity.findViewById(R.id.recyclerView);
            recycle.setLayoutManager(new LinearLayoutManager(activity));
            recycle.setAdapter(new RechargeReports_Adapter(activity, list));
        });
    }
}
