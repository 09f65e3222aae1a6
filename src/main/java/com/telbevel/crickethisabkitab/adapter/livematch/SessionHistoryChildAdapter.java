/*
 * Shows one team's session history as a table. Position 0 is a header row of fixed labels, and
 * each later position is a row with the over, open, min, max and done values of one history entry.
 * getItemViewType picks the header type for position 0 only, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only the value rows. The value row at position i
 * reads list index i, so element 0 of the list is never read and only makes the count include the
 * header.
 */
package com.telbevel.crickethisabkitab.adapter.livematch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.SessionHistoryModel;

import java.util.ArrayList;

public class SessionHistoryChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SessionHistoryModel> sessionHistoryModelArrayList;
    private OnItemClickListener mListener;
    /**
     * View-type codes are 0 for the header layout and 1 for value rows; they must match what
     * getItemViewType returns.
     */
    private int LAYOUT_ONE = 0;
    private int LAYOUT_TWO = 1;

    public SessionHistoryChildAdapter(Context context, ArrayList<SessionHistoryModel> sessionHistoryModelArrayList) {
        this.context = context;
        this.sessionHistoryModelArrayList = sessionHistoryModelArrayList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The holder type follows the view type, so the casts in onBindViewHolder hold only while
        // both sides use these two codes.
        if (viewType == LAYOUT_ONE) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_session_history_child_list_item_name,
                    viewGroup, false);
            return new ViewHolder(view, mListener);

        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_session_history_child_list_item,
                    viewGroup, false);
            return new ViewHolderTwo(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header's labels come from its layout, so nothing is bound for it here.
        if (holder.getItemViewType() == LAYOUT_ONE) {

            Log.d("LayoutOne", "SessionAdapter");
            ViewHolder holderOne = (ViewHolder) holder;

        } else {

            // Position 1 reads element 1; element 0 is left to the header.
            SessionHistoryModel sessionHistoryModel = sessionHistoryModelArrayList.get(position);

            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;

            // %s turns each value into text with String.valueOf, so a null value shows as "null"
            // and numbers show without grouping.
            viewHolderTwo.txtOverHistory.setText(String.format("%s", sessionHistoryModel.getOver()));

            viewHolderTwo.txtOpenHistory.setText(String.format("%s", sessionHistoryModel.getOpen()));

            viewHolderTwo.txtMinHistory.setText(String.format("%s", sessionHistoryModel.getMin()));

            viewHolderTwo.txtMaxHistory.setText(String.format("%s", sessionHistoryModel.getMax()));

            viewHolderTwo.txtDoneHistory.setText(String.format("%s", sessionHistoryModel.getDone()));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header, so a list with one element shows just the header.
        if (position == 0) {
            return LAYOUT_ONE;
        } else return LAYOUT_TWO;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, not even the header.
        return sessionHistoryModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView lblOverHistory, lblOpenHistory, lblMinHistory, lblMaxHistory, lblDoneHistory;

        public ViewHolder(final View itemView, final SessionHistoryChildAdapter.OnItemClickListener listener) {
            super(itemView);

            lblOverHistory = itemView.findViewById(R.id.lblOverHistory);
            lblOpenHistory = itemView.findViewById(R.id.lblOpenHistory);
            lblMinHistory = itemView.findViewById(R.id.lblMinHistory);
            lblMaxHistory = itemView.findViewById(R.id.lblMaxHistory);
            lblDoneHistory = itemView.findViewById(R.id.lblDoneHistory);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both holder types report clicks through the listener given at creation
                        // and drop clicks that have no adapter position; a click on the header
                        // reports position 0.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onItemClick(pos);
                        }
                    }
                }
            });
        }
    }

    public static class ViewHolderTwo extends RecyclerView.ViewHolder {

        public MaterialTextView txtOverHistory, txtOpenHistory, txtMinHistory, txtMaxHistory, txtDoneHistory;

        public ViewHolderTwo(final View itemView, final SessionHistoryChildAdapter.OnItemClickListener listener) {
            super(itemView);

            txtOverHistory = itemView.findViewById(R.id.txtOverHistory);
            txtOpenHistory = itemView.findViewById(R.id.txtOpenHistory);
            txtMinHistory = itemView.findViewById(R.id.txtMinHistory);
            txtMaxHistory = itemView.findViewById(R.id.txtMaxHistory);
            txtDoneHistory = itemView.findViewById(R.id.txtDoneHistory);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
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
    }
}
