/*
 * Lists match sodas in a RecyclerView, showing for each a running number, its date, a colored
 * result label with the team it was placed on, and the amount times the bhav. Every bind renumbers
 * all sodas in the list, grouped by party ID, and writes the number into each model. It then reads
 * the bound soda's match from the database to resolve team names. Row taps are reported as adapter
 * positions through OnItemClickListener, which must be set before rows are created because each
 * ViewHolder keeps the listener it was given.
 */
package com.telbevel.crickethisabkitab.adapter.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class MatchSodaReportAdapter extends RecyclerView.Adapter<MatchSodaReportAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MatchSodaModel> sodaModelArrayList;
    /**
     * This field is kept across binds and only ever added to, so it collects every party ID seen.
     * IDs no longer in the list match no soda and add nothing to the numbering.
     */
    private final HashSet<String> partyIDList = new HashSet<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Read only in onCreateViewHolder, so setting it later does not affect existing holders.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtTeamName, txtMatchSodaDate, txtAmount, txtIndexCount;
        public LinearLayout linearAmount, linearTeam, linearBhav, linearDelete;
        public ImageView imgDelete;

        public ViewHolder(View v, final OnItemClickListener listener) {
            super(v);

            txtIndexCount = v.findViewById(R.id.txtIndexCountMatchSoda);
            linearAmount = v.findViewById(R.id.linearAmount);
            linearTeam = v.findViewById(R.id.linearTeam);
            linearBhav = v.findViewById(R.id.linearBhav);
            linearDelete = v.findViewById(R.id.linearDeleteMatchSodaAdapter);
            txtTeamName = v.findViewById(R.id.txtTeamNameMatchSoda);
            txtMatchSodaDate = v.findViewById(R.id.txtMatchSodaDate);
            txtAmount = v.findViewById(R.id.txtAmountMatchSodaAdapter);
            imgDelete = v.findViewById(R.id.imgDeleteMatchSodaAdapter);

            // The delete icon is hidden, leaving the whole-row click as the only action.
            if (imgDelete != null) {
                imgDelete.setVisibility(View.GONE);
            }

            v.setOnClickListener(view -> {
                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });

        }

    }

    public MatchSodaReportAdapter(Context context, ArrayList<MatchSodaModel> sodaModelArrayList) {
        this.context = context;
        this.sodaModelArrayList = sodaModelArrayList;
    }

    @Override
    public void onBindViewHolder(MatchSodaReportAdapter.ViewHolder holder, int position) {

        // When a pattern has several grouping separators, DecimalFormat uses only the last
        // interval, so this groups by three: 1234567 formats as 1,234,567. The separator character
        // follows the default locale.
        @SuppressLint("DefaultLocale") DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");

        // The ID set is rebuilt on every bind, which costs a full pass over the list for each row
        // bound.
        if (sodaModelArrayList != null && sodaModelArrayList.size() > 0) {
            for (int k = 0; k < sodaModelArrayList.size(); k++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(k);
                if (!partyIDList.contains(String.valueOf(sodaModel.getPartyID()))) {
                    partyIDList.add(String.valueOf(sodaModel.getPartyID()));
                }
            }
        }

        int sodaCounter = 0;

        // HashSet iteration order is unspecified, so which party's sodas get the lowest numbers is
        // not fixed by list order.
        ArrayList<String> arrSet = new ArrayList<>(partyIDList);

        // Number the sodas consecutively, grouped by party
        for (int j = 0; j < arrSet.size(); j++) {
            String setValue = arrSet.get(j);
            MatchListModel matchListModel = new MatchListModel();

            // The counter keeps running across parties. With list [A, B, A] and set order A then
            // B, index 0 gets 1, index 2 gets 2 and index 1 gets 3, so the rows read 1, 3, 2. The
            // list itself is never reordered.
            for (int k = 0; k < (this.sodaModelArrayList != null ? this.sodaModelArrayList.size() : 0); k++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(k);
                if (setValue.equals(String.valueOf(sodaModel.getPartyID()))) {
                    sodaCounter += 1;
                    sodaModel.setSodaCounter(sodaCounter);
                    sodaModelArrayList.set(k, sodaModel);
                }
            }

        }

        if (sodaModelArrayList == null) {
            throw new AssertionError();
        }

        MatchSodaModel matchSodaModel = sodaModelArrayList.get(position);

        // A new DBHelper reads the soda's match on each bind. Its team names and isTest flag drive
        // the label below.
        DBHelper dbHelper = new DBHelper(context);
        MatchModel matchModel = dbHelper.getMatch(matchSodaModel.getMatchID());


        if (holder.txtIndexCount != null) {
            holder.txtIndexCount.setVisibility(View.VISIBLE);
            holder.txtIndexCount.setText(String.format(Locale.ENGLISH, "%d", matchSodaModel.getSodaCounter()));
        }

        if (holder.txtMatchSodaDate != null) {
            holder.txtMatchSodaDate.setText(matchSodaModel.getMatchSodaDate());

        }

        if (holder.txtTeamName != null) {

            // Only win == 1 takes the R.string.l prefix, and any other value uses R.string.k. Both
            // prefixes are wrapped in the same colorGreen font tag.
            if (matchSodaModel.getWin() == 1) {
                String winText = "<font color= " + context.getResources().getColor(R.color.colorGreen) + ">" + context.getResources().getString(R.string.l) + "</font>";
                // With isTest == 1 there are three teams: team_1_code maps to team1, team_2_code
                // to team2, and any other code to team3.
                if (matchModel.getIsTest() == 1) {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(winText + " " + matchModel.getTeam1()));
                    } else if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_2_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(winText + " " + matchModel.getTeam2()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(winText + " " + matchModel.getTeam3()));
                    }

                } else {
                    // Otherwise only team_1_code is matched, and every other code shows team2.
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(winText + " " + matchModel.getTeam1()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(winText + " " + matchModel.getTeam2()));
                    }
                }
            } else {

                String loseText = "<font color= " + context.getResources().getColor(R.color.colorGreen) + ">" + context.getResources().getString(R.string.k) + "</font>";
                if (matchModel.getIsTest() == 1) {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(loseText + " " + matchModel.getTeam1()));
                    } else if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_2_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(loseText + " " + matchModel.getTeam2()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(loseText + " " + matchModel.getTeam3()));
                    }

                } else {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(loseText + " " + matchModel.getTeam1()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(loseText + " " + matchModel.getTeam2()));
                    }
                }
            }


        }

        if (holder.txtAmount != null) {
            // The amount is cast to int, which drops any fraction, and bhav is printed through %s
            // in its default string form. For example, an amount of 12500.75 shows as 12,500
            // followed by * and the bhav.
            holder.txtAmount.setText(String.format(Locale.getDefault(), "%s %s %s", indianCurrencyFormat.format((int) matchSodaModel.getAmount()), "*", matchSodaModel.getBhav()));
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Inflates with the parent's context rather than the stored one, and without attaching,
        // because RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_match_soda_list_item_bhav, viewGroup, false);
        return new ViewHolder(v, mListener);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since this method does no null check, unlike
        // onBindViewHolder.
        return sodaModelArrayList.size();
    }

}
