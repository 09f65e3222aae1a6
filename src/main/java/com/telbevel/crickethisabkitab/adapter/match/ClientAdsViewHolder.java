package com.telbevel.crickethisabkitab.adapter.match;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.OnItemClientAdsMsgClickListener;
import com.telbevel.crickethisabkitab.R;

/**
 * Holds the text view for the client ads message row.
 */
public class ClientAdsViewHolder extends RecyclerView.ViewHolder {
    public MaterialTextView txtAddMsgClient;

    ClientAdsViewHolder(View view, OnItemClientAdsMsgClickListener mListener) {
        super(view);
        txtAddMsgClient = view.findViewById(R.id.txtAddMsgClient);
    }
}
