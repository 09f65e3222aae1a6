/*
 * Supplies a RecyclerView with BowlerInfoModel rows, drawing position 0 with a name layout and
 * every later position with a regular bowler layout. getItemViewType picks the type by position,
 * onCreateViewHolder inflates the matching layout, and both kinds go into the same
 * ChildBowlerNameViewHolder, whose bind gets the model and its position. The list is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.BowlerInfoModel;

import java.util.ArrayList;

public class ScoreBoardChildBowlerInfoAdapter extends RecyclerView.Adapter<ChildBowlerNameViewHolder> {

    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;
    private LayoutInflater mInflater;
    private ArrayList<BowlerInfoModel> bowlerInfoModelArrayList;
    private Context context;

    public ScoreBoardChildBowlerInfoAdapter(Context context, ArrayList<BowlerInfoModel> bowlerInfoModelArrayList) {
        this.bowlerInfoModelArrayList = bowlerInfoModelArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ChildBowlerNameViewHolder onCreateViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view;
        // Any type other than CHILD_NORMAL gets the name layout, and only position 0 produces such
        // a type.
        if (viewType != CHILD_NORMAL) {
            view = mInflater.inflate(R.layout.row_score_board_child_bowler_name, childViewGroup, false);
        } else {
            view = mInflater.inflate(R.layout.row_score_board_child_bowler, childViewGroup, false);
        }
        return new ChildBowlerNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBowlerNameViewHolder holder, int position) {
        // Position 0 also binds list element 0, into the name layout, so no element is skipped.
        holder.bind(bowlerInfoModelArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return bowlerInfoModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list means this is never asked; a one-element list shows only the name row.
        if (position == 0) {
            return CHILD_NAME;
        }
        return CHILD_NORMAL;
    }
}
