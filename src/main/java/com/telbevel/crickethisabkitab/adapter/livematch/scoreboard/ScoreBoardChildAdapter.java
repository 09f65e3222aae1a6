/*
 * Feeds the batting list inside a scoreboard section: it builds one ChildDataViewHolder per
 * ScoreDataModel, with position 0 inflated from a different layout than the rest. The adapter
 * keeps the caller's list by reference, and its size is the item count.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreDataModel;

import java.util.ArrayList;

public class ScoreBoardChildAdapter extends RecyclerView.Adapter<ChildDataViewHolder> {

    private final ArrayList<ScoreDataModel> scoreDataModelArrayList;
    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * View types: 0 for the first row, 1 for every later row.
     */
    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;

    public ScoreBoardChildAdapter(Context context, ArrayList<ScoreDataModel> scoreDataModelArrayList) {

        this.scoreDataModelArrayList = scoreDataModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ChildDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // Any type other than CHILD_NORMAL (only position 0) gets the name-row layout. Both
        // layouts are bound by the same holder class.
        if (viewType != CHILD_NORMAL) {

            view = mInflater.inflate(R.layout.row_score_board_child_name, parent, false);

        } else {
            view = mInflater.inflate(R.layout.row_score_board_child, parent, false);
        }
        return new ChildDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildDataViewHolder holder, int position) {
        holder.bind(scoreDataModelArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return scoreDataModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // Example: a list of 4 entries gives view types 0, 1, 1, 1.
        if (position == 0) {
            viewType = CHILD_NAME;
        } else {
            viewType = CHILD_NORMAL;
        }
        return viewType;
    }
}
