/*
 * Shows a match list in which every row inflates one layout holding both an ads message view and a
 * match card; position 0 shows only the HTML ads message and every other position only the card
 * with teams, date and match type. Because rows are recycled, each branch of onBindViewHolder sets
 * the visibility of both views. The listener is handed to holders when they are created, so
 * setOnItemClickListener must be called before rows are laid out, and the positions it reports
 * index the list directly.
 */
package com.telbevel.crickethisabkitab.adapter.match;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.match.MatchModel;

import java.util.ArrayList;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {
    private final ArrayList<MatchModel> matchModelArrayList;
    private final Context context;
    private OnItemClickListener mListener;
    private String adsMessage;

    /**
     * Later calls do not reach holders that already exist, since each holder keeps the listener it
     * was built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Leaves adsMessage null, so row 0 shows the ads view with the layout's own text.
     */
    public MatchListAdapter(ArrayList<MatchModel> matchModelArrayList, Context context) {
        this.matchModelArrayList = matchModelArrayList;
        this.context = context;
    }

    public MatchListAdapter(ArrayList<MatchModel> matchModelArrayList, Context context, String adsMessage) {
        this.matchModelArrayList = matchModelArrayList;
        this.context = context;
        this.adsMessage = adsMessage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows, so no view type is needed; the switch between ads and match
        // happens by visibility at bind time.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_match_list, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The first row shows the client ads message instead of a match card.
        if (position == 0) {
            // A holder last used for a match may be reused here, so the card must be hidden
            // explicitly.
            holder.cardViewMatchList.setVisibility(View.GONE);
            holder.txtAddMsgMatchList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgMatchList.setMovementMethod(LinkMovementMethod.getInstance());
                // FROM_HTML_MODE_LEGACY separates block elements with blank lines; an empty or
                // null message skips this and leaves the text view as it was.
                holder.txtAddMsgMatchList.setText(HtmlCompat.fromHtml(adsMessage, HtmlCompat.FROM_HTML_MODE_LEGACY));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgMatchList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            // Hides the ads view that a recycled row-0 holder may have made visible.
            holder.txtAddMsgMatchList.setVisibility(View.GONE);
            holder.cardViewMatchList.setVisibility(View.VISIBLE);
            // Element 0 is never shown; position n maps to element n.
            MatchModel matchModel = matchModelArrayList.get(position);
            holder.txtTeamName.setText(String.format("%s %s %s", matchModel.getTeam1(), context.getResources().getString(R.string.vs), matchModel.getTeam2()));
            holder.txtDate.setText(matchModel.getMatchDate());
            // Only isTest equal to 1 gets the test label; any other value shows ODI.
            if (matchModel.getIsTest() == 1) {
                holder.txtType.setText(context.getResources().getString(R.string.match_type_test));
            } else {
                holder.txtType.setText(context.getResources().getString(R.string.match_type_odi));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes element 0, so a one-element list shows only the ads row.
        return matchModelArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearMatchMain;
        private final MaterialCardView cardViewMatchList;
        private final MaterialTextView txtTeamName;
        private final MaterialTextView txtDate;
        private final MaterialTextView txtType;
        private final MaterialTextView txtAddMsgMatchList;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            txtAddMsgMatchList = itemView.findViewById(R.id.txtAddMsgMatchList);
            cardViewMatchList = itemView.findViewById(R.id.cardViewMatchList);
            linearMatchMain = itemView.findViewById(R.id.linearMatchMain);
            txtTeamName = itemView.findViewById(R.id.txtTeamNameMatchList);
            txtDate = itemView.findViewById(R.id.txtMatchDateMatchList);
            txtType = itemView.findViewById(R.id.txtMatchTypeMatchList);
            ImageView imgDelete = itemView.findViewById(R.id.imgDeleteMatchList);
            ImageView imgEdit = itemView.findViewById(R.id.imgEditMatchList);
            ImageView imgShare = itemView.findViewById(R.id.imgShareMatchList);

            // The tap handler sits on the whole row, so tapping the ads row also calls onItemClick
            // with 0, while the card's buttons are GONE there and cannot be tapped.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // NO_POSITION comes back while the row's position is unsettled after a data
                    // change or removal, and such taps are dropped.
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
            imgEdit.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onEditClick(pos);
                    }
                }
            });
            imgDelete.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(pos);
                    }
                }
            });
            imgShare.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onShareClick(pos);
                    }
                }
            });

        }
    }

    /**
     * Positions received here are adapter positions equal to matchModelArrayList indexes, with 0
     * being the ads row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onEditClick(int pos);

        void onDeleteClick(int pos);

        void onShareClick(int pos);
    }
}
