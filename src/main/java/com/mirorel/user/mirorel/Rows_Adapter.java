/*
 * Turns a list of any type into single-TextView rows inflated from list_row, each showing
 * String.valueOf of its item. Api.list supplies either ready-made "FIELD : value" strings or
 * models such as LatestNews_Model, whose toString provides the text.
 */
package com.mirorel.user.mirorel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One text row per item (its toString), for the plain list screens (see Api.list).
 */
public class Rows_Adapter extends RecyclerView.Adapter<Rows_Adapter.ViewHolder> {
    /**
     * The List<?> type lets one adapter serve rows of any type, since only their string form is
     * used.
     */
    private List<?> list1;

    public Rows_Adapter(List<?> list1) {
        this.list1 = list1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // String.valueOf shows a null item as the text "null" instead of throwing.
        holder.txt_row.setText(String.valueOf(list1.get(position)));
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_row;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_row = itemView.findViewById(R.id.txt_row);
        }
    }
}
