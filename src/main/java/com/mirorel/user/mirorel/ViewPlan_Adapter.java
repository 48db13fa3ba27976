/*
 * Shows recharge offers as list rows with price, description and validity. Tapping a row opens
 * Do_Recharge with that offer's price, mobile, recharge type, operator details and circle in a
 * bundle. The adapter holds the caller's list by reference, and updateList swaps in a new list and
 * redraws every row.
 */
package com.mirorel.user.mirorel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewPlan_Adapter extends RecyclerView.Adapter<ViewPlan_Adapter.ViewHolder> {

    /**
     * Replaced wholesale by updateList; row count and click lookups both read it.
     */
    private List<RechargeOffer_Model> list1;
    private Context context;

    public ViewPlan_Adapter(Context context,List<RechargeOffer_Model> listdata) {
        this.list1 = listdata;
        this.context= context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.view_plan_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


       final RechargeOffer_Model current = list1.get(position);
       // Example: a price of "199" shows as "₹ 199".
       holder.offerprice.setText("₹ "+current.price);
       holder.offerexp.setText(current.ofrtext);
       holder.txt_validity.setText("Validity : "+current.validity);


    }

    /**
     * notifyDataSetChanged rebinds every row; there is no diffing between old and new lists.
     */
    public void updateList(List<RechargeOffer_Model> list){
        this.list1 = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }


    /**
     * An inner class, so the click handler reads the adapter's current list1, including one
     * swapped in by updateList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView offerprice,offerexp;
        public TextView txt_validity;
        ImageView operatoricon;
        Button btn_compalin;

        ImageView img_share;


        public ViewHolder(View itemView) {
            super(itemView);
            this.offerprice = (TextView) itemView.findViewById(R.id.offerprice);
            this.offerexp = (TextView) itemView.findViewById(R.id.offerexp);
            this.txt_validity = (TextView) itemView.findViewById(R.id.txt_validity);


            // Set once per holder; the position is looked up at click time, so a recycled holder
            // opens the offer it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a row that is being removed or has no bound position yet are
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Uses the clicked view's context to start the activity rather than the
                    // adapter's stored one.
                    Context context = v.getContext();
                    Intent intent = new Intent(context, Do_Recharge.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("price",list1.get(getAdapterPosition()).getPrice());
                    bundle.putString("mobile",list1.get(getAdapterPosition()).getMobile());
                    bundle.putString("rech_type",list1.get(getAdapterPosition()).getRech_type());
                    bundle.putString("opr_name",list1.get(getAdapterPosition()).getOpr_name());
                    bundle.putString("opr_icon",list1.get(getAdapterPosition()).getOpr_icon());
                    bundle.putString("opr_id",list1.get(getAdapterPosition()).getOpr_id());
                    bundle.putString("circle",list1.get(getAdapterPosition()).getCircle());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
