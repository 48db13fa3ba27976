package com.mirorel.user.mirorel.DMT.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorel.user.mirorel.DMT.model.dmtHistory_Model;
import com.mirorel.user.mirorel.R;

import java.util.List;

/**
 * Lists money-transfer history, with the status text coloured by outcome.
 */
public class DmtHistory_Adapter extends RecyclerView.Adapter<DmtHistory_Adapter.ViewHolder> {
    private List<dmtHistory_Model> list1;
    /**
     * Used to resolve the status colours, so it must be a live, non-null context.
     */
    private Context context;

    public DmtHistory_Adapter(Context context, List<dmtHistory_Model> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @Override
    public DmtHistory_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmt_history_row, parent, false);
        DmtHistory_Adapter.ViewHolder vh = new DmtHistory_Adapter.ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    // set the data in items
    @Override
    public void onBindViewHolder(DmtHistory_Adapter.ViewHolder holder, int position) {
        dmtHistory_Model model = null;
        // Nothing here is guarded, so the status must be non-null. It is compared below.
        model = list1.get(position);


        holder.txt_date.setText(model.getDate());
        holder.txt_status.setText(model.getStatus());
        // For example, customer "X" and member "7" display as "X (7 )".
        holder.txt_cutomer.setText(model.getCustomer()+" ("+model.getMember()+" )");
        holder.txt_beneficiary.setText(model.getIfsc()+" ("+model.getAccount()+" )");
        holder.txt_amount.setText("\u20B9 "+model.getAmount());

        // The comparison ignores case. Any other status, including unknown values, gets the
        // success colour. Every branch sets a colour, so a recycled row never keeps the previous
        // one.
        if (model.getStatus().equalsIgnoreCase("Pending")) {
            holder.txt_status.setTextColor(ContextCompat.getColor(context, R.color.pending));
        }else if (model.getStatus().equalsIgnoreCase("Failed")) {
            holder.txt_status.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else {
            holder.txt_status.setTextColor(ContextCompat.getColor(context, R.color.success));
        }
    }

    public void updateList(List<dmtHistory_Model> list) {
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

        public TextView txt_date,txt_operatorname,txt_amount, txt_type,  txt_user,txt_member,txt_cutomer,txt_beneficiary,txt_closing_bal,txt_status;
        ImageView operatoricon;
        Button btn_ticket;

        public ViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's

            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_member = (TextView) itemView.findViewById(R.id.txt_member);
            txt_cutomer = (TextView) itemView.findViewById(R.id.txt_cutomer);
            txt_beneficiary = (TextView) itemView.findViewById(R.id.txt_beneficiary);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);

        }


    }

}
