/*
 * Turns a list of SquadsModel teams into expandable rows, each a BatsManInfoParentDataViewHolder
 * that nests its own InfoBoardChildAdapter of player names. The documentId given to the
 * constructor is passed unchanged to every bind.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;

import java.util.ArrayList;

public class InfoBoardParentAdapter extends RecyclerView.Adapter<BatsManInfoParentDataViewHolder> {

    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;
    /**
     * Passed through to the holder's bind for each row.
     */
    String documentId;
    private ArrayList<SquadsModel> squadsModelArrayList;
    private Context context;
    private LayoutInflater mInflater;

    public InfoBoardParentAdapter(Context context, ArrayList<SquadsModel> squadsModelArrayList, String documentId) {
        this.squadsModelArrayList = squadsModelArrayList;
        this.context = context;
        this.documentId = documentId;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BatsManInfoParentDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter's context goes to each holder for drawables and for building the nested
        // child adapter.
        return new BatsManInfoParentDataViewHolder(mInflater.inflate(R.layout.row_batsman_info_parent, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull BatsManInfoParentDataViewHolder viewHolder, int position) {
        // Each bind collapses the row, so a row scrolled away and back returns collapsed even if
        // it was expanded before.
        viewHolder.bind(squadsModelArrayList.get(position), position, documentId);
    }

    @Override
    public int getItemCount() {
        return squadsModelArrayList.size();
    }

}
