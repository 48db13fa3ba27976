/*
 * Shows beneficiary records in a RecyclerView, one row each, with name, account number, IFSC and
 * bank. Tapping a row copies that record's fields into a Bundle and opens DmtTransfer with it. The
 * tap then closes the hosting BeneficiaryList screen. Binding, item count and click handling all
 * read the same list1 reference, so it must be non-null whenever the RecyclerView asks for data.
 */
package com.mirorel.user.mirorel.DMT.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorel.user.mirorel.DMT.BeneficiaryList;
import com.mirorel.user.mirorel.DMT.DmtTransfer;
import com.mirorel.user.mirorel.DMT.model.BeneficiaryList_Model;
import com.mirorel.user.mirorel.R;

import java.util.List;

public class Beneficiary_Adapter extends RecyclerView.Adapter<Beneficiary_Adapter.ViewHolder> {
    /**
     * The caller's list reference, stored as is, so later changes to it appear here after a notify
     * call; updateList swaps it for another list.
     */
    private List<BeneficiaryList_Model> list1;
    private Context context;

    public Beneficiary_Adapter(Context context, List<BeneficiaryList_Model> list1) {
        this.list1 = list1;
        this.context = context;
    }

    @Override
    public Beneficiary_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_row, parent, false);
        Beneficiary_Adapter.ViewHolder vh = new Beneficiary_Adapter.ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    // set the data in items
    @Override
    public void onBindViewHolder(Beneficiary_Adapter.ViewHolder holder, int position) {
        BeneficiaryList_Model model = null;
        try {
            // Any exception while reading the model or setting text is caught and ignored. The
            // recycled row then keeps whatever text it showed before.
            model = list1.get(position);

            holder.txt_name.setText(model.getName());
            holder.txt_accno.setText(model.getAccount());
            holder.txt_ifsc.setText(model.getIfsc());
            holder.txt_bankname.setText(model.getBank());
        } catch (Exception e) {

        }
    }

    public void updateList(List<BeneficiaryList_Model> list) {
        list1 = list;
        // This redraws every row. Click handlers read list1 when tapped, so they pick up the new
        // list too.
        notifyDataSetChanged();
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list1 throws here, so the constructor and updateList need a non-null list; an
        // empty list shows no rows.
        return list1.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        public TextView txt_name, txt_accno, txt_ifsc, txt_bankname;

        public ViewHolder(View itemView) {
            super(itemView);

            // get the reference of item view's
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_accno = (TextView) itemView.findViewById(R.id.txt_accno);
            txt_ifsc = (TextView) itemView.findViewById(R.id.txt_ifsc);
            txt_bankname = (TextView) itemView.findViewById(R.id.txt_bankname);

            // The listener is set once per holder and looks up the position at click time, so it
            // stays correct as holders are rebound to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the holder is not tied to a current row,
                    // for example right after the data changed. Without this guard, list1.get
                    // would be called with an invalid index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Context context = v.getContext();
                    Intent intent = new Intent(context, DmtTransfer.class);
                    Bundle bundle = new Bundle();

                    // These key names are what DmtTransfer receives; renaming a key here breaks
                    // the hand-off of that value.
                    bundle.putString("ben_id", list1.get(getAdapterPosition()).getId());
                    bundle.putString("account", list1.get(getAdapterPosition()).getAccount());
                    bundle.putString("ben_name", list1.get(getAdapterPosition()).getName());
                    bundle.putString("bank", list1.get(getAdapterPosition()).getBank());
                    bundle.putString("ifsc", list1.get(getAdapterPosition()).getIfsc());
                    bundle.putString("ben_mobile", list1.get(getAdapterPosition()).getBen_mobile());
                    bundle.putString("customer_mobile", list1.get(getAdapterPosition()).getCustomer_Mobile());
                    bundle.putString("customer_name", list1.get(getAdapterPosition()).getCustomer_name());

                    intent.putExtras(bundle);
                    // After the transfer screen starts, the context is cast to BeneficiaryList and
                    // finished, which takes the list screen off the back stack; the cast needs the
                    // row's context to be that screen.
                    context.startActivity(intent);
                    ((BeneficiaryList) context).finish();
                }
            });

        }


    }

}
