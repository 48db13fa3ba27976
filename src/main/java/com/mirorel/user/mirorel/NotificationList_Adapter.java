/*
 * Binds a list of notifications to RecyclerView rows inflated from notification_list_row. Each row
 * shows the item's date and message, plus a new-marker whose visibility follows the item's isNew
 * flag. The list is kept by reference, so changes made by its owner appear once the adapter is
 * notified.
 */
package com.mirorel.user.mirorel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NotificationList_Adapter extends RecyclerView.Adapter<NotificationList_Adapter.ViewHolder> {

    private List<NotificationList_Model> list1;
    private Context context;

    public NotificationList_Adapter(Context context, List<NotificationList_Model> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationList_Model current = list1.get(position);
        holder.txt_date.setText(current.date);
        holder.txt_msg.setText(current.msg);
        // Only the exact text "1" shows the marker; any other value hides it with GONE, which also
        // frees its space. isNew must not be null, or equals throws. Both states are set on every
        // bind because recycled holders keep the previous row's visibility.
        holder.txt_new.setVisibility(current.isNew.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_msg, txt_new;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_msg = itemView.findViewById(R.id.txt_msg);
            txt_new = itemView.findViewById(R.id.txt_new);
        }
    }
}
