package com.telbevel.crickethisabkitab.adapter.match;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.OnItemClientAdsMsgClickListener;
import com.telbevel.crickethisabkitab.R;

/**
 * Holds the text view for the client ads message row, and passes taps on the row to the listener.
 */
public class ClientAdsViewHolder extends RecyclerView.ViewHolder {
    public MaterialTextView txtAddMsgClient;

    ClientAdsViewHolder(View view, OnItemClientAdsMsgClickListener mListener) {
        super(view);
        txtAddMsgClient = view.findViewById(R.id.txtAddMsgClient);
        view.setOnClickListener(v -> {
            if (mListener != null) {
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(pos);
                }
            }
        });
    }
}
