/*
 * Supplies a RecyclerView with WicketsInfoModel rows using the batsman layouts: the name layout
 * for position 0 and the regular batsman layout for every later position. getItemViewType chooses
 * the type by position, onCreateViewHolder inflates the matching layout, and both kinds are
 * wrapped in ChildBatsManNameViewHolder, whose bind receives the model and its position. The list
 * is kept by reference, so changes appear only once the adapter is notified.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.WicketsInfoModel;

import java.util.ArrayList;

public class ScoreBoardChildFallOfWicketsInfoAdapter extends RecyclerView.Adapter<ChildBatsManNameViewHolder> {

    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<WicketsInfoModel> wicketsInfoModelArrayList;

    public ScoreBoardChildFallOfWicketsInfoAdapter(Context context, ArrayList<WicketsInfoModel> wicketsInfoModelArrayList) {
        this.wicketsInfoModelArrayList = wicketsInfoModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ChildBatsManNameViewHolder onCreateViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view;
        // Only position 0 yields a type other than CHILD_NORMAL, so a non-empty list gets the name
        // layout on exactly one row.
        if (viewType != CHILD_NORMAL) {
            view = mInflater.inflate(R.layout.row_score_board_child_batsman_name, childViewGroup, false);
        } else {
            view = mInflater.inflate(R.layout.row_score_board_child_batsman, childViewGroup, false);
        }
        return new ChildBatsManNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBatsManNameViewHolder holder, int position) {
        // Position 0 binds list element 0 as well, so the name row still shows a real entry.
        holder.bind(wicketsInfoModelArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return wicketsInfoModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list means no positions are asked for; a one-element list shows only the name
        // row.
        if (position == 0) {
            return CHILD_NAME;
        }
        return CHILD_NORMAL;
    }
}
