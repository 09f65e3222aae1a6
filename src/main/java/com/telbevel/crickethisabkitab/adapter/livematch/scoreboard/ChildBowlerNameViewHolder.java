/*
 * Fills one bowler row of the scoreboard from a BowlerInfoModel: it copies six text values into
 * their columns, dims the row to 40% opacity when the bowler name ends in "*", and auto-sizes the
 * name and ER columns. The constructor finds each view once, and bind rewrites all of them every
 * time the holder is reused, so no value from an earlier row survives a non-null bind.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.BowlerInfoModel;

public class ChildBowlerNameViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout linearBowlerNameScoreBoard;
    private MaterialTextView txtBowlerNameScoreBoard;
    private MaterialTextView txtBowlerOpenScoreBoard;
    private MaterialTextView txtBowlerMaidenScoreBoard;
    private MaterialTextView txtBowlerRunScoreBoard;
    private MaterialTextView txtBowlerWicketScoreBoard;
    private MaterialTextView txtBowlerERScoreBoard;

    public ChildBowlerNameViewHolder(View itemView) {
        super(itemView);

        linearBowlerNameScoreBoard = itemView.findViewById(R.id.linearBowlerNameScoreBoard);
        txtBowlerNameScoreBoard = itemView.findViewById(R.id.txtBowlerNameScoreBoard);
        txtBowlerOpenScoreBoard = itemView.findViewById(R.id.txtBowlerOpenScoreBoard);
        txtBowlerMaidenScoreBoard = itemView.findViewById(R.id.txtBowlerMaidenScoreBoard);
        txtBowlerRunScoreBoard = itemView.findViewById(R.id.txtBowlerRunScoreBoard);
        txtBowlerWicketScoreBoard = itemView.findViewById(R.id.txtBowlerWicketScoreBoard);
        txtBowlerERScoreBoard = itemView.findViewById(R.id.txtBowlerERScoreBoard);

    }

    /**
     * Does nothing for a null model, so the recycled views keep the previous row's texts and
     * opacity.
     */
    public void bind(BowlerInfoModel dataModel, int position) {

        if (dataModel != null) {

            txtBowlerNameScoreBoard.setText(dataModel.getBowlerName());
            txtBowlerOpenScoreBoard.setText(dataModel.getBowlerOpening());
            txtBowlerMaidenScoreBoard.setText(dataModel.getBowlerMaiden());
            txtBowlerRunScoreBoard.setText(dataModel.getBowlerRun());
            txtBowlerWicketScoreBoard.setText(dataModel.getBowlerWickets());
            txtBowlerERScoreBoard.setText(dataModel.getBowlerER());

            // Alpha is set in both branches so a recycled holder never carries a dimmed state into
            // a row whose name has no "*".
            if (dataModel.getBowlerName().endsWith("*")) {
                linearBowlerNameScoreBoard.setAlpha(0.4f);
            } else {
                linearBowlerNameScoreBoard.setAlpha(1.0f);
            }

            // Uniform auto-size with step 2 dp gives the sizes 5, 7, 9, 11, 13 and 15 dp; the
            // largest that fits is used.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtBowlerNameScoreBoard,
                    5, 16, 2, TypedValue.COMPLEX_UNIT_DIP);

            // The ER column gets the same range as the name, and each text view shrinks on its
            // own.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtBowlerERScoreBoard,
                    5, 16, 2, TypedValue.COMPLEX_UNIT_DIP);
        }

    }
}
