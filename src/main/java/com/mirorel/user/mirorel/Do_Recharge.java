/*
 * Reads the operator id, name, recharge type and icon from the intent extras, plus an optional
 * mobile, price and circle, and prefills the form from them. The view-plan button posts the
 * operator and circle and lists the plans through ViewPlan_Adapter. It copies this screen's
 * operator fields, chosen circle and typed number into each plan row. The recharge button posts
 * the number, amount, operator, circle and type with the stored login key. On success it shows the
 * server message with the TXNID.
 */
package com.mirorel.user.mirorel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Arrays;
import java.util.Map;

/**
 * Recharges one operator, opened from the operator grid or from a plan row (which also brings
 * price and mobile).
 */
public class Do_Recharge extends AppCompatActivity {
    /**
     * These fields are set once from the extras and reused by both buttons, so they must stay in
     * step with the keys the opener puts in the intent.
     */
    String opr_id, opr_name, rech_type, opr_icon;
    EditText edt_number, edt_amount;
    Spinner spinner_circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_recharge);
        Bundle bundle = getIntent().getExtras();
        opr_id = bundle.getString("opr_id");
        opr_name = bundle.getString("opr_name");
        rech_type = bundle.getString("rech_type");
        opr_icon = bundle.getString("opr_icon");

        edt_number = (EditText) findViewById(R.id.edt_number);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        spinner_circle = (Spinner) findViewById(R.id.spinner_circle);
        ((TextView) findViewById(R.id.txt_operatorname)).setText(opr_name + " (" + rech_type + ")");
        // A missing mobile or price extra leaves the field empty instead of null.
        edt_number.setText(bundle.getString("mobile", ""));
        edt_amount.setText(bundle.getString("price", ""));
        // Looks the circle extra up in the circles array. An absent or unknown circle gives -1,
        // and Math.max turns that into position 0; for example, a circle found at index 3 selects
        // item 3.
        int circle = Arrays.asList(getResources().getStringArray(R.array.circles)).indexOf(bundle.getString("circle"));
        spinner_circle.setSelection(Math.max(circle, 0));

        // The icon URL is the IMGURL string followed by the icon name. Memory and disk caching are
        // both off, so the icon is fetched again each time the screen opens.
        Glide.with(this).load(getString(R.string.IMGURL) + opr_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into((ImageView) findViewById(R.id.img_operatoricon));
    }

    public void btn_finish(View view) {
        finish();
    }

    public void btn_view_plan(View view) {
        // Position 0 of the circles spinner counts as no circle chosen, so plans are only
        // requested for a real circle.
        if (spinner_circle.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please Choose Operator Circle", Toast.LENGTH_SHORT).show();
            return;
        }
        final String circle = spinner_circle.getSelectedItem().toString();
        // The number is captured when the button is pressed, so every plan row carries the number
        // typed at that moment.
        final String mobile = edt_number.getText().toString();
        Map<String, String> params = Api.key(this);
        params.put("operator", opr_id);
        params.put("circle", circle);
        Api.list(this, R.string.view_plan, params, insider -> {
            RechargeOffer_Model obj = new RechargeOffer_Model();
            obj.price = insider.getString("PRICE");
            obj.ofrtext = insider.getString("OFFER");
            obj.validity = insider.getString("VALIDITY");
            obj.mobile = mobile;
            obj.rech_type = rech_type;
            obj.opr_name = opr_name;
            obj.opr_icon = opr_icon;
            obj.opr_id = opr_id;
            obj.circle = circle;
            return obj;
        }, list -> new ViewPlan_Adapter(Do_Recharge.this, list));
    }

    public void btn_recharge(View view) {
        String number = edt_number.getText().toString();
        String amount = edt_amount.getText().toString();
        if (number.equals("")) {
            Toast.makeText(this, "Enter Number", Toast.LENGTH_SHORT).show();
            return;
        } else if (amount.equals("")) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Api.key(this);
        params.put("number", number);
        params.put("amount", amount);
        params.put("operator", opr_id);
        params.put("circle", spinner_circle.getSelectedItem().toString());
        params.put("type", rech_type);
        Api.post(this, R.string.recharge, params, inobject -> {
            if (inobject.getString("STATUS").equals("1")) {
                // On success the popup shows MSG with the TXNID on a second line; any other STATUS
                // shows MSG alone as an error.
                Tools.Popup_Success(Do_Recharge.this, inobject.getString("MSG") + "\nTXNID : " + inobject.getString("TXNID"));
            } else {
                Tools.Popup_Error(Do_Recharge.this, inobject.getString("MSG"));
            }
        });
    }
}
