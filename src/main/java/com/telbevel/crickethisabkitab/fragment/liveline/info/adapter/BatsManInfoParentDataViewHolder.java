/*
 * Shows one team as a header row with an expand/collapse arrow above a nested list of its player
 * names. bind sets the team name, gives the nested RecyclerView a fresh layout manager and
 * InfoBoardChildAdapter, and then collapses the row, so every bind starts collapsed. isExpanded
 * holds the row's state. Clicks on the header or on the arrow toggle it through expandView and
 * collapseView, which also swap the arrow drawable. The nested list can only become visible when
 * the team has more than one player name.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;

public class BatsManInfoParentDataViewHolder extends RecyclerView.ViewHolder {
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Set only by expandView and collapseView; because bind calls collapseView, it is false after
     * every bind.
     */
    public boolean isExpanded = false;
    public RecyclerView recyclerViewChildBatsManInfo;
    public ImageView mArrowExpandImageView;
    public MaterialTextView txtTeamNameBatsManInfo;
    /**
     * Supplied by the adapter and used to build the child adapter and layout manager.
     */
    public Context context;
    private LinearLayout linearBatsManTeamInfo;

    public BatsManInfoParentDataViewHolder(final View view, Context context) {
        super(view);
        this.context = context;
        txtTeamNameBatsManInfo = view.findViewById(R.id.txtTeamNameBatsManInfo);
        recyclerViewChildBatsManInfo = view.findViewById(R.id.recyclerViewChildBatsManInfo);
        linearBatsManTeamInfo = view.findViewById(R.id.linearBatsManTeamInfo);
        mArrowExpandImageView = view.findViewById(R.id.imgArrowExpandBatsManInfo);
    }

    /**
     * With zero or one name, expanding only flips the flag and the arrow, and the nested list
     * stays hidden; a team of one player therefore shows no rows.
     */
    public void expandView(Context context, int parentPosition, SquadsModel squadsModel) {
        isExpanded = true;
        mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_collapse));
        if (squadsModel.getPlayerNameArrayList().size() > 1) {
            recyclerViewChildBatsManInfo.setVisibility(View.VISIBLE);
        } else {
            recyclerViewChildBatsManInfo.setVisibility(View.GONE);
        }
    }

    public void collapseView(Context context, int parentPosition, SquadsModel squadsModel) {
        isExpanded = false;
        mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_expand));

        recyclerViewChildBatsManInfo.setVisibility(View.GONE);

    }

    public void bind(SquadsModel squadsModel, final int parentPosition, String documentId) {
        // TextUtils.isEmpty treats null and "" alike, and both clear the text so a reused row
        // drops the previous team's name.
        if (TextUtils.isEmpty(squadsModel.getTeamName())) {
            txtTeamNameBatsManInfo.setText("");
        } else {
            txtTeamNameBatsManInfo.setText(squadsModel.getTeamName());
        }

        // A new manager is built on each bind, because a RecyclerView cannot lay out children
        // without one.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        if (recyclerViewChildBatsManInfo != null) {

            recyclerViewChildBatsManInfo.setLayoutManager(mLayoutManager);
            recyclerViewChildBatsManInfo.setItemAnimator(new DefaultItemAnimator());

            // With one name or none, no adapter is set, so a reused holder keeps its old adapter,
            // but that list stays hidden.
            if (squadsModel.getPlayerNameArrayList().size() > 1) {
                recyclerViewChildBatsManInfo.setAdapter(new InfoBoardChildAdapter(context, squadsModel.getPlayerNameArrayList()));
                recyclerViewChildBatsManInfo.setVisibility(View.VISIBLE);
            } else {
                recyclerViewChildBatsManInfo.setVisibility(View.GONE);
            }

        }

        // This overrides the visibility just set above, so the list is hidden until the user
        // expands the row.
        collapseView(context, parentPosition, squadsModel);

        // Both listeners are set again on each bind, which replaces the old ones, so the clicks
        // act on this bind's squadsModel rather than on a stale one.
        linearBatsManTeamInfo.setOnClickListener(v -> {
            if (isExpanded) {
                mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_collapse));
                collapseView(context, parentPosition, squadsModel);
            } else {
                expandView(context, parentPosition, squadsModel);
            }
        });

        mArrowExpandImageView.setOnClickListener(v -> {
            if (isExpanded) {
                collapseView(context, parentPosition, squadsModel);
            } else {
                expandView(context, parentPosition, squadsModel);
            }
        });
    }
}
