/*
 * Lists the records of one party inside a parent row, each with a counter, date, team label, and
 * amount × rate text. Taps on a row or its delete icon go to the OnItemClickListener. The listener
 * must be set before rows are created, because each ViewHolder keeps the listener it received.
 * RemoveItem deletes a record from the database and notifies the removal, while the caller removes
 * it from the list. History mode hides the delete icon.
 */
package com.telbevel.crickethisabkitab.adapter.match.matchsoda;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no list of its own beyond the one passed in, so the caller's changes to that list change
 * the row count.
 */
public class MatchSodaChildItemAdapter extends RecyclerView.Adapter<MatchSodaChildItemAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MatchListModel> matchListModelArrayList;
    private final ArrayList<MatchSodaModel> arrRecordPerBookie;
    private final MatchModel matchModel;
    private final boolean isHistory;
    int count;
    private final int matchSodaCount = 0;
    /**
     * Read only in onCreateViewHolder, so a listener set later does not reach holders that already
     * exist.
     */
    private OnItemClickListener mListener;

    MatchSodaChildItemAdapter(ArrayList<MatchListModel> matchListModelArrayList, Context context, ArrayList<MatchSodaModel> arrRecordPerBookie, MatchModel matchModel, boolean isHistory) {
        this.matchListModelArrayList = matchListModelArrayList;
        this.context = context;
        this.arrRecordPerBookie = arrRecordPerBookie;
        this.matchModel = matchModel;
        this.isHistory = isHistory;
    }

    /**
     * Call this before the RecyclerView lays out rows, so that each new holder receives this
     * listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match_soda_list_item_bhav, parent, false);
        // The listener is passed in at creation time, not at bind time, so recycled holders keep
        // the first one they got.
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The amount is cast to int before formatting, so 5000.9 is shown as 5,000.
        DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");

        MatchSodaModel matchSodaModel = arrRecordPerBookie.get(position);
        if (holder.txtIndexCount != null) {
            holder.txtIndexCount.setVisibility(View.VISIBLE);
            // Shows the record's own counter, formatted in the English locale so the digits do not
            // depend on the device locale.
            holder.txtIndexCount.setText(String.format(Locale.ENGLISH, "%d", matchSodaModel.getSodaCounter()));
        }
        if (holder.txtMatchSodaDate != null) {
            holder.txtMatchSodaDate.setText(matchSodaModel.getMatchSodaDate());
        }
        if (holder.txtTeamName != null) {
            String win;
            // A win value of 1 picks the R.string.l prefix and any other value picks R.string.k;
            // both are wrapped in a font tag with the same green color.
            if (matchSodaModel.getWin() == 1) {
                win = "<font color= " + context.getResources().getColor(R.color.colorGreen) + ">" + context.getResources().getString(R.string.l) + "</font>";

                // A test match allows a third team code: team_1_code maps to team 1, team_2_code
                // to team 2, and any other code to team 3.
                if (matchModel.getIsTest() == 1) {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam1()));
                    } else if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_2_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam2()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam3()));
                    }
                } else {
                    // Outside a test match, any code that is not team_1_code is shown as team 2.
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam1()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam2()));
                    }
                }
            } else {
                win = "<font color= " + context.getResources().getColor(R.color.colorGreen) + ">" + context.getResources().getString(R.string.k) + "</font>";
                if (matchModel.getIsTest() == 1) {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam1()));
                    } else if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_2_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam2()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam3()));
                    }
                } else {
                    if (matchSodaModel.getTeamCode().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam1()));
                    } else {
                        holder.txtTeamName.setText(Html.fromHtml(win + " " + matchModel.getTeam2()));
                    }
                }
            }
        }
        if (holder.txtAmount != null) {
            // Produces text such as "5,000 * " followed by the rate as %s renders it.
            holder.txtAmount.setText(String.format(Locale.getDefault(), "%s %s %s", indianCurrencyFormat.format((int) matchSodaModel.getAmount()), "*", matchSodaModel.getBhav()));
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared record list, so the caller must remove a record from it to
        // match notifyItemRemoved.
        return arrRecordPerBookie.size();
    }

    /**
     * Deletes the record at position from the database and notifies the removal; it does not
     * remove the record from arrRecordPerBookie.
     */
    void RemoveItem(int position) {
        MatchSodaModel matchSodaModel = arrRecordPerBookie.get(position);

        // A new DBHelper is created on each call, using this adapter's context.
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.deleteMatchSodaRecord(matchSodaModel);
        notifyItemRemoved(position);
    }

    /**
     * Both callbacks receive the child row position, not the parent row index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView txtTeamName, txtAmount, txtMatchSodaDate, txtIndexCount;
        public LinearLayout linearAmount, linearTeam, linearBhav, linearDelete;
        public ImageView imgDelete;

        /**
         * The holder keeps the listener given at creation; a null listener makes both tap handlers
         * do nothing.
         */
        ViewHolder(View view, MatchSodaChildItemAdapter.OnItemClickListener listener) {
            super(view);

            txtIndexCount = view.findViewById(R.id.txtIndexCountMatchSoda);

            linearAmount = view.findViewById(R.id.linearAmountMatchSoda);
            linearTeam = view.findViewById(R.id.linearTeamMatchSoda);
            linearBhav = view.findViewById(R.id.linearBhavMatchSodaAdapter);
            linearDelete = view.findViewById(R.id.linearDeleteMatchSodaAdapter);

            txtTeamName = view.findViewById(R.id.txtTeamNameMatchSoda);
            txtMatchSodaDate = view.findViewById(R.id.txtMatchSodaDate);

            txtAmount = view.findViewById(R.id.txtAmountMatchSodaAdapter);
            imgDelete = view.findViewById(R.id.imgDeleteMatchSodaAdapter);

            // In history mode the delete icon is hidden, so onDeleteClick cannot be triggered from
            // this row.
            if (isHistory) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // NO_POSITION is returned while a row is being removed or waiting for layout;
                    // such taps are dropped.
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
            // The delete icon has its own handler, so a tap on it goes to onDeleteClick and not to
            // the row's onItemClick.
            imgDelete.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }
}
