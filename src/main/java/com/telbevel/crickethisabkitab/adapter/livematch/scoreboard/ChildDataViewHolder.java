/*
 * Fills one row of the batting list from a ScoreDataModel: it sets the run, ball, fours, sixes and
 * rate columns, and shows a name line and an extra-info line only when they have text.
 * ScoreBoardChildAdapter builds this holder for both of its row layouts, so the constructor looks
 * up the same view ids in whichever layout it is given. Opacity and visibility are set explicitly
 * on each bind because the holder moves between positions as the list scrolls.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreDataModel;

public class ChildDataViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout linearBatsMan1ScoreBoard;
    private final MaterialTextView txtBatsmanNameScoreBoard;
    private final MaterialTextView txtRScoreBoard;
    private final MaterialTextView txtBScoreBoard;
    private final MaterialTextView txt4sScoreBoard;
    private final MaterialTextView txt6sScoreBoard;
    private final MaterialTextView txtSRScoreBoard;
    private final MaterialTextView txtBatsmanOtherInfoScoreBoard;

    public ChildDataViewHolder(View itemView) {
        super(itemView);


        linearBatsMan1ScoreBoard = itemView.findViewById(R.id.linearBatsMan1ScoreBoard);
        txtBatsmanNameScoreBoard = itemView.findViewById(R.id.txtBatsmanNameScoreBoard);
        txtRScoreBoard = itemView.findViewById(R.id.txtRScoreBoard);
        txtBScoreBoard = itemView.findViewById(R.id.txtBScoreBoard);
        txt4sScoreBoard = itemView.findViewById(R.id.txt4sScoreBoard);
        txt6sScoreBoard = itemView.findViewById(R.id.txt6sScoreBoard);
        txtSRScoreBoard = itemView.findViewById(R.id.txtSRScoreBoard);
        txtBatsmanOtherInfoScoreBoard = itemView.findViewById(R.id.txtBatsmanOtherInfoScoreBoard);
    }

    /**
     * A null model skips everything, so the row keeps the previous occupant's texts, visibility
     * and opacity.
     */
    public void bind(ScoreDataModel dataModel, int position) {


        if (dataModel != null) {

            txtBatsmanNameScoreBoard.setText(dataModel.getName());
            txtBatsmanOtherInfoScoreBoard.setText(dataModel.getOtherInfo());
            txtRScoreBoard.setText(dataModel.getRun());
            txtBScoreBoard.setText(dataModel.getBall());
            txt4sScoreBoard.setText(dataModel.getFourS());
            txt6sScoreBoard.setText(dataModel.getSixS());
            txtSRScoreBoard.setText(dataModel.getSr());


            // A trailing "*" dims the row to 40% opacity. This runs before the empty check below;
            // a null or empty name has no "*", so it gets full opacity.
            if (dataModel.getName() != null && dataModel.getName().endsWith("*")) {
                linearBatsMan1ScoreBoard.setAlpha(0.4f);
            } else {
                linearBatsMan1ScoreBoard.setAlpha(1.0f);
            }


            // TextUtils.isEmpty treats null and "" alike, so either removes the name line. The
            // VISIBLE branch undoes a GONE left by an earlier row. Example: a row with name ""
            // shows only its number columns.
            if (TextUtils.isEmpty(dataModel.getName())) {
                txtBatsmanNameScoreBoard.setVisibility(View.GONE);
            } else {
                txtBatsmanNameScoreBoard.setVisibility(View.VISIBLE);
            }

            // Same rule for the extra-info line. GONE rather than INVISIBLE means an empty line
            // takes no space in the row.
            if (TextUtils.isEmpty(dataModel.getOtherInfo())) {
                txtBatsmanOtherInfoScoreBoard.setVisibility(View.GONE);
            } else {
                txtBatsmanOtherInfoScoreBoard.setVisibility(View.VISIBLE);
            }

            // Sizes run 5, 7, 9, 11, 13, 15 dp, so a long name steps down to the largest one that
            // fits.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtBatsmanNameScoreBoard,
                    5, 16, 2, TypedValue.COMPLEX_UNIT_DIP);

            // The strike-rate column gets the same range, letting long rate values shrink instead
            // of being cut.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtSRScoreBoard,
                    5, 16, 2, TypedValue.COMPLEX_UNIT_DIP);


        }


    }


}
