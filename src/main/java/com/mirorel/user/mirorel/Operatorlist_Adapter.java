/*
 * Binds a list of Operatorlist_Model to grid tiles. Each tile shows the name, a status marker, and
 * an icon that Glide loads from the IMGURL resource base plus the model's path. Tapping a tile
 * starts Do_Recharge with the operator's id, name, category and icon path plus a fixed circle
 * prompt, then finishes the hosting OperatorList. updateList swaps the backing list and redraws.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class Operatorlist_Adapter extends RecyclerView.Adapter<Operatorlist_Adapter.ViewHolder> {
    /**
     * Read both when binding and when a tile is clicked, so a list swapped in by updateList is
     * what clicks use.
     */
    private List<Operatorlist_Model> list1;
    private Context context;
    public Operatorlist_Adapter(Context context,List<Operatorlist_Model> list) {
        list1 = list;
        this.context=context;
    }
    @Override
    public Operatorlist_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operatorlist_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Operatorlist_Adapter.ViewHolder holder, int position) {

        // RecyclerView only binds positions from 0 to getItemCount() - 1.
        Operatorlist_Model current = list1.get(position);
        holder.txt_operatorname.setText(current.getOpr_name());


        // Any status other than "Active", compared ignoring case, gets the inactive icon
        // background; an active one clears what a recycled holder may still show.
        if(!current.getOpr_status().equalsIgnoreCase("Active")) {
            holder.txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_brightness_1_black_24dp));
        } else {
            holder.txt_status.setBackground(null);
        }

        // The base and the model's path are joined by plain concatenation with no separator added.
        String imgurl = context.getString(R.string.IMGURL);

        // Both disk and memory caching are off, so every bind fetches the image again.
        Glide.with(context).load(imgurl+current.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(holder.img_operatoricon);
    }
    /**
     * Stores the given list reference as-is. notifyDataSetChanged then rebinds every visible row.
     */
    public void updateList(List<Operatorlist_Model> filterList) {
        list1 = filterList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_operatorname,txt_service;
        ImageView img_operatoricon,txt_status;
        Button btn_ticket;
        public ViewHolder(View itemView) {
            super(itemView);

            img_operatoricon = itemView.findViewById(R.id.img_operatoricon);
            txt_operatorname = itemView.findViewById(R.id.txt_operatorname);
            txt_status = itemView.findViewById(R.id.txt_status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is NO_POSITION (-1) while the row is being removed or
                    // the data is pending a layout, and list1.get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, Do_Recharge.class);
                    Bundle bundle = new Bundle();
                    // Each value is read from the model at the tile's current adapter position,
                    // not at the position it was bound at.
                    bundle.putString("opr_id",list1.get(getAdapterPosition()).getOpr_id() );
                    bundle.putString("opr_name",list1.get(getAdapterPosition()).getOpr_name() );
                    bundle.putString("rech_type",list1.get(getAdapterPosition()).getOpr_cat());
                    bundle.putString("opr_icon",list1.get(getAdapterPosition()).getImgurl() );
                    // A fixed prompt string is sent as the circle, for the next screen to show
                    // before one is chosen.
                    bundle.putString("circle","--Choose Operator Circle--");
                    intent.putExtras(bundle);
                    // The next line casts the row's context to OperatorList and finishes it. This
                    // adapter therefore works only inside that activity, and Back from Do_Recharge
                    // skips the operator grid.
                    context.startActivity(intent);
                    ((OperatorList)context).finish();
                }
            });


        }
    }
}
