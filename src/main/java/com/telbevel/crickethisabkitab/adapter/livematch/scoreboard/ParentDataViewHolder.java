/*
 * Binds one team's section of the live scoreboard: a header with the team name and a live score
 * line, and a collapsible body with batting, bowling and fall-of-wickets lists plus an extras
 * card. bind attaches two Firestore snapshot listeners, one per team score document. Both
 * listeners write into the shared team1/team2 score and over fields, so either event can redraw
 * the line for this row's team. The isExpanded flag lives on the holder; bind re-applies it
 * through expandView or collapseView at the end, and clicks on the header and the arrow toggle it.
 * Clicks do nothing until bind has attached those listeners.
 */
package com.telbevel.crickethisabkitab.adapter.livematch.scoreboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import javax.annotation.Nullable;

public class ParentDataViewHolder extends RecyclerView.ViewHolder {


    /**
     * Default Firestore instance; the document paths are built from docID by Constant.
     */
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();

    /**
     * bind never resets this flag, so a holder rebound to another row starts with the expanded
     * state it last had.
     */
    public boolean isExpanded = false;
    public Context context;

    public LinearLayout linearScoreBoardName, linearBowlerScoreBoard, linearBallScoreBoard, linearWicketsScoreBoard, linearWicketScoreBoard;
    public RecyclerView recyclerViewChildScoreBoard, recyclerViewBowlerScoreBoard, recyclerViewWicketsScoreBoard;
    public MaterialCardView materialCardExtras;
    public MaterialTextView teamName, txtTeamScoreBoard, txtExtras;

    public ImageView mArrowExpandImageView;

    /**
     * Latest values from each team's listener, read by both listeners. Until a team's document
     * arrives its fields hold "", so at position 1 a first event from team 1 draws just a single
     * space.
     */
    String team1Over = "", team2Over = "", team1Score = "", team2Score = "";

    /**
     * The two score listeners of the last bind, removed when the holder is bound again.
     */
    private ListenerRegistration team1ScoreRegistration, team2ScoreRegistration;

    public ParentDataViewHolder(View itemView, Context mContext) {
        super(itemView);

        this.context = mContext;

        linearScoreBoardName = itemView.findViewById(R.id.linearScoreBoardName);
        teamName = itemView.findViewById(R.id.txtTeamNameScoreBoard);
        txtTeamScoreBoard = itemView.findViewById(R.id.txtTeamScoreBoard);
        recyclerViewChildScoreBoard = itemView.findViewById(R.id.recyclerViewChildScoreBoard);
        mArrowExpandImageView = itemView.findViewById(R.id.imgArrowExpand);
        materialCardExtras = itemView.findViewById(R.id.materialCardExtras);
        txtExtras = itemView.findViewById(R.id.txtExtras);
        linearBowlerScoreBoard = itemView.findViewById(R.id.linearBowlerScoreBoard);
        linearBallScoreBoard = itemView.findViewById(R.id.linearBallScoreBoard);
        recyclerViewBowlerScoreBoard = itemView.findViewById(R.id.recyclerViewBowlerScoreBoard);
        linearWicketsScoreBoard = itemView.findViewById(R.id.linearWicketsScoreBoard);
        linearWicketScoreBoard = itemView.findViewById(R.id.linearWicketScoreBoard);
        recyclerViewWicketsScoreBoard = itemView.findViewById(R.id.recyclerViewWicketsScoreBoard);

    }


