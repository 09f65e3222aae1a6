/*
 * Lists ScoreModel entries, each inflated from row_score_board_parent and bound by
 * ParentDataViewHolder, which receives the Context at creation and the model, its position and a
 * shared documentId on every bind. All rows use a single layout.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreModel;

import java.util.ArrayList;

public class ScoreBoardParentAdapter extends RecyclerView.Adapter<ParentDataViewHolder> {

    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;
    private final LayoutInflater mInflater;
    private final ArrayList<ScoreModel> scoreModelArrayList;
    /**
     * Set once in the constructor and handed unchanged to every row's bind.
     */
    String documentId;
    private final Context context;

    public ScoreBoardParentAdapter(Context context, ArrayList<ScoreModel> scoreModelArrayList, String documentId) {
        this.scoreModelArrayList = scoreModelArrayList;
        this.context = context;
        this.documentId = documentId;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ParentDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParentDataViewHolder(mInflater.inflate(R.layout.row_score_board_parent, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentDataViewHolder holder, int position) {

        // Position equals the list index, and every row receives the same documentId.
        holder.bind(scoreModelArrayList.get(position), position,documentId);

    }

    @Override
    public int getItemCount() {
        return scoreModelArrayList.size();
    }


}
