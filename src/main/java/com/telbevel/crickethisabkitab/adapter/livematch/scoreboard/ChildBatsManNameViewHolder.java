/*
 * Fills one fall-of-wickets row of the scoreboard from a WicketsInfoModel: it shows the name,
 * score and over texts, dims the row when the name ends in "*", and auto-sizes the name text. The
 * constructor looks up the views once, and bind reuses them each time the holder is recycled into
 * a new row.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.WicketsInfoModel;

public class ChildBatsManNameViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout linearBatsManNameScoreBoard;
    private MaterialTextView txtBatsManNameScoreBoard;
    private MaterialTextView txtBatsManScoreScoreBoard;
    private MaterialTextView txtBatsManOverScoreBoard;

    public ChildBatsManNameViewHolder(View itemView) {
        super(itemView);

        linearBatsManNameScoreBoard = itemView.findViewById(R.id.linearBatsManNameScoreBoard);
        txtBatsManNameScoreBoard = itemView.findViewById(R.id.txtBatsManNameScoreBoard);
        txtBatsManScoreScoreBoard = itemView.findViewById(R.id.txtBatsManScoreScoreBoard);
        txtBatsManOverScoreBoard = itemView.findViewById(R.id.txtBatsManOverScoreBoard);
    }

    /**
     * A null model leaves the views showing whatever the previous bind put there; position is
     * passed in by the adapter.
     */
    public void bind(WicketsInfoModel dataModel, int position) {

        if (dataModel != null) {

            txtBatsManNameScoreBoard.setText(dataModel.getBatsManName());
            txtBatsManScoreScoreBoard.setText(dataModel.getBatsManScore());
            txtBatsManOverScoreBoard.setText(dataModel.getBatsManOver());

            // Both branches set alpha because holders are recycled; without the 1.0 reset, a row
            // that once showed a "*" name would stay at 40% opacity.
            if (dataModel.getBatsManName().endsWith("*")) {
                linearBatsManNameScoreBoard.setAlpha(0.4f);
            } else {
                linearBatsManNameScoreBoard.setAlpha(1.0f);
            }

            // Auto-size steps by 2 dp from 5 dp and stays under 16 dp (5, 7, … 15), so a long name
            // shrinks to fit its view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtBatsManNameScoreBoard,
                    5, 16, 2, TypedValue.COMPLEX_UNIT_DIP);
        }

    }
}
