/*
 * Shows recharge transactions from a list of SearchRecharge_Model records in a RecyclerView, one
 * inflated recharge_reports_row per record. Binding fills the text fields, colours the status
 * label by its value and loads the operator icon with Glide. Each row's complain button opens
 * Complain with that row's txnid. Its share icon sends a plain-text summary through a chooser.
 * Binding and both click handlers read the same list1, which updateList swaps out before redrawing
 * every row.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RechargeReports_Adapter extends RecyclerView.Adapter<RechargeReports_Adapter.ViewHolder> {

    /**
     * Backing list, indexed by adapter position; updateList replaces the reference, so binding and
     * the row click handlers read whichever list was set last.
     */
    private List<SearchRecharge_Model> list1;
    /**
     * Used for colour resources, the IMGURL string, Glide and starting the share chooser.
     */
    private Context context;

    public RechargeReports_Adapter(Context context, List<SearchRecharge_Model> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_reports_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        SearchRecharge_Model current = list1.get(position);
        holder.txt_trans_id.setText("TXNID -" + current.txnid);
        holder.txt_amount.setText("\u20B9 " + current.amt);
        holder.txt_member.setText(current.member);
        holder.txt_date.setText("Date :" + current.date);
        holder.txt_number.setText("Number : " + current.number);
        holder.txt_operatorname.setText(current.operator);
        holder.txt_closing_bal.setText("\u20B9 " + current.closingbal);
        holder.txt_opening_bal.setText("\u20B9 " + current.openingbal);
        holder.txt_successid.setText(current.successid);

        // An exact "Success" gets the success colour and an exact "Pending" the pending colour.
        // Any other value, such as "Failed" or a lower-case "success", falls to red, and the text
        // is white in all three cases. rechargestatus must be non-null, since equals is called on
        // it.
        if (current.rechargestatus.equals("Success"))
        {
            holder.txt_status.setText(current.rechargestatus);
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.success));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (current.rechargestatus.equals("Pending"))
        {
            holder.txt_status.setText(current.rechargestatus);
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.pending));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            holder.txt_status.setText(current.rechargestatus);
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The icon URL is the IMGURL string resource followed by oprimg; with disk and memory
        // caching both off, every bind loads the image again.
        Glide.with(context).load(context.getString(R.string.IMGURL)+current.oprimg)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.operatoricon);

    }
    /**
     * Keeps the given list itself rather than a copy and calls notifyDataSetChanged, so every
     * visible row is rebound against the new list.
     */
    public void updateList(List<SearchRecharge_Model> list)
    {
        this.list1 = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    /**
     * An inner, non-static class, so its click handlers can read the adapter's list1 and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_trans_id, txt_amount, txt_member,txt_status,txt_date,txt_number,txt_operatorname,txt_successid,txt_opening_bal,txt_closing_bal,txt_user;
        Button btn_compalin;
        ImageView operatoricon,img_share;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            txt_trans_id = itemView.findViewById(R.id.txt_trans_id);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_member = itemView.findViewById(R.id.txt_member);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_number = itemView.findViewById(R.id.txt_number);
            txt_operatorname = itemView.findViewById(R.id.txt_operatorname);
            txt_successid = itemView.findViewById(R.id.txt_successid);
            txt_opening_bal = itemView.findViewById(R.id.txt_opening_bal);
            txt_closing_bal = itemView.findViewById(R.id.txt_closing_bal);
            operatoricon = itemView.findViewById(R.id.operatoricon);


            btn_compalin = itemView.findViewById(R.id.btn_compalin);
            img_share = itemView.findViewById(R.id.img_share);

            btn_compalin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION when the row no longer maps to a data
                    // position, and list1.get would then throw, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Context context = v.getContext();
                    // Complain receives the transaction id as the "txnid" string extra.
                    Intent intent = new Intent(context, Complain.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("txnid", list1.get(getAdapterPosition()).getTxnid());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    // The share text has one "Label : value" line per field; for txnid 101 and
                    // number 9876543210 it starts "TXNID : 101\nNumber : 9876543210" and continues
                    // with date, operator, amount and success id.
                    shareintent.putExtra(Intent.EXTRA_TEXT, "TXNID : " + list1.get(getAdapterPosition()).getTxnid()
                            + "\nNumber : " + list1.get(getAdapterPosition()).getNumber() + "\nDate : " + list1.get(getAdapterPosition()).getDate()
                            + "\nOperator : " + list1.get(getAdapterPosition()).getOperator() + "\nRecharge Bal. : " + list1.get(getAdapterPosition()).getAmt()
                            + "\nSuccess ID : " + list1.get(getAdapterPosition()).getSuccessid());
                    shareintent.setType("text/plain");
                    // Started from the adapter's context; createChooser lets the user pick the
                    // receiving app under the title "Send To".
                    context.startActivity(Intent.createChooser(shareintent, "Send To"));
                }
            });
        }
    }
}
