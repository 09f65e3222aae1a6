/*
 * Turns a list of SessionModel entries into RecyclerView rows built from layout_history_list.
 * Position 0 is always a message row that can show adsMessage as HTML. Every other position shows
 * one session's name, team, coloured amount and date. Taps on a row, its delete icon or its undo
 * icon go to OnItemClickListener as adapter positions. Each holder keeps the listener it was given
 * in onCreateViewHolder, so setOnItemClickListener must be called before rows are created. The
 * caller's list is held by reference, not copied.
 */
package com.telbevel.crickethisabkitab.adapter.session;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.session.SessionModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {
    private final ArrayList<SessionModel> sessionModelArrayList;
    private final Context context;
    /**
     * Read only when binding position 0. If it is null or empty, the message view is made visible
     * but gets no new text.
     */
    private String adsMessage;
    /**
     * May stay null, in which case the holders ignore every tap.
     */
    private OnItemClickListener mListener;

    //Interface for adapter click.
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);

        void onItemShareClick(int position);

        void onUndoClick(int position);
    }

    /**
     * Leaves adsMessage null. In both constructors, element 0 of the list is never shown as a
     * session, because position 0 always goes to the message branch.
     */
    public HistoryListAdapter(
            ArrayList<SessionModel> sessionModelArrayList, Context context) {
        this.sessionModelArrayList = sessionModelArrayList;
        this.context = context;
    }

    public HistoryListAdapter(
            ArrayList<SessionModel> sessionModelArrayList, Context context, String adsMessage) {
        this.sessionModelArrayList = sessionModelArrayList;
        this.context = context;
        this.adsMessage = adsMessage;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_history_list, parent, false);

        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // DecimalFormat uses only the last grouping interval, so this pattern groups every three
        // digits (1234567 → "1,234,567"). With no fraction digits, the amount is rounded half-even
        // to a whole number, and a negative value keeps its minus sign.
        DecimalFormat indianCurrencyFormat;
        indianCurrencyFormat = new DecimalFormat("##,##,###");

        // Each bind sets both views' visibility, because a recycled holder may have been the other
        // kind of row last time.
        if (position == 0) {
            holder.cardViewSessionHistory.setVisibility(View.GONE);
            holder.txtAddMsgSessionHistoryList.setVisibility(View.VISIBLE);
            // LinkMovementMethod makes links in the parsed HTML tappable. Autosizing lets the text
            // shrink or grow between 12 and 40 dip in 2-dip steps to fit the view.
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgSessionHistoryList.setMovementMethod(
                        LinkMovementMethod.getInstance());
                holder.txtAddMsgSessionHistoryList.setText(Html.fromHtml(adsMessage));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        holder.txtAddMsgSessionHistoryList,
                        12, 40, 2,
                        TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgSessionHistoryList.setVisibility(View.GONE);
            holder.cardViewSessionHistory.setVisibility(View.VISIBLE);

            // The list is indexed by adapter position directly, so session rows start at list
            // element 1.
            final SessionModel sessionModel = sessionModelArrayList.get(position);
            // Only a negative amount is red; zero and positive amounts use colorPrimary. getColor
            // gives an ARGB int, which is written into the font tag as a decimal number. For
            // example, -1500 becomes "<font color=…>-1,500</font>" inside "name team ( … )".
            if (sessionModel.getAmount() < 0.0) {
                holder.txt_team_name.setText(Html.fromHtml((sessionModel.getSessionName() + " "
                        + sessionModel.getTeamName() + " (" + " <font color=" +
                        context.getResources().getColor(R.color.red) +
                        ">" + indianCurrencyFormat.format(sessionModel.getAmount()) + "</font> " + " )")));
            } else {
                holder.txt_team_name.setText(Html.fromHtml((sessionModel.getSessionName() + " "
                        + sessionModel.getTeamName() + " (" + " <font color=" +
                        context.getResources().getColor(R.color.colorPrimary) +
                        ">" + indianCurrencyFormat.format(sessionModel.getAmount()) + "</font> "
                        + " )")));
            }

            // The date is shown exactly as the model stores it, with no formatting here.
            holder.txt_date.setText(sessionModel.getSessionDate());
        }

    }

    @Override
    public int getItemCount() {
        // The count includes position 0, so a list with n elements gives one message row and n−1
        // session rows.
        return sessionModelArrayList.size();
    }

    /**
     * Views are looked up once per holder. Their click handlers are wired to the listener passed
     * in at creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearSessionHistoryList;
        private final MaterialTextView txt_team_name;
        private final MaterialTextView txt_date;
        private final ImageView imgDelete;
        private final ImageView imgUndo;
        private final MaterialTextView txtAddMsgSessionHistoryList;
        private final MaterialCardView cardViewSessionHistory;
        private ImageView imgShare;

        ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            txtAddMsgSessionHistoryList = itemView.findViewById(R.id.txtAddMsgSessionHistoryList);
            cardViewSessionHistory = itemView.findViewById(R.id.cardViewSessionHistory);
            linearSessionHistoryList = itemView.findViewById(R.id.linearSessionHistoryList);
            txt_team_name = itemView.findViewById(R.id.txtTeamName);
            txt_date = itemView.findViewById(R.id.txtSessionDate);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgUndo = itemView.findViewById(R.id.imgUndo);

            // The position is read when the tap happens, not captured at bind time, so later
            // inserts or removals do not send a stale index. NO_POSITION appears while the item is
            // being removed or a layout is pending, and such taps are dropped.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
            imgDelete.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(position);
                    }
                }
            });

            imgUndo.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onUndoClick(position);
                    }
                }
            });

        }
    }
}
