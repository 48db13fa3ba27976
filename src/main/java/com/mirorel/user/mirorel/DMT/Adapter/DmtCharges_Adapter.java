package com.mirorel.user.mirorel.DMT.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorel.user.mirorel.DMT.model.DmtCharges_Model;
import com.mirorel.user.mirorel.R;

import java.util.List;

/**
 * Lists charge slabs: each row shows a fee and the amount range it covers.
 */
public class DmtCharges_Adapter extends RecyclerView.Adapter<DmtCharges_Adapter.ViewHolder> {
    private List<DmtCharges_Model> list1;
    private Context context;

    public DmtCharges_Adapter(Context context, List<DmtCharges_Model> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @Override
    public DmtCharges_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmt_charges_row, parent, false);
        DmtCharges_Adapter.ViewHolder vh = new DmtCharges_Adapter.ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    // set the data in items
    @Override
    public void onBindViewHolder(DmtCharges_Adapter.ViewHolder holder, int position) {
        DmtCharges_Model model = null;
        // Fetched outside the try, so a bad position throws. Only the text setting below is
        // guarded.
        model = list1.get(position);
        try {


            // Appending "" turns a null field into the text "null" instead of passing null to
            // setText.
            holder.txt_charges.setText(model.getCharges() + "");
            holder.txt_min.setText(model.getFromamt() + "");
            holder.txt_max.setText(model.getToamt() + "");



        } catch (Exception e) {

        }
    }

    /**
     * Keeps the caller's list itself, not a copy, then redraws every row.
     */
    public void updateList(List<DmtCharges_Model> list) {
        list1 = list;
        notifyDataSetChanged();
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list must not be null. An empty list shows no rows.
        return list1.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's

        public TextView txt_charges,txt_min,txt_max;
        ImageView img_operatoricon;
        Button btn_ticket;

        public ViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's

            txt_charges = (TextView) itemView.findViewById(R.id.txt_charges);
            txt_min = (TextView) itemView.findViewById(R.id.txt_min);
            txt_max = (TextView) itemView.findViewById(R.id.txt_max);


        }


    }

}
