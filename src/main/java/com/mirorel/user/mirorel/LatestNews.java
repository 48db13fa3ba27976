package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LatestNews extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        Api.post(this, R.string.latest_news, Api.key(this), inobject -> {
            if (inobject.getString("STATUS").equals("0")) {
                Toast.makeText(LatestNews.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                return;
            }
            List<LatestNews_Model> list = new ArrayList<>();
            JSONArray inside = inobject.getJSONArray("DATA");
            for (int i = 0; i < inside.length(); i++) {
                LatestNews_Model lm = new LatestNews_Model();
                lm.text = inside.getJSONObject(i).getString("TEXT");
                list.add(lm);
            }
            if (list.isEmpty()) {
                Tools.Popup(LatestNews.this, inobject.getString("MSG"));
            }
            RecyclerView recycle = (RecyclerView) findViewById(R.id.recyclerView);
            recycle.setLayoutManager(new LinearLayoutManager(LatestNews.this));
            recycle.setAdapter(new Rows_Adapter(list));
        });
    }

    public void btn_finish(View view) {
        finish();
    }
}