    /**
     * Opens the body and switches the arrow to the collapse icon. Each part is shown only if it
     * has content: the extras card when extras is non-empty, and each list when it has more than
     * one entry.
     */
    public void expandView(Context context, int parentPosition, ScoreModel model) {

        isExpanded = true;

        mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_collapse));

        if (TextUtils.isEmpty(model.extras)) {
            materialCardExtras.setVisibility(View.GONE);
        } else {
            materialCardExtras.setVisibility(View.VISIBLE);
        }

        // The threshold is more than one entry, so a list holding a single item stays hidden.
        // Example: list sizes 1, 3 and 0 show only the bowler section.
        if (model.scoreDataModelArrayList.size() > 1) {
            recyclerViewChildScoreBoard.setVisibility(View.VISIBLE);
        } else {
            recyclerViewChildScoreBoard.setVisibility(View.GONE);
        }

        if (model.bowlerInfoModelArrayList.size() > 1) {
            linearBowlerScoreBoard.setVisibility(View.VISIBLE);
        } else {
            linearBowlerScoreBoard.setVisibility(View.GONE);
        }

        if (model.wicketsInfoModelArrayList.size() > 1) {
            linearWicketsScoreBoard.setVisibility(View.VISIBLE);
        } else {
            linearWicketsScoreBoard.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the whole body whatever the model holds, and switches to the expand icon.
     */
    public void collapseView(Context context, int parentPosition, ScoreModel model) {

        isExpanded = false;

        mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_expand));


        recyclerViewChildScoreBoard.setVisibility(View.GONE);
        materialCardExtras.setVisibility(View.GONE);
        linearBowlerScoreBoard.setVisibility(View.GONE);
        linearWicketsScoreBoard.setVisibility(View.GONE);

    }


    /**
     * Sets the team name, the live score line and the nested lists, then keeps the header
     * expanded or collapsed as it was. docID picks both score documents through Constant.
     */
    public void bind(ScoreModel model, int parentPosition, String docID) {

        teamName.setText(model.getTeamName());

        // Both documents are watched on every row. Each listener updates its own team's fields,
        // then redraws the line for this row's team: position 0 shows team 1, any other position
        // shows team 2.
        final DocumentReference documentReferenceTeam1Score = fireStore.document(Constant.getScoreTeam1DocID(docID));
        final DocumentReference documentReferenceTeam2Score = fireStore.document(Constant.getScoreTeam2DocID(docID));

        // The previous bind's listeners are removed first, so only this bind's position draws the
        // line.
        if (team1ScoreRegistration != null) team1ScoreRegistration.remove();
        if (team2ScoreRegistration != null) team2ScoreRegistration.remove();

        // Runs on the first snapshot and again on each change. An error shows a toast and leaves
        // the line as it was.
        team1ScoreRegistration = documentReferenceTeam1Score.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {

                if (error != null) {
                    Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", error.toString());
                } else {

                    if (value == null) {
                        Log.d("Document snapshot", "null");
                    } else {

                        if (value.exists()) {
                            // Example: Over "12.3" and Score "120/3" give team1Over "(  12.3  )"
                            // and the line "120/3 (  12.3  )". A missing field comes back null and
                            // prints as "null".
                            team1Over = String.format("%s %s %s", "( ", value.getString("Over"), " )");
                            team1Score = value.getString("Score");

                            // parentPosition is captured from this bind, so the listener keeps
                            // drawing for the position it was bound at.
                            if (parentPosition == 0) {
                                txtTeamScoreBoard.setText(String.format("%s %s", team1Score, team1Over));
                            } else {
                                txtTeamScoreBoard.setText(String.format("%s %s", team2Score, team2Over));
                            }

                        } else {
                            Log.d("Doc", "Document filed not exists or empty");
                        }
                    }
                }
            }
        });

        // Same work as the team 1 listener, for team 2's document; an error returns before
        // anything is read.
        team2ScoreRegistration = documentReferenceTeam2Score.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {

                if (error != null) {
                    Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", error.toString());
                    return;
                }

                if (value.exists()) {

                    team2Over = String.format("%s %s %s", "( ", value.getString("Over"), " )");
                    team2Score = value.getString("Score");

                    if (parentPosition == 0) {
                        txtTeamScoreBoard.setText(String.format("%s %s", team1Score, team1Over));
                    } else {
                        txtTeamScoreBoard.setText(String.format("%s %s", team2Score, team2Over));
                    }
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }

            }
        });


        // A new manager on every bind replaces the one set by the previous bind of this holder.
        RecyclerView.LayoutManager layoutManagerChild = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        if (recyclerViewChildScoreBoard != null) {
            recyclerViewChildScoreBoard.setLayoutManager(layoutManagerChild);
            recyclerViewChildScoreBoard.setItemAnimator(new DefaultItemAnimator());
            // An adapter is set only when the list will be shown. With one or zero entries the
            // list is hidden and any adapter from an earlier bind stays attached.
            if (model.scoreDataModelArrayList.size() > 1) {
                recyclerViewChildScoreBoard.setAdapter(new ScoreBoardChildAdapter(context, model.scoreDataModelArrayList));
                recyclerViewChildScoreBoard.setVisibility(View.VISIBLE);
            } else {
                recyclerViewChildScoreBoard.setVisibility(View.GONE);
            }
        }


        // Null or empty extras hide the card; otherwise the text is set before the card is shown.
        if (TextUtils.isEmpty(model.getExtras())) {
            materialCardExtras.setVisibility(View.GONE);
        } else {

            txtExtras.setText(model.getExtras());
            materialCardExtras.setVisibility(View.VISIBLE);
        }

        // Separate managers for the bowler and wicket lists, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager layoutManagerBowler = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager layoutManagerWickets = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);


        if (recyclerViewBowlerScoreBoard != null) {
            recyclerViewBowlerScoreBoard.setLayoutManager(layoutManagerBowler);
            recyclerViewBowlerScoreBoard.setItemAnimator(new DefaultItemAnimator());
            // Visibility is set on the enclosing bowler layout rather than on the list, so
            // everything inside that layout hides together.
            if (model.getBowlerInfoModelArrayList().size() > 1) {
                recyclerViewBowlerScoreBoard.setAdapter(new ScoreBoardChildBowlerInfoAdapter(context, model.getBowlerInfoModelArrayList()));
                linearBowlerScoreBoard.setVisibility(View.VISIBLE);
            } else {
                linearBowlerScoreBoard.setVisibility(View.GONE);
            }
        }

        if (recyclerViewWicketsScoreBoard != null) {
            recyclerViewWicketsScoreBoard.setLayoutManager(layoutManagerWickets);
            recyclerViewWicketsScoreBoard.setItemAnimator(new DefaultItemAnimator());
            // Same more-than-one rule as the other lists, applied to the enclosing wickets layout.
            if (model.getWicketsInfoModelArrayList().size() > 1) {
                recyclerViewWicketsScoreBoard.setAdapter(new ScoreBoardChildFallOfWicketsInfoAdapter(context, model.getWicketsInfoModelArrayList()));
                linearWicketsScoreBoard.setVisibility(View.VISIBLE);
            } else {
                linearWicketsScoreBoard.setVisibility(View.GONE);
            }
        }

        // Runs after all the visibility settings above, so every bind keeps the header's expanded
        // or collapsed state: a new snapshot rebinds the row.
        if (isExpanded) expandView(context, parentPosition, model); else collapseView(context, parentPosition, model);

        // Header clicks toggle the body. expandView and collapseView flip isExpanded themselves,
        // so a second click reverses the first.
        linearScoreBoardName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded) {
                    mArrowExpandImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_collapse));
                    collapseView(context, parentPosition, model);
                } else {
                    expandView(context, parentPosition, model);
                }
            }
        });

        // Same toggle, attached to the arrow image.
        mArrowExpandImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    collapseView(context, parentPosition, model);
                } else {
                    expandView(context, parentPosition, model);
                }
            }
        });
    }
}
