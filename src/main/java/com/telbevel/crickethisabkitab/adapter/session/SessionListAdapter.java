/*
 * Shows a list of SessionModel entries in RecyclerView rows built from layout_session_list.
 * Position 0 is always a message row for the optional HTML adsMessage. Every later position shows
 * the session and team names and the date. Taps on the row and on its edit, delete and share icons
 * reach OnItemClickListener.onItemClick, onEditClick, onDeleteClick and onShareClick with the
 * adapter position. The listener is passed into each holder when it is created, so it has to be
 * set before the first layout.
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

import java.util.ArrayList;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {
    private final ArrayList<SessionModel> sessionModelArrayList;
    private final Context context;
    /**
     * Used only for position 0. Null or empty leaves the visible message view without new text.
     */
    private String adsMessage;
    /**
     * Null is allowed; each click handler checks for it before calling.
     */
    private OnItemClickListener mListener;

    //Interface for adapter click.
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);

        void onShareClick(int position);
    }

    /**
     * Without adsMessage, position 0 still becomes an empty message row, not a session row.
     */
    public SessionListAdapter(ArrayList<SessionModel> sessionModelArrayList, Context context) {
        this.sessionModelArrayList = sessionModelArrayList;
        this.context = context;
    }

    public SessionListAdapter(ArrayList<SessionModel> sessionModelArrayList, Context context,
                              String adsMessage) {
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
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_session_list, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both visibilities are set on every bind, because a holder reused from a session row must
        // hide its card, and the reverse.
        if (position == 0) {
            holder.cardViewSessionList.setVisibility(View.GONE);
            holder.txtAddMsgSessionList.setVisibility(View.VISIBLE);
            // The HTML is parsed, its links are made tappable, and the text autosizes uniformly
            // between 12 and 40 dip in 2-dip steps.
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgSessionList.setMovementMethod(
                        LinkMovementMethod.getInstance());
                holder.txtAddMsgSessionList.setText(Html.fromHtml(adsMessage));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        holder.txtAddMsgSessionList,
                        12, 40, 2,
                        TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgSessionList.setVisibility(View.GONE);
            holder.cardViewSessionList.setVisibility(View.VISIBLE);

            // Adapter position maps straight to list index, so element 0 is never read as a
            // session.
            final SessionModel sessionModel = sessionModelArrayList.get(position);
            // String.format writes "null" for a missing name or team; for example "Over 10" and
            // "India" give "Over 10 India".
            holder.txt_team_name.setText(String.format("%s %s",
                    sessionModel.getSessionName(), sessionModel.getTeamName()));
            holder.txt_date.setText(sessionModel.getSessionDate());
        }


    }

    @Override
    public int getItemCount() {
        // Counts the message row as well, since position 0 is part of the list's size.
        return sessionModelArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearSession;
        private final MaterialTextView txt_team_name;
        private final MaterialTextView txt_date;
        private final ImageView imgDelete;
        private final ImageView imgEdit;
        private final ImageView imgShare;
        private final MaterialTextView txtAddMsgSessionList;
        private final MaterialCardView cardViewSessionList;

        ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            cardViewSessionList = itemView.findViewById(R.id.cardViewSessionList);
            linearSession = itemView.findViewById(R.id.linearSessionMain);
            txtAddMsgSessionList = itemView.findViewById(R.id.txtAddMsgSessionList);
            txt_team_name = itemView.findViewById(R.id.txtTeamNameSessionList);
            txt_date = itemView.findViewById(R.id.txtSessionDate);
            imgDelete = itemView.findViewById(R.id.imgDeleteSessionList);
            imgEdit = itemView.findViewById(R.id.imgEditSessionList);
            imgShare = itemView.findViewById(R.id.imgShareSessionList);

            // Each handler reads getAbsoluteAdapterPosition at tap time and skips NO_POSITION. A
            // tap while the row is leaving the list therefore reaches no callback.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
            imgEdit.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onEditClick(position);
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

            imgShare.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onShareClick(position);
                    }
                }
            });

        }
    }
}
