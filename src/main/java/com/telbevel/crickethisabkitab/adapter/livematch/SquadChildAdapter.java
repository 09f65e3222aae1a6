/*
 * Shows a list of plain strings, one per row, in the given order; SquadAdapter uses it for a
 * team's player names.
 */
package com.telbevel.crickethisabkitab.adapter.livematch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;

import java.util.ArrayList;

public class SquadChildAdapter extends RecyclerView.Adapter<SquadChildAdapter.ViewHolder> {
    private Context context;
    /**
     * Holders receive this when they are created, so set it before the first layout for every row
     * to report clicks.
     */
    private OnItemClickListener mListener;
    private ArrayList<String> stringArrayList;

    public SquadChildAdapter(Context context, ArrayList<String> stringArrayList) {
        this.context = context;
        // The list is kept by reference, so later changes to it show only after the adapter is
        // notified.
        this.stringArrayList = stringArrayList;
    }

    public void setOnItemClickListener(SquadChildAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public SquadChildAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_squads_child_list_item,
                viewGroup, false);

        return new SquadChildAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SquadChildAdapter.ViewHolder viewHolder, int position) {

        // Each row shows the string at its own index; a null entry leaves the view blank, because
        // TextView treats null text as empty.
        String name = stringArrayList.get(position);

        viewHolder.txtName.setText(name);
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtName;


        public ViewHolder(final View itemView, final SquadChildAdapter.OnItemClickListener listener) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Clicks with no adapter position, such as during removal, are dropped;
                        // only onItemClick is called from here.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onItemClick(pos);
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
